/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

import java.util.HashMap;

/** A map from names to values, the base of the query variables and their bindings. */
public class TypedMap extends HashMap {

    private static final long serialVersionUID = 1L;

    public TypedMap() {
        super();
    }

    public TypedMap(int initialCapacity) {
        super(initialCapacity);
    }
}
