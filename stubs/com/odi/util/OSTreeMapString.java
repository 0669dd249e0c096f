/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

import com.odi.Database;

/** An OSTreeMap whose keys are strings. */
public class OSTreeMapString extends OSTreeMap {

    private static final long serialVersionUID = 1L;

    protected OSTreeMapString() {
        super();
    }

    /** A map to be kept in the database. */
    public OSTreeMapString(Database db) {
        super();
    }
}
