/* Stand-in for an inventory answer of the platform SDK: the rows and their count. */
package com.misara.cbb.sysconfig.inventory.msg;

public class MSG_SBI_RSP_INV<T> {
    private T data;

    private int row;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
