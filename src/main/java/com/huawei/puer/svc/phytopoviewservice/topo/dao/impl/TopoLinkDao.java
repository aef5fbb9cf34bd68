/*
 * Reads and writes topology link rows through a MyBatis mapper, filtering by view, by endpoint
 * node or by link id. Most methods take the mapper from getMapperBatch, while truncateLinkTable
 * and the two constraint methods take it from getMapper. The bulk deletes gather non-empty ids
 * into chunks of 600 and issue one IN-list delete per chunk. dropConstraint and addConstraint each
 * act on both the source-object and the destination-object constraint.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.dao.impl;

import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoLinkDao;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.mybatis.TopoLinkMapper;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoLink;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoLinkExample;
import com.puer.framework.base.persistence.IBaseDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 拓扑连接数据库操作实现
 */
public class TopoLinkDao extends IBaseDao<TopoLinkMapper> implements ITopoLinkDao {

	/**
	 * Issues one selective update per link, so only the non-null fields of each link are written;
	 * an empty list does nothing.
	 */
	@Override
	public void updateTopoLinks(List<TopoLink> links) {
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class) ;
		for(TopoLink link:links){
			mapper.updateByPrimaryKeySelective(link);
		}
	}

	@Override
	public void deleteTopoLinksByViewID(String viewid) {
		TopoLinkExample example = new TopoLinkExample() ;
		example.createCriteria().andViewidEqualTo(viewid) ;
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class) ;
		mapper.deleteByExample(example) ;
		
	}

	@Override
	public List<TopoLink> getTopoLinksByView(String viewid) {
		TopoLinkExample example = new TopoLinkExample() ;
		example.createCriteria().andViewidEqualTo(viewid) ;
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class) ;
		return mapper.selectByExample(example);
	}

	/**
	 * The second criteria joined by or() makes the query match links whose source object or whose
	 * destination object equals nodeId, so links in either direction are returned.
	 */
	@Override
	public List<TopoLink> getTopoLinksByNode(String nodeId) {
		TopoLinkExample example = new TopoLinkExample() ;
		example.createCriteria().andSrcobjEqualTo(nodeId) ;
		example.or().andDesobjEqualTo(nodeId) ;
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class) ;
		return mapper.selectByExample(example);
	}

	@Override
	public void createTopoLinks(List<TopoLink> topoLinks) {
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class) ;
		for(TopoLink link:topoLinks){
			mapper.insert(link);
		}
	}


	/**
	 * Links with empty ids are skipped and the rest are deleted in chunks, each as one IN-list
	 * delete; with 1250 non-empty ids it deletes 600, then 600, then the remaining 50 after the
	 * loop.
	 */
	@Override
	public void deleteTopoLinks(List<TopoLink> topoLinks) {
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class) ;
		List<String> linkidList=new ArrayList<String>();
		for(TopoLink link: topoLinks){
			if(StringUtils.isNotEmpty(link.getLinkid())){
				linkidList.add(link.getLinkid());
				// Flushing at exactly 600 and then clearing keeps every IN list at 600 ids or
				// fewer.
				if(600 == linkidList.size()){
					TopoLinkExample example = new TopoLinkExample();
					example.createCriteria().andLinkidIn(linkidList);
					mapper.deleteByExample(example);
					linkidList.clear();
				}
			}
		}
		// Deletes the leftover partial chunk; it is skipped when the count was an exact multiple
		// of 600 or no id was non-empty.
		if(linkidList.size() > 0){
			TopoLinkExample example = new TopoLinkExample();
			example.createCriteria().andLinkidIn(linkidList);
			mapper.deleteByExample(example);
			linkidList.clear();
		}
	}

	/**
	 * Same chunked delete as deleteTopoLinks, but over raw id strings; null and empty ids are
	 * skipped.
	 */
	@Override
	public void deleteTopoLinksByLinkids(List<String> linkids) {
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class) ;
		List<String> linkidList=new ArrayList<String>();
		for(String linkid: linkids){
			if(StringUtils.isNotEmpty(linkid)){
				linkidList.add(linkid);
				if(600 == linkidList.size()){
					TopoLinkExample example = new TopoLinkExample();
					example.createCriteria().andLinkidIn(linkidList);
					mapper.deleteByExample(example);
					linkidList.clear();
				}
			}
		}
		if(linkidList.size() > 0){
			TopoLinkExample example = new TopoLinkExample();
			example.createCriteria().andLinkidIn(linkidList);
			mapper.deleteByExample(example);
			linkidList.clear();
		}
	}

	@Override
	public TopoLink selectByPrimaryKey(String linkid) {
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class);
		return mapper.selectByPrimaryKey(linkid);
	}

	/**
	 * Takes its mapper from getMapper rather than getMapperBatch, as the constraint methods also
	 * do.
	 */
	@Override
	public void truncateLinkTable() {
		TopoLinkMapper mapper = getMapper(TopoLinkMapper.class);
		mapper.truncateLinkTable();
	}

	/**
	 * Passes the whole list to a single mapper call rather than inserting row by row as
	 * createTopoLinks does.
	 */
	@Override
	public void insertBatchLinks(List<TopoLink> linkList) {
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class);
		mapper.insertBatchLinks(linkList);
	}

	/**
	 * Drops the source-object constraint before the destination-object one; addConstraint restores
	 * them in the same order.
	 */
	@Override
	public void dropConstraint() {
		TopoLinkMapper mapper = getMapper(TopoLinkMapper.class);
		mapper.dropSrcObjConstraint();
		mapper.dropDesObjConstraint();
	}

	@Override
	public void addConstraint() {
		TopoLinkMapper mapper = getMapper(TopoLinkMapper.class);
		mapper.addSrcObjConstraint();
		mapper.addDesObjConstraint();
	}

	@Override
	public void updateBatchLinksById(List<TopoLink> linkList) {
		TopoLinkMapper mapper = getMapperBatch(TopoLinkMapper.class);
		mapper.updateBatchLinksById(linkList);
	}

}
