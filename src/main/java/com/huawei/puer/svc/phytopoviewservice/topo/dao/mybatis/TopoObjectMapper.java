/*
 * MyBatis mapper interface for the node table, with Example-based criteria queries, primary-key
 * operations keyed by objectid, a lookup by name, and bulk truncate, batch insert and batch update
 * statements.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.dao.mybatis;

import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObject;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObjectExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TopoObjectMapper {
    int countByExample(TopoObjectExample example);

    int deleteByExample(TopoObjectExample example);

    int deleteByPrimaryKey(String objectid);

    int insert(TopoObject record);

    int insertSelective(TopoObject record);

    List<TopoObject> selectByExample(TopoObjectExample example);

    TopoObject selectByPrimaryKey(String objectid);

    int updateByExampleSelective(@Param("record") TopoObject record, @Param("example") TopoObjectExample example);

    int updateByExample(@Param("record") TopoObject record, @Param("example") TopoObjectExample example);

    int updateByPrimaryKeySelective(TopoObject record);

    int updateByPrimaryKey(TopoObject record);

    /**
     * objName, type1 and type2 are the names the mapped SQL binds to; it takes one name, unlike
     * the list taken by ITopoObjectDao.getTopoObjectsByObjName.
     */
    List<TopoObject> selectByObjName(@Param("objName")String objName, @Param("type1")String type1, @Param("type2")String type2);

    void truncateNodeTable();
    void insertBatchNodes(List<TopoObject> objectList);

    void updateBatchNodesById(List<TopoObject> objectList);
}
