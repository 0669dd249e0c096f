/*
 * Holds TotalPorAutorizadora entries in a Conjunto and makes the holder storable with the
 * ObjectStore persistence library. Before touching colecao, every method that reads or changes it
 * checks ODIObjectState and calls ObjectStore.fetch when the value is negative, so the fields are
 * loaded first. Lookups, inserts and deletes pass straight to colecao. atualizaElemento replaces
 * an entry by deleting it and then inserting it again. buscaOtimizada returns either the stored
 * total or a new one that it does not add.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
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

public class ConjuntoTotalPorAutorizadora implements Serializable, IPersistent {
    
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    
    
    private Conjunto colecao;
    
    
    public ConjuntoTotalPorAutorizadora() {
        super();
        
        colecao = new Colecao();
    }
    /**
     * Keeps the given Conjunto itself, so changes made through either reference are seen by both;
     * null is rejected with ExcecaoConjuntoInvalido.
     */
    public ConjuntoTotalPorAutorizadora(Conjunto c) throws ExcecaoConjuntoInvalido {
        super();
        
        if (c == null)
            throw new ExcecaoConjuntoInvalido();
        
        this.colecao = c;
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
    /**
     * The other object is fetched as well, because its colecao may not be loaded yet; equality
     * then rests only on the two colecao values.
     */
    public boolean equals(Object obj) {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        if (obj instanceof ConjuntoTotalPorAutorizadora){
            ConjuntoTotalPorAutorizadora c = (ConjuntoTotalPorAutorizadora) obj;
            if ( c.ODIObjectState < 0 ) {
                ObjectStore.fetch( c );
            }
            return (colecao.equals(c.colecao));
        }else{
            return false;
        }
    }

    public int tamanho() {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        return colecao.tamanho();
    }
    
    /**
     * Delete runs first so that inclui does not meet the old entry under the same key. If the key
     * is absent, deleta throws ExcecaoObjetoInexistente and nothing is added. If inclui fails, the
     * old entry is already gone.
     */
    public void atualizaElemento(TotalPorAutorizadora elemento) throws ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente {
        
        
        this.deleta(elemento.getChave());
        
        this.inclui(elemento);
        
    }
    public TotalPorAutorizadora busca(Chave chave) throws ExcecaoObjetoInexistente {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        // Throws ClassCastException if the entry stored under this key is not a
        // TotalPorAutorizadora.
        return (TotalPorAutorizadora) colecao.busca(chave);
    }
    public TotalPorAutorizadora buscaOtimizada (String codigoAutorizadora,
    String nomeAutorizadora,
    int formaTEF)
    
    throws ExcecaoObjetoInexistente,
    ExcecaoNomeInvalido,
    ExcecaoCodigoInvalido{
        // The key joins the three values with no separator, so code "12", name "ABC" and formaTEF
        // 3 give "12ABC3".
        Chave chave = new ChaveString(codigoAutorizadora + nomeAutorizadora + Integer.toString(formaTEF));
        TotalPorAutorizadora total;
        
        
        // On a miss, a new total is built from the same three values but is not put in colecao, so
        // later lookups miss until inclui stores it.
        if (!consulta(chave)){
            total = new TotalPorAutorizadora(codigoAutorizadora, nomeAutorizadora, formaTEF);
            return total;
            
        } else {
            total = this.busca(chave);
            return total;
        }
        
    }
    
    public void inclui(TotalPorAutorizadora elemento) throws ExcecaoObjetoJaExistente {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        colecao.inclui(elemento);
    }
    
    private static final long serialVersionUID = 7447650480043032163L;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
    "com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora");
    
    /**
     * create in the ClassInfo class uses this constructor to make an instance for loading; colecao
     * stays null until initializeContents fills it.
     */
    public ConjuntoTotalPorAutorizadora(ClassInfo ci) {}
    
    public com.odi.imp.ObjectReference ODIgetRef() { return ODIref; }
    public void ODIsetRef(com.odi.imp.ObjectReference _newODIref) {
        ODIref = _newODIref;
    }
    public byte ODIgetState() { return ODIObjectState; }
    public void ODIsetState(byte _state) { ODIObjectState = _state; }
    protected synchronized Object clone()
    throws java.lang.CloneNotSupportedException {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        ConjuntoTotalPorAutorizadora o = (ConjuntoTotalPorAutorizadora) super.clone();
        // The copy gets a new hash code, no store reference and state 0, so its guards do not call
        // fetch and it is not tied to the stored original.
        o.ODITheHashCode = o.ODIComputeHashCode();
        o.ODIref = null;
        o.ODIObjectState = 0;
        return o;
    }
    
    
    public int hashCode() {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        
        // The value comes from HashPersistent at construction or is read back from the store; it
        // is not derived from colecao.
        return ODITheHashCode;
    }
    
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }
    
    public void initializeContents(GenericObject _go) {
        ClassInfo ci = myOdiClassInfoInstance;
        // Field numbers 1 and 2 follow the order of the fields array in
        // ConjuntoTotalPorAutorizadoraClassInfo, hash code first and colecao second, so both lists
        // must change together.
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
