/*
 * Stand-in for the webMethods Integration Server client API (com.wm.*), written for this build
 * from its callers; no registry serves it. The "server" runs in this process and has no service
 * deployed: invoking a service hands back its pipeline, that is, what was sent to it.
 */
package com.wm.data;

public class IDataUtil {

    /** The IData stored under key, or null if the key is absent or holds something else. */
    public static IData getIData(IDataCursor cursor, String key) {
        if (cursor.first(key)) {
            Object value = cursor.getValue();
            if (value instanceof IData) {
                return (IData) value;
            }
        }
        return null;
    }
}
