/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.imp;

/** Where a persistent object is kept: its database and its number there. */
public final class ObjectReference {

    private final Database database;
    private final long id;

    ObjectReference(Database database, long id) {
        this.database = database;
        this.id = id;
    }

    public Database getDatabase() {
        return database;
    }

    public long getId() {
        return id;
    }

    public String toString() {
        return database.getPath() + "#" + id;
    }
}
