/*
 * Stand-in for the webMethods Integration Server client API (com.wm.*), written for this build
 * from its callers; no registry serves it. The "server" runs in this process and has no service
 * deployed: invoking a service hands back its pipeline, that is, what was sent to it.
 */
package com.wm.data;

public interface IDataCursor {

    /** Moves to the first pair with this key; false if there is none. */
    boolean first(String key);

    /** The value of the pair the cursor is on. */
    Object getValue();

    /** Inserts a pair after the cursor's position and moves onto it. */
    void insertAfter(String key, Object value);
}
