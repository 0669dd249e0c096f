package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Typed wrapper over a Conjunto holding PlanoAVista objects; every public method first loads the
 * persistent state if it is not yet fetched, then delegates to colecao.
 */
public class ConjuntoPlanoAVista implements java.io.Serializable,
		com.odi.IPersistent {
	/**
	 * Hash code is assigned once at creation and stored persistently, so it stays stable across
	 * fetches and does not depend on the collection's contents.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent
            .getNextHashCode();
	private Conjunto colecao;

	/**
	 * Construtor padrão para <Code>ConjuntoPlanoAVista</Code>.
	 * 
	 *  
	 */
	public ConjuntoPlanoAVista() {
		colecao = new Colecao();
		colecao = new Colecao();
	}

	/**
	 * Construtor de um objeto <Code>ConjuntoPlanoAVista</Code> através de um objeto <Code>Conjunto</Code>.
	 * 
	 * @param conjunto
	 */
	public ConjuntoPlanoAVista(Conjunto conjunto)
			throws ExcecaoConjuntoInvalido {
		// If conjunto is null the exception is thrown before colecao is replaced; the freshly
		// built Colecao is discarded with the object.
		colecao = new Colecao();
		if (conjunto == null){
			throw new ExcecaoConjuntoInvalido();
		}
		// The given Conjunto is kept by reference, not copied, so later changes through either
		// reference are seen by both.
		colecao = conjunto;
	}
	/**
	 * Busca o Plano a Vista através da chave informada.
	 * 
	 * @param chave
	 * @return Plano a Vista
	 * @throws ExcecaoObjetoInexistente
	 */
	public PlanoAVista busca(Chave chave) throws ExcecaoObjetoInexistente {
		// A negative state means the fields are not yet loaded from the store; reading colecao
		// before fetch would see a null or stale value.
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		Object obj = colecao.busca(chave);
		// The cast assumes only PlanoAVista objects were stored; inclui enforces that for
		// additions made through this class.
		return (PlanoAVista) obj;
	}
	/**
	 * Retorna a progressão de chaves.
	 * 
	 * @return Progressão de chaves
	 */
	public Enumeration chaves() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		// Casts to Colecao, so this throws ClassCastException if the instance was built from a
		// Conjunto of another implementation.
		return ((Colecao)colecao).chaves();
	}
	/**
	 * Verifica se existe a chave informada
	 * 
	 * @param chave
	 * @return true se existe e false se não existe
	 */
	public boolean consulta(Chave chave) {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		return colecao.consulta(chave);
	}
	/**
	 * Deleta o Plano a Vista através da chave informada 
	 * 
	 * @param chave
	 * @throws ExcecaoObjetoInexistente
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		colecao.deleta(chave);
	}
	/**
	 * Retorna a Enumeração de objetos Plano a Vista
	 * 
	 * @return Enumeration
	 */
	public Enumeration elementos() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		return colecao.elementos();
	}
	/**
	 * Verifica se ConjuntoPlanoAVista é igual ao Object
	 * 
	 * @param obj objeto para comparação
	 * @return true se for igual e false se não for Igual
	 */
	public boolean equals(Object obj) {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		if (obj instanceof ConjuntoPlanoAVista) {
			ConjuntoPlanoAVista conjunto = (ConjuntoPlanoAVista) obj;
			Conjunto colAux = this.colecao;
			// The other object must be fetched too, since its colecao field is read directly
			// rather than through a method that fetches.
			if (conjunto.ODIgetState() < 0)
				com.odi.ObjectStore.fetch((com.odi.IPersistent) conjunto);
			// Equality is decided by the inner collections, while hashCode uses the stored
			// per-instance number, so two equal sets can have different hash codes.
			return (colAux.equals(conjunto.colecao));
		}
		return false;
	}
	/**
	 * Inclui um objeto Plano a Vista
	 * 
	 * @param elemento Plano a Vista
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void inclui(PlanoAVista elemento)
			throws ExcecaoObjetoJaExistente {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		colecao.inclui(elemento);
	}
	/**
	 * Retorna o tamanho do conjunto de objetos Plano a Vista
	 * 
	 * @return Tamanho do conjunto de objetos Plano a Vista
	 */
	public int tamanho() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		return colecao.tamanho();
	}
	/**
	 * Repassa o touch à coleção interna
	 * 
	 */
	public void touch() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		colecao.touch();
	}
	/**
	 * Verifica se o conjunto de objetos Plano a Vista está vazio
	 */
	public boolean vazio() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		return colecao.vazio();
	}
	
	
	
	/* BEGIN ODI-MANGLED CODE */

	// Per-instance state
	public transient byte ODIObjectState;
	private transient com.odi.imp.ObjectReference ODIref;

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference newRef) {
		ODIref = newRef;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte newState) {
		ODIObjectState = newState;
	}

	/**
	 * The clone gets a new hash code, no store reference and state 0, so it is treated as a new
	 * transient object; colecao is shared with the original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);

		ConjuntoPlanoAVista clonedObj = (ConjuntoPlanoAVista) super.clone();

		clonedObj.ODITheHashCode = clonedObj.ODIComputeHashCode();
		clonedObj.ODIref = null;
		clonedObj.ODIObjectState = 0;

		return clonedObj;
	}

	public int hashCode() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);

		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/** Initialize the persistent contents of this instance */
	public void initializeContents(com.odi.GenericObject g) {
		// Field numbers 1 and 2 follow the order of the fields array in
		// ConjuntoPlanoAVistaClassInfo.
		com.odi.ClassInfo thisClassInfo = ConjuntoPlanoAVista.myOdiClassInfoInstance;

		this.ODITheHashCode = g.getIntField(1, thisClassInfo);

		this.colecao = (Conjunto) g
				.getInterfaceField(2, thisClassInfo);
	}

	/** Flush the persistent contents of this instance */
	public void flushContents(com.odi.GenericObject g) {
		com.odi.ClassInfo thisClassInfo = ConjuntoPlanoAVista.myOdiClassInfoInstance;

		// Writes must use the same field numbers as initializeContents, or the stored hash code
		// and collection are swapped on reload.
		g.setIntField(1, this.ODITheHashCode, thisClassInfo);

		g.setInterfaceField(2, this.colecao, thisClassInfo);
	}

	/** Clear the persistent contents of this instance */
	public void clearContents() {
		this.ODITheHashCode = 0;
		this.colecao = null;
	}

	/**
	 * Used only by the class info's create(); leaves fields unset because initializeContents fills
	 * them.
	 */
	public ConjuntoPlanoAVista(com.odi.ClassInfo classInfo) {
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.planosPagamentos.ConjuntoPlanoAVista");

}
