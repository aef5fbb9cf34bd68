/*
 * Topology REST module whose init and destroy lifecycle hooks do nothing.
 */
package com.huawei.puer.svc.phytopoviewservice.topo;

import com.puer.framework.base.service.IRestModule;

public class TopoModule extends IRestModule{
    @Override
    protected void init(){
    };
    @Override
    protected void destroy(){
    };
}
