/*
 * Lazily starts one RoaHost and sends HTTP requests to it. get sets var.path, the three database
 * URLs and the two port properties and fixes the default time zone, all before RoaHost.start. It
 * holds the class lock, so concurrent first calls start only one host. call fetches the port
 * through get(), so the first request of any test starts the host.
 */
package testsupport;

import standin.RoaHost;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/**
 * Starts the real host once per test JVM on a free port, with in-memory databases and temp folders,
 * and calls it over HTTP.
 */
public final class Host {
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private static RoaHost host;

    private static Path varPath;

    private Host() {
    }

    public static synchronized RoaHost get() {
        if (host == null) {
            try {
                varPath = Files.createTempDirectory("roa-var");
                System.setProperty("var.path", varPath.toString());
                for (String db : new String[] {"mapdb", "phytopoviewdb", "idgendb"}) {
                    // DB_CLOSE_DELAY=-1 keeps each H2 in-memory database alive until the JVM
                    // exits, even while no connection is open.
                    System.setProperty("db.url." + db, "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1");
                }
                for (String port : new String[] {"ems.port", "ne.port"}) {
                    // Binding port 0 yields a free port number, and the socket closes at once so
                    // the port is free again when the host starts.
                    try (ServerSocket socket = new ServerSocket(0)) {
                        System.setProperty(port, String.valueOf(socket.getLocalPort()));
                    }
                }
                // the nightly full sync runs at once when the program starts after 22:00: start at local noon
                int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
                // With UTC hour h the offset is 12 − h: at 15:00 UTC the zone becomes UTC−3, where
                // it is 12:00. Hours 0 to 23 give offsets +12 to −11, all valid.
                TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - hour)));
                host = RoaHost.start(0);
            } catch (Exception e) {
                // host stays null on failure, so the next get() tries again with a new temp
                // folder.
                throw new IllegalStateException(e);
            }
        }
        return host;
    }

    public static Path varPath() {
        get();
        return varPath;
    }

    public static HttpResponse<String> call(String method, String path, String body, String... headers) {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + get().getPort() + path))
            .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json");
        if (headers.length > 0) {
            // headers are name/value pairs; an odd count makes HttpRequest.Builder throw
            // IllegalArgumentException.
            request.headers(headers);
        }
        try {
            return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HttpResponse<String> get(String path, String... headers) {
        return call("GET", path, null, headers);
    }
}
