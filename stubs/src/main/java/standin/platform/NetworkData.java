/*
 * Stand-in data shared by the platform service stand-ins: the small network of standin/network.json
 * (inventory, relations, history rows, alarms and events). Times are given as ages in minutes
 * before the current quarter of an hour, so that they stay fresh and equal between calls.
 */
package standin.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import standin.Json;

@Component
public class NetworkData {
    private static final long MINUTE = 60000L;

    private static final long QUARTER = 15 * MINUTE;

    private final JsonNode data;

    public NetworkData() throws IOException {
        try (InputStream in = NetworkData.class.getResourceAsStream("/standin/network.json")) {
            data = Json.MAPPER.readTree(in);
        }
    }

    public JsonNode get(String key) {
        return data.path(key);
    }

    public List<JsonNode> inventory(String type) {
        List<JsonNode> rows = new ArrayList<>();
        data.path("inventory").path(type).forEach(rows::add);
        return rows;
    }

    /**
     * The time (ms) of a record: its age in minutes before the current quarter of an hour.
     */
    public static long time(JsonNode record) {
        long now = System.currentTimeMillis();
        return now - now % QUARTER - record.path("ageMinutes").asLong() * MINUTE;
    }

    /**
     * The records of a list, then those of its bursts (count records with consecutive csns), each
     * with occurUtc and latestOccurUtc from its age.
     */
    public List<ObjectNode> faults(String list, String bursts) {
        List<ObjectNode> records = new ArrayList<>();
        data.path(list).forEach(record -> records.add(record.deepCopy()));
        for (JsonNode burst : data.path(bursts)) {
            for (int i = 0; i < burst.path("count").asInt(); i++) {
                ObjectNode record = burst.deepCopy();
                record.remove("count");
                record.remove("csnFrom");
                record.put("csn", burst.path("csnFrom").asLong() + i);
                records.add(record);
            }
        }
        for (ObjectNode record : records) {
            record.put("occurUtc", time(record));
            record.put("latestOccurUtc", time(record));
        }
        return records;
    }
}
