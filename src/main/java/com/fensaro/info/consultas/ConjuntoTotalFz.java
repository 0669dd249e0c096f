/*
 * Keeps TotalFz entries in a keyed Conjunto and lets the holder be stored through the com.odi
 * library. Each accessor calls ObjectStore.fetch when ODIObjectState is negative and then hands
 * the call to colecao. zeraTotaisRecebimento walks the entries via elementos and gives each a new
 * map. ConjuntoTotalFzClassInfo creates blank instances through the ClassInfo constructor.
 * initializeContents restores the hash code and colecao, flushContents saves them, and
 * clearContents discards them.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoTotalFz implements Serializable, IPersistent {
    
    /**
     * The hash code is taken from the library counter when the object is built and stored as field
     * 1. It stays fixed across loads and is unrelated to colecao.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    private Conjunto colecao;
    
    
    private transient ObjectReference ODIref;

    
    /**
     * This is assigned by the library through ODIsetState. A negative value makes each method
     * fetch the object before reading colecao.
     */
    public transient byte ODIObjectState; 
    
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ConjuntoTotalFz");
    
    
    public ConjuntoTotalFz() {
        super();
        colecao = new Colecao();
        colecao = new Colecao();
    }
    
    /**
     * The value from colecao.busca is cast to TotalFz. An ExcecaoObjetoInexistente thrown by
     * colecao reaches the caller as is.
     */
    public TotalFz busca(Chave chave) throws ExcecaoObjetoInexistente {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        Object result = colecao.busca(chave);
        return (TotalFz) result;
    }
    
    /**
     * The cast needs colecao to be a Colecao, which the no-argument constructor sets up.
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
     * Fetches both objects, then compares their collections. A null or other type returns false.
     */
    public boolean equals(Object obj) {
        if (this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
        if (obj instanceof ConjuntoTotalFz){
            ConjuntoTotalFz outro = (ConjuntoTotalFz)obj;
            if (outro.ODIObjectState < 0){
                ObjectStore.fetch(outro);
            }
            return this.colecao.equals(outro.colecao);
        } else {
            return false;
        }
    }
    
    public void inclui(TotalFz elemento) throws ExcecaoObjetoJaExistente {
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
    
    /**
     * Hands each TotalFz a separate new empty CSIHashMap through setFzRecebimentos. The cast
     * relies on entries having entered through inclui. With no entries the loop does nothing.
     */
    public void zeraTotaisRecebimento(){
        Enumeration totaisRecebimento = this.elementos();
        while (totaisRecebimento.hasMoreElements()){
            TotalFz elTotalFz = (TotalFz)totaisRecebimento.nextElement();
            elTotalFz.setFzRecebimentos(new CSIHashMap());
        }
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
     * super.clone copies the colecao reference, so original and copy share one collection. The
     * copy has a new hash code, no store reference and state 0.
     */
    protected synchronized Object clone()
        throws java.lang.CloneNotSupportedException {
            if (this.ODIObjectState < 0){
                ObjectStore.fetch(this);
            }
            ConjuntoTotalFz newObj = (ConjuntoTotalFz) super.clone();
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
     * Field numbers 1 and 2 follow ConjuntoTotalFzClassInfo's field order. flushContents uses them
     * too, so both must stay aligned.
     */
    public void initializeContents(com.odi.GenericObject go) {
        ClassInfo ci = ConjuntoTotalFz.myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, ci);
          colecao = (Conjunto)go.getInterfaceField(2, ci);
    }
    
    
    public void flushContents(com.odi.GenericObject go) {
        ClassInfo ci = ConjuntoTotalFz.myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, ci);
          go.setInterfaceField(2, colecao, ci);
    }
    
    /**
     * Leaves hashCode at 0 and colecao null until the next initializeContents.
     */
    public void clearContents() {
         

        ODITheHashCode = 0; 

        
          colecao = null;
        
    }

    /**
     * Used by create in the ClassInfo class. colecao is left null because initializeContents fills
     * it.
     */
    public  ConjuntoTotalFz(ClassInfo ci) {
    }    
}
