/*
 * Generic JSON response wrapper holding a data payload and a row count. Jackson reads and writes
 * the two fields directly, because the getters are marked ignored. The copy constructor takes both
 * values from a DataRspEntity.
 */
package com.misara.srv.trunk.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DataRsp<T> {
    @JsonProperty
    protected T data;

    @JsonProperty
    private int row;

    public DataRsp() {

    }

    public DataRsp(DataRspEntity<T> rsp) {
        this.row = rsp.getRow();
        this.data = rsp.getData();
    }

    public DataRsp(T data, int row) {
        this.row = row;
        this.data = data;
    }

    @JsonIgnore
    public T getData() {
        return data;
    }

    @JsonIgnore
    public int getRow() {
        return row;
    }

    @Override
    public String toString() {
        return "DataRsp row = " + this.row + " ,data = " + this.data;
    }
}
