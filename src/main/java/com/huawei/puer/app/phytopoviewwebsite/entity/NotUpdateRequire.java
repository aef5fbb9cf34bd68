/*
 * Empty marker used as the validation group for SubNetwork's name not-null check.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

public interface NotUpdateRequire {
}
