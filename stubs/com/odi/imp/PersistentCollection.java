/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.imp;

/**
 * Marks the collections of com.odi.util. The store loads them as soon as it meets them, and finds
 * their changes at commit by comparing their contents with what it last loaded or stored, as they
 * do not call ObjectStore.dirty themselves.
 */
public interface PersistentCollection {
}
