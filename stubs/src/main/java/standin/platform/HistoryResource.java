/*
 * Stand-in for the history data service: queries, report queries and the latest data time over
 * the history rows of NetworkData, selected by resource type, period, time range, the resources
 * of the inventory filter (property 1004) and the indicators asked for.
 */
package standin.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Json;

@Component
@Path("/misara/svc-history/v1/datas")
public class HistoryResource {
    private static final int NOT_FOUND = 404;

    private static final Pattern QUOTED = Pattern.compile("'((?:[^']|'')*)'");

    @Autowired
    private NetworkData data;

    private volatile JsonNode lastReportRequest;

    @GET
    @Path("/query")
    public Map<String, Object> query(@QueryParam("request") String request) throws ServiceException {
        JsonNode req = Json.read(request);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonNode row : select(req.path("resSpecType").asText(), req, req.path("dqFilter"))) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resId", row.path("resId").asText());
            out.put("time", NetworkData.time(row));
            out.put("values", values(row, req.path("indicators")));
            rows.add(out);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rows", rows);
        return Map.of("resultSet", List.of(result));
    }

    @GET
    @Path("/latest")
    public long latest(@QueryParam("resSpecType") String resSpecType, @QueryParam("period") String period)
        throws ServiceException {
        long latest = -1;
        for (JsonNode row : data.get("history")) {
            if (row.path("resSpecType").asText().equals(resSpecType) && row.path("period").asText().equals(period)) {
                latest = Math.max(latest, NetworkData.time(row));
            }
        }
        if (latest < 0) {
            throw new ServiceException("no data of type " + resSpecType, NOT_FOUND);
        }
        return latest;
    }

    @GET
    @Path("/report")
    public Map<String, Object> report(@QueryParam("request") String request) throws ServiceException {
        JsonNode req = Json.read(request);
        lastReportRequest = req;
        List<Map<String, String>> records = new ArrayList<>();
        for (JsonNode row : select(req.path("type").asText(), req, req.path("filter"))) {
            Map<String, String> record = new LinkedHashMap<>();
            req.path("properties").forEach(p -> record.put(p.asText(), row.path("properties").path(p.asText()).asText(null)));
            record.put("1004", row.path("resId").asText());
            record.put("time", String.valueOf(NetworkData.time(row)));
            values(row, req.path("indicators")).forEach(record::put);
            records.add(record);
        }
        JsonNode range = req.path("range");
        if (range.isObject()) {
            int from = (int) Math.min(records.size(), Math.max(0, range.path("start").asLong() - 1));
            records = records.subList(from, (int) Math.max(from, Math.min(records.size(), range.path("end").asLong())));
        }
        return Map.of("resultSet", records);
    }

    /**
     * The last report request received, as it was sent.
     */
    public JsonNode getLastReportRequest() {
        return lastReportRequest;
    }

    private List<JsonNode> select(String type, JsonNode req, JsonNode filter) {
        List<String> resIds = new ArrayList<>();
        for (JsonNode expression : filter.path("invFilter").path("condList")) {
            if ("1004".equals(expression.path("name").asText())) {
                Matcher matcher = QUOTED.matcher(expression.path("value").asText());
                while (matcher.find()) {
                    resIds.add(matcher.group(1).replace("''", "'"));
                }
            }
        }
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode row : data.get("history")) {
            long time = NetworkData.time(row);
            if (row.path("resSpecType").asText().equals(type) && row.path("period").asInt() == req.path("period").asInt()
                && time >= req.path("startTime").asLong() && time <= req.path("endTime").asLong()
                && resIds.contains(row.path("resId").asText())) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, String> values(JsonNode row, JsonNode indicators) {
        Map<String, String> values = new LinkedHashMap<>();
        indicators.forEach(i -> values.put(i.asText(), row.path("values").path(i.asText()).asText(null)));
        return values;
    }
}
