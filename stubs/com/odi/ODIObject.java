/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** The type of every object the store keeps; IPersistent adds the members the store uses. */
public interface ODIObject {
}
