/*
 * Declares one call that fetches NE topology for a request, wrapped in a ResultObj result.
 */
package com.misara.srv.syn.utils;

import com.misara.cbb.common.model.ResultObj;
import com.misara.srv.sync.model.GetNeTopoInfosReq;
import com.misara.srv.sync.model.GetNeTopoInfosResp;

public interface IU2000RestService {
    ResultObj<GetNeTopoInfosResp> getNeTopoInfos(GetNeTopoInfosReq req);
}
