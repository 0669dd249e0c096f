/*
 * Stand-in for the webMethods Integration Server client API (com.wm.*), written for this build
 * from its callers; no registry serves it. The "server" runs in this process and has no service
 * deployed: invoking a service hands back its pipeline, that is, what was sent to it.
 */
package com.wm.app.b2b.client;

public class ServiceException extends Exception {

    private final String errorType;

    public ServiceException(String errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
