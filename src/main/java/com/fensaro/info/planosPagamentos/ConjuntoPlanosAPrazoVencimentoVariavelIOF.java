package com.fensaro.info.planosPagamentos;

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

/**
 * Classe que representa um conjunto de VencimentoVariavelIOF.
 */
public class ConjuntoPlanosAPrazoVencimentoVariavelIOF implements Serializable, IPersistent {

	/**
	 * Schema looked up by class name; the field indexes used in initializeContents and
	 * flushContents must match its field list.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazoVencimentoVariavelIOF");
	private static final long serialVersionUID = -4556341122146710826L;
	/**
	 * Every new instance takes the next persistent hash code, so hashCode stays stable across
	 * fetches and does not depend on colecao.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	// Conjunto interno de elementos
	private Conjunto colecao;

	/**
	 * The default constructor starts with an empty Colecao, so colecao is never null for instances
	 * built in code.
	 */
	public ConjuntoPlanosAPrazoVencimentoVariavelIOF() {
		colecao = new Colecao();
	}

	/**
	 * Construtor para atribuir valores aos elementos
	 */
	public ConjuntoPlanosAPrazoVencimentoVariavelIOF(Conjunto c) throws ExcecaoConjuntoInvalido {
		// A null set is rejected here so that later calls never meet a null colecao.
		if (c == null) {
			throw new ExcecaoConjuntoInvalido();
		}

		colecao = c;
	}

	/**
	 * Retorna a referencia ao VencimentoVariavelIOF de acordo com a chave
	 * solicitada.
	 */
	public VencimentoVariavelIOF busca(Chave c) throws ExcecaoObjetoInexistente {
		// A negative state means the fields have not been loaded from the store yet; fetch before
		// reading colecao.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A missing key propagates ExcecaoObjetoInexistente instead of returning null.
		Object o = colecao.busca(c);
		return (VencimentoVariavelIOF) o;
	}

	/**
	 * Verifica a existencia do VencimentoVariavelIOF de acordo com a chave
	 * solicitada.
	 */
	public boolean consulta(Chave c) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.consulta(c);
	}

	/**
	 * Remove da lista de Conjuntos o objeto de acordo com a chave solicitada.
	 */
	public void deleta(Chave c) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.deleta(c);
	}

	/**
	 * Retorna a lista de Elementos contidas dentro do Conjunto
	 */
	public java.util.Enumeration elementos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.elementos();
	}

	/**
	 * Sobreescrita do equals comparando os conjuntos internos
	 */
	public boolean equals(Object o) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (o instanceof ConjuntoPlanosAPrazoVencimentoVariavelIOF) {
			ConjuntoPlanosAPrazoVencimentoVariavelIOF temp = (ConjuntoPlanosAPrazoVencimentoVariavelIOF) o;
			Conjunto obj1 = colecao;

			// The other object may also be unfetched, so it is loaded before its colecao is read.
			if (temp.ODIObjectState < 0) {
				ObjectStore.fetch(temp);
			}

			Conjunto obj2 = temp.colecao;

			// Equality depends only on the inner sets, while hashCode comes from ODITheHashCode,
			// so equal objects can have different hash codes.
			return obj1.equals(obj2);
		} else {
			return false;
		}
	}

	/**
	 * Inclui um VencimentoVariavelIOF na lista.
	 */
	public void inclui(VencimentoVariavelIOF o) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.inclui(o);
	}

	/**
	 * Retorna o tamanho da lista de Conjuntos.
	 */
	public int tamanho() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.tamanho();
	}

	public void touch() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.touch();
	}

	/**
	 * Metodo que identifica se o Conjunto esta vazio.
	 */
	public boolean vazio() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.vazio();
	}

	/****************************************************************************************** 
	 * ODI specific code. 
	 ******************************************************************************************/

	/** 
	 * Get the ObjectReference for this object 
	 */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	/** 
	 * Set the ObjectReference for this object 
	 */
	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}

	/** 
	 * Returns the ObjectState of this object 
	 */
	public byte ODIgetState() {
		return ODIObjectState;
	}

	/** 
	 * Set the ObjectState of this object 
	 */
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/** 
	 * Creates a shallow copy of this object
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// The copy is shallow: both objects share the same colecao.
		ConjuntoPlanosAPrazoVencimentoVariavelIOF obj = (ConjuntoPlanosAPrazoVencimentoVariavelIOF) super.clone();
		// The copy gets a fresh hash code, is detached from the store reference and has state 0 so
		// it is treated as a new, loaded object.
		obj.ODITheHashCode = obj.ODIComputeHashCode();
		obj.ODIref = null;
		obj.ODIObjectState = 0;
		return obj;
	}

	/** 
	 * Returns a hash code value for the object.
	 */
	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	/** 
	 * Computes a hash code value for the object.
	 */
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/** 
	 * Initializes the object, when faulted, from the generic object 
	 */
	public void initializeContents(GenericObject anObject) {
		ClassInfo myClass = ConjuntoPlanosAPrazoVencimentoVariavelIOF.myOdiClassInfoInstance;
		// Slot 1 is the hash code and slot 2 is colecao, matching the field order in the
		// ClassInfo.
		ODITheHashCode = anObject.getIntField(1, myClass);
		colecao = (Conjunto) anObject.getInterfaceField(2, myClass);
	}

	/** 
	 * Flushes modified object to the generic object 
	 */
	public void flushContents(GenericObject anObject) {
		ClassInfo myClass = ConjuntoPlanosAPrazoVencimentoVariavelIOF.myOdiClassInfoInstance;
		anObject.setIntField(1, ODITheHashCode, myClass);
		anObject.setInterfaceField(2, colecao, myClass);
	}

	/** 
	 * Clears the object. 
	 */
	public void clearContents() {
		// After clearing, the fields hold no data until the store fetches the object again.
		ODITheHashCode = 0;
		colecao = null;
	}

	/** 
	 * Constructor used by the ClassInfo to create the object
	 */
	public ConjuntoPlanosAPrazoVencimentoVariavelIOF(ClassInfo classInfo) {
	}
}
