/*
 * Checks the physical topology view service. Topology.sync loads REAL into view 101. The tests
 * then add virtual nodes and links, modify, save and cut objects, delete objects listed in a
 * condition snapshot, and sync again. Each test that needs the topology syncs first, because views
 * are shared state on the one running host. The /101/objects/condition paths, without /view, run a
 * sync step by step, creating a condition, posting objects, starting it, and polling progress.
 */
package com.huawei.puer.svc.phytopoviewservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import testsupport.Host;
import testsupport.Topology;

class TopoViewServiceTest {
    private static final String BASE = "/rest/phytopoviewservice/v1";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * One subnet sub1 with three PTN NEs and the fiber links ne1-ne2 and ne2-ne3. Only ne1 and
     * link l1 carry domainType "ptn", and those two are the ones the licence test expects to be
     * hidden.
     */
    private static final String REAL = "{\"id\":\"101\",\"nodeList\":["
        + "{\"id\":\"sub1\",\"invid\":\"sub1\",\"name\":\"Subnet A\",\"type\":\"NETWORK\",\"classid\":1,\"x\":1,\"y\":2},"
        + "{\"id\":\"ne1\",\"invid\":\"ne1\",\"name\":\"NE 1\",\"type\":\"PTN\",\"classid\":2,\"pid\":\"sub1\",\"domainType\":\"ptn\"},"
        + "{\"id\":\"ne2\",\"invid\":\"ne2\",\"name\":\"NE 2\",\"type\":\"PTN\",\"classid\":2,\"pid\":\"sub1\",\"x\":7,\"y\":8},"
        + "{\"id\":\"ne3\",\"invid\":\"ne3\",\"name\":\"NE 3\",\"type\":\"PTN\",\"classid\":2,\"pid\":\"sub1\"}],"
        + "\"linkList\":[{\"id\":\"l1\",\"invid\":\"l1\",\"name\":\"NE 1-NE 2\",\"src\":\"ne1\",\"des\":\"ne2\",\"type\":\"fiber\","
        + "\"domainType\":\"ptn\"},{\"id\":\"l2\",\"invid\":\"l2\",\"name\":\"NE 2-NE 3\",\"src\":\"ne2\",\"des\":\"ne3\",\"type\":\"fiber\"}]}";

    private static JsonNode json(HttpResponse<String> rsp) throws Exception {
        return MAPPER.readTree(rsp.body());
    }

    /**
     * Collects the id of each item in the answered order.
     */
    private static List<String> ids(JsonNode list) {
        List<String> ids = new ArrayList<>();
        list.forEach(item -> ids.add(item.get("id").asText()));
        return ids;
    }

    @Test
    void viewIsCreatedListedUpdatedAndDeleted() throws Exception {
        // The created view is answered with its new id, which the later paths use.
        JsonNode view = json(Host.call("POST", BASE + "/view", "{\"name\":\"mine\",\"owner\":\"me\"}"));
        String id = view.get("id").asText();
        assertTrue(ids(json(Host.get(BASE + "/view/all"))).containsAll(List.of("101", id)));
        assertEquals(200, Host.call("PUT", BASE + "/view/" + id, "{\"name\":\"renamed\"}").statusCode());
        // Reading a view answers an array of one view. The rename keeps the owner.
        assertEquals("renamed", json(Host.get(BASE + "/view/" + id)).get(0).get("name").asText());
        assertEquals("me", json(Host.get(BASE + "/view/" + id)).get(0).get("owner").asText());
        // the path names the view, whatever the body holds
        assertEquals(200, Host.call("DELETE", BASE + "/view/" + id, "{}").statusCode());
        assertEquals("[]", Host.get(BASE + "/view/" + id).body());
    }

    @Test
    void unlicensedNodesAndLinksAreHiddenAndUnknownViewIs404() throws Exception {
        Topology.sync(REAL);
        JsonNode view = json(Host.get(BASE + "/view/101/objects"));
        List<String> nodes = ids(view.get("nodeList"));
        // ne1 is hidden, and so is l1, which touches it, while l2 stays.
        assertTrue(nodes.containsAll(List.of("sub1", "ne2", "ne3")));
        assertFalse(nodes.contains("ne1"));
        List<String> links = ids(view.get("linkList"));
        assertTrue(links.contains("l2"));
        assertFalse(links.contains("l1"));
        assertEquals(404, Host.get(BASE + "/view/none/objects").statusCode());
    }

    @Test
    void virtualObjectsAreCreatedReadAndChecked() throws Exception {
        Topology.sync(REAL);
        String node = "{\"nodeList\":[{\"id\":\"v1\",\"name\":\"Virt 1\",\"type\":\"VirtualNE\",\"classid\":2,\"pid\":\"sub1\"}]}";
        assertEquals(200, Host.call("POST", BASE + "/view/101/objects", node).statusCode());
        // Only the id changes here: the name stays "Virt 1", so a second node with the same name
        // is refused.
        assertEquals(400, Host.call("POST", BASE + "/view/101/objects", node.replace("v1", "v2")).statusCode());
        String badPid = "{\"nodeList\":[{\"id\":\"v3\",\"name\":\"Virt 3\",\"type\":\"VirtualNE\",\"classid\":2,\"pid\":\"x\"}]}";
        // A pid that names no node in the view is refused.
        assertEquals(400, Host.call("POST", BASE + "/view/101/objects", badPid).statusCode());
        String link = "{\"linkList\":[{\"id\":\"vl1\",\"name\":\"Virt 1-NE 2\",\"src\":\"v1\",\"des\":\"ne2\",\"type\":\"VirtualLink\"}]}";
        // A virtual link's name must be "<src name>-<des name>". The reversed "NE 2-Virt 1" is
        // refused, and the proper name is accepted below.
        assertEquals(400, Host.call("POST", BASE + "/view/101/objects", link.replace("Virt 1-NE 2", "NE 2-Virt 1")).statusCode());
        String real = "{\"linkList\":[{\"id\":\"vl2\",\"name\":\"NE 2-NE 3\",\"src\":\"ne2\",\"des\":\"ne3\",\"type\":\"VirtualLink\"}]}";
        // A VirtualLink whose two ends are real NEs, already joined by l2, is refused even though
        // its name fits.
        assertEquals(400, Host.call("POST", BASE + "/view/101/objects", real).statusCode());
        assertEquals(200, Host.call("POST", BASE + "/view/101/objects", link).statusCode());

        // A node's pid is answered as parent, and a link's des as desobj.
        assertEquals("sub1", json(Host.get(BASE + "/view/101/object/v1")).get("parent").asText());
        assertEquals("ne2", json(Host.get(BASE + "/view/101/link/vl1")).get("desobj").asText());
        JsonNode view = json(Host.get(BASE + "/view/101/objects"));
        assertTrue(ids(view.get("nodeList")).contains("v1"));
        assertTrue(ids(view.get("linkList")).contains("vl1"));
    }

    @Test
    void objectsAreModifiedSavedAndCut() throws Exception {
        Topology.sync(REAL);
        Host.call("POST", BASE + "/view/101/objects",
            "{\"nodeList\":[{\"id\":\"m1\",\"name\":\"Mod 1\",\"type\":\"VirtualMME\",\"classid\":2,\"x\":1,\"y\":1}]}");
        String modify = BASE + "/view/101/objects?operation=MODIFY";
        // MODIFY changes only the fields sent, so m1 keeps x = 1 from its creation.
        assertEquals(200, Host.call("PUT", modify, "{\"nodeList\":[{\"id\":\"m1\",\"name\":\"Mod One\"}]}").statusCode());
        JsonNode stored = json(Host.get(BASE + "/view/101/object/m1"));
        assertEquals("Mod One", stored.get("name").asText());
        assertEquals(1.0, stored.get("x").asDouble());
        // MODIFY refuses a real NE with 400 and an unknown id with 404. An unknown operation is a
        // 400.
        assertEquals(400, Host.call("PUT", modify, "{\"nodeList\":[{\"id\":\"ne2\",\"name\":\"Real\"}]}").statusCode());
        assertEquals(404, Host.call("PUT", modify, "{\"nodeList\":[{\"id\":\"nothing\",\"name\":\"X\"}]}").statusCode());
        assertEquals(400, Host.call("PUT", BASE + "/view/101/objects?operation=MOVE", "{}").statusCode());

        // SAVE keeps the real NE's own name "NE 2" and takes only its position, here x = 50.
        String save = "{\"nodeList\":[{\"id\":\"ne2\",\"name\":\"ignored\",\"x\":50,\"y\":60}]}";
        assertEquals(200, Host.call("PUT", BASE + "/view/101/objects?operation=SAVE", save).statusCode());
        stored = json(Host.get(BASE + "/view/101/object/ne2"));
        assertEquals("NE 2", stored.get("name").asText());
        assertEquals(50.0, stored.get("x").asDouble());
        // CUT marks the node with bgground "CUT".
        assertEquals(200, Host.call("PUT", BASE + "/view/101/objects?operation=CUT", "{\"nodeList\":[{\"id\":\"ne3\"}]}").statusCode());
        assertEquals("CUT", json(Host.get(BASE + "/view/101/object/ne3")).get("bgground").asText());
    }

    @Test
    void objectsAreDeletedByCondition() throws Exception {
        Topology.sync(REAL);
        Host.call("POST", BASE + "/view/101/objects", "{\"nodeList\":[{\"id\":\"d1\",\"name\":\"Del 1\",\"type\":\"VirtualNE\",\"classid\":2}]}");
        Host.call("POST", BASE + "/view/101/objects",
            "{\"linkList\":[{\"id\":\"dl1\",\"name\":\"Del 1-NE 3\",\"src\":\"d1\",\"des\":\"ne3\",\"type\":\"VirtualLink\"}]}");
        // The snapshot's name "other" differs from what is stored. The condition answers its id as
        // plain text.
        String snapshot = "{\"id\":\"101\",\"nodeList\":[{\"id\":\"d1\",\"name\":\"other\",\"type\":\"VirtualNE\"}],"
            + "\"linkList\":[{\"id\":\"dl1\",\"type\":\"VirtualLink\"}]}";
        HttpResponse<String> condition = Host.call("POST", BASE + "/view/101/objects/condition", snapshot);
        assertEquals(200, condition.statusCode());
        // Reading by conditionid answers the stored objects, so the name is "Del 1", not the
        // snapshot's "other".
        JsonNode kept = json(Host.get(BASE + "/view/101/objects?conditionid=" + condition.body()));
        assertEquals("Del 1", kept.get("nodeList").get(0).get("name").asText());
        assertEquals(200, Host.call("DELETE", BASE + "/view/101/objects/condition/" + condition.body(), null).statusCode());
        // Once the condition is deleted, d1 and dl1 answer an empty body, not a 404.
        assertEquals("", Host.get(BASE + "/view/101/object/d1").body());
        assertEquals("", Host.get(BASE + "/view/101/link/dl1").body());
        // The same snapshot is refused once its objects are gone.
        assertEquals(400, Host.call("POST", BASE + "/view/101/objects/condition", snapshot).statusCode());
    }

    @Test
    void secondSyncReplacesTheTopologyAndKeepsUserPositions() throws Exception {
        Topology.sync(REAL);
        // SAVE stores the user position x = 70, y = 80 of ne2. k1 is a virtual node created by the
        // user.
        Host.call("PUT", BASE + "/view/101/objects?operation=SAVE", "{\"nodeList\":[{\"id\":\"ne2\",\"x\":70,\"y\":80,\"pri\":99}]}");
        Host.call("POST", BASE + "/view/101/objects", "{\"nodeList\":[{\"id\":\"k1\",\"name\":\"Keep 1\",\"type\":\"VirtualNE\",\"classid\":2}]}");
        // The second sync leaves out ne3 and l2. ne3 disappears, while sub1, ne2 with its saved
        // position, and the virtual k1 stay.
        Topology.sync(REAL.replace(",{\"id\":\"ne3\",\"invid\":\"ne3\",\"name\":\"NE 3\",\"type\":\"PTN\",\"classid\":2,\"pid\":\"sub1\"}", "")
            .replace(",{\"id\":\"l2\",\"invid\":\"l2\",\"name\":\"NE 2-NE 3\",\"src\":\"ne2\",\"des\":\"ne3\",\"type\":\"fiber\"}", ""));
        JsonNode view = json(Host.get(BASE + "/view/101/objects"));
        List<String> nodes = ids(view.get("nodeList"));
        assertTrue(nodes.containsAll(List.of("sub1", "ne2", "k1")));
        assertFalse(nodes.contains("ne3"));
        assertEquals(70.0, json(Host.get(BASE + "/view/101/object/ne2")).get("x").asDouble());
    }

    @Test
    void failedSyncEndsAsFailAndLetsTheNextOneStart() throws Exception {
        // Runs a sync through the condition paths. It creates a condition, posts a node whose name
        // is 600 characters, then starts it with PUT.
        String condition = Host.call("POST", BASE + "/101/objects/condition", null).body();
        String tooLong = "{\"nodeList\":[{\"id\":\"x\",\"invid\":\"x\",\"name\":\"" + "N".repeat(600) + "\",\"classid\":1}]}";
        Host.call("POST", BASE + "/101/objects/condition/" + condition, tooLong);
        Host.call("PUT", BASE + "/101/objects/condition/" + condition, null);
        String progress = "";
        // Polls every 50 ms, at most 100 times, and stops as soon as progress reads "fail".
        for (int i = 0; i < 100 && !"fail".equals(progress); i++) {
            Thread.sleep(50);
            progress = Host.get(BASE + "/101/objects/condition/" + condition + "/progress").body();
        }
        assertEquals("fail", progress);
        // After the failed sync a normal one still runs, which shows as l2 being listed again.
        Topology.sync(REAL);
        assertTrue(ids(json(Host.get(BASE + "/view/101/objects")).get("linkList")).contains("l2"));
    }

    @Test
    void linkBetweenCopiesWithoutACommonParentIsAnswered() throws Exception {
        // a1 has no pid while b1 sits under sub1, and both share dn "1". The view still answers
        // 200 and lists link ab.
        Topology.sync("{\"id\":\"101\",\"nodeList\":[{\"id\":\"sub1\",\"invid\":\"sub1\",\"name\":\"S\",\"classid\":1},"
            + "{\"id\":\"a1\",\"invid\":\"A\",\"name\":\"A copy\",\"classid\":2,\"dn\":\"1\"},"
            + "{\"id\":\"b1\",\"invid\":\"B\",\"name\":\"B copy\",\"classid\":2,\"pid\":\"sub1\",\"dn\":\"1\"}],"
            + "\"linkList\":[{\"id\":\"ab\",\"invid\":\"ab\",\"name\":\"A-B\",\"src\":\"a1\",\"des\":\"b1\",\"type\":\"fiber\"}]}");
        HttpResponse<String> view = Host.get(BASE + "/view/101/objects");
        assertEquals(200, view.statusCode());
        assertEquals(List.of("ab"), ids(json(view).get("linkList")));
    }

    @Test
    void serviceInfoAnswersEmpty() {
        HttpResponse<String> rsp = Host.get(BASE);
        assertEquals(200, rsp.statusCode());
        assertEquals("", rsp.body());
    }
}
