/*
 * Holds one long value as a persistent ObjectStore object, with methods to read it, set it and
 * step it up or down by one. Before reading, getCodigo, hashCode and clone call ObjectStore.fetch
 * when the state byte is negative. The mutators call ObjectStore.dirty when bit 0x02 of that byte
 * is set. initializeContents and flushContents copy the hash code and the value to and from a
 * GenericObject by field index, in the field order declared in ContainerLongDALClassInfo.
 */
package com.fensaro.services.dal.tipos;

import com.odi.util.HashPersistent;


public class ContainerLongDAL implements java.io.Serializable, com.odi.IPersistent {

    /**
     * The hash code is fixed at construction and stored with the object, so hashCode gives the
     * same number after the object is loaded again.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    private long codigo;

    public ContainerLongDAL(){
    }

    public ContainerLongDAL(long valInicial)
    {
        codigo = valInicial;
    }; 

    /**
     * Returns the value after the change: a stored 5 becomes 4, and 4 is returned.
     */
    public long decrementaCodigo()
    {
        if ((ODIObjectState & 0x02) != 0) com.odi.ObjectStore.dirty(this);
        codigo--;
        return codigo;

    };


    public long getCodigo()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        return codigo;
    };

    /**
     * Steps upward and returns the new value: a stored 5 becomes 6, and 6 is returned.
     */
    public long increntaCodigo()
    {
        if ((ODIObjectState & 0x02) != 0) com.odi.ObjectStore.dirty(this);
        codigo++;
        return codigo;

    };

    public void setCodigo(long newValue)
    {
        if ((ODIObjectState & 0x02) != 0) com.odi.ObjectStore.dirty(this);

        codigo = newValue;
    };

    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    };
    private transient com.odi.imp.ObjectReference ODIref;

    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        ODIref = ref;
    };

    public byte ODIgetState() {
        return ODIObjectState;
    };
    public transient byte ODIObjectState;

    public void ODIsetState(byte state) {
        ODIObjectState = state;
    };

    protected synchronized Object clone()
        throws CloneNotSupportedException
    {

        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        ContainerLongDAL ret;
        ret = (ContainerLongDAL) super.clone();
        // The copy gets a fresh hash code and a cleared reference and state, so it is not taken
        // for the same stored object as the original.
        ret.ODITheHashCode = ret.ODIComputeHashCode();
        ret.ODIref = null;
        ret.ODIObjectState = 0;
        return ret;
    }

    public int hashCode() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    public void initializeContents(com.odi.GenericObject g) {
        com.odi.ClassInfo ci = ContainerLongDAL.myOdiClassInfoInstance;
        // Index 1 is the hash code and index 2 the value, matching the fields array in
        // ContainerLongDALClassInfo.
        ODITheHashCode = g.getIntField(1, ci);
        codigo = g.getLongField(2, ci);
    };
    public void flushContents(com.odi.GenericObject g) {
        com.odi.ClassInfo ci = ContainerLongDAL.myOdiClassInfoInstance;
        g.setIntField(1, ODITheHashCode, ci);
        g.setLongField(2, codigo, ci);
    };

    public void clearContents() {
        ODITheHashCode = 0;
        codigo = 0;
    };

    /**
     * Leaves the fields at their defaults; initializeContents fills them afterwards.
     */
    public ContainerLongDAL(com.odi.ClassInfo clazz) {
    }
    /**
     * The lookup uses the fully qualified class name, so this string must change if the class is
     * renamed or moved.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.services.dal.tipos.ContainerLongDAL");
}
