/* Stand-in for the licence service of the system configuration: it always refuses (403, empty body). */
package standin.platform;

import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.common.HttpContext;

import org.springframework.stereotype.Component;

@Component
@Path("/misaRa/svc-sysconfig/v1/license")
public class LicenseResource {
    private static final int FORBIDDEN = 403;

    @GET
    @Path("/domain/query")
    public void queryDomain(HttpContext context) {
        context.setResponseStatus(FORBIDDEN);
    }

    @GET
    @Path("/function")
    public void queryFunction(HttpContext context) {
        context.setResponseStatus(FORBIDDEN);
    }
}
