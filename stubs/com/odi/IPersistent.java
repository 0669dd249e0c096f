/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

import com.odi.imp.ObjectReference;

/**
 * What a class implements to be kept in the store. The state byte: 0 for an object the store does
 * not know, negative for an object whose fields are not loaded yet (accessors then call
 * ObjectStore.fetch), bit 2 set when a write must first call ObjectStore.dirty.
 */
public interface IPersistent extends ODIObject {

    ObjectReference ODIgetRef();

    void ODIsetRef(ObjectReference ref);

    byte ODIgetState();

    void ODIsetState(byte state);

    /** Loads the object's fields from the stored values. */
    void initializeContents(GenericObject contents);

    /** Copies the object's fields into contents, to be stored. */
    void flushContents(GenericObject contents);

    /** Drops the object's field values. */
    void clearContents();
}
