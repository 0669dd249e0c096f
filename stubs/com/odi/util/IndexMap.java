/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

/** The elements of an indexed collection by the keys of one index, in key order. */
public interface IndexMap {

    /** Iterates from the smallest key. */
    IndexIterator iterator();

    /** Iterates from the first key that is not below the given one. */
    IndexIterator iterator(Object key);

    int size();
}
