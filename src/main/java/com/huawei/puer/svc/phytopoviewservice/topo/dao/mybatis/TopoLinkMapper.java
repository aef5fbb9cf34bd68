/*
 * MyBatis mapper interface for the link table; each method binds by name to a mapped SQL
 * statement, covering Example-based criteria queries, primary-key operations keyed by linkid, and
 * extra bulk statements.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.dao.mybatis;

import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoLink;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoLinkExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TopoLinkMapper {
    int countByExample(TopoLinkExample example);

    int deleteByExample(TopoLinkExample example);

    int deleteByPrimaryKey(String linkid);

    int insert(TopoLink record);

    int insertSelective(TopoLink record);

    List<TopoLink> selectByExample(TopoLinkExample example);

    TopoLink selectByPrimaryKey(String linkid);

    int updateByExampleSelective(@Param("record") TopoLink record, @Param("example") TopoLinkExample example);

    int updateByExample(@Param("record") TopoLink record, @Param("example") TopoLinkExample example);

    int updateByPrimaryKeySelective(TopoLink record);

    int updateByPrimaryKey(TopoLink record);

    void truncateLinkTable();
    void insertBatchLinks(List<TopoLink> objectList);
    /**
     * Constraints on the source and destination objects are dropped and added by separate
     * statements.
     */
    void dropSrcObjConstraint();
    void dropDesObjConstraint();
    void addSrcObjConstraint();
    void addDesObjConstraint();

    void updateBatchLinksById(List<TopoLink> objectList);

}
