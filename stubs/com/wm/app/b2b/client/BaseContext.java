/*
 * Stand-in for the webMethods Integration Server client API (com.wm.*), written for this build
 * from its callers; no registry serves it. The "server" runs in this process and has no service
 * deployed: invoking a service hands back its pipeline, that is, what was sent to it.
 */
package com.wm.app.b2b.client;

public class BaseContext {

    private String server;

    /** Opens a session with the server given as "host:port". */
    public void connect(String server) throws ServiceException {
        int sep = server == null ? -1 : server.lastIndexOf(':');
        if (sep <= 0) {
            throw new ServiceException("InvalidServer", "server must be host:port: " + server);
        }
        try {
            int port = Integer.parseInt(server.substring(sep + 1));
            if (port < 1 || port > 65535) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new ServiceException("InvalidServer", "invalid port in " + server);
        }
        this.server = server;
    }

    public void connect(String server, String user, String password) throws ServiceException {
        connect(server);
    }

    public boolean isConnected() {
        return server != null;
    }

    public void disconnect() {
        server = null;
    }

    void checkConnected(String ifc, String svc) throws ServiceException {
        if (!isConnected()) {
            throw new ServiceException("NotConnected", "no session to invoke " + ifc + ":" + svc);
        }
    }
}
