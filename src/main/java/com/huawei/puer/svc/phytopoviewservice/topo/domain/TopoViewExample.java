package com.huawei.puer.svc.phytopoviewservice.topo.domain;

/**
 * Where clause of the topo_view statements. It holds no criteria, so it selects every view.
 */
public class TopoViewExample {
}
