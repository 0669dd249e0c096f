/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

/** A map for few entries that the store keeps. */
public class OSSmallMap extends OSHashMap {

    private static final long serialVersionUID = 1L;

    public OSSmallMap() {
        super();
    }
}
