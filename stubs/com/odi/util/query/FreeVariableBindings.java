/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util.query;

import com.odi.util.TypedMap;

/** The values given to a query's free variables for one run: each name with its value. */
public class FreeVariableBindings extends TypedMap {

    private static final long serialVersionUID = 1L;

    public FreeVariableBindings() {
        super();
    }

    public FreeVariableBindings(int initialCapacity) {
        super(initialCapacity);
    }
}
