/*
 * Base for data access objects that get MyBatis mappers bound to the "mapdb" database from an
 * injected MapperManager.
 */
package com.huawei.puer.svc.mapservice.dao;

import com.huawei.bsp.mybatis.session.MapperManager;

public class AbstractDao
{
    protected MapperManager mapperMgr;

    /**
     * 获取mapper
     *
     * @return T 获取的T
     */

    public <T> T getMapper(Class<T> mapperType)
    {
        // setMapperMgr must run first, because mapperMgr is null until it does.
        return mapperMgr.getMapper(mapperType, DBConstant.DB_NAME);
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
