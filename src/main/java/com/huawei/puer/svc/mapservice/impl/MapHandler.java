/*
 * Converts between Areas beans and AreasEntity rows over an injected IAreasDao, which setAreasDao
 * must supply before any call. A read by id turns the stored JSON region list back into Area
 * objects. The full listing omits regions and returns summaries only. insertAreas stores a set
 * with its regions as JSON and picks update or insert by whether the id already exists.
 */
package com.huawei.puer.svc.mapservice.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.puer.svc.mapservice.bean.Area;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.huawei.puer.svc.mapservice.dao.entity.AreasEntity;
import com.huawei.puer.svc.mapservice.dao.inf.IAreasDao;
import com.misara.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MapHandler 
{
    private IAreasDao areasDao;
    
    public List<Areas> getAllAreas()
    {
        List<AreasEntity> areasEntityList = areasDao.getAllAreas();
        // A null or empty result becomes a new empty list, so callers get a mutable list they can
        // add to without a null check.
        if (areasEntityList == null || areasEntityList.isEmpty())
        {
            return new ArrayList<>();
        }
        
        List<Areas> areasList = new ArrayList<>(areasEntityList.size());
        for (AreasEntity entity : areasEntityList)
        {
            Areas areas = new Areas();
            areas.setIdStr(entity.getId());
            areas.setName(entity.getName());
            areas.setBackgroundImg(entity.getBackgroundImg());
            areas.setParentAreaId(entity.getParentAreaId());
            // areaList stays null here, so these summary entries carry no regions.
            areasList.add(areas);
        }
        return areasList;
    }

    public List<Areas> getAreasById(String id)
    {
        List<AreasEntity> areasEntityList = areasDao.getAreasById(id);
        if (areasEntityList == null || areasEntityList.isEmpty())
        {
            return new ArrayList<>();
        }
        
        List<Areas> areasList = new ArrayList<>(areasEntityList.size());
        for (AreasEntity entity : areasEntityList)
        {
            Areas areas = new Areas();
            areas.setIdStr(entity.getId());
            areas.setName(entity.getName());
            areas.setBackgroundImg(entity.getBackgroundImg());
            areas.setParentAreaId(entity.getParentAreaId());
            // AreaListReference passes the full type List<Area>, so the JSON text is read as a
            // list of Area objects.
            areas.setAreaList(JsonUtil.fromJson(entity.getAreas(), new AreaListReference()));
            areasList.add(areas);
        }
        return areasList;
    }

    public int insertAreas(Areas areas)
    {
        AreasEntity entity = new AreasEntity();
        entity.setId(areas.getIdStr()); 
        entity.setName(areas.getName());
        entity.setBackgroundImg(areas.getBackgroundImg());
        entity.setParentAreaId(areas.getParentAreaId());
        entity.setAreas(JsonUtil.toJson(areas.getAreaList()));
        // Existence is checked against the id: a stored id is updated in place and a new one is
        // inserted. Calling this twice with id "A_1" therefore inserts first, then updates the
        // same row.
        boolean isExist = areasDao.checkExist(areas.getIdStr());
        if (isExist)
        {
            return areasDao.updateAreas(entity);
        }
        return areasDao.insertAreas(entity);
    }

    public int removeAreasById(String id)
    {
        return areasDao.removeAreasById(id);
    }
    
    public boolean checkExist(String id)
    {
        return areasDao.checkExist(id);
    }

    public int getAllAreasNumber()
    {
        return areasDao.countAll();
    }

    public void setAreasDao(IAreasDao areasDao)
    {
        this.areasDao = areasDao;
    }



    /**
     * Subclassing TypeReference records List<Area> in the class's generic superclass, where it
     * survives erasure and can be read at runtime.
     */
    static class AreaListReference extends TypeReference<List<Area>> 
    {
    }
}
