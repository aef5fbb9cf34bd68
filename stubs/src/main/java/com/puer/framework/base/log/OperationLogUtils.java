/* Stand-in for the framework's operation-log writer: one line through standin.OperationLog. */
package com.puer.framework.base.log;

import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.misara.cbb.common.util.SysEnvironment;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import standin.OperationLog;

public final class OperationLogUtils {
    private OperationLogUtils() {
    }

    /**
     * Writes a record whose module, operation and detail are i18n keys.
     */
    public static void writeLog(HttpServletRequest request, LogLevel level, String operObjectName, String moduleKey,
        String operationKey, String detailKey, LogResult result) {
        Locale locale = SysEnvironment.getLocale();
        OperationLog.write(request, level, result, operObjectName, ResourceUtil.getMessage(moduleKey, locale),
            ResourceUtil.getMessage(operationKey, locale), ResourceUtil.getMessage(detailKey, locale));
    }

    public static void writeLogString(HttpServletRequest request, LogLevel level, String targetObj, String sourceName,
        String operationName, String detail, LogResult result) {
        OperationLog.write(request, level, result, targetObj, sourceName, operationName, detail);
    }
}
