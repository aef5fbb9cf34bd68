/* Stand-in for the platform's deployment environment: OSS language and root folder from the settings. */
package com.huawei.bsp.deploy.util;

import com.misara.cbb.common.util.SysEnvironment;

import java.io.File;

public final class DefaultEnvUtil {
    private DefaultEnvUtil() {
    }

    public static String getOssLang() {
        return System.getProperty("oss.lang", "en_US");
    }

    public static String getOssRoot() {
        return System.getProperty("oss.root", SysEnvironment.getVarPath() + File.separator + "oss");
    }
}
