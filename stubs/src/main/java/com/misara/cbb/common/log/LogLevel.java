/* Stand-in for the platform's operation-log level. */
package com.misara.cbb.common.log;

public enum LogLevel {
    MINOR(2), RISK(3);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
