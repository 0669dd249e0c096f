/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** The segments of a database; this store keeps all objects of a database in one segment. */
public class DatabaseSegmentEnumeration implements Enumeration {

    private Segment next;

    DatabaseSegmentEnumeration(Segment only) {
        next = only;
    }

    public boolean hasMoreElements() {
        return next != null;
    }

    public Object nextElement() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        Segment s = next;
        next = null;
        return s;
    }
}
