package com.huawei.puer.svc.phytopoviewservice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of a trunk: status "OK" or "FAIL", and the member CTPs.
 */
public class GetTrunkMemInfoRsp {
    private String status;

    private List<TrunkMemberInfo> memInfo = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TrunkMemberInfo> getMemInfo() {
        return memInfo;
    }

    public void setMemInfo(List<TrunkMemberInfo> memInfo) {
        this.memInfo = memInfo;
    }
}
