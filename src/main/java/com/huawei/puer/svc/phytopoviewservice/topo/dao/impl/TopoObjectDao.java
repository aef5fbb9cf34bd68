/*
 * Reads and writes topology node rows through a MyBatis mapper, looking them up by view, by
 * primary key or by object name. The per-row methods loop over their input and issue one mapper
 * call per element, while the Batch methods hand the whole list to a single mapper call. Deletes
 * by object gather non-empty ids into chunks of COUNT_NUM and issue one IN-list delete per chunk.
 * Only truncateNodeTable takes its mapper from getMapper; every other method uses getMapperBatch.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.dao.impl;

import com.huawei.puer.svc.phytopoviewservice.topo.dao.inf.ITopoObjectDao;
import com.huawei.puer.svc.phytopoviewservice.topo.dao.mybatis.TopoObjectMapper;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObject;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObjectExample;
import com.puer.framework.base.persistence.IBaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 拓扑节点数据库操作实现
 */
public class TopoObjectDao extends IBaseDao<TopoObjectMapper> implements ITopoObjectDao {
   
    /**
     * Largest number of ids that deleteTopoObjects places in one IN-list delete.
     */
    private static final int COUNT_NUM = 600 ;
    
    @Override
    public List<TopoObject> getTopoObjectsByView(String viewID) {
        TopoObjectExample example = new TopoObjectExample() ;
        example.createCriteria().andViewidEqualTo(viewID) ;
        TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class) ;
        return mapper.selectByExample(example) ;
    }

    /**
     * Issues one selective update per object, so null fields of an object leave their columns
     * unchanged.
     */
    @Override
    public void updateTopoObjects(List<TopoObject> objs) {
        TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class) ;
        for(TopoObject obj:objs){
            mapper.updateByPrimaryKeySelective(obj) ;
        }
    }

    @Override
    public void deleteTopoObjectsByViewID(String viewID) {
        TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class) ;
        TopoObjectExample example = new TopoObjectExample() ;
        example.createCriteria().andViewidEqualTo(viewID) ;
        mapper.deleteByExample(example) ;
    }

    @Override
    public void createTopoObjects(List<TopoObject> objs) {
        TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class) ;
        for(TopoObject obj:objs){
            mapper.insert(obj) ;
        }
    }

    /**
     * With 1300 objects holding non-empty ids this deletes 600, then 600, then the last 100 after
     * the loop; objects with null or empty ids are skipped.
     */
    @Override
    public void deleteTopoObjects(List<TopoObject> topoObjects) {
        TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class) ;
        List<String> objidList=new ArrayList<String>();
        for(TopoObject obj:topoObjects){
            if(StringUtils.isNotEmpty(obj.getObjectid())){
                objidList.add(obj.getObjectid());
                if(COUNT_NUM == objidList.size()){
                    TopoObjectExample example = new TopoObjectExample() ;
                    example.createCriteria().andObjectidIn(objidList);
                    mapper.deleteByExample(example);
                    objidList.clear();
                }
            }
        }
        if(objidList.size()>0){
            TopoObjectExample example = new TopoObjectExample() ;
            example.createCriteria().andObjectidIn(objidList);
            mapper.deleteByExample(example);
            objidList.clear();
        }
    }

    /**
     * Runs one primary-key select per id; an id with no row still gets a key mapped to null, and
     * duplicate ids collapse into one entry.
     */
    @Override
    public Map<String, TopoObject> getTopoObjectsByID(List<String> idList) {
        TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class);
        Map<String, TopoObject> objMap=new HashMap<String, TopoObject>();
        for(String id: idList){
            TopoObject obj=mapper.selectByPrimaryKey(id); 
            objMap.put(id, obj);
        }
        return objMap;
    }

    /**
     * Unlike getTopoObjectsByID, a name whose query returns null or an empty list gets no entry,
     * so looking it up in the result gives null; type1 and type2 are passed unchanged to every
     * query.
     */
    @Override
    public Map<String, List<TopoObject>> getTopoObjectsByObjName(List<String> nameList,String type1,String type2) {
        TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class);
        Map<String,  List<TopoObject>> objMap=new HashMap<String,  List<TopoObject>>();
        for(String name: nameList){
            List<TopoObject> obj=mapper.selectByObjName(name,type1,type2); 
            if(obj != null && !obj.isEmpty()){
                objMap.put(name, obj);
            }
        }
        return objMap;
	}

	@Override
    public TopoObject selectByPrimaryKey(String objectid) {
        TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class);
        return mapper.selectByPrimaryKey(objectid);
    }

	@Override
	public void truncateNodeTable() {
		TopoObjectMapper mapper = getMapper(TopoObjectMapper.class);
		mapper.truncateNodeTable();
		
	}

	@Override
	public void insertBatchNodes(List<TopoObject> nodeList) {
		TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class);
		mapper.insertBatchNodes(nodeList);
		
	}

	/**
	 * Hands the whole list to one mapper call; row-by-row selective updates go through
	 * updateTopoObjects instead.
	 */
	@Override
	public void updateBatchNodesById(List<TopoObject> nodeList) {
		TopoObjectMapper mapper = getMapperBatch(TopoObjectMapper.class);
		mapper.updateBatchNodesById(nodeList);
		
	}

   
}
