/*
 * Stand-in for the inventory services: relations, rows of a resource type, unique-id mapping and
 * the performance inventory, answered from the inventory and relations of NetworkData.
 */
package standin.platform;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Json;

@Component
@Path("")
public class InventoryResource {
    @Autowired
    private NetworkData data;

    @GET
    @Path("/invdcservice/v1/relation/{srcType}/links")
    public Map<String, Object> relations(@PathParam("srcType") String srcType, @QueryParam("dst_type") String dstType,
        @QueryParam("src_uuids") String srcUuids) {
        List<String> sources = Arrays.asList(srcUuids == null ? new String[0] : srcUuids.split(","));
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode relation : data.get("relations")) {
            if (relation.path("src_type").asText().equals(srcType) && relation.path("dst_type").asText().equals(dstType)
                && sources.contains(relation.path("src_uuid").asText())) {
                rows.add(relation);
            }
        }
        return page(rows);
    }

    @GET
    @Path("/invdcservice/v1/datasync/{type}")
    public Map<String, Object> rows(@PathParam("type") String type, @QueryParam("filter") String filter) {
        return page(select(type, filter));
    }

    @GET
    @Path("/misara/svc-inventory/v1/uniqueIdMapping/res_spec_id/{type}")
    public Map<String, Object> uniqueIds(@PathParam("type") String type, @QueryParam("idlist") String idList) {
        List<String> ids = Arrays.asList(idList == null ? new String[0] : idList.replaceAll("[\\[\\]\\s]", "").split(","));
        List<Map<String, Object>> mappings = new ArrayList<>();
        for (JsonNode row : data.inventory(type)) {
            if (ids.contains(row.path("uuid").asText())) {
                Map<String, Object> mapping = new LinkedHashMap<>();
                mapping.put("uuid", row.path("uuid").asText());
                mapping.put("uniqueID", row.path("uniqueID").asLong());
                mappings.add(mapping);
            }
        }
        return Map.of("data", mappings);
    }

    @GET
    @Path("/perfinvolapanlyservice/v1/invdata/solutiontype/{solution}/resspec/{type}")
    public Map<String, Object> perfInventory(@PathParam("type") String type, @QueryParam("propertyList") String propertyList,
        @QueryParam("filter") String filter, @QueryParam("pageNumber") String pageNumber,
        @QueryParam("sizePerPage") String sizePerPage) {
        List<JsonNode> rows = select(type, filter);
        int size = sizePerPage == null ? Math.max(1, rows.size()) : Integer.parseInt(sizePerPage);
        int from = Math.min(rows.size(), (pageNumber == null ? 0 : Integer.parseInt(pageNumber) - 1) * size);
        List<String> properties = propertyList == null ? null
            : Json.MAPPER.convertValue(read(propertyList), new TypeReference<List<String>>() { });
        Map<String, Map<String, Object>> page = new LinkedHashMap<>();
        for (JsonNode row : rows.subList(from, Math.min(rows.size(), from + size))) {
            Map<String, Object> values = Json.MAPPER.convertValue(row, new TypeReference<Map<String, Object>>() { });
            if (properties != null) {
                values.keySet().retainAll(properties);
            }
            page.put(row.path("uuid").asText(), values);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", 0);
        answer.put("errorMessage", "");
        answer.put("data", page);
        answer.put("currentBatchCount", page.size());
        answer.put("totalRecords", rows.size());
        return answer;
    }

    /**
     * The rows of a type whose property matches the filter: {"name": value} or {"name": [values]}.
     */
    private List<JsonNode> select(String type, String filter) {
        JsonNode conditions = filter == null ? Json.MAPPER.createObjectNode() : read(filter);
        List<JsonNode> rows = data.inventory(type);
        conditions.fields().forEachRemaining(condition -> rows.removeIf(row -> {
            String value = row.path(condition.getKey()).asText();
            if (condition.getValue().isArray()) {
                for (JsonNode allowed : condition.getValue()) {
                    if (allowed.asText().equals(value)) {
                        return false;
                    }
                }
                return true;
            }
            return !condition.getValue().asText().equals(value);
        }));
        return rows;
    }

    private static JsonNode read(String json) {
        try {
            return Json.MAPPER.readTree(json);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("not JSON: " + json, e);
        }
    }

    private static Map<String, Object> page(List<JsonNode> rows) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", rows);
        answer.put("row", rows.size());
        return answer;
    }
}
