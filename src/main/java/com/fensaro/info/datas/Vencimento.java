/*
 * Abstract base for due-date rules that the com.odi store keeps. Each instance holds a hash code
 * drawn from HashPersistent, which is stored, plus a transient reference and state byte that the
 * store sets through the ODI accessors. A negative state means the contents are not loaded yet, so
 * hashCode and clone call ObjectStore.fetch first. Subclasses supply touch.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;

/**
 * Define uma regra de vencimento como objeto.
 */
public abstract class Vencimento implements Serializable, IPersistent
{
    /*****************************************************************************
                       As linhas abaixo foram inseridas para o suporte
                           à persistencia transparente
       *****************************************************************************/
        private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
        /**
         * Transient, so it is not serialized; the store sets it through ODIsetRef.
         */
        private transient ObjectReference ODIref;
        public transient byte ODIObjectState;

        static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.datas.Vencimento");

    ///////////////////////////////////////////////////////////////////////////

    protected Vencimento() {
        super();
    }

    /**
     * Each subclass defines what reading its own contents means.
     */
    public abstract void touch();
    
    /*****************************************************************************
                               As linhas abaixo foram inseridas para o suporte
                                   à persistencia transparente
    *****************************************************************************/
    public com.odi.imp.ObjectReference ODIgetRef()
    {
                return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference oref)
    {
                ODIref = oref;
    }

    public byte ODIgetState()
    {
                return ODIObjectState;
    }

    public void ODIsetState(byte newstate)
    {
            ODIObjectState = newstate;
    }

    protected synchronized Object clone()
    throws CloneNotSupportedException
    {
                // Load the contents first, so super.clone copies real values rather than unloaded
                // ones.
                if (ODIObjectState < 0) ObjectStore.fetch(this); 
                Vencimento c = (Vencimento) super.clone();

                // o clone recebe um novo HashCode
                c.ODITheHashCode = c.ODIComputeHashCode();
                // persistence support fields
                c.ODIref = null;
                // The copy starts with no store reference and a zero state, so it is not tied to
                // the stored original and gets a hash code of its own.
                c.ODIObjectState = 0;
                return c;
    }

    public int hashCode()
    {
                // The hash code comes from the stored field, so it must be loaded before it is
                // returned.
                if (ODIObjectState < 0) ObjectStore.fetch(this); 
                return ODITheHashCode;
    }

    private int ODIComputeHashCode()
    {
		return com.odi.util.HashPersistent.getNextHashCode();
    }

    public void initializeContents(com.odi.GenericObject oin)
    {
        com.odi.ClassInfo myClassInfo = myOdiClassInfoInstance;
        // Field 1 matches the single int field listed in VencimentoClassInfo.
        ODITheHashCode = oin.getIntField(1, myClassInfo);
    }

    public void flushContents(com.odi.GenericObject oin)
    {

            com.odi.ClassInfo myClassInfo = myOdiClassInfoInstance;
        oin.setIntField(1, ODITheHashCode, myClassInfo);
    }

    public void clearContents()
    {
            // After this the hash code reads 0 until initializeContents runs again.
            ODITheHashCode = 0;
    }

    ///////////////////////////////////////////////////////////////////////////

    public Vencimento(com.odi.ClassInfo class_info)
    {
    }
}
