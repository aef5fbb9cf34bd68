/* Stand-in for the platform's shared logger, through slf4j. */
package com.misara.cbb.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger("misara");

    private LogUtil() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
