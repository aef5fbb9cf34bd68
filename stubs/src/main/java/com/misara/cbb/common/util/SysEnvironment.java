/* Stand-in for the platform's environment: locale, var and app folders from the settings. */
package com.misara.cbb.common.util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public final class SysEnvironment {
    private SysEnvironment() {
    }

    public static Locale getLocale() {
        return Locale.forLanguageTag(System.getProperty("oss.lang", "en_US").replace('_', '-'));
    }

    /**
     * The var folder as a canonical path, as the platform gives it.
     */
    public static String getVarPath() {
        File varPath = new File(System.getProperty("var.path", "./var"));
        try {
            return varPath.getCanonicalPath();
        } catch (IOException e) {
            return varPath.getAbsolutePath();
        }
    }

    public static String getAppPath(String appName) {
        return System.getProperty("app.path", "app") + File.separator + appName;
    }
}
