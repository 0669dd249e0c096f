/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util.query;

import com.odi.util.TypedMap;

/** The free variables of a query: each name with its type (a Class). */
public class FreeVariables extends TypedMap {

    private static final long serialVersionUID = 1L;

    public FreeVariables() {
        super();
    }

    public FreeVariables(int initialCapacity) {
        super(initialCapacity);
    }
}
