/* Stand-in for the user-management platform service: users and regions from standin/uam.json. */
package standin.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;

import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.InputStream;

import standin.Json;

@Component
@Path("/plat/uam/v1")
public class UamResource {
    private final JsonNode data;

    public UamResource() throws IOException {
        try (InputStream in = UamResource.class.getResourceAsStream("/standin/uam.json")) {
            data = Json.MAPPER.readTree(in);
        }
    }

    @GET
    @Path("/_users/{id}")
    public JsonNode getUser(@PathParam("id") String id) throws ServiceException {
        return find("users", id);
    }

    @GET
    @Path("/regions/{id}")
    public JsonNode getRegion(@PathParam("id") String id) throws ServiceException {
        return find("regions", id);
    }

    /**
     * The name of the administrator user, as text.
     */
    @GET
    @Path("/ex/users/admuser")
    public String getAdminUser() {
        return "admin";
    }

    private JsonNode find(String kind, String id) throws ServiceException {
        JsonNode node = data.path(kind).get(id);
        if (node == null) {
            throw new ServiceException(kind + " has no " + id, 404);
        }
        return node;
    }
}
