/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

import java.util.Properties;

/** The helpers that the persistent classes and the data-access code call. */
public class ObjectStore {

    private ObjectStore() {
    }

    /** Makes the global session for a program that uses no session of its own. */
    public static void initialize(String host, Properties properties) {
        Session.createGlobal(host, properties);
    }

    /** Loads the fields of a persistent object that are not loaded yet. */
    public static void fetch(Object object) {
        if (object instanceof IPersistent) {
            IPersistent p = (IPersistent) object;
            if (p.ODIgetState() < 0 && p.ODIgetRef() != null) {
                ((Database) p.ODIgetRef().getDatabase()).fetchObject(p);
            }
        }
    }

    /** Marks a stored object as changed, so that the next commit writes it. */
    public static void dirty(Object object) {
        if (object instanceof IPersistent) {
            IPersistent p = (IPersistent) object;
            if (p.ODIgetRef() != null) {
                ((Database) p.ODIgetRef().getDatabase()).markDirty(p);
            }
        }
    }

    /** Loads the object and every stored object it reaches. */
    public static void deepFetch(Object object) {
        com.odi.imp.Database.deepFetch(object);
    }
}
