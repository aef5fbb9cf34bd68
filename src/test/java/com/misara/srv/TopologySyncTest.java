/*
 * Drives the host end to end over HTTP through an ordered run of tests that share one started host
 * and its data. Test 1 needs no sync to have run yet, test 3 runs the full sync that writes the
 * topology of view 101, and test 4 reads objects that sync wrote, so the order annotations must be
 * kept. fullSync starts a sync on one of the two sync endpoints and polls its progress until it
 * finishes.
 */
package com.misara.srv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.platform.ReportResource;
import testsupport.Host;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TopologySyncTest {
    /**
     * Base paths of the two sync endpoints under test; both serve full, progress, ismonitoredmap
     * and alarm, and WEB also serves topo.
     */
    private static final String SERVICE = "/rest/utrafficphytoposervice/v1/sync";

    private static final String WEB = "/rest/utrafficphytopowebsite/v1/sync";

    /**
     * View 101 in the view service, where the synced objects and links are read back.
     */
    private static final String VIEW = "/rest/phytopoviewservice/v1/view/101";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Fails the test on any status but 200, with the body as the message so a server error shows
     * its text.
     */
    private static JsonNode json(String path) throws Exception {
        HttpResponse<String> rsp = Host.get(path);
        assertEquals(200, rsp.statusCode(), rsp.body());
        return MAPPER.readTree(rsp.body());
    }

    /**
     * Starts a full sync, which must answer 0, and returns the last progress read; it asserts only
     * that status reached 99, so callers check the progress text themselves.
     */
    private static JsonNode fullSync(String base) throws Exception {
        assertEquals("0", Host.call("POST", base + "/full", null).body());
        JsonNode progress = json(base + "/progress");
        // Status 99 can be left over from an earlier sync, so first wait up to 500 × 10 ms = 5 s
        // for it to change; otherwise the next loop would stop at once on the old finished state.
        for (int i = 0; i < 500 && progress.get("status").asInt() == 99; i++) {
            Thread.sleep(10);
            progress = json(base + "/progress");
        }
        // Then wait up to 200 × 100 ms = 20 s for status 99 together with progress success; a sync
        // that ends in 99 with another progress text uses the whole 20 s before the assert.
        for (int i = 0; i < 200 && !(progress.get("status").asInt() == 99
            && "success".equals(progress.get("progress").asText())); i++) {
            Thread.sleep(100);
            progress = json(base + "/progress");
        }
        assertEquals(99, progress.get("status").asInt());
        return progress;
    }

    /**
     * Indexes a JSON array by each item's id text; with duplicate ids the last item wins.
     */
    private static Map<String, JsonNode> byId(JsonNode list) {
        Map<String, JsonNode> map = new HashMap<>();
        list.forEach(item -> map.put(item.get("id").asText(), item));
        return map;
    }

    @Test
    @Order(1)
    void progressBeforeAnySyncIsMinusOne() throws Exception {
        // Order 1 puts this before any full sync in this class has set a progress.
        assertEquals("-1", json(SERVICE + "/progress").get("progress").asText());
    }

    @Test
    @Order(2)
    void startSubscribesToTheInventoryChanges() {
        JsonNode subscription = Host.get().getBean(ReportResource.class).getSubscriptions().get(0);
        assertEquals(11, subscription.size());
        assertEquals("ANLY", subscription.get(0).get("owner").asText());
        assertFalse(subscription.get(0).get("res").asBoolean());
    }

    @Test
    @Order(3)
    void fullSyncWritesTheTopologyWithEmsPositionsCopiesAndRadioLinks() throws Exception {
        JsonNode progress = fullSync(SERVICE);
        assertEquals("success", progress.get("progress").asText());
        // Every status the sync reported, in order, ending with the finished state 99.
        assertEquals("[1,2,2,4,4,10,10,7,6,99]", progress.get("statusList").toString());

        JsonNode view = json(VIEW + "/objects");
        Map<String, JsonNode> nodes = byId(view.get("nodeList"));
        assertEquals("ROOT_127.0.0.1", nodes.get("sub-1").get("name").asText());
        assertEquals("OSN", nodes.get("ne-3").get("type").asText());
        assertEquals("AR", nodes.get("ne-4").get("type").asText());
        // positions less the minimum of their submap, with the city marker on the memo
        assertEquals(120.0, nodes.get("ne-1").get("x").asDouble());
        assertEquals(0.0, nodes.get("ne-1").get("y").asDouble());
        assertEquals("NE=101$CITY_NAME=Rome$", nodes.get("ne-1").get("memo").asText());
        // ne-41 is a copy of ne-4 placed under sub-2: invid points back at the inventory object
        // and pid at the submap.
        JsonNode copy = nodes.get("ne-41");
        assertEquals("1", copy.get("dn").asText());
        assertEquals("sub-2", copy.get("pid").asText());
        assertEquals("ne-4", copy.get("invid").asText());

        Map<String, JsonNode> links = byId(view.get("linkList"));
        // every link type is synced with its columns, plus the copies of ip-1 and fiber-2
        assertEquals(8, links.size());
        assertTrue(links.containsKey("ip-1"));
        assertEquals("sitelink-1", links.get("radio-1").get("parentLinkID").asText());
        assertEquals("sitelink-1", links.get("radio-2").get("parentLinkID").asText());
        assertEquals("sitelink-1", links.get("psn-1").get("parentLinkID").asText());
        assertEquals("FiberLink", links.get("fiber-2").get("type").asText());

        // fiber-1 reads back as CableLink, unlike fiber-2 above, which is FiberLink.
        JsonNode cable = json(VIEW + "/link/fiber-1");
        assertEquals("CableLink", cable.get("type").asText());
        assertEquals("RTN(ATOMMETER)", json(VIEW + "/object/ne-2").get("type").asText());
        assertEquals(",ONE=1,NE=106$CITY_NAME=Turin$", json(VIEW + "/object/ne-6").get("description").asText());
        assertEquals(500.0, json(VIEW + "/object/ne-6").get("x").asDouble());
        // Each of these objects must sit under a submap, so its parent id starts with sub; a
        // parent shorter than three characters fails with StringIndexOutOfBoundsException rather
        // than an assertion.
        for (String sqm : new String[] {"probe-1", "nodeb-1", "rnc-1"}) {
            assertEquals("sub", json(VIEW + "/object/" + sqm).get("parent").asText().substring(0, 3));
        }
    }

    @Test
    @Order(4)
    void secondFullSyncKeepsTheUserPositions() throws Exception {
        // Saves a user position for ne-3 through the view's SAVE operation before a second full
        // sync, this time through the WEB endpoint.
        String save = "{\"nodeList\":[{\"id\":\"ne-3\",\"x\":777,\"y\":888,\"pri\":99}]}";
        assertEquals(200, Host.call("PUT", VIEW + "/objects?operation=SAVE", save).statusCode());
        fullSync(WEB);
        JsonNode ne3 = json(VIEW + "/object/ne-3");
        assertEquals(777.0, ne3.get("x").asDouble());
        // ne-1 must still be at x = 120, as after the first sync: 120 − 80 = 40.
        assertEquals(40.0, json(VIEW + "/object/ne-1").get("x").asDouble() - 80.0);
    }

    @Test
    @Order(5)
    void monitorStatusFollowsTheInventoryAndTheDomainRule() throws Exception {
        for (String base : new String[] {SERVICE, WEB}) {
            // Both endpoints must give the same monitor status; a missing key makes get return
            // null and fails with NullPointerException instead of an assertion.
            JsonNode monitored = json(base + "/ismonitoredmap");
            assertTrue(monitored.get("ne-1").asBoolean());
            assertTrue(monitored.get("ne-2").asBoolean());
            assertFalse(monitored.get("ne-3").asBoolean());
            assertFalse(monitored.get("fiber-2").asBoolean());
            assertTrue(monitored.get("probe-1").asBoolean());
        }
    }

    @Test
    @Order(6)
    void alarmPushFetchesTheTopologyAlarmsPeriodically() throws Exception {
        ReportResource report = Host.get().getBean(ReportResource.class);
        int before = report.getTopoAlarmQueries();
        assertEquals("success!", Host.get(SERVICE + "/alarm?period=1").body());
        assertEquals("success!", Host.get(WEB + "/alarm?period=1").body());
        Thread.sleep(2500);
        assertTrue(report.getTopoAlarmQueries() >= before + 2);
        // A period that is not a number is refused with 400.
        assertEquals(400, Host.get(WEB + "/alarm?period=a%3Cb").statusCode());
    }

    @Test
    @Order(7)
    void topologyInventoryIsSentToTheReport() {
        ReportResource report = Host.get().getBean(ReportResource.class);
        int before = report.getTopoSyncNotices();
        // The count is checked right after the call without waiting, so the POST must send its
        // notice before it answers.
        assertEquals("success!", Host.call("POST", WEB + "/topo", null).body());
        assertEquals(before + 1, report.getTopoSyncNotices());
    }
}
