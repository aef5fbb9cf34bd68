/* Stand-in for the platform's checked service exception; standin.RoaHost answers it with its httpCode. */
package com.huawei.bsp.remoteservice.exception;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private String id;

    private int httpCode;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String id, String message) {
        super(message);
        this.id = id;
    }

    public ServiceException(String id, String message, Throwable cause) {
        super(message, cause);
        this.id = id;
    }

    public ServiceException(String message, Exception cause) {
        super(message, cause);
    }

    public ServiceException(String message, int httpCode) {
        super(message);
        this.httpCode = httpCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
