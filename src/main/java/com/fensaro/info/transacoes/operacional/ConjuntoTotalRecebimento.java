/*
 * Holds TotalRecebimento entries in a Conjunto and makes the holder storable with the ObjectStore
 * persistence library. Each method that uses colecao first calls ObjectStore.fetch when
 * ODIObjectState is negative, so the stored fields are loaded. Lookups, inserts and deletes pass
 * straight to colecao, and atualizaElemento replaces an entry by deleting it and then inserting
 * it. The two buscaOtimizada overloads build a string key from a form of payment and a currency
 * code, with an operation type in the second one. They return the stored total, or a new one that
 * is not added.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoTotalRecebimento implements Serializable, IPersistent {
    
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    
    private Conjunto colecao;
    
    public ConjuntoTotalRecebimento() {
        super();
        
        colecao = new Colecao();
    }
    
    
    /**
     * Keeps the given Conjunto itself rather than copying it; null is rejected with
     * ExcecaoConjuntoInvalido.
     */
    public ConjuntoTotalRecebimento(Conjunto c) throws ExcecaoConjuntoInvalido {
        super();
        
        if (c == null)
            throw new ExcecaoConjuntoInvalido();
        
        this.colecao = c;
    }
    
    /**
     * Deleting first keeps inclui from meeting the old entry under the same key. An absent key
     * makes deleta throw ExcecaoObjetoInexistente, and nothing is added.
     */
    public void atualizaElemento(TotalRecebimento elemento) throws ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente {
        
        
        this.deleta(elemento.getChave());
        
        this.inclui(elemento);
        
    }
    
    public TotalRecebimento busca(Chave chave) throws ExcecaoObjetoInexistente {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        // Throws ClassCastException if the entry under this key is not a TotalRecebimento.
        return (TotalRecebimento) colecao.busca(chave);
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
        // The other set is fetched too, since its colecao may still be unloaded; equality compares
        // only the two colecao values.
        if (obj instanceof ConjuntoTotalRecebimento){
            ConjuntoTotalRecebimento c = (ConjuntoTotalRecebimento) obj;
            if ( c.ODIObjectState < 0 ) {
                ObjectStore.fetch( c );
            }
            return (colecao.equals(c.colecao));
        }else{
            return false;
        }
    }
    
    
    public void inclui(TotalRecebimento elemento) throws ExcecaoObjetoJaExistente {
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
    
    public TotalRecebimento buscaOtimizada(Chave forma, String moedaCodigo)

        throws  ExcecaoObjetoInexistente,
    ExcecaoMoedaInvalida,
    ExcecaoFormasRecebimentoInvalida {

        // The key is forma's text followed by the currency code with no separator, so a forma
        // printing "DIN" with "BRL" gives "DINBRL".
        Chave q = new ChaveString(forma.toString() + moedaCodigo);

        if (consulta(q)){
            return busca(q);
        } else {
            // The new total is not added to colecao, so the same call keeps building new totals
            // until one is stored with inclui.
            TotalRecebimento tot = new TotalRecebimento(forma, moedaCodigo);
            return tot;
        }
    }

    public TotalRecebimentoDetalhado buscaOtimizada(Chave forma, String moedaCodigo, String tipoDeOperacao)

        throws  ExcecaoObjetoInexistente,
    ExcecaoMoedaInvalida,
    ExcecaoFormasRecebimentoInvalida,
    ExcecaoStringInvalido {

        // The operation type is appended to the two-part key, so "DIN", "BRL" and "VENDA" give
        // "DINBRLVENDA". Whatever is stored under it must be a TotalRecebimentoDetalhado, or the
        // cast below throws ClassCastException.
        Chave q = new ChaveString(forma.toString() + moedaCodigo + tipoDeOperacao);

        if (consulta(q)){
            return (TotalRecebimentoDetalhado) busca(q);
        } else {
            // As in the two-argument form, the new detailed total is returned without being added.
            TotalRecebimentoDetalhado tot = new TotalRecebimentoDetalhado(forma, moedaCodigo, tipoDeOperacao);
            return tot;
        }
    }
    
    private static final long serialVersionUID = -7404820088960489477L;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
    "com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento");
    
    /**
     * create in the ClassInfo class uses this constructor; colecao stays null until
     * initializeContents reads it from the store.
     */
    public ConjuntoTotalRecebimento(ClassInfo ci) {}
    
    public com.odi.imp.ObjectReference ODIgetRef() { return ODIref; }
    public void ODIsetRef(com.odi.imp.ObjectReference _newODIref) {
        ODIref = _newODIref;
    }
    public byte ODIgetState() { return ODIObjectState; }
    public void ODIsetState(byte _state) { ODIObjectState = _state; }
    protected synchronized Object clone()
    throws java.lang.CloneNotSupportedException {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        ConjuntoTotalRecebimento o = (ConjuntoTotalRecebimento) super.clone();
        // The clone gets a new hash code, no store reference and state 0, so it is detached from
        // the stored original and its guards skip fetch.
        o.ODITheHashCode = o.ODIComputeHashCode();
        o.ODIref = null;
        o.ODIObjectState = 0;
        return o;
    }
    
    
    public int hashCode() {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }
        
        // The number is fixed at construction or load and does not change with colecao.
        return ODITheHashCode;
    }
    
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }
    
    public void initializeContents(GenericObject _go) {
        ClassInfo ci = myOdiClassInfoInstance;
        // Field numbers 1 and 2 match the order of the fields array in
        // ConjuntoTotalRecebimentoClassInfo, hash code first and colecao second.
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
