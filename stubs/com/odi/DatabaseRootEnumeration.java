/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/** The root names of a database, as they were when getRoots was called. */
public class DatabaseRootEnumeration implements Enumeration {

    private final Iterator names;

    public DatabaseRootEnumeration(List names) {
        this.names = names.iterator();
    }

    public boolean hasMoreElements() {
        return names.hasNext();
    }

    public Object nextElement() {
        return names.next();
    }

    public String nextName() {
        return (String) names.next();
    }
}
