/* Stand-in for the platform OSS logger interface. */
package com.huawei.bsp.log;

public interface Logger {
    void info(String message);

    void warn(String format, Object... args);

    void error(String format, Object... args);
}
