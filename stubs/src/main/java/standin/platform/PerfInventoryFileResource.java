/*
 * Stand-in for the file inventory of the performance inventory service: a query writes the rows of
 * a resource type and data source from NetworkData as a CSV file with the columns asked for, under
 * ${var.path}/perfinv, and answers a session; the session status names the files written.
 */
package standin.platform;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.misara.cbb.common.util.SysEnvironment;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.Json;

@Component
@Path("/perfinvolapanlyservice/v1")
public class PerfInventoryFileResource {
    private static final int NOT_FOUND = 404;

    @Autowired
    private NetworkData data;

    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    @GET
    @Path("/dsrc/name/{emsid}")
    public Map<String, Object> getDsrc(@PathParam("emsid") String emsid) throws ServiceException {
        for (JsonNode ems : data.get("ems")) {
            if (ems.path("emsID").asText().equals(emsid)) {
                Map<String, Object> mapping = new LinkedHashMap<>();
                mapping.put("dsrc", emsid);
                mapping.put("dsrcID", ems.path("dsrcID").asLong());
                mapping.put("dsrcType", "EMS");
                mapping.put("solutionType", "mobilecarrier");
                mapping.put("solutionTypeID", 1);
                return mapping;
            }
        }
        throw new ServiceException("no data source of EMS " + emsid, NOT_FOUND);
    }

    @GET
    @Path("/fileinvdata/solutiontype/{solution}/resspec/{type}")
    public Map<String, String> queryFile(@PathParam("type") String type, @QueryParam("propertyList") String propertyList,
        @QueryParam("dsrcIDList") String dsrcIDList) throws IOException {
        List<String> columns = Json.MAPPER.readValue(propertyList, new TypeReference<List<String>>() { });
        List<String> sources = Json.MAPPER.readValue(dsrcIDList, new TypeReference<List<String>>() { });
        List<List<String>> rows = new ArrayList<>();
        for (JsonNode row : data.inventory(type)) {
            if (sources.contains(row.path("dsrc").asText())) {
                List<String> values = new ArrayList<>();
                columns.forEach(column -> values.add(row.path(column).asText()));
                rows.add(values);
            }
        }
        return session(type, columns, rows);
    }

    @GET
    @Path("/filereldata/resspec/{type}")
    public Map<String, String> queryRelationFile(@PathParam("type") String type) throws IOException {
        List<List<String>> rows = new ArrayList<>();
        for (JsonNode relation : data.get("relations")) {
            if (type.equals(relation.path("rel").asText())) {
                rows.add(List.of(relation.path("dst_uuid").asText(), relation.path("src_uuid").asText()));
            }
        }
        return session(type, List.of("dst_uuid", "src_uuid"), rows);
    }

    /**
     * The status of a session, with isFinished as its first key.
     */
    @GET
    @Path("/sessionstatus/sessionid/{id}")
    public Map<String, Object> getSessionStatus(@PathParam("id") String id) throws ServiceException {
        String file = sessions.get(id);
        if (file == null) {
            throw new ServiceException("no session " + id, NOT_FOUND);
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("isFinished", true);
        status.put("errorCode", 0);
        status.put("sessionID", id);
        status.put("filenames", List.of(file));
        status.put("hofsPath", List.of());
        return status;
    }

    private Map<String, String> session(String type, List<String> columns, List<List<String>> rows) throws IOException {
        String id = UUID.randomUUID().toString();
        java.nio.file.Path file = Paths.get(SysEnvironment.getVarPath(), "perfinv", id, type + ".csv");
        Files.createDirectories(file.getParent());
        List<String> lines = new ArrayList<>();
        lines.add(String.join(",", columns));
        for (List<String> row : rows) {
            List<String> fields = new ArrayList<>();
            row.forEach(value -> fields.add(value.contains(",") ? "\"" + value.replace("\"", "\"\"") + "\"" : value));
            lines.add(String.join(",", fields));
        }
        Files.write(file, lines, StandardCharsets.UTF_8);
        sessions.put(id, file.toString());
        return Map.of("sessionID", id);
    }
}
