/*
 * Stores and fetches topology views through a MyBatis mapper, which every method here obtains from
 * getMapper.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.dao.impl;

import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoViewDao;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.mybatis.TopoViewMapper;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoView;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoViewExample;
import com.puer.framework.base.persistence.IBaseDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 拓扑视图数据库操作实现
 */
public class TopoViewDao extends IBaseDao<TopoViewMapper> implements ITopoViewDao {

	@Override
	public void insertView(TopoView view) {
		TopoViewMapper viewMapper = getMapper(TopoViewMapper.class) ;
		viewMapper.insert(view);
	}

	/**
	 * Selective update: null fields of view leave their columns unchanged.
	 */
	@Override
	public void updateView(TopoView view) {
		TopoViewMapper viewMapper = getMapper(TopoViewMapper.class) ;
		viewMapper.updateByPrimaryKeySelective(view);
	}

	@Override
	public void deleteViewByID(String viewid) {
		TopoViewMapper viewMapper = getMapper(TopoViewMapper.class) ;
		viewMapper.deleteByPrimaryKey(viewid) ;
	}

	/**
	 * A null, empty or case-insensitive "all" id returns every view through an unfiltered example;
	 * any other id returns a list holding the single matching view, or an empty list when none
	 * exists, so the result is never null.
	 */
	@Override
	public List<TopoView> getViewByID(String viewid) {
		TopoViewMapper viewMapper = getMapper(TopoViewMapper.class) ;
		if(StringUtils.isEmpty(viewid) || "all".equalsIgnoreCase(viewid)){
			return viewMapper.selectByExample(new TopoViewExample());
		}
		else{
			TopoView view= viewMapper.selectByPrimaryKey(viewid);
			List< TopoView> viewList = new ArrayList<TopoView>();
			if(view != null){
				viewList.add(view);
			}
			return viewList;
		}
	}


}
