/* Stand-in for the framework's DAO base class: mappers of the database named by its dbName property. */
package com.puer.framework.base.persistence;

import org.apache.ibatis.session.ExecutorType;

import standin.Database;

public abstract class IBaseDao<M> {
    private String dbName;

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    protected <T> T getMapper(Class<T> type) {
        return Database.getMapper(dbName, type, ExecutorType.SIMPLE);
    }

    protected <T> T getMapperBatch(Class<T> type) {
        return Database.getMapper(dbName, type, ExecutorType.BATCH);
    }
}
