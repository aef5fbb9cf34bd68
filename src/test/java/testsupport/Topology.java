package testsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;

/**
 * Writes the topology of view 101 through the view service's sync by condition, as the full sync does.
 */
public final class Topology {
    private static final String BASE = "/rest/phytopoviewservice/v1/101/objects/condition";

    private Topology() {
    }

    /**
     * Runs one sync by condition with the given view and waits for its success.
     */
    public static void sync(String view) throws InterruptedException {
        HttpResponse<String> created = Host.call("POST", BASE, null);
        assertEquals(200, created.statusCode());
        String condition = created.body();
        assertEquals(599, Host.call("POST", BASE, null).statusCode());
        assertEquals(200, Host.call("POST", BASE + "/" + condition, view).statusCode());
        assertEquals("starting", Host.get(BASE + "/" + condition + "/progress").body());
        assertEquals(200, Host.call("PUT", BASE + "/" + condition, null).statusCode());
        String progress = "";
        for (int i = 0; i < 100 && !"success".equals(progress); i++) {
            Thread.sleep(50);
            progress = Host.get(BASE + "/" + condition + "/progress").body();
        }
        assertEquals("success", progress);
    }
}
