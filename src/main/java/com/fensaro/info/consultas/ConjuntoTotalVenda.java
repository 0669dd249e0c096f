/*
 * Keeps a persistent collection of TotalVenda objects, looked up by Chave, and passes each
 * operation on to a wrapped Conjunto. Each method that reads colecao directly first calls
 * ObjectStore.fetch when ODIObjectState is negative. zeraTotaisRecebimento walks the elements
 * through elementos and resets values inside each TotalVenda in place. The ODI methods and the
 * ClassInfo constructor are how the persistence layer creates, loads, writes and clears instances.
 * Field positions 1 and 2 must match the fields array in ConjuntoTotalVendaClassInfo.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoTotalVenda implements Serializable,
		IPersistent {
	/**
	 * Drawn from HashPersistent at construction and stored as persistent field 1, so the hash code
	 * survives reloads; clone draws a new one.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private Conjunto colecao;

	/**
	 * Transient and set through ODIsetRef and ODIsetState, so Java serialization leaves the store
	 * reference and state out.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	/**
	 * Construtor da classe
	 */
	public ConjuntoTotalVenda() {
		// An empty Colecao at start keeps the cast in chaves valid for instances built here.
		colecao = new Colecao();
		this.colecao = new Colecao();
	}

	/**
	 * ExcecaoObjetoInexistente from the collection reaches the caller unchanged; the cast holds
	 * for elements added through inclui, which accepts only TotalVenda.
	 */
	public TotalVenda busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		Object result = colecao.busca(chave);
		return (TotalVenda)result;
	}

	public Enumeration chaves() {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		// Needs colecao to be a Colecao; another Conjunto implementation makes this cast throw
		// ClassCastException.
		return ((Colecao) this.colecao).chaves();
	}

	public boolean consulta(Chave chave) {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		return colecao.consulta(chave);
	}

	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		colecao.deleta(chave);
	}

	public Enumeration elementos() {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		return colecao.elementos();
	}

	/**
	 * Both sides are fetched before their collections are compared; null or a different type
	 * returns false.
	 */
	public boolean equals(Object obj) {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		if (obj instanceof ConjuntoTotalVenda) {
			ConjuntoTotalVenda temp = (ConjuntoTotalVenda) obj;
			Conjunto colecao = this.colecao;
			if (temp.ODIObjectState < 0)
				ObjectStore.fetch(temp);
			return colecao.equals(temp.colecao);
		} else {
			return false;
		}
	}

	/**
	 * ExcecaoObjetoJaExistente raised by colecao.inclui reaches the caller unchanged.
	 */
	public void inclui(TotalVenda elemento) throws ExcecaoObjetoJaExistente {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		colecao.inclui(elemento);
	}

	public int tamanho() {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		return colecao.tamanho();
	}

	public boolean vazio() {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		return colecao.vazio();
	}

	public void zeraTotaisRecebimento(){
		// Goes through elementos, so the fetch check runs before iterating; no element is added or
		// removed, only values inside each TotalVenda are replaced.
		Enumeration totaisRecebimento = this.elementos();
		while (totaisRecebimento.hasMoreElements()) {
			TotalVenda totalVenda = (TotalVenda)totaisRecebimento.nextElement();
			// Each element gets its own new CSIBigDecimal built from (0L, 2) and its own empty
			// CSIHashMap, so no two TotalVenda objects share the reset values.
			totalVenda.setTotalLogVendas(new CSIBigDecimal(0L, 2));
			totalVenda.setVendaRecebimentos(new CSIHashMap());
		}		
	}
	
	public ObjectReference ODIgetRef() {
		return this.ODIref;
	}

	public void ODIsetRef(ObjectReference ref) {
		this.ODIref = ref;
	}

	public byte ODIgetState() {
		return this.ODIObjectState;
	}

	public void ODIsetState(byte state) {
		this.ODIObjectState = state;
	}

	/**
	 * Clonagem de objeto
	 */
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		// The shallow copy from super.clone shares colecao with the original; the next lines give
		// it a new hash code, a null reference and state 0.
		ConjuntoTotalVenda ret = (ConjuntoTotalVenda) super.clone();
		ret.ODITheHashCode = ret.ODIComputeHashCode();
		ret.ODIref = null;
		ret.ODIObjectState = 0;
		return ret;
	}

	/**
	 * Retorna o valor do hashcode para a instância [ODITheHashCode]
	 */
	public int hashCode() {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		return (ODITheHashCode);
	}

	/**
	 * Calcula o hashcode
	 * 
	 */
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Método callback para serialização do objeto
	 */
	public void initializeContents(GenericObject genObj) {
		ClassInfo odi_localClassInfo = myOdiClassInfoInstance;
		// Reads positions 1 and 2 in the order of the ClassInfo fields array, ODITheHashCode then
		// colecao; reordering either side breaks loading.
		this.ODITheHashCode = ((int) genObj.getIntField(1, odi_localClassInfo));
		this.colecao = ((com.fensaro.info.tiposGerais.Conjunto) genObj.getInterfaceField(2, odi_localClassInfo));
	}

	/**
	 * Método callback para serialização do objeto
	 */
	public void flushContents(GenericObject genObj) {
		ClassInfo odi_localClassInfo = myOdiClassInfoInstance;
		// Mirrors initializeContents position for position, so a flushed object reloads with the
		// same hash code and collection.
		genObj.setIntField(1, this.ODITheHashCode, odi_localClassInfo);
		genObj.setInterfaceField(2, this.colecao, odi_localClassInfo);
	}

	/**
	 * Método callback para serialização do objeto
	 */
	public void clearContents() {
		this.ODITheHashCode = 0;
		this.colecao = null;
	}

	/**
	 * Construtor serializador
	 */
	public ConjuntoTotalVenda(ClassInfo classInfo) {
	}

	/**
	 * Informações de classe usadas pelo ObjectStore
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ConjuntoTotalVenda");

}
