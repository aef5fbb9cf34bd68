package com.misara.srv.trunk.model;

/**
 * Entity form of an inventory answer: the number of rows and the rows.
 */
public class DataRspEntity<T> {
    private int row;

    private T data;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
