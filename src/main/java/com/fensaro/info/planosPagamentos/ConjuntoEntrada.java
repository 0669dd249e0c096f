/*
 * Persistent set of Entrada objects kept in a VetorObject, into which inclui adds no duplicates.
 * Every public operation fetches the object's stored state when ODIObjectState is negative, then
 * works on the vector. The com.odi store moves the hash code and the vector through
 * initializeContents and flushContents by index, and ConjuntoEntradaClassInfo creates the hollow
 * instances it fills.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorObject;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoEntrada implements Serializable, IPersistent {
    /**
     * Drawn once at construction and stored, so hashCode stays the same across reloads and does
     * not follow the contents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private VetorObject elementos;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.ConjuntoEntrada");

    public ConjuntoEntrada() {
        this.elementos = new VetorObject();
    }

    /**
     * Membership is decided by the vector's contem.
     */
    public boolean consulta(Entrada entrada) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.elementos.contem(entrada);
    }

    public void deleta(Entrada entrada) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        this.elementos.exclui(entrada);
    }

    /**
     * Relies on the VetorObject also being a VetorCSI; otherwise the cast fails with
     * ClassCastException.
     */
    public Enumeration elementos() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ((VetorCSI) this.elementos).elementos();
    }

    /**
     * Adding an entry the vector already contains does nothing, so including the same entry twice
     * leaves tamanho unchanged.
     */
    public void inclui(Entrada entrada) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (!this.elementos.contem(entrada)) {
            this.elementos.inclui(entrada);
        }
    }

    public int tamanho() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Size comes from the VetorCSI view of the vector, under the same cast as elementos().
        return ((VetorCSI) this.elementos).tamanho();
    }

    @Override
    public ObjectReference ODIgetRef() {
        return this.ODIref;
    }

    @Override
    public void ODIsetRef(ObjectReference objectReference) {
        this.ODIref = objectReference;
    }

    @Override
    public byte ODIgetState() {
        return this.ODIObjectState;
    }

    @Override
    public void ODIsetState(byte by) {
        this.ODIObjectState = by;
    }

    /**
     * The copy is shallow and shares the same VetorObject with the original.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // the copy is a new, not yet stored object with its own hash code
        ConjuntoEntrada conjuntoEntrada = (ConjuntoEntrada) super.clone();
        conjuntoEntrada.ODITheHashCode = conjuntoEntrada.ODIComputeHashCode();
        conjuntoEntrada.ODIref = null;
        conjuntoEntrada.ODIObjectState = 0;
        return conjuntoEntrada;
    }

    public int hashCode() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    @Override
    public void initializeContents(GenericObject genericObject) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        this.ODITheHashCode = genericObject.getIntField(1, classInfo);
        // Index 1 is the hash code and 2 the vector, following ConjuntoEntradaClassInfo.
        this.elementos = (VetorObject) genericObject.getClassField(2, classInfo);
    }

    @Override
    public void flushContents(GenericObject genericObject) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        genericObject.setIntField(1, this.ODITheHashCode, classInfo);
        genericObject.setClassField(2, this.elementos, classInfo);
    }

    @Override
    public void clearContents() {
        this.ODITheHashCode = 0;
        this.elementos = null;
    }

    /**
     * Store-side constructor: elementos stays null until initializeContents fills it.
     */
    public ConjuntoEntrada(ClassInfo classInfo) {
    }
}
