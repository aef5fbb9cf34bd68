/* Stand-in for the platform's MyBatis mapper manager, on the same store as IBaseDao. */
package com.huawei.bsp.mybatis.session;

import org.apache.ibatis.session.ExecutorType;

import standin.Database;

public class MapperManager {
    public <T> T getMapper(Class<T> type, String dbName) {
        return Database.getMapper(dbName, type, ExecutorType.SIMPLE);
    }
}
