/*
 * Common serializable type implemented by Node, SubNetwork and ViewWithNodes.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

import java.io.Serializable;

public interface TopoElement extends Serializable {
}
