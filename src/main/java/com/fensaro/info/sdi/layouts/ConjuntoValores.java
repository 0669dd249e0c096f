package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
  * Contem os valores para a requisição de instâncias
  * através de uma chave  
  */
public class ConjuntoValores
	implements Serializable, IPersistent {

	/**
	  * Conjunto de atributos utilizados pelo ObjectStore
	  * @serial
	  */
	static final long serialVersionUID = 2193051032891038964L;
	/**
	 * A new hash is taken from the store's sequence for each instance, so equal contents do not
	 * give equal hashes.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	  * Conjunto de atributos utilizados pelo ObjectStore
	  */
	static ClassInfo myOdiClassInfoInstance;
	/**
	  * Conjunto de atributos utilizados pelo ObjectStore
	  */
	private transient ObjectReference ODIref;
	/**
	  * Conjunto de atributos utilizados pelo ObjectStore
	  */
	public transient byte ODIObjectState;
	/**
	  * Valores do conjunto associado a chave.
	  * @serial
	  */
	private Object[] valores;

	/**
	  * Cria um Conjunto Vazio
	  */
	private ConjuntoValores() {
	}

	/**
	 * Keeps the caller's array itself, not a copy, so later changes to it show through getValores.
	 */
	public ConjuntoValores(Object valores[]) {
		super();
		this.valores = valores;
	}

	/**
	  * Retorna aos valores do conjunto associado a chave.
	  * @return Valores associados aos campos da chave.
	  */
	public Object[] getValores() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		// Returns the internal array; writes to it bypass ObjectStore.dirty and may not be
		// flushed.
		return valores;
	}

	/* OBJECTSTORE METHODS */	
	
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

	protected synchronized Object clone()
		throws CloneNotSupportedException {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		ConjuntoValores conjuntoValores = (ConjuntoValores) super.clone();
		// Unlike ConjuntoDetalhesSDI.clone, the copy gets a fresh hash, so it does not collide
		// with the original in hashed collections.
		conjuntoValores.ODITheHashCode = conjuntoValores.ODIComputeHashCode();
		conjuntoValores.ODIref = null;
		conjuntoValores.ODIObjectState = 0;
		return conjuntoValores;
	}

	public int hashCode() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject object) {
		ClassInfo classInfo;
		
		classInfo = myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField((byte) 1, classInfo);
		// Index 1 is the hash and 2 the array, matching the fields order in
		// ConjuntoValoresClassInfo.
		valores = (Object[]) object.getArrayField((byte) 2, classInfo);
		return;
	}

	public void flushContents(GenericObject object) {
		ClassInfo classInfo;
		
		classInfo = myOdiClassInfoInstance;
		object.setIntField((byte) 1, ODITheHashCode, classInfo);
		object.setArrayField((byte) 2, valores, classInfo);
		return;
	}

	public void clearContents() {
		ODITheHashCode = 0;
		valores = null;
		return;
	}

	/**
	 * Used only by the ClassInfo create method; the fields stay empty until initializeContents
	 * fills them.
	 */
	public ConjuntoValores(ClassInfo info) {
		return;
	}


	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.ConjuntoValores");
	}
}
/* ODI classes:
ConjuntoValores
	ODITheHashCode
	valores
*/
