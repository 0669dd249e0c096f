/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.imp.ObjectReference;
import com.odi.imp.PersistentCollection;

import java.util.Arrays;
import java.util.Vector;

/** A java.util.Vector that the store keeps: its elements, in order. */
public class OSVector extends Vector implements IPersistent, PersistentCollection {

    private static final long serialVersionUID = 1L;
    private static final ClassInfo INFO = ClassInfo.get("com.odi.util.OSVector");

    private transient ObjectReference ODIref;
    private transient byte ODIObjectState;

    public OSVector() {
        super();
    }

    public OSVector(int initialCapacity) {
        super(initialCapacity);
    }

    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference ref) {
        ODIref = ref;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }

    public void initializeContents(GenericObject contents) {
        super.clear();
        addAll(Arrays.asList((Object[]) contents.getArrayField(1, INFO)));
    }

    public void flushContents(GenericObject contents) {
        contents.setArrayField(1, toArray(), INFO);
    }

    public void clearContents() {
        super.clear();
    }
}
