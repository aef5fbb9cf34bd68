/* Stand-in for the platform's result wrapper: the managed object of an answer. */
package com.misara.cbb.common.model;

public class ResultObj<T> {
    private T mo;

    public T getMo() {
        return mo;
    }

    public void setMo(T mo) {
        this.mo = mo;
    }
}
