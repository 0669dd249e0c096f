/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

import java.util.Iterator;

/** Walks an index: advance moves to the next entry, whose key and element it then gives. */
public interface IndexIterator extends Iterator {

    /** Moves to the next entry; NoSuchElementException after the last. */
    void advance();

    Object currentKey();

    Object currentValue();
}
