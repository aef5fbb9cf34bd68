/* Stand-in for the platform logger factory, on slf4j. */
package com.misara.cbb.common.log;

import org.slf4j.LoggerFactory;

public final class MisaRaLoggerFactory {
    private MisaRaLoggerFactory() {
    }

    public static MisaRaLogger getLogger(Class<?> type) {
        return new MisaRaLogger(LoggerFactory.getLogger(type));
    }
}
