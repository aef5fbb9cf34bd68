/*
 * Gives DAO subclasses typed MyBatis mapper lookups through an injected mapper manager, always
 * against the database named in DBConstant.
 */
package com.huawei.clouddragon.utrafficphytoposervice.dao;

import com.huawei.bsp.mybatis.session.MapperManager;

public class AbstractDao {
    private MapperManager mapperMgr;

    /**
     * setMapperMgr must run before the first call, or the null manager throws
     * NullPointerException.
     */
    public <T> T getMapper(Class<T> clazz) {
        return mapperMgr.getMapper(clazz, DBConstant.DB_NAME);
    }

    public MapperManager getMapperMgr() {
        return mapperMgr;
    }

    public void setMapperMgr(MapperManager mapperMgr) {
        this.mapperMgr = mapperMgr;
    }

}
