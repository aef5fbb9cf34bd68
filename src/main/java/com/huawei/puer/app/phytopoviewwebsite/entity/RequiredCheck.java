/*
 * Empty marker naming the validation group that requires and checks SubNetwork.id.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

public interface RequiredCheck {
}
