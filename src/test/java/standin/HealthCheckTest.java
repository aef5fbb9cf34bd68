/*
 * Checks that the view service and the map service each answer their health check with 200 and an
 * empty body, on the shared host that Host starts on first use.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import testsupport.Host;

class HealthCheckTest {
    @Test
    void phyTopoViewServiceIsHealthy() {
        HttpResponse<String> rsp = Host.get("/rest/phytopoviewservice/v1/healthcheck");
        assertEquals(200, rsp.statusCode());
        assertEquals("", rsp.body());
    }

    @Test
    void mapServiceIsHealthy() {
        HttpResponse<String> rsp = Host.get("/rest/mapservice/v1/healthcheck");
        assertEquals(200, rsp.statusCode());
        assertEquals("", rsp.body());
    }
}
