/* Stand-in for the report framework's data period: its flag and its length in minutes. */
package com.puer.framework.report.model;

public enum Period {
    Minute_15("15", 15);

    private final String flag;

    private final int value;

    Period(String flag, int value) {
        this.flag = flag;
        this.value = value;
    }

    public String getFlag() {
        return flag;
    }

    public int getValue() {
        return value;
    }
}
