/*
 * MyBatis mapper interface for the view table, offering only criteria-based and primary-key
 * (viewid) operations, with no batch or truncate statements.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.dao.mybatis;

import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoView;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoViewExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TopoViewMapper {
    int countByExample(TopoViewExample example);

    int deleteByExample(TopoViewExample example);

    int deleteByPrimaryKey(String viewid);

    int insert(TopoView record);

    int insertSelective(TopoView record);

    List<TopoView> selectByExample(TopoViewExample example);

    TopoView selectByPrimaryKey(String viewid);

    int updateByExampleSelective(@Param("record") TopoView record, @Param("example") TopoViewExample example);

    int updateByExample(@Param("record") TopoView record, @Param("example") TopoViewExample example);

    int updateByPrimaryKeySelective(TopoView record);

    int updateByPrimaryKey(TopoView record);
}
