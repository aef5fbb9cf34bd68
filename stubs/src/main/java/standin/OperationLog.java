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
        String user = request == null ? null : request.getHeader("X-User-Id");
        String address = request == null ? null : request.getRemoteAddr();
        LOGGER.info("user={} address={} level={} result={} {}", user, address, level, result, String.join(" | ", fields));
    }
}
