package com.huawei.puer.svc.phytopoviewservice.model;

import java.io.Serializable;

/**
 * Information of the utrafficphytoposervice, kept by ServiceInfoCache and ServiceInfoMapper.
 */
public class ServiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
