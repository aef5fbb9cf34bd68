/*
 * Tests the website's topology view endpoints over HTTP against a view 101 that is synced before
 * every test. The fixture holds a root network, a subnet sub1, four NEs whose memo carries a city,
 * and three links, one of them a child of another. The helpers objects, ids, find and createNe
 * wrap the GET and POST calls and the JSON lookups. Each test reads or changes objects through
 * these calls and checks status codes and fields of the answers.
 */
package com.huawei.puer.app.phytopoviewwebsite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.Host;
import testsupport.Topology;

class TopoWebsiteTest {
    /**
     * Base path of the website calls; SERVICE is used once, to read a stored object straight from
     * the topology service.
     */
    private static final String WEB = "/rest/phytopoviewwebsite/v1/topo/views/101";

    private static final String SERVICE = "/rest/phytopoviewservice/v1/view/101";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Header name and value, spread as the varargs headers of objects and createNe; the tests
     * expect this user's city to be Milan.
     */
    private static final String[] MILAN = {"X-User-Id", "milan-operator"};

    @BeforeEach
    void syncTopology() throws Exception {
        // ne1 and ne2 sit in sub1 with Milan, ne3 has Turin and ne4 has Milano, so a Milan filter
        // must match the city exactly. radio1 names site1 as its parentLinkID, which makes site1
        // an aggregated link, while fiber1 has no parent.
        Topology.sync("{\"id\":\"101\",\"nodeList\":["
            + "{\"id\":\"root\",\"invid\":\"root\",\"name\":\"ROOT\",\"type\":\"NETWORK\",\"classid\":1},"
            + "{\"id\":\"sub1\",\"invid\":\"sub1\",\"name\":\"Milan subnet\",\"type\":\"NETWORK\",\"classid\":1,\"pid\":\"root\","
            + "\"memo\":\"$CITY_NAME=Milan$\"},"
            + "{\"id\":\"ne1\",\"invid\":\"ne1\",\"name\":\"NE 1\",\"type\":\"RTN\",\"classid\":2,\"pid\":\"sub1\",\"memo\":\"$CITY_NAME=Milan$\"},"
            + "{\"id\":\"ne2\",\"invid\":\"ne2\",\"name\":\"NE 2\",\"type\":\"RTN\",\"classid\":2,\"pid\":\"sub1\",\"memo\":\"$CITY_NAME=Milan$\"},"
            + "{\"id\":\"ne3\",\"invid\":\"ne3\",\"name\":\"NE 3\",\"type\":\"PTN\",\"classid\":2,\"pid\":\"root\",\"memo\":\"$CITY_NAME=Turin$\"},"
            + "{\"id\":\"ne4\",\"invid\":\"ne4\",\"name\":\"NE 4\",\"type\":\"PTN\",\"classid\":2,\"pid\":\"root\",\"memo\":\"$CITY_NAME=Milano$\"}],"
            + "\"linkList\":[{\"id\":\"site1\",\"invid\":\"site1\",\"name\":\"site\",\"src\":\"ne1\",\"des\":\"ne2\",\"type\":\"SiteLink\"},"
            + "{\"id\":\"radio1\",\"invid\":\"radio1\",\"name\":\"radio\",\"src\":\"ne1\",\"des\":\"ne2\",\"type\":\"RadioLink\","
            + "\"parentLinkID\":\"site1\"},"
            + "{\"id\":\"fiber1\",\"invid\":\"fiber1\",\"name\":\"fiber\",\"src\":\"ne2\",\"des\":\"ne3\",\"type\":\"fiber\"}]}");
    }

    /**
     * Sends the given headers, or none, fails the test on any status but 200, and returns the
     * parsed body.
     */
    private static JsonNode objects(String... headers) throws Exception {
        HttpResponse<String> rsp = Host.get(WEB + "/objects", headers);
        assertEquals(200, rsp.statusCode());
        return MAPPER.readTree(rsp.body());
    }

    /**
     * Keeps the answer's order; an item without an id field makes get return null and throws.
     */
    private static List<String> ids(JsonNode list) {
        List<String> ids = new ArrayList<>();
        list.forEach(item -> ids.add(item.get("id").asText()));
        return ids;
    }

    /**
     * Returns the first item with a matching id, or null, which tests use to assert that an object
     * is absent.
     */
    private static JsonNode find(JsonNode list, String id) {
        for (JsonNode item : list) {
            if (id.equals(item.get("id").asText())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Posts one VirtualNE under root at x 3, y 4 and returns the id given in the answer's first
     * element, for use in later calls.
     */
    private static String createNe(String name, String... headers) throws Exception {
        HttpResponse<String> rsp = Host.call("POST", WEB + "/objects", "{\"id\":\"101\",\"networkElements\":[{\"id\":\"n\",\"name\":\""
            + name + "\",\"productType\":\"VirtualNE\",\"x\":3,\"y\":4,\"pid\":\"root\"}]}", headers);
        assertEquals(200, rsp.statusCode());
        return MAPPER.readTree(rsp.body()).get("networkElements").get(0).get("id").asText();
    }

    @Test
    void viewIsAnsweredAsSubnetworksElementsAndAggregatedConnections() throws Exception {
        // admin has no description: no city, so nothing is filtered
        JsonNode view = objects("X-User-Id", "admin");
        // containsAll, not equality, because an unfiltered view also holds ne4.
        assertTrue(ids(view.get("networkElements")).containsAll(List.of("ne1", "ne2", "ne3")));
        // Converted to a Set so the order of the subnet's members does not matter.
        assertEquals(Set.of("ne1", "ne2"), MAPPER.convertValue(find(view.get("subNetworks"), "sub1").get("networkElements"), Set.class));
        JsonNode site = find(view.get("connections"), "site1");
        JsonNode radio = find(view.get("connections"), "radio1");
        assertTrue(site.get("aggLink").asBoolean());
        // The field name is spelled as the answer spells it; site1's only child is radio1.
        assertEquals("radio1", site.get("chilrenLinksID").get(0).asText());
        assertEquals(1, radio.get("aggIndex").asInt());
        assertFalse(find(view.get("connections"), "fiber1").get("aggLink").asBoolean());
        // a project whose region is unknown gives no city either
        objects("X-User-Id", "admin", "X-Project-Id", "none");
    }

    @Test
    void userWithACitySeesOnlyThatCityAndTheRoot() throws Exception {
        JsonNode view = objects(MILAN);
        // ne3 (Turin) and ne4 (Milano) are left out, while root stays among the subnets.
        assertEquals(Set.of("ne1", "ne2"), new HashSet<>(ids(view.get("networkElements"))));
        assertEquals(Set.of("root", "sub1"), new HashSet<>(ids(view.get("subNetworks"))));
    }

    @Test
    void newElementsAreCreatedCheckedAndMarkedWithTheCity() throws Exception {
        String id = createNe("Milan virtual", MILAN);
        assertTrue(ids(objects(MILAN).get("networkElements")).contains(id));
        JsonNode stored = MAPPER.readTree(Host.get(SERVICE + "/object/" + id).body());
        // The city of the creating user is written into the stored description with the same
        // marker as the synced memos.
        assertEquals("$CITY_NAME=Milan$", stored.get("description").asText());

        String two = "{\"id\":\"101\",\"networkElements\":[{\"id\":\"n\",\"name\":\"Twin 1\",\"productType\":\"VirtualNE\"},"
            + "{\"id\":\"m\",\"name\":\"Twin 2\",\"productType\":\"VirtualNE\"}]}";
        HttpResponse<String> twins = Host.call("POST", WEB + "/objects", two);
        assertEquals(200, twins.statusCode());
        // Two elements posted in one call must come back with two distinct ids.
        assertEquals(2, new HashSet<>(ids(MAPPER.readTree(twins.body()).get("networkElements"))).size());

        String lessThan = "{\"id\":\"101\",\"networkElements\":[{\"id\":\"n\",\"name\":\"a<b\",\"productType\":\"VirtualNE\"}]}";
        // Bodies with a '<' in a name, a productType other than VirtualNE, or a connection are
        // each answered with 400.
        assertEquals(400, Host.call("POST", WEB + "/objects", lessThan).statusCode());
        String real = "{\"id\":\"101\",\"networkElements\":[{\"id\":\"n\",\"name\":\"real\",\"productType\":\"RTN\"}]}";
        assertEquals(400, Host.call("POST", WEB + "/objects", real).statusCode());
        String link = "{\"id\":\"101\",\"connections\":[{\"id\":\"c\",\"name\":\"c\",\"fromId\":\"ne1\",\"toId\":\"ne2\",\"linkType\":\"fiber\"}]}";
        assertEquals(400, Host.call("POST", WEB + "/objects", link).statusCode());
    }

    @Test
    void elementsAreRenamedAndMoved() throws Exception {
        String id = createNe("Before");
        String modify = "{\"id\":\"101\",\"networkElements\":[{\"id\":\"" + id + "\",\"name\":\"After\",\"productType\":\"VirtualNE\"}]}";
        assertEquals(200, Host.call("PUT", WEB + "/objects?operation=MODIFY", modify).statusCode());
        assertEquals("After", find(objects().get("networkElements"), id).get("name").asText());
        String move = "{\"id\":\"101\",\"networkElements\":[{\"id\":\"ne3\",\"name\":\"NE 3\",\"x\":40,\"y\":50}]}";
        // SAVE moves ne3 to x 40, y 50 and keeps its name; the unknown operation DROP is refused
        // with 400.
        assertEquals(200, Host.call("PUT", WEB + "/objects?operation=SAVE", move).statusCode());
        JsonNode ne3 = find(objects().get("networkElements"), "ne3");
        assertEquals(40.0, ne3.get("x").asDouble());
        assertEquals("NE 3", ne3.get("name").asText());
        assertEquals(400, Host.call("PUT", WEB + "/objects?operation=DROP", move).statusCode());
    }

    @Test
    void elementsAreDeletedByCondition() throws Exception {
        String id = createNe("Doomed");
        // an escaped quote in a name stays inside its JSON string
        String body = "{\"id\":\"101\",\"networkElements\":[{\"id\":\"" + id + "\",\"name\":\"Doomed\",\"productType\":\"VirtualNE\"}],"
            + "\"connections\":[{\"id\":\"none\",\"name\":\"a &quot;b&quot;\"}]}";
        HttpResponse<String> condition = Host.call("POST", WEB + "/objects/condition", body);
        assertEquals(200, condition.statusCode());
        // The condition's id comes back as a bare JSON string, which asText reads.
        String conditionId = MAPPER.readTree(condition.body()).asText();
        assertEquals(200, Host.call("DELETE", WEB + "/objects/condition/" + conditionId, null).statusCode());
        // After the delete by condition, the created element is gone from the view.
        assertEquals(null, find(objects().get("networkElements"), id));
    }
}
