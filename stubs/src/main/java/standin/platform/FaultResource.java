/*
 * Stand-in for the fault service: csn queries and scroll queries of current alarms, history alarms
 * and events of NetworkData, filtered by the request's filters and paged by iterator and size.
 */
package standin.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.Json;

@Component
@Path("/fault/v1")
public class FaultResource {
    private static final int BAD_REQUEST = 400;

    @Autowired
    private NetworkData data;

    @POST
    @Path("/{kind}/csns")
    public Map<String, Object> csns(@PathParam("kind") String kind, String body) throws ServiceException {
        List<Long> csns = select(kind, read(body).path("query").path("filters")).stream()
            .map(record -> record.path("csn").asLong()).collect(Collectors.toList());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", csns.size());
        answer.put("sizeExceeded", false);
        answer.put("csns", csns);
        return answer;
    }

    @POST
    @Path("/{kind}/scroll")
    public Map<String, Object> scroll(@PathParam("kind") String kind, String body) throws ServiceException {
        JsonNode request = read(body);
        List<ObjectNode> records = select(kind, request.path("query").path("filters"));
        int from = request.path("iterator").asInt(0);
        int to = Math.min(records.size(), from + request.path("size").asInt(records.size()));
        List<Map<String, String>> hits = new ArrayList<>();
        for (ObjectNode record : records.subList(Math.min(from, to), to)) {
            Map<String, String> hit = new LinkedHashMap<>();
            request.path("fields").forEach(field -> hit.put(field.asText(), record.path(field.asText()).asText()));
            hits.add(hit);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hits", hits);
        answer.put("iterator", to < records.size() ? String.valueOf(to) : "");
        answer.put("resMsg", "success");
        answer.put("resCode", 0);
        return answer;
    }

    private static JsonNode read(String body) throws ServiceException {
        JsonNode request = Json.read(body);
        if (!request.isObject()) {
            throw new ServiceException("the query body is missing", BAD_REQUEST);
        }
        return request;
    }

    private List<ObjectNode> select(String kind, JsonNode filters) {
        List<ObjectNode> records = "events".equals(kind) ? data.faults("events", "eventBursts")
            : data.faults("alarms", "alarmBursts");
        records.removeIf(record -> !matches(record, filters));
        return records;
    }

    private static boolean matches(ObjectNode record, JsonNode filters) {
        for (JsonNode filter : filters) {
            String value = field(record, filter.path("field").asText());
            List<String> values = new ArrayList<>();
            filter.path("values").forEach(v -> values.add(v.asText()));
            String operator = filter.path("operator").asText();
            boolean ok;
            if ("like".equalsIgnoreCase(operator)) {
                ok = value != null && values.stream().anyMatch(value::contains);
            } else if ("between".equalsIgnoreCase(operator)) {
                ok = value != null && Long.parseLong(value) >= Long.parseLong(values.get(0))
                    && Long.parseLong(value) <= Long.parseLong(values.get(1));
            } else {
                ok = values.contains(value);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static String field(ObjectNode record, String name) {
        for (Iterator<String> names = record.fieldNames(); names.hasNext();) {
            String key = names.next();
            if (key.equalsIgnoreCase(name)) {
                return record.get(key).asText();
            }
        }
        return null;
    }
}
