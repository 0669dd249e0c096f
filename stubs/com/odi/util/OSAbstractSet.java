/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

import com.odi.IPersistent;
import com.odi.imp.ObjectReference;
import com.odi.imp.PersistentCollection;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

/** The base of the sets that the store keeps: a set by equals and hashCode, in insertion order. */
public abstract class OSAbstractSet extends AbstractSet implements IPersistent, PersistentCollection, Serializable {

    private static final long serialVersionUID = 1L;

    final LinkedHashSet elements = new LinkedHashSet();

    private transient ObjectReference ODIref;
    private transient byte ODIObjectState;

    protected OSAbstractSet() {
    }

    public Iterator iterator() {
        return elements.iterator();
    }

    public int size() {
        return elements.size();
    }

    public boolean add(Object o) {
        return elements.add(o);
    }

    public boolean remove(Object o) {
        return elements.remove(o);
    }

    public boolean contains(Object o) {
        return elements.contains(o);
    }

    public void clear() {
        elements.clear();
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

    public void clearContents() {
        elements.clear();
    }
}
