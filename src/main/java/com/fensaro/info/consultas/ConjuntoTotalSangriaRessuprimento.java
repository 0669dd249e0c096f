/*
 * Keeps a persistent collection of TotalSangriaRessuprimento objects, looked up by Chave, by
 * wrapping a Conjunto. Lookups, inserts, deletes, enumeration and size checks are all passed on to
 * that Conjunto. Each public method that reads colecao first calls ObjectStore.fetch when
 * ODIObjectState is negative, so the field is loaded before use. The persistence layer builds
 * instances through the ClassInfo constructor, fills them with initializeContents, writes them
 * with flushContents and empties them with clearContents. Their field positions follow
 * ConjuntoTotalSangriaRessuprimentoClassInfo.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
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

public class ConjuntoTotalSangriaRessuprimento implements Serializable,
		IPersistent {
	/**
	 * Taken from HashPersistent when the object is built and saved as persistent field 1, so
	 * hashCode returns the same number after the object is reloaded.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private Conjunto colecao;

	/**
	 * Transient, so Java serialization skips the store reference and state; they are set through
	 * ODIsetRef and ODIsetState.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	/**
	 * Construtor da classe
	 */
	public ConjuntoTotalSangriaRessuprimento() {
		// Starts with an empty Colecao, so the cast in chaves holds for instances built here.
		colecao = new Colecao();
		this.colecao = new Colecao();
	}

	/**
	 * ExcecaoObjetoInexistente from colecao.busca passes straight to the caller; the cast holds
	 * for elements added through inclui, which takes only TotalSangriaRessuprimento.
	 */
	public TotalSangriaRessuprimento busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		Object result = colecao.busca(chave);
		return (TotalSangriaRessuprimento)result;
	}
	
	public Enumeration chaves() {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
		// Requires colecao to be a Colecao; any other Conjunto implementation makes this cast
		// throw ClassCastException.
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
	 * Loads both objects before comparing, so neither collection is read unloaded; null or another
	 * type gives false, otherwise Conjunto.equals on the two collections decides.
	 */
	public boolean equals(Object obj) {
		if (this.ODIObjectState < 0)		
			ObjectStore.fetch(this);
			if (obj instanceof ConjuntoTotalSangriaRessuprimento) {
				ConjuntoTotalSangriaRessuprimento temp = (ConjuntoTotalSangriaRessuprimento) obj;
				Conjunto colecao = this.colecao;
				if (temp.ODIObjectState < 0)
					ObjectStore.fetch(temp);
				return colecao.equals(temp.colecao);
			} else {
				return false;
			}
	}

	/**
	 * ExcecaoObjetoJaExistente thrown by colecao.inclui passes straight to the caller, leaving
	 * this object as it was before the call.
	 */
	public void inclui(TotalSangriaRessuprimento elemento) throws ExcecaoObjetoJaExistente {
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
		// super.clone copies fields shallowly, so the copy shares the same colecao instance with
		// the original.
		ConjuntoTotalSangriaRessuprimento ret = (ConjuntoTotalSangriaRessuprimento) super.clone();
		// A fresh hash code, a null reference and state 0 make the copy a separate object that the
		// negative-state check will not fetch.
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
		// Positions 1 and 2 follow the order of the fields array in the ClassInfo class,
		// ODITheHashCode then colecao; changing one side alone reads the wrong field.
		this.ODITheHashCode = ((int) genObj.getIntField(1, odi_localClassInfo));
		this.colecao = ((com.fensaro.info.tiposGerais.Conjunto) genObj.getInterfaceField(2, odi_localClassInfo));
	}

	/**
	 * Método callback para serialização do objeto
	 */
	public void flushContents(GenericObject genObj) {
		ClassInfo odi_localClassInfo = myOdiClassInfoInstance;
		// Writes the same two positions initializeContents reads, so the hash code and collection
		// round-trip unchanged.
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
	public ConjuntoTotalSangriaRessuprimento(ClassInfo classInfo) {
	}

	/**
	 * Informações de classe usadas pelo ObjectStore
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ConjuntoTotalSangriaRessuprimento");

}
