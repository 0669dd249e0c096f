/*
 * Holds TotalPagamento entries in a keyed Conjunto and makes the holder persistable with the
 * com.odi library. Before any work, each public method calls ObjectStore.fetch if ODIObjectState
 * is negative, then forwards to colecao. ConjuntoTotalPagamentoClassInfo builds blank instances
 * through the ClassInfo constructor. initializeContents then loads the hash code and colecao,
 * flushContents writes them out, and clearContents releases them.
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

public class ConjuntoTotalPagamento implements Serializable, IPersistent {
    
    /**
     * The hash code is drawn from the library counter on construction and persisted, so hashCode
     * keeps the same value after reloads and ignores colecao.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    private Conjunto colecao;
    
    
    private transient ObjectReference ODIref;

    
    /**
     * Set by the library via ODIsetState. While it is negative, every method fetches the object
     * first.
     */
    public transient byte ODIObjectState; 
    
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ConjuntoTotalPagamento");
    
    
    public ConjuntoTotalPagamento() {
        super();
        colecao = new Colecao();
        colecao = new Colecao();
    }
    
    /**
     * Works only while colecao is a Colecao, as created by the no-argument constructor.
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
     * Both objects are fetched, then their collections are compared. Null or a different type
     * yields false.
     */
    public boolean equals(Object obj) {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        if (obj instanceof ConjuntoTotalPagamento){
            ConjuntoTotalPagamento outro = (ConjuntoTotalPagamento)obj;
            if (outro.ODIObjectState < 0){
                ObjectStore.fetch(outro);
            }
            return this.colecao.equals(outro.colecao);
        } else {
            return false;
        }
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
    
    
    
    /**
     * Casts the result of colecao.busca to TotalPagamento. Any ExcecaoObjetoInexistente from
     * colecao propagates.
     */
    public TotalPagamento busca(Chave chave) throws ExcecaoObjetoInexistente {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        Object result = colecao.busca(chave);
        return (TotalPagamento) result;
    }
    
    public void inclui(TotalPagamento elemento) throws ExcecaoObjetoJaExistente {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        colecao.inclui(elemento);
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
     * The copy shares colecao through the reference super.clone copies. It gets a new hash code, a
     * null store reference and state 0.
     */
    protected synchronized Object clone()
        throws java.lang.CloneNotSupportedException {
            if (this.ODIObjectState < 0){
                ObjectStore.fetch(this);
            }
        ConjuntoTotalPagamento newObj = 
                      (ConjuntoTotalPagamento) super.clone();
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
     * Numbers 1 and 2 match the field order of ConjuntoTotalPagamentoClassInfo. flushContents
     * writes the same numbers, so both must change together.
     */
    public void initializeContents(com.odi.GenericObject go) {
        ClassInfo ci = ConjuntoTotalPagamento.myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, ci);
          colecao = (Conjunto)go.getInterfaceField(2, ci);
    }
    
    
    public void flushContents(com.odi.GenericObject go) {
        ClassInfo ci = ConjuntoTotalPagamento.myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, ci);
          go.setInterfaceField(2, colecao, ci);
    }
    
    /**
     * hashCode then returns 0 and colecao is null until initializeContents runs again.
     */
    public void clearContents() {
         

        ODITheHashCode = 0; 

        
          colecao = null;
        
    }

    /**
     * Called by create in the ClassInfo class. colecao remains null until initializeContents loads
     * it.
     */
    public ConjuntoTotalPagamento(ClassInfo ci) {
    }    
}
