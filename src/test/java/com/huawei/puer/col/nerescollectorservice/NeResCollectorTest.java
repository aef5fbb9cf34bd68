package com.huawei.puer.col.nerescollectorservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import testsupport.Host;

class NeResCollectorTest {
    private static final String BASE = "/rest/nerescollectorservice/v1";

    private static final String NE = BASE + "/ne/127.0.0.1";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Polls at most 100 times with 20 ms sleeps, about 2 s in all. It returns the last answer seen
     * even if it is still "running", so each caller asserts the final status itself.
     */
    private static JsonNode waitFor(String uuid) throws Exception {
        JsonNode result = MAPPER.readTree(Host.get(NE + "/asyinteraction?interactUuid=" + uuid).body());
        // The status is checked before each sleep, so an interaction that has already ended costs
        // only the first request.
        for (int i = 0; i < 100 && "running".equals(result.get("status").asText()); i++) {
            Thread.sleep(20);
            result = MAPPER.readTree(Host.get(NE + "/asyinteraction?interactUuid=" + uuid).body());
        }
        return result;
    }

    @Test
    void serviceInfoAndHealthAnswerEmpty() {
        assertEquals("", Host.get(BASE).body());
        HttpResponse<String> health = Host.get(BASE + "/healthcheck");
        assertEquals(200, health.statusCode());
        assertEquals("", health.body());
    }

    @Test
    void synchronousInteractionAnswersTheReplyOfTheNe() {
        assertEquals("name=PTN-Local-1\n",
            Host.call("POST", NE + "/syninteraction", "{\"interactType\":1,\"interactParam\":\"name\"}").body());
        String boards = Host.call("POST", NE + "/syninteraction", "{\"interactType\":2,\"interactParam\":\"offline\"}").body();
        assertEquals("3 TND1PIU offline\n", boards);
        HttpResponse<String> silent = Host.call("POST", BASE + "/ne/127.0.0.2/syninteraction", "{\"interactType\":1}");
        assertEquals(500, silent.statusCode());
    }

    @Test
    void asynchronousReplyIsSplitIntoCacheFiles() throws Exception {
        // The body answered is the bare uuid text, not JSON. It is used as is in the later paths.
        HttpResponse<String> created = Host.call("POST", NE + "/asyinteraction", "{\"interactType\":3,\"interactParam\":\"6000\"}");
        String uuid = created.body();
        JsonNode result = waitFor(uuid);
        assertEquals("finished", result.get("status").asText());
        assertEquals(uuid, result.get("interactUuid").asText());
        int fileNum = result.get("fileNum").asInt();
        assertTrue(fileNum > 1);
        StringBuilder reply = new StringBuilder();
        for (int i = 0; i < fileNum; i++) {
            String file = Host.get(BASE + "/ne/responsecache/" + uuid + "?fileIndex=" + i).body();
            // Every file but the last must be exactly 64 * 1024 = 65536 bytes in UTF-8. So the
            // reply is cut by byte count, and joining files 0..fileNum-1 in order rebuilds it.
            assertTrue(i == fileNum - 1 || file.getBytes("UTF-8").length == 64 * 1024);
            reply.append(file);
        }
        // split drops the trailing empty string, so the final "\n" does not add a 6001st line.
        String[] lines = reply.toString().split("\n");
        assertEquals(6000, lines.length);
        assertEquals("6000 board 4 clock source switched", lines[5999]);
        // Index fileNum is one past the last file, so it answers 404 rather than an empty body.
        assertEquals(404, Host.get(BASE + "/ne/responsecache/" + uuid + "?fileIndex=" + fileNum).statusCode());
    }

    @Test
    void failedUnknownAndDeletedInteractions() throws Exception {
        String failed = Host.call("POST", BASE + "/ne/127.0.0.2/asyinteraction", "{\"interactType\":1}").body();
        assertEquals("failed", waitFor(failed).get("status").asText());
        assertEquals(404, Host.get(NE + "/asyinteraction?interactUuid=unknown").statusCode());
        // A missing interactUuid parameter is a 400. An unknown value is a 404.
        assertEquals(400, Host.get(NE + "/asyinteraction").statusCode());
        assertEquals(404, Host.get(BASE + "/ne/responsecache/unknown?fileIndex=0").statusCode());

        String uuid = Host.call("POST", NE + "/asyinteraction", "{\"interactType\":1,\"interactParam\":\"type\"}").body();
        waitFor(uuid);
        assertEquals("type=OptiX PTN 910\n", Host.get(BASE + "/ne/responsecache/" + uuid + "?fileIndex=0").body());
        // Deleting removes every file of the uuid, so index 0 turns to 404. A second delete finds
        // nothing and also answers 404.
        assertEquals(200, Host.call("DELETE", BASE + "/ne/responsecache/" + uuid, null).statusCode());
        assertEquals(404, Host.get(BASE + "/ne/responsecache/" + uuid + "?fileIndex=0").statusCode());
        assertEquals(404, Host.call("DELETE", BASE + "/ne/responsecache/" + uuid, null).statusCode());
    }
}
