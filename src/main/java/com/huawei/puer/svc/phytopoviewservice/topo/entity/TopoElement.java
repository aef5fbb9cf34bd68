package com.huawei.puer.svc.phytopoviewservice.topo.entity;

import java.io.Serializable;

/**
 * 代表一个视图中的一个拓扑图元素的标记接口
 */
public interface TopoElement extends Serializable
{

}
