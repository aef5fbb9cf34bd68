/*
 * Checks the map services. mapwebsite takes XML map uploads and answers them as JSON areas, while
 * mapservice takes the same maps as JSON. ALL lists every map, narrowed by the user's city from
 * the X-User-Id header. Seed files named id_MapConfig.xml in the host's map folder are imported on
 * first use. A direct JDBC insert into the shared in-memory database drives the map count past its
 * limit.
 */
package com.huawei.puer.svc.mapservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import testsupport.Host;

class MapJobsTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Builds an areas document with one area "<id>-a" and one polygon. parentAreaId is written
     * only when parent is not null. For example, map("Upload1", "Upload", null) gives a root map
     * whose polygon points are "1,2 3.5,4".
     */
    private static String map(String id, String name, String parent) {
        return "<areas idStr=\"" + id + "\" name=\"" + name + "\"" + (parent == null ? "" : " parentAreaId=\"" + parent + "\"")
            + "><area idStr=\"" + id + "-a\" name=\"A\" titleLocation=\"1,2\"><polygonList>"
            + "<polygon points=\"1,2 3.5,4\"/></polygonList></area></areas>";
    }

    private static JsonNode json(HttpResponse<String> rsp) throws Exception {
        return MAPPER.readTree(rsp.body());
    }

    /**
     * Collects idStr of each area in the order answered, so callers can assert order as well as
     * membership.
     */
    private static List<String> ids(JsonNode areas) {
        List<String> ids = new ArrayList<>();
        areas.forEach(a -> ids.add(a.get("idStr").asText()));
        return ids;
    }

    @Test
    void portalConfigComesFromPortalMapJsonAndOtherTypesAreRefused() throws Exception {
        JsonNode config = json(Host.get("/rest/mapwebsite/v1/map/config/map"));
        assertEquals("ALL", config.get("defaultMapID").asText());
        assertEquals("alarm", config.get("guageList").get(0).get("id").asText());
        // Only the "map" config type is served. Any other type is a 400.
        assertEquals(400, Host.get("/rest/mapwebsite/v1/map/config/other").statusCode());
    }

    @Test
    void uploadedMapIsStoredAndAnsweredAsAreas() throws Exception {
        assertEquals(200, Host.call("PUT", "/rest/mapwebsite/v1/map/data/Upload1", map("Upload1", "Upload", null)).statusCode());
        JsonNode areas = json(Host.get("/rest/mapwebsite/v1/map/data/Upload1"));
        assertEquals(1, areas.size());
        // The points string comes back unchanged, with the decimal kept.
        assertEquals("1,2 3.5,4", areas.get(0).at("/areaList/0/polygonList/0/points").asText());
    }

    @Test
    void mapBreakingTheRulesIsRefused() throws Exception {
        // An area without titleLocation breaks the map rules and is refused.
        String noTitle = map("Bad1", "Bad", null).replace(" titleLocation=\"1,2\"", "");
        assertEquals(400, Host.call("PUT", "/rest/mapwebsite/v1/map/data/Bad1", noTitle).statusCode());
        // The idStr in the XML differs from the id in the path. The refusal carries the id 7000004
        // in its JSON body.
        HttpResponse<String> otherId = Host.call("PUT", "/rest/mapwebsite/v1/map/data/Bad2", map("Bad3", "Bad", null));
        assertEquals(400, otherId.statusCode());
        assertEquals("7000004", json(otherId).get("id").asText());
        // A PUT with no body is refused with its own id, 7000008.
        HttpResponse<String> empty = Host.call("PUT", "/rest/mapwebsite/v1/map/data/Empty1", null);
        assertEquals(400, empty.statusCode());
        assertEquals("7000008", json(empty).get("id").asText());
        assertEquals(400, Host.call("PUT", "/rest/mapwebsite/v1/map/data/Bad4", "<areas").statusCode());
        // An id holding parentheses is refused before any lookup.
        assertEquals(400, Host.get("/rest/mapwebsite/v1/map/data/a(b)").statusCode());
        // Nothing from the refused uploads was stored, so Bad1 answers an empty array.
        assertEquals("[]", Host.get("/rest/mapwebsite/v1/map/data/Bad1").body());
    }

    @Test
    void allIsFilteredByTheCityOfTheUser() throws Exception {
        Host.call("PUT", "/rest/mapwebsite/v1/map/data/MilanTop", map("MilanTop", "Greater Milan", null));
        Host.call("PUT", "/rest/mapwebsite/v1/map/data/MilanChild", map("MilanChild", "District 9", "MilanTop"));
        Host.call("PUT", "/rest/mapwebsite/v1/map/data/Naples", map("Naples", "Naples", null));
        // milan-operator sees only MilanTop and its child, parent first, and never Naples.
        List<String> forMilan = ids(json(Host.get("/rest/mapwebsite/v1/map/data/ALL", "X-User-Id", "milan-operator")));
        assertEquals(List.of("MilanTop", "MilanChild"), forMilan);
        // admin gets every map, so only containsAll is checked, since other tests add maps too.
        List<String> forAll = ids(json(Host.get("/rest/mapwebsite/v1/map/data/ALL", "X-User-Id", "admin")));
        assertTrue(forAll.containsAll(List.of("MilanTop", "MilanChild", "Naples")));
        // a project whose region is unknown gives no city
        assertEquals(200, Host.get("/rest/mapwebsite/v1/map/data/ALL", "X-User-Id", "admin", "X-Project-Id", "none").statusCode());
    }

    @Test
    void seedFileIsImportedOnceListedAndDeletedWithTheMap() throws Exception {
        // Host.varPath() is the root the host reads seed files from. Whatever precedes
        // "_MapConfig.xml" is the map id, so Seed_B keeps its underscore.
        Path folder = Files.createDirectories(Host.varPath().resolve("var/puer_data/map"));
        Path seed = folder.resolve("Seed_B_MapConfig.xml");
        // indented, with an id that holds '_'
        Files.writeString(seed, map("Seed_B", "Seed", null).replace("><", ">\n  <"));
        // Two listings in a row each hold Seed_B once. The seed is imported on the first listing
        // and not again on the second.
        List<String> all = ids(json(Host.get("/rest/mapwebsite/v1/map/data/ALL")));
        assertEquals(1, all.stream().filter("Seed_B"::equals).count());
        all = ids(json(Host.get("/rest/mapwebsite/v1/map/data/ALL")));
        assertEquals(1, all.stream().filter("Seed_B"::equals).count());
        JsonNode areas = json(Host.get("/rest/mapwebsite/v1/map/data/Seed_B"));
        assertEquals(1, areas.at("/0/areaList/0/polygonList").size());

        // Deleting the map also removes its seed file, so it cannot be imported again.
        HttpResponse<String> deleted = Host.call("DELETE", "/rest/mapwebsite/v1/map/data/Seed_B", null);
        assertEquals("{\"result\":\"success\"}", deleted.body());
        assertFalse(Files.exists(seed));
        assertEquals("[]", Host.get("/rest/mapwebsite/v1/map/data/Seed_B").body());
    }

    @Test
    void seedFileIsImportedOnTheFirstGetOfItsId() throws Exception {
        Path folder = Files.createDirectories(Host.varPath().resolve("var/puer_data/map"));
        Files.writeString(folder.resolve("Seed1_MapConfig.xml"), map("Seed1", "Seed one", null));
        // The back-end path ends with "/" here. The first GET of the id imports the seed without a
        // prior listing.
        JsonNode areas = json(Host.get("/rest/mapservice/v1/map/Seed1/"));
        assertEquals("Seed one", areas.get(0).get("name").asText());
        assertEquals(1, areas.at("/0/areaList/0/polygonList").size());
    }

    @Test
    void backEndStoresAnswersAndDeletesMaps() throws Exception {
        // The back end takes the map as JSON with the same fields the XML upload uses.
        String body = "{\"idStr\":\"Back1\",\"name\":\"Back\",\"areaList\":[{\"idStr\":\"b\",\"name\":\"B\","
            + "\"titleLocation\":\"1,1\",\"polygonList\":[{\"points\":\"1,1\"}]}]}";
        assertEquals(200, Host.call("PUT", "/rest/mapservice/v1/map/Back1", body).statusCode());
        assertEquals("Back", json(Host.get("/rest/mapservice/v1/map/Back1")).get(0).get("name").asText());
        assertEquals("{\"result\":\"success\"}", Host.call("DELETE", "/rest/mapservice/v1/map/Back1", null).body());
        assertEquals("[]", Host.get("/rest/mapservice/v1/map/Back1").body());
        // The bare service path answers 200 with an empty body.
        HttpResponse<String> info = Host.get("/rest/mapservice/v1");
        assertEquals(200, info.statusCode());
        assertEquals("", info.body());
    }

    @Test
    void putPastThreeThousandMapsAnswers599() throws Exception {
        // Host.get() is called before connecting so the host and its in-memory mapdb are set up.
        // DB_CLOSE_DELAY=-1 keeps that database alive between connections.
        Host.get();
        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:mapdb;DB_CLOSE_DELAY=-1", "sa", "")) {
            try (PreparedStatement insert = db.prepareStatement("INSERT INTO map_areas (id, name) VALUES (?, ?)")) {
                // 3001 rows of name "bulk", sent as one batch, push the stored map count past
                // 3000.
                for (int i = 0; i < 3001; i++) {
                    insert.setString(1, "bulk" + i);
                    insert.setString(2, "bulk");
                    insert.addBatch();
                }
                insert.executeBatch();
            }
            try {
                HttpResponse<String> rsp = Host.call("PUT", "/rest/mapwebsite/v1/map/data/Over", map("Over", "Over", null));
                assertEquals(599, rsp.statusCode());
                assertEquals("70000007", json(rsp).get("id").asText());
            } finally {
                try (Statement delete = db.createStatement()) {
                    delete.execute("DELETE FROM map_areas WHERE name = 'bulk'");
                }
            }
        }
    }
}
