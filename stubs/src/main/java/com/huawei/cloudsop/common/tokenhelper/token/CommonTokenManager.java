/*
 * Stand-in for the sign-in token manager. Sign-in is not rebuilt: the user id is read from header
 * X-User-Id and the project id from X-Project-Id.
 */
package com.huawei.cloudsop.common.tokenhelper.token;

import com.huawei.cloudsop.common.tokenhelper.exception.AuthServiceException;

import javax.servlet.http.HttpServletRequest;

public final class CommonTokenManager {
    private static final CommonTokenManager INSTANCE = new CommonTokenManager();

    private CommonTokenManager() {
    }

    public static CommonTokenManager getInstanse() {
        return INSTANCE;
    }

    public OMToken parserOMToken(HttpServletRequest request) throws AuthServiceException {
        if (request == null) {
            throw new AuthServiceException("no request to read the token from");
        }
        return new OMToken(request.getHeader("X-User-Id"), request.getHeader("X-Project-Id"));
    }
}
