/*
 * Wraps a Conjunto of ArquivoSistema records, which are keyed by file name, as a persistent,
 * serializable set. Every call goes to that collection. Before delegating, each method fetches
 * this object from the ObjectStore when the state byte is negative, so colecao is valid when used.
 * The stored state is only the hash code and the colecao reference, and initializeContents and
 * flushContents move them in the order set by ConjuntoArquivoSistemaClassInfo.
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

public class ConjuntoArquivoSistema implements Serializable, IPersistent {

	/**
	 * Both public constructors leave this non-null; clearContents sets it to null.
	 */
	private Conjunto colecao;

	public ConjuntoArquivoSistema() {
		colecao = 	new Colecao();
	}

	/**
	 * A null collection is rejected, and any other is kept by reference rather than copied.
	 */
	public ConjuntoArquivoSistema(Conjunto setElementos) throws ExcecaoConjuntoInvalido {
		if (setElementos == null)
			throw new ExcecaoConjuntoInvalido();
		colecao = setElementos;
	}
	/**
	 * The cast to ArquivoSistema throws ClassCastException if colecao returns an element of
	 * another type; lookups by a ChaveString built from a file name match the key
	 * ArquivoSistema.getChave produces.
	 */
	public	ArquivoSistema busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object objRetorno;
		objRetorno = colecao.busca(chave);
		return (ArquivoSistema) objRetorno;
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
	 * Whether a duplicate key is refused depends on colecao, which may throw
	 * ExcecaoObjetoJaExistente.
	 */
	public void inclui(ArquivoSistema objeto) throws ExcecaoObjetoJaExistente  {
			if (ODIObjectState < 0) ObjectStore.fetch(this);
			colecao.inclui(objeto);
	}
	public int tamanho() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return colecao.tamanho();
	}
/** @persistent */private int ODITheHashCode = HashPersistent.getNextHashCode(); //Persistent HashCode
/**
 * Used by ConjuntoArquivoSistemaClassInfo.create; colecao stays null until initializeContents
 * runs.
 */
public ConjuntoArquivoSistema(ClassInfo classInfo) {

	}
	private transient ObjectReference ODIref;
	public  ObjectReference ODIgetRef() { return ODIref; }
	public  void ODIsetRef(ObjectReference ref) { ODIref = ref; }
	public transient byte ODIObjectState;
	public  byte ODIgetState() { return ODIObjectState; }
	public  void ODIsetState(byte newState) { ODIObjectState = newState; }

/**
 * The copy gets a new hash code and is detached from the store, but still shares the original's
 * colecao.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	ConjuntoArquivoSistema theClone = null;
	theClone = (ConjuntoArquivoSistema) super.clone();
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
	// Index 1 is the hash code and index 2 the colecao reference, the same order as in the field
	// list of ConjuntoArquivoSistemaClassInfo.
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
static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.services.files.ConjuntoArquivoSistema");
}
