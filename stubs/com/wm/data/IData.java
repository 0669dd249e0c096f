/*
 * Stand-in for the webMethods Integration Server client API (com.wm.*), written for this build
 * from its callers; no registry serves it. The "server" runs in this process and has no service
 * deployed: invoking a service hands back its pipeline, that is, what was sent to it.
 */
package com.wm.data;

/** An ordered list of key/value pairs, read and written through a cursor. */
public interface IData {

    IDataCursor getCursor();
}
