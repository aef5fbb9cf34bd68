/*
 * Names the database and the Redis instance used by the map service.
 */
package com.huawei.puer.svc.mapservice.dao;

public final class DBConstant
{
    private DBConstant()
    {
        
    }
    
    
    /** redis名称 */
    public static final String REDIS_NAME = "maprdb";
    
    /** 数据库名称 */
    public static final String DB_NAME = "mapdb";
}
