/* Stand-in for the platform's operation-log writer: one line through standin.OperationLog. */
package com.misara.cbb.common.log;

import javax.servlet.http.HttpServletRequest;

import standin.OperationLog;

public final class OperationLogUtils {
    private OperationLogUtils() {
    }

    public static void writeLog(OperLogInfo info) {
        OperationLog.write(info.getUserId(), info.getTerminal(), info.getLevel(), info.getResult(), info.getTargetObj(),
            info.getSource(), info.getOperation(), info.getDetail());
    }

    public static void writeLogString(HttpServletRequest request, LogLevel level, String targetObj, String sourceName,
        String operationName, String detail, LogResult result) {
        OperationLog.write(request, level, result, targetObj, sourceName, operationName, detail);
    }
}
