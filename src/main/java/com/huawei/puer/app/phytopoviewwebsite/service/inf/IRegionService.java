/*
 * Declares the city-name and region-id lookups kept per thread. Each setter fills thread storage
 * from a request's token, and the matching getter reads it back on that same thread.
 */
package com.huawei.puer.app.phytopoviewwebsite.service.inf;

import javax.servlet.http.HttpServletRequest;

public interface IRegionService {
    // 根据request获取用户的cityName
    String getUserCityName(HttpServletRequest request);

    // 将获取的城市名称放入ThreadLocal
    void setCityNameThreadLocal(HttpServletRequest request);

    // 获取ThreadLocal中的城市名称
    String getCityNameThreadLocal();

    // 将获取的Region ID放入ThreadLocal
    void setRegionIDThreadLocal(HttpServletRequest request);

    // 通过获取的regionID获取城市名称，获取ThreadLocal中的regionID
    String getCityNameByRegionID();

}
