/*
 * Abstract base for validity periods that subclasses define by year, month, week or day. getTipo
 * names the kind with one of the four constants, dataDentroDeVigencia tests a Data, and compareTo
 * orders two periods of the same kind. It also holds the object-store state the subclasses share:
 * a reference and a state byte set by the store, and a hash code kept as a stored field so it
 * survives reloads.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public abstract class Vigencia implements Serializable, com.odi.IPersistent
{

    /**
     * Values returned by getTipo. Each subclass's compareTo checks them for equality before it
     * casts the argument.
     */
    public static final int  ANUAL  =  1;

    public static final int  MENSAL  =  2;

    public static final int  SEMANAL  =  3;

    public static final int  DIARIA  =  4;

    public abstract int compareTo(Vigencia vig)
        throws ExcecaoVigenciaInvalida;

    public abstract boolean dataDentroDeVigencia(Data data);

    public abstract int getTipo();


    public Vigencia()  {
        super();
    }


    /**
     * The initialiser runs in every constructor, including the ClassInfo one. When the object is
     * loaded, initializeContents overwrites the value with the stored one.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    public Vigencia(com.odi.ClassInfo ci)  {
    }


    public com.odi.imp.ObjectReference ODIgetRef()  {
        return (com.odi.imp.ObjectReference)ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference ref)  {
        ODIref = ref;
    }

    public byte ODIgetState()  {
        return (byte)ODIObjectState;
    }

    public void ODIsetState(byte state)  {
        ODIObjectState = state;
    }


    protected synchronized Object clone()
        throws CloneNotSupportedException
     {
        // Fields are loaded before copying so the clone copies real contents rather than an object
        // still waiting to be fetched.
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        Vigencia clone = (Vigencia) super.clone();
        // the copy gets its own hash code and is not bound to the store
        clone.ODITheHashCode = clone.ODIComputeHashCode();
        clone.ODIref = null;
        clone.ODIObjectState = 0;
        return clone;
    }

    public int hashCode()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode()
    {
        return HashPersistent.getNextHashCode();
    }




    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;



    public void initializeContents(com.odi.GenericObject ODIpdmo)
    {
        // Index 1 is the only entry in the field list of VigenciaClassInfo, the stored hash code.
        ODITheHashCode =
            ODIpdmo.getIntField(1,myOdiClassInfoInstance );
    }

    public void flushContents(com.odi.GenericObject ODIpdmo)
    {
        com.odi.ClassInfo theInfoInstance = myOdiClassInfoInstance;
        ODIpdmo.setIntField(1, ODITheHashCode, theInfoInstance );
    }

    public void clearContents()
    {
        ODITheHashCode = 0;
    }

    static com.odi.ClassInfo myOdiClassInfoInstance
    = com.odi.ClassInfo.get("com.fensaro.info.consultas.Vigencia");


}
