package com.misara.srv.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Link;

/**
 * A link of the topology as the sync sends and reads it: the topology service's Link, with its JSON.
 * Unknown JSON fields are ignored, as for TopoNode.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopoLink extends Link {
    private static final long serialVersionUID = 2513846230562190163L;
}
