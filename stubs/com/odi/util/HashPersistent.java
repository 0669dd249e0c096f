/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

/** Hash codes for persistent objects, which keep theirs in the store so that they stay the same. */
public class HashPersistent {

    private static int next = new java.util.Random().nextInt();

    private HashPersistent() {
    }

    /** A new hash code; codes given in one run differ, and runs start at a random point. */
    public static synchronized int getNextHashCode() {
        next += 0x9E3779B9;
        return next;
    }
}
