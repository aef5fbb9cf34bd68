/*
 * Queries an EMS's physical NE topology REST endpoint for a required ServiceItem, whose connection
 * details are copied into an EmsInfo; the EmsConnectService that sends requests is built on first
 * use with the TLS socket factory from TrafficSSLUtil and reused afterwards.
 */
package com.misara.srv.syn.utils;

import com.misara.cbb.common.model.ResultObj;
import com.misara.cbb.ems.adapter.connector.EmsConnectService;
import com.misara.cbb.ems.adapter.model.EmsInfo;
import com.misara.cbb.pubbean.ems.ServiceItem;
import com.misara.srv.sync.model.GetNeTopoInfosReq;
import com.misara.srv.sync.model.GetNeTopoInfosResp;

public class U2000RestService implements IU2000RestService {

    private EmsConnectService emsConnectService;
    private ServiceItem serviceItem = null;

    public U2000RestService(final ServiceItem serviceItem) {
        if (serviceItem == null) {
            throw new IllegalArgumentException("serviceItem is null");
        }
        this.serviceItem = serviceItem;
    }

    @Override
    public ResultObj<GetNeTopoInfosResp> getNeTopoInfos(final GetNeTopoInfosReq req) {
        return getService().post("/u2000/topo/view/phisical/nes", req, ResultObj.class);
    }

    /**
     * Created once per instance on the first call; a null socket factory from TrafficSSLUtil is
     * passed through unchanged.
     */
    private EmsConnectService getService() {
        if (emsConnectService == null) {
            emsConnectService = new EmsConnectService(getEmsInfo(serviceItem), IU2000RestService.class,
                TrafficSSLUtil.getSSLConnectionSocketFactory());
        }
        return emsConnectService;
    }

    private EmsInfo getEmsInfo(ServiceItem serItem) {
        EmsInfo emsInfo = new EmsInfo();
        emsInfo.setEmsID(serItem.getEmsID());
        emsInfo.setEmsIPList(serItem.getEmsIPList());
        emsInfo.setUser(serItem.getUser());
        emsInfo.setPort(serItem.getPort());
        emsInfo.setPwd(serItem.getPwd());
        emsInfo.setAuthtype(serItem.getAuthtype());

        return emsInfo;
    }
}
