/*
 * Holds TotalSecao entries in a Conjunto and makes the holder storable with the ObjectStore
 * persistence library. Each method that uses colecao first calls ObjectStore.fetch when
 * ODIObjectState is negative, so the stored fields are loaded. Operations pass straight to
 * colecao, and equality compares only the wrapped sets. The hash code and colecao are the two
 * values that flushContents writes and initializeContents reads back.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoTotalSecao implements Serializable, IPersistent{
    
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    
    private Conjunto colecao;
    
    
    public ConjuntoTotalSecao() {
        super();
        
        colecao = new Colecao();
    }
    
    
    /**
     * Keeps the given Conjunto itself, so changes made through either reference are seen by both;
     * null is rejected with ExcecaoConjuntoInvalido.
     */
    public ConjuntoTotalSecao(Conjunto c) throws ExcecaoConjuntoInvalido {
        super();
        
        if (c == null)
            throw new ExcecaoConjuntoInvalido();
        
        this.colecao = c;
    }
    
    
    public TotalSecao busca(Chave chave) throws ExcecaoObjetoInexistente {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        // Throws ClassCastException if the entry under this key is not a TotalSecao.
        return (TotalSecao) colecao.busca(chave);
    }
    
    
    public boolean consulta(Chave chave) {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        return colecao.consulta(chave);
    }
    
    
    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        colecao.deleta(chave);
    }
    
    
    public Enumeration elementos() {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        return colecao.elementos();
    }
    
    
    public boolean equals(Object obj) {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        // The other set is fetched before its colecao is read, since it may not be loaded yet.
        if (obj instanceof ConjuntoTotalSecao){
            ConjuntoTotalSecao c = (ConjuntoTotalSecao) obj;
            if ( c.ODIObjectState < 0 ) {
                ObjectStore.fetch( c );
            }
            return (colecao.equals(c.colecao));
        }else{
            return false;
        }
    }
    
    
    public void inclui(TotalSecao elemento) throws ExcecaoObjetoJaExistente {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        colecao.inclui(elemento);
    }
    
    
    public int tamanho() {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        return colecao.tamanho();
    }
    
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
    "com.fensaro.info.transacoes.operacional.ConjuntoTotalSecao");
    
    /**
     * create in ConjuntoTotalSecaoClassInfo uses this constructor; colecao is null until
     * initializeContents fills it.
     */
    public ConjuntoTotalSecao(ClassInfo ci) {}
    
    public com.odi.imp.ObjectReference ODIgetRef() { return ODIref; }
    public void ODIsetRef(com.odi.imp.ObjectReference _newODIref) {
        ODIref = _newODIref;
    }
    public byte ODIgetState() { return ODIObjectState; }
    public void ODIsetState(byte _state) { ODIObjectState = _state; }
    protected synchronized Object clone()
    throws java.lang.CloneNotSupportedException {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        ConjuntoTotalSecao o = (ConjuntoTotalSecao) super.clone();
        // The copy gets a new hash code, no store reference and state 0, so its guards skip fetch
        // and it is not tied to the stored original.
        o.ODITheHashCode = o.ODIComputeHashCode();
        o.ODIref = null;
        o.ODIObjectState = 0;
        return o;
    }
    
    
    public int hashCode() {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        
        // The value was drawn from HashPersistent at construction or read from the store, not
        // computed from colecao.
        return ODITheHashCode;
    }
    
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }
    
    public void initializeContents(GenericObject _go) {
        ClassInfo ci = myOdiClassInfoInstance;
        // Numbers 1 and 2 follow the fields array of ConjuntoTotalSecaoClassInfo, hash code first
        // and colecao second, so the two must stay in the same order.
        ODITheHashCode = _go.getIntField(1, ci);
        colecao = (Conjunto) _go.getInterfaceField(2, ci);
    }
    
    public void flushContents(GenericObject _go) {
        ClassInfo ci = myOdiClassInfoInstance;
        _go.setIntField(1, ODITheHashCode, ci);
        _go.setInterfaceField(2, colecao, ci);
    }
    
    public void clearContents() {
        ODITheHashCode = 0;
        colecao = null;
    }
    
}
