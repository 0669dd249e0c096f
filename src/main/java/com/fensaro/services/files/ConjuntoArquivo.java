/*
 * Wraps a Conjunto of Arquivo objects as a persistent, serializable set and passes lookup,
 * removal, insertion, enumeration and size to that collection. Each operation first fetches this
 * object from the ObjectStore when its state byte is negative, so the colecao reference is loaded
 * before use. Only the hash code and the colecao reference are stored; initializeContents and
 * flushContents read and write them in the order set by ConjuntoArquivoClassInfo.
 */
package com.fensaro.services.files;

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

public class ConjuntoArquivo implements Serializable, IPersistent {

	/**
	 * Both public constructors leave this non-null; clearContents sets it to null.
	 */
	private Conjunto colecao;

	public ConjuntoArquivo() {
		colecao = 	new Colecao();
	}

	/**
	 * The given collection is stored by reference, so the caller's Conjunto and this set share the
	 * same contents.
	 */
	public ConjuntoArquivo(Conjunto setElementos) throws ExcecaoConjuntoInvalido {
		if (setElementos == null)
			throw new ExcecaoConjuntoInvalido();
		colecao = setElementos;
	}
	/**
	 * The result of colecao.busca is cast to Arquivo, so an element of another type raises
	 * ClassCastException here.
	 */
	public	Arquivo busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object objRetorno;
		objRetorno = colecao.busca(chave);
		return (Arquivo) objRetorno;
	}
	public boolean consulta(Chave chave) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return colecao.consulta(chave);
	}
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		colecao.deleta(chave);
	}

	public Enumeration elementos() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return colecao.elementos();
	}
	/**
	 * Duplicate detection is up to colecao, which may throw ExcecaoObjetoJaExistente.
	 */
	public void inclui(Arquivo objeto) throws ExcecaoObjetoJaExistente  {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		colecao.inclui(objeto);
	}
	public int tamanho() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return colecao.tamanho();
	}
/** @persistent */private int ODITheHashCode = HashPersistent.getNextHashCode(); //Persistent HashCode
public ConjuntoArquivo(ClassInfo classInfo) {

	}
	private transient ObjectReference ODIref;
	public  ObjectReference ODIgetRef() { return ODIref; }
	public  void ODIsetRef(ObjectReference ref) { ODIref = ref; }
	public transient byte ODIObjectState;
	public  byte ODIgetState() { return ODIObjectState; }
	public  void ODIsetState(byte newState) { ODIObjectState = newState; }

/**
 * The clone gets a new hash code, no reference and state 0, but super.clone copies fields
 * shallowly, so it shares the same colecao object.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	ConjuntoArquivo theClone = null;
	theClone = (ConjuntoArquivo) super.clone();
	theClone.ODITheHashCode = theClone.ODIComputeHashCode();
	theClone.ODIref = null;
	theClone.ODIObjectState = 0;
	return theClone;
}
public int hashCode() {
	 if (ODIObjectState < 0) ObjectStore.fetch(this);
	 return ODITheHashCode;
}
private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
}
public void initializeContents(GenericObject parameterGenericObject) {
	 ClassInfo classinfoInstance
		= myOdiClassInfoInstance;
	// Index 1 holds the hash code and index 2 the colecao reference, matching
	// ConjuntoArquivoClassInfo's list.
	ODITheHashCode = parameterGenericObject.getIntField(1,//ith_var
	classinfoInstance);
	colecao = (Conjunto)parameterGenericObject.getInterfaceField(2,//ith_var
	classinfoInstance);
}
public void flushContents(GenericObject parameterGenericObject) {
	 ClassInfo classinfoInstance
		= myOdiClassInfoInstance;
	parameterGenericObject.setIntField(1, ODITheHashCode, //ith_var
	classinfoInstance);
	parameterGenericObject.setInterfaceField(2, colecao, //ith_var
	classinfoInstance);
}
public void clearContents() {
	 ODITheHashCode= 0 ;
	colecao=null;
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.services.files.ConjuntoArquivo");
}
