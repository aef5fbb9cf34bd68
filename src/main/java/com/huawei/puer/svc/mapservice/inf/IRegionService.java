/*
 * Resolves the requesting user's city name, either directly or through values kept per thread by
 * paired set and get calls.
 */
package com.huawei.puer.svc.mapservice.inf;

import javax.servlet.http.HttpServletRequest;

public interface IRegionService {

    String getUserCityName(HttpServletRequest request);

    void setCityNameThreadLocal(HttpServletRequest request);

    String getCityNameThreadLocal();

    void setRegionIDThreadLocal(HttpServletRequest request);

    String getCityNameByRegionID();
}
