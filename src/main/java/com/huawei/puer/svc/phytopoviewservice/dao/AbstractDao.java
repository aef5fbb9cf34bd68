/*
 * Base class for data-access objects: a MapperManager must be injected through setMapperMgr before
 * getMapper is called, and getMapper always resolves mappers against the database named by
 * DBConstant.DB_NAME.
 */
package com.huawei.puer.svc.phytopoviewservice.dao;

import com.huawei.bsp.mybatis.session.MapperManager;

public class AbstractDao
{

    protected MapperManager mapperMgr;
    
    public <T> T getMapper(Class<T> classType)
    {
        return mapperMgr.getMapper(classType, DBConstant.DB_NAME);
    }

    public MapperManager getMapperMgr()
    {
        return mapperMgr;
    }

    public void setMapperMgr(MapperManager mapperMgr)
    {
        this.mapperMgr = mapperMgr;
    }

}
