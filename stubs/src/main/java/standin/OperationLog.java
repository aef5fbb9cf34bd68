/* Host stand-in for the platform's operation log: one log line a record, through slf4j. */
package standin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.servlet.http.HttpServletRequest;

public final class OperationLog {
    private static final Logger LOGGER = LoggerFactory.getLogger("operation-log");

    private OperationLog() {
    }

    public static void write(HttpServletRequest request, Object level, Object result, String... fields) {
        write(request == null ? null : request.getHeader("X-User-Id"), request == null ? null : request.getRemoteAddr(),
            level, result, fields);
    }

    public static void write(String user, String address, Object level, Object result, String... fields) {
        LOGGER.info("user={} address={} level={} result={} {}", user, address, level, result, String.join(" | ", fields));
    }
}
