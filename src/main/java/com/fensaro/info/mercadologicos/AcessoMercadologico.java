/*
 * Persistent link between a Mercadologico and a boolean access flag, stored through the com.odi
 * object store. Every getter calls ObjectStore.fetch first when the state byte is negative, and
 * every setter calls ObjectStore.dirty when bit 2 of that byte is set, before touching a field.
 * initializeContents and flushContents copy the three persistent fields to and from a
 * GenericObject by position. The positions match the fields array in AcessoMercadologicoClassInfo,
 * whose create() builds blank instances through the ClassInfo constructor.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class AcessoMercadologico implements Persistente, IPersistent {

    /**
     * Drawn from HashPersistent at construction and saved as field 1, so initializeContents
     * restores the same value and hashCode stays stable across store and reload.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private boolean acesso;
    private Mercadologico mercadologico;

    /**
     * Transient, so Java serialization does not carry the store reference or state byte.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance =
    ClassInfo.get("com.fensaro.info.mercadologicos.AcessoMercadologico");

    public AcessoMercadologico(Mercadologico newMercadologico, boolean newAcesso) {
        acesso = newAcesso;
        mercadologico = newMercadologico;
    }

    public boolean getAcesso() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return acesso;
    }

    /**
     * Delegates to the linked Mercadologico, so a null mercadologico makes this and getChaveString
     * throw NullPointerException.
     */
    public Chave getChave() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return mercadologico.getChave();
    }

    public String getChaveString() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return mercadologico.getChaveString();
    }

    public Mercadologico getMercadologico() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return mercadologico;
    }

    public void setAcesso(boolean newAcesso) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        acesso = newAcesso;
    }

    public void setMercadologico(Mercadologico newMercadologico) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        mercadologico = newMercadologico;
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

    /**
     * Fetches first so the copy gets loaded field values. It then gives the clone a fresh hash
     * code, no store reference and state 0, so the clone is not tied to the stored original.
     */
    protected synchronized Object clone()
    throws CloneNotSupportedException {
        AcessoMercadologico clone;

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        clone = (AcessoMercadologico) super.clone();
        clone.ODITheHashCode = clone.ODIComputeHashCode();
        clone.ODIref = null;
        clone.ODIObjectState = 0;
        return clone;
    }

    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        int result;

        result = HashPersistent.getNextHashCode();
        return result;
    }

    /**
     * Field indexes 1 to 3 follow the order of the fields array in AcessoMercadologicoClassInfo;
     * reordering one without the other swaps values on load and flush.
     */
    public void initializeContents(GenericObject go) {
        ClassInfo local_ci = myOdiClassInfoInstance;


        ODITheHashCode = go.getIntField(1, local_ci);
        acesso = go.getBooleanField(2, local_ci);
        mercadologico = (Mercadologico) go.getClassField(3, local_ci);
    }

    public void flushContents(GenericObject go) {
        ClassInfo local_ci = myOdiClassInfoInstance;


        go.setIntField(1, ODITheHashCode, local_ci);
        go.setBooleanField(2, acesso, local_ci);
        go.setClassField(3, mercadologico, local_ci);
    }

    public void clearContents() {

        ODITheHashCode = 0;
        acesso = false;
        mercadologico = null;
    }

    /**
     * Used by AcessoMercadologicoClassInfo.create; the field initializer still draws a hash code,
     * which initializeContents then overwrites.
     */
    public AcessoMercadologico(ClassInfo com_fensaro_info_mercadologicos_AcessoMercadologicoMCI) {}

}
