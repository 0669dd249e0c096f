/*
 * Wraps a Fila in a persistent ObjectStore object, so the queue is stored and loaded with it. Each
 * queue operation first calls ObjectStore.fetch when the state byte is negative, then delegates to
 * the wrapped Fila; this holds for elementoAtual, elementos, insere, remove and tamanho.
 * initializeContents and flushContents move the hash code and the Fila to and from a GenericObject
 * at indices 1 and 2, matching the field list in FilaPersistenteClassInfo.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.info.tiposGerais.Fila;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

public class FilaPersistente implements com.odi.IPersistent {
    private Fila fila;

    /**
     * Starts with a new Fila. The ClassInfo constructor differs: it leaves fila null until
     * initializeContents runs.
     */
    public FilaPersistente()
    {


        this.fila = new Fila();

    }

    public Object elementoAtual()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        return fila.elementoAtual();

    }

    public Enumeration elementos()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        return fila.elementos();

    }

    public void insere(Object element)
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        fila.inclui(element);

    }

    public Object remove()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        return fila.remove();
    }

    public int tamanho()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

        return this.fila.tamanho();

    }


    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }
    private transient com.odi.imp.ObjectReference ODIref;

    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        ODIref = ref;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }
    public transient byte ODIObjectState;

    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }

    protected synchronized Object clone()
        throws CloneNotSupportedException
    {

        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        FilaPersistente ret;
        // super.clone copies fields shallowly, so the copy shares the same Fila object with the
        // original.
        ret = (FilaPersistente) super.clone();
        ret.ODITheHashCode = ret.ODIComputeHashCode();
        ret.ODIref = null;
        ret.ODIObjectState = 0;
        return ret;
    }

    public int hashCode() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    /**
     * The hash code is assigned once per instance and stored, so hashCode stays the same across
     * loads; clone replaces it for the copy.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }


    public void initializeContents(com.odi.GenericObject g) {
        com.odi.ClassInfo ci = FilaPersistente.myOdiClassInfoInstance;
        ODITheHashCode = g.getIntField(1, ci);
        fila = (Fila) g.getClassField(2, ci);
    };

    public void flushContents(com.odi.GenericObject g) {
        com.odi.ClassInfo ci = FilaPersistente.myOdiClassInfoInstance;
        g.setIntField(1, ODITheHashCode, ci);
        g.setClassField(2, fila, ci);
    };

    public void clearContents() {
        ODITheHashCode = 0;
        // After clearContents, every queue method would fail on the null fila until the contents
        // are initialized again.
        fila = null;
    };


    public FilaPersistente(com.odi.ClassInfo clazz) {
    }
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.services.dal.tipos.FilaPersistente");
}
