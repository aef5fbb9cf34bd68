/* Stand-in for the platform OSS logger, on slf4j with {} placeholders. */
package com.huawei.bsp.log;

import org.slf4j.LoggerFactory;

public class OssLog implements Logger {
    private final org.slf4j.Logger logger;

    OssLog(Class<?> type) {
        this.logger = LoggerFactory.getLogger(type);
    }

    @Override
    public void info(String message) {
        logger.info(message);
    }

    @Override
    public void warn(String format, Object... args) {
        logger.warn(format, args);
    }

    @Override
    public void error(String format, Object... args) {
        logger.error(format, args);
    }

    public void error(String message, Throwable cause) {
        logger.error(message, cause);
    }
}
