/* Stand-in for the platform logger: slf4j with {} placeholders. */
package com.misara.cbb.common.log;

import org.slf4j.Logger;

public class MisaRaLogger {
    private final Logger logger;

    MisaRaLogger(Logger logger) {
        this.logger = logger;
    }

    public void debug(String format, Object... args) {
        logger.debug(format, args);
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void warn(String format, Object... args) {
        logger.warn(format, args);
    }

    public void error(String format, Object... args) {
        logger.error(format, args);
    }
}
