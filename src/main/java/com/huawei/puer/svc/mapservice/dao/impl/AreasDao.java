/*
 * Implements area-set persistence by forwarding each call to an AreasMapper. The mapper is fetched
 * again from the base class on every call, so the class keeps no state between calls. The write
 * methods return the int that the mapper gives back.
 */
package com.huawei.puer.svc.mapservice.dao.impl;

import com.huawei.puer.svc.mapservice.dao.entity.AreasEntity;
import com.huawei.puer.svc.mapservice.dao.inf.IAreasDao;
import com.huawei.puer.svc.mapservice.mybatis.AreasMapper;
import com.puer.framework.base.persistence.IBaseDao;

import java.util.List;

public class AreasDao extends IBaseDao<AreasMapper> implements IAreasDao 
{
    @Override
    public List<AreasEntity> getAreasById(String id)
    {
        AreasMapper mapper = getMapper(AreasMapper.class);
        return mapper.getAreasById(id);
    }

    @Override
    public int removeAreasById(String id)
    {
        AreasMapper mapper = getMapper(AreasMapper.class);
        return mapper.removeAreasById(id);
    }

    @Override
    public int insertAreas(AreasEntity areas)
    {
        AreasMapper mapper = getMapper(AreasMapper.class);
        return mapper.insertAreas(areas);
    }

    @Override
    public int updateAreas(AreasEntity areas)
    {
        AreasMapper mapper = getMapper(AreasMapper.class);
        return mapper.updateAreas(areas);
    }

    @Override
    public List<AreasEntity> getAllAreas()
    {
        AreasMapper mapper = getMapper(AreasMapper.class);
        return mapper.getAllAreas();
    }

    @Override
    public boolean checkExist(String id)
    {
        AreasMapper mapper = getMapper(AreasMapper.class);
        int row = mapper.countById(id);
        // Any count above zero counts as present, so several rows for one id still give true.
        return row > 0;
    }

    @Override
    public int countAll()
    {
        AreasMapper mapper = getMapper(AreasMapper.class);
        return mapper.countAll();
    }
    
}
