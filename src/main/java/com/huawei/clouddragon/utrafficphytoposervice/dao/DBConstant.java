/*
 * Shared string names for the data layer: the Redis store, the service-info key and the database.
 */
package com.huawei.clouddragon.utrafficphytoposervice.dao;

public final class DBConstant {
    private DBConstant(){

    }

    public static final String REDIS_NAME = "utrafficphytoposervicerdb";
    public static final String SERVICE_INFO = "serviceinfo";
    public static final String DB_NAME = "utrafficphytoposervicedb";

}
