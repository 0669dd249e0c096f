/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

/** A hashed map that the store keeps; the callers use it where an OSHashtable is asked for. */
public class OSHashMap extends OSHashtable {

    private static final long serialVersionUID = 1L;

    public OSHashMap() {
        super();
    }
}
