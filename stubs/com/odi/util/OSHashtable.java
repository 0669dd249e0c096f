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

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/** A java.util.Hashtable that the store keeps: its keys and values. */
public class OSHashtable extends Hashtable implements IPersistent, PersistentCollection {

    private static final long serialVersionUID = 1L;
    private static final ClassInfo INFO = ClassInfo.get("com.odi.util.OSHashtable");

    private transient ObjectReference ODIref;
    private transient byte ODIObjectState;

    public OSHashtable() {
        super();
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
        Object[] keys = (Object[]) contents.getArrayField(1, INFO);
        Object[] values = (Object[]) contents.getArrayField(2, INFO);
        for (int i = 0; i < keys.length; i++) {
            put(keys[i], values[i]);
        }
    }

    public void flushContents(GenericObject contents) {
        Object[] keys = new Object[size()];
        Object[] values = new Object[keys.length];
        int n = 0;
        for (Iterator i = entrySet().iterator(); i.hasNext(); n++) {
            Map.Entry e = (Map.Entry) i.next();
            keys[n] = e.getKey();
            values[n] = e.getValue();
        }
        contents.setArrayField(1, keys, INFO);
        contents.setArrayField(2, values, INFO);
    }

    public void clearContents() {
        super.clear();
    }
}
