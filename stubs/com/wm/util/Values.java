/*
 * Stand-in for the webMethods Integration Server client API (com.wm.*), written for this build
 * from its callers; no registry serves it. The "server" runs in this process and has no service
 * deployed: invoking a service hands back its pipeline, that is, what was sent to it.
 */
package com.wm.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** A pipeline of named values. */
public class Values {

    private final Map values = new LinkedHashMap();

    public Values() {
    }

    public Values(Values other) {
        if (other != null) {
            values.putAll(other.values);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
