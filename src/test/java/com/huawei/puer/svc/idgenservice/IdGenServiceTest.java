/*
 * Checks the id generation service across its v2, v3 and v4 REST forms. v2 maps exids to uuids. v3
 * maps exids to uuid and longid pairs and looks them up either way. v4 runs a background task that
 * gives longids to the exids listed in the files of a folder. Every nested class shares one
 * running host, so each test uses its own exid prefix to keep data apart.
 */
package com.huawei.puer.svc.idgenservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import testsupport.Host;

class IdGenServiceTest {
    private static final String BASE = "/rest/utrafficinvidgenservice";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Asserts 200 before parsing and passes the body as the failure message. This keeps an error
     * answer from showing up only as a JSON parse error.
     */
    private static JsonNode call(String method, String path, String body) throws Exception {
        HttpResponse<String> rsp = Host.call(method, BASE + path, body);
        assertEquals(200, rsp.statusCode(), rsp.body());
        return MAPPER.readTree(rsp.body());
    }

    @Test
    void serviceInfoAndHealthAnswerEmpty() {
        // Service info lives under /rest/idgenservice/v1, not under BASE.
        assertEquals("", Host.get("/rest/idgenservice/v1").body());
        HttpResponse<String> health = Host.get(BASE + "/v1/healthcheck");
        assertEquals(200, health.statusCode());
        assertEquals("", health.body());
    }

    @Nested
    class V2 {
        @Test
        void uuidsAreCreatedOnceAndKept() throws Exception {
            JsonNode first = call("POST", "/v2/ids", "[\"v2-a\",\"v2-b\"]");
            JsonNode second = call("POST", "/v2/ids", "[\"v2-a\",\"v2-c\"]");
            // An exid keeps its first uuid on a later request, while a new exid gets a different
            // one.
            assertEquals(first.get("v2-a"), second.get("v2-a"));
            assertNotEquals(first.get("v2-b"), second.get("v2-c"));
            // A repeated exid within one request gives one entry, so the answer object has size 1.
            assertEquals(1, call("POST", "/v2/ids", "[\"v2-g\",\"v2-g\"]").size());
        }

        @Test
        void exidOfAUuidIsAnswered() throws Exception {
            String uuid = call("POST", "/v2/ids", "[\"v2-d\"]").get("v2-d").asText();
            assertEquals("v2-d", call("GET", "/v2/ids/" + uuid, null).asText());
            assertEquals(404, Host.get(BASE + "/v2/ids/unknown-uuid").statusCode());
        }

        @Test
        void givenPairsAreStored() throws Exception {
            call("POST", "/v2/ids", "[\"v2-e\"]");
            // PUT stores the given exid and uuid pairs. This includes v2-e, which already had a
            // generated uuid, and the lookup below then finds v2-e under the given uuid.
            assertEquals(200, Host.call("PUT", BASE + "/v2/ids", "{\"v2-e\":\"uuid-v2-e\",\"v2-f\":\"uuid-v2-f\"}").statusCode());
            assertEquals("v2-e", call("GET", "/v2/ids/uuid-v2-e", null).asText());
            assertEquals("v2-f", call("GET", "/v2/ids/uuid-v2-f", null).asText());
            // A body that is not an object of pairs is refused with 400.
            assertEquals(400, Host.call("PUT", BASE + "/v2/ids", "[1,2]").statusCode());
        }
    }

    @Nested
    class V3 {
        @Test
        void idsAreCreatedFromTheKeysOfTheMapAndKept() throws Exception {
            // Only the keys count: the values "x", "y" and "z" are ignored. Each exid answers an
            // object with uuid and longid.
            JsonNode first = call("POST", "/v3/ids", "{\"v3-a\":\"x\",\"v3-b\":\"y\"}");
            JsonNode again = call("POST", "/v3/ids", "{\"v3-a\":\"z\"}");
            assertEquals(first.get("v3-a"), again.get("v3-a"));
            assertNotEquals(first.at("/v3-a/longid"), first.at("/v3-b/longid"));
            assertEquals(400, Host.call("POST", BASE + "/v3/ids", "not json").statusCode());
        }

        @Test
        void exidsAreFoundByUuidAndByLongid() throws Exception {
            JsonNode ids = call("POST", "/v3/ids", "{\"v3-c\":0,\"v3-d\":0}");
            String uuid = ids.at("/v3-c/uuid").asText();
            String longid = ids.at("/v3-d/longid").asText();
            // Both parameters are comma-separated. The answer is keyed by the uuid or longid asked
            // for, and the unknown uuid is left out, which is why size is 2.
            JsonNode found = call("GET", "/v3/ids?uuids=" + uuid + ",unknown&longids=" + longid, null);
            assertEquals("v3-c", found.get(uuid).asText());
            assertEquals("v3-d", found.get(longid).asText());
            assertEquals(2, found.size());
            // The POST form takes the same lookups as JSON arrays, with longids as numbers, and
            // must answer exactly what the GET form answered.
            JsonNode data = call("POST", "/v3/data", "{\"uuids\":[\"" + uuid + "\"],\"longids\":[" + longid + "]}");
            assertEquals(found, data);
            assertEquals(400, Host.call("POST", BASE + "/v3/data", "[]").statusCode());
        }

        @Test
        void givenIdsAreStoredAndFoundByExid() throws Exception {
            String ids = "[{\"exid\":\"v3-e\",\"uuid\":\"uuid-v3-e\",\"longid\":900001}]";
            assertEquals(200, Host.call("PUT", BASE + "/v3/ids", ids).statusCode());
            JsonNode byGet = call("GET", "/v3/exids?exids=v3-e,unknown-exid", null);
            assertEquals(900001, byGet.at("/v3-e/longid").asLong());
            assertEquals(1, byGet.size());
            // The GET and POST forms of the exid lookup answer the same object, and both drop the
            // unknown exid.
            assertEquals(byGet, call("POST", "/v3/exids", "[\"v3-e\",\"unknown-exid\"]"));
            // a new id goes past the given long ids
            assertTrue(call("POST", "/v3/data/longids", "{\"exids\":[\"v3-f\"]}").get("v3-f").asLong() > 900001);
            // An exid stored with a given longid keeps it instead of getting a new one.
            assertEquals(900001, call("POST", "/v3/data/longids", "{\"exids\":[\"v3-e\"]}").get("v3-e").asLong());
            // An entry without uuid and longid is refused with 400.
            assertEquals(400, Host.call("PUT", BASE + "/v3/ids", "[{\"exid\":\"v3-g\"}]").statusCode());
        }
    }

    @Nested
    class V4 {
        /**
         * The body is sent as given, so the caller chooses whether the task id is quoted JSON
         * text. Polling is 100 tries at most, 20 ms apart.
         */
        private JsonNode waitFor(String taskid) throws Exception {
            JsonNode task = call("POST", "/v4/ids/task", taskid);
            for (int i = 0; i < 100 && "running".equals(task.get("status").asText()); i++) {
                Thread.sleep(20);
                task = call("POST", "/v4/ids/task", taskid);
            }
            return task;
        }

        @Test
        void aTaskGivesLongidsToTheExidsOfAFolder() throws Exception {
            Path folder = Files.createTempDirectory("exids");
            // one.txt holds v4-a twice and a blank line. With two.txt that makes three distinct
            // exids, so count is 3, not 4.
            Files.writeString(folder.resolve("one.txt"), "v4-a\nv4-b\nv4-a\n\n");
            Files.writeString(folder.resolve("two.txt"), "v4-c\n");
            JsonNode task = waitFor(call("POST", "/v4/longids", folder.toString()).asText());
            assertEquals("finished", task.get("status").asText());
            assertEquals(3, task.get("count").asInt());
            assertEquals(3, call("GET", "/v3/exids?exids=v4-a,v4-b,v4-c", null).size());
        }

        @Test
        void aMissingFolderFailsAndAnUnknownTaskIs404() throws Exception {
            // A missing folder still creates a task. Only its status later ends as "failed".
            String taskid = call("POST", "/v4/longids", "\"/no/such/folder\"").asText();
            assertEquals("failed", waitFor("\"" + taskid + "\"").get("status").asText());
            assertEquals(404, Host.call("POST", BASE + "/v4/ids/task", "unknown-task").statusCode());
            // A request with no body at all is refused with 400.
            assertEquals(400, Host.call("POST", BASE + "/v4/longids", null).statusCode());
        }
    }
}
