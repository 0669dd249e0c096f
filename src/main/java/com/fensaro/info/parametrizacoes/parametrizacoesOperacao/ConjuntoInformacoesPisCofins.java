/*
 * Keeps a keyed set of InformacoesPisCofins objects that ObjectStore can persist, handing each
 * operation to the Conjunto in colecao, a Colecao unless another is passed in. Before reading
 * colecao, each accessor calls ObjectStore.fetch when ODIObjectState is negative, so stored
 * contents are loaded first. initializeContents and flushContents copy the hash code as field 1
 * and colecao as field 2, matching the order in ConjuntoInformacoesPisCofinsClassInfo.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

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

public class ConjuntoInformacoesPisCofins implements Serializable, IPersistent {
    
	/**
	 * Taken from HashPersistent at construction and kept as persistent field 1; hashCode returns
	 * it unchanged, so it does not follow the contents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto colecao;
	/**
	 * Fixed so Java serialization keeps accepting streams written under this value while it stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 2854827090137878032L;
	private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins");
    
    /**
     * The result from colecao is cast to InformacoesPisCofins; an absent key raises
     * ExcecaoObjetoInexistente from colecao.
     */
    public InformacoesPisCofins busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object objeto = colecao.busca(chave);
		return (InformacoesPisCofins)objeto;
	}
    
    public ConjuntoInformacoesPisCofins() {
        super();
        colecao = new Colecao();
    }

    public ConjuntoInformacoesPisCofins(Conjunto chvColecao) throws ExcecaoConjuntoInvalido {
        super();

        // Null is rejected so colecao is set after any public constructor.
        if (chvColecao == null) throw new ExcecaoConjuntoInvalido();

        colecao = chvColecao;
    }

    /**
     * Needs colecao to be a Colecao, as the no-argument constructor creates; another Conjunto type
     * makes this cast throw ClassCastException.
     */
    public Enumeration chaves() {
    	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return ((Colecao)colecao).chaves();
    }
    
    public java.util.Collection collection() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return this.colecao.collection();
    }

    public boolean consulta(Chave chaveBusca) {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.consulta(chaveBusca);
    }

    public void deleta(Chave chaveExclusao) throws ExcecaoObjetoInexistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        colecao.deleta(chaveExclusao);
    }

    public Enumeration elementos() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.elementos();
    }

    public void inclui(InformacoesPisCofins chvObjeto) throws ExcecaoObjetoJaExistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        colecao.inclui(chvObjeto);
    }

    public int tamanho() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.tamanho();
    }

    public boolean vazio() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.vazio();
    }

    public ObjectReference ODIgetRef() {
	return ODIref;
    }

    public void ODIsetRef(ObjectReference reference) {
	ODIref = reference;
    }

    public byte ODIgetState() {
	return ODIObjectState;
    }

    public void ODIsetState(byte state) {
	ODIObjectState = state;
    }

    protected synchronized Object clone() throws CloneNotSupportedException {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	// The shallow copy shares colecao with the original, then receives a new hash code, no store
	// reference and state 0 so it starts unattached to the store.
	ConjuntoInformacoesPisCofins copy = (ConjuntoInformacoesPisCofins)super.clone();
	copy.ODITheHashCode = copy.ODIComputeHashCode();
	copy.ODIref = null;
        copy.ODIObjectState = 0;
	return copy;
    }

    public int hashCode() {
	// Fetching first means a stored object returns its saved hash code, not the one drawn when the
	// empty shell was built.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
    }

    /**
     * Index 1 is the hash code and 2 is colecao; both must track the fields array order in the
     * ClassInfo class.
     */
    public void initializeContents(GenericObject g) {
	ClassInfo c = myOdiClassInfoInstance;
	ODITheHashCode = g.getIntField(1, c);
	this.colecao = ((Conjunto)g.getInterfaceField(2, c));
    }

    public void flushContents(GenericObject g) {
	ClassInfo c = myOdiClassInfoInstance;
	g.setIntField(1, ODITheHashCode, c);
	g.setInterfaceField(2, this.colecao, c);
    }
    public void clearContents() {
	ODITheHashCode = 0;
	this.colecao = null;
    }

    /**
     * Reached from ConjuntoInformacoesPisCofinsClassInfo.create; colecao is null until
     * initializeContents runs.
     */
    public ConjuntoInformacoesPisCofins(ClassInfo info) {
    }
}
