/* Stand-in for the sign-in helper's checked exception. */
package com.huawei.cloudsop.common.tokenhelper.exception;

public class AuthServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public AuthServiceException(String message) {
        super(message);
    }
}
