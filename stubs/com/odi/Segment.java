/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

import java.util.Iterator;

/** A part of a database's objects; here the whole of them. */
public class Segment {

    private final Database database;

    Segment(Database database) {
        this.database = database;
    }

    /** The stored objects of the class or its subclasses, every stored object for null. */
    public Iterator getObjects(Class type) {
        return database.objectsOf(type);
    }
}
