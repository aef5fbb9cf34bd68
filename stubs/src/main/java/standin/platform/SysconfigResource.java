/*
 * Stand-in for the system configuration service: the EMS list of NetworkData (port from setting
 * ems.port) and the report configuration, where what is saved is what select answers.
 */
package standin.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
@Path("/misara")
public class SysconfigResource {
    @Autowired
    private NetworkData data;

    private static final int NOT_FOUND = 404;

    private final Map<String, String> reportConfig = new ConcurrentHashMap<>();

    public static int emsPort() {
        return Integer.getInteger("ems.port", 31943);
    }

    @GET
    @Path("/svc-sysconfig/v1/ems/ipfpmsrv")
    public List<JsonNode> getEmsList() {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode ems : data.get("ems")) {
            list.add(((ObjectNode) ems.deepCopy()).put("port", emsPort()));
        }
        return list;
    }

    /**
     * The EMS of that id, or every EMS when no id is given.
     */
    @GET
    @Path("/svc-sysconfig/v1/ems/alldetail/{id}")
    public JsonNode getEms(@PathParam("id") String id) throws ServiceException {
        for (JsonNode ems : getEmsList()) {
            if (ems.path("emsID").asText().equals(id)) {
                return ems;
            }
        }
        throw new ServiceException("no EMS " + id, NOT_FOUND);
    }

    @GET
    @Path("/svc-sysconfig/v1/ems/alldetail")
    public List<JsonNode> getAllEms() {
        return getEmsList();
    }

    @POST
    @Path("/srv/sysconfig/report/select")
    public String select(@QueryParam("user") String user, @QueryParam("type") String type) {
        return reportConfig.getOrDefault(user + "/" + type, "");
    }

    @POST
    @Path("/srv/sysconfig/report/save")
    public void save(@QueryParam("user") String user, @QueryParam("type") String type,
        @QueryParam("indiStr") String indiStr) {
        reportConfig.put(user + "/" + type, indiStr);
    }
}
