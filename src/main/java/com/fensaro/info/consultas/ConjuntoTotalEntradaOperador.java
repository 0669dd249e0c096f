/*
 * Holds TotalEntradaOperador entries in a keyed Conjunto and makes the holder storable through the
 * com.odi persistence library. Each public operation calls ObjectStore.fetch while ODIObjectState
 * is negative, then delegates to colecao, so the contents are loaded before they are read or
 * changed. The companion ClassInfo class builds blank instances through the ClassInfo constructor.
 * initializeContents then copies the stored hash code and colecao in, flushContents writes them
 * back, and clearContents releases them.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoTotalEntradaOperador implements Serializable, IPersistent {
    
    /**
     * The hash code is drawn from the library counter when the object is built and kept as a
     * persistent field. It survives reloads and does not depend on colecao.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    private Conjunto colecao;
    
    
    private transient ObjectReference ODIref;

    
    /**
     * The library sets this through ODIsetState. A negative value makes every method below call
     * ObjectStore.fetch before touching colecao.
     */
    public transient byte ODIObjectState; 
    
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ConjuntoTotalEntradaOperador");
    
    
    public ConjuntoTotalEntradaOperador() {
        super();
        colecao = new Colecao();
        colecao = new Colecao();
    }
    
    /**
     * The result is whatever colecao.busca returns, cast to TotalEntradaOperador. Any
     * ExcecaoObjetoInexistente raised there passes through unchanged.
     */
    public TotalEntradaOperador busca(Chave chave) throws ExcecaoObjetoInexistente {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        Object result = colecao.busca(chave);
        return (TotalEntradaOperador) result;
    }
    
    /**
     * The cast requires colecao to be a Colecao, which the no-argument constructor provides for
     * new sets.
     */
    public Enumeration chaves() {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        return ((Colecao) colecao).chaves();
    }
    
    public boolean consulta(Chave chave) {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        return colecao.consulta(chave);
    }
    
    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        colecao.deleta(chave);
    }
    
    public Enumeration elementos() {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        return colecao.elementos();
    }
    
    /**
     * Sets are equal when their colecao contents are equal. Both sides are fetched first so
     * neither compares unloaded fields. Null or other types give false.
     */
    public boolean equals(Object obj) {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        if (obj instanceof ConjuntoTotalEntradaOperador) {
            ConjuntoTotalEntradaOperador outro = (ConjuntoTotalEntradaOperador)obj;
            if (outro.ODIObjectState < 0){
                ObjectStore.fetch(outro);
            }
            return this.colecao.equals(outro.colecao);
        } else {
            return false;
        }    
    }
    
    public void inclui(TotalEntradaOperador elemento) throws ExcecaoObjetoJaExistente {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        colecao.inclui(elemento);
    }
    
    public int tamanho() {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        return colecao.tamanho();
    }
    
    public boolean vazio() {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        return colecao.vazio();
    }
    
    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }
    
    
    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        ODIref = ref;
    }
    
    
    public byte ODIgetState() {
        return ODIObjectState;
    }
    
    
    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }
    
    
    /**
     * super.clone copies only the reference, so the copy shares colecao with this set. The copy
     * gets a fresh hash code, no store reference and state 0.
     */
    protected synchronized Object clone()
        throws java.lang.CloneNotSupportedException {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
            ConjuntoTotalEntradaOperador newObj = 
                          (ConjuntoTotalEntradaOperador) super.clone();
            newObj.ODITheHashCode = newObj.ODIComputeHashCode();
            newObj.ODIref = null;
            newObj.ODIObjectState = 0;
            return newObj;
    }  
    
    
    public int hashCode() {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }        
        return ODITheHashCode;                                                                                                 
    }
    
    
    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }
    
    
    /**
     * Field 1 carries the hash code and field 2 the Conjunto, in the order declared by
     * ConjuntoTotalEntradaOperadorClassInfo. flushContents uses the same numbers, so the two must
     * change together.
     */
    public void initializeContents(com.odi.GenericObject go) {
        ClassInfo ci = ConjuntoTotalEntradaOperador.myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, ci);
          colecao = (Conjunto)go.getInterfaceField(2, ci);
    }
    
    
    public void flushContents(com.odi.GenericObject go) {
        ClassInfo ci = ConjuntoTotalEntradaOperador.myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, ci);
          go.setInterfaceField(2, colecao, ci);
    }
    
    /**
     * After this, hashCode returns 0 and colecao is null until initializeContents runs again.
     */
    public void clearContents() {
         

        ODITheHashCode = 0; 

        
          colecao = null;
        
    }
    
    /**
     * This is the constructor create in the ClassInfo class calls. It leaves colecao null, because
     * initializeContents supplies it.
     */
    public ConjuntoTotalEntradaOperador(ClassInfo ci) {
    }    
}
