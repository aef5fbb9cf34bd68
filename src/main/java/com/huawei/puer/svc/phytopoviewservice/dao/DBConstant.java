/*
 * Holds name constants for data stores; DB_NAME is the database AbstractDao.getMapper looks
 * mappers up in, and the private constructor prevents instantiation.
 */
package com.huawei.puer.svc.phytopoviewservice.dao;

public final class DBConstant
{
    
    public static final String REDIS_NAME = "phytopoviewrdb";
    
    /**
     * <p> dbName
     *
     * <p> db 名字
     */
    public static final String DB_NAME = "phytopoviewdb";
    
    private DBConstant()
    {
        
    }
    
}
