/*
 * Holds PlanosAPrazo objects keyed by Chave and forwards every operation to one Conjunto delegate.
 * Each public method fetches this through ObjectStore when the state byte is negative, so colecao
 * is in place before it is used. The hash code is stored with colecao, so flushContents and
 * initializeContents carry it across saves and loads.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

public class ConjuntoPlanosAPrazo implements java.io.Serializable,
		com.odi.IPersistent {

	private int ODITheHashCode = com.odi.util.HashPersistent
            .getNextHashCode();
	
	private Conjunto colecao;
	/**
	 * The default constructor starts with an empty Colecao.
	 */
	public ConjuntoPlanosAPrazo() {
		colecao = new Colecao();
	}
	/**
	 * Rejects null with ExcecaoConjuntoInvalido and otherwise keeps the given Conjunto itself as
	 * the delegate.
	 */
	public ConjuntoPlanosAPrazo(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
		if (conjunto == null)
			throw new ExcecaoConjuntoInvalido();
		colecao = conjunto;
	}
	/**
	 * The result is cast to PlanosAPrazo, so a delegate holding another type raises
	 * ClassCastException; ExcecaoObjetoInexistente comes from colecao.busca.
	 */
	public PlanosAPrazo busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		Object temp = colecao.busca(chave);
		return (PlanosAPrazo) temp;
	}
	public boolean consulta(Chave chave) {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.consulta(chave);
	}
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		colecao.deleta(chave);
	}
	public Enumeration elementos() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.elementos();
	}
	/**
	 * Both sides are fetched first, because an unfetched object may still have a null colecao;
	 * true only when the two delegates are equal.
	 */
	public boolean equals(Object object) {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		if (object instanceof ConjuntoPlanosAPrazo) {
			ConjuntoPlanosAPrazo temp = (ConjuntoPlanosAPrazo) object;
			Conjunto t = this.colecao;
			if (temp.ODIgetState() < 0)
				com.odi.ObjectStore.fetch(temp);
			return (t.equals(temp.colecao));
		}
		return false;
	}
	/**
	 * ExcecaoObjetoJaExistente from the delegate is passed to the caller unchanged.
	 */
	public void inclui(PlanosAPrazo prazo)
			throws ExcecaoObjetoJaExistente {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		colecao.inclui(prazo);
	}
	public int tamanho() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.tamanho();
	}
	public void touch() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		colecao.touch();
	}
	public boolean vazio() {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.vazio();
	}
	
	

	
	/* BEGIN ODI-MANGLED CODE */

	// Per-instance state
	public transient byte ODIObjectState;
	/**
	 * Being transient, this reference and the state byte are left out of Java serialization and
	 * come back as null and 0.
	 */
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
	 * The clone shares colecao with the original, since Object.clone is shallow, but gets its own
	 * hash code and a cleared reference and state.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);

		ConjuntoPlanosAPrazo clonedObj = (ConjuntoPlanosAPrazo) super.clone();

		clonedObj.ODITheHashCode = clonedObj.ODIComputeHashCode();
		clonedObj.ODIref = null;
		clonedObj.ODIObjectState = 0;

		return clonedObj;
	}

	/**
	 * Returns the value set at construction or loaded from field 1, not a value derived from
	 * colecao.
	 */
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
		com.odi.ClassInfo thisClassInfo = ConjuntoPlanosAPrazo.myOdiClassInfoInstance;

		this.ODITheHashCode = g.getIntField(1, thisClassInfo);

		this.colecao = (Conjunto) g
				.getInterfaceField(2, thisClassInfo);
	}

	/** Flush the persistent contents of this instance */
	public void flushContents(com.odi.GenericObject g) {
		com.odi.ClassInfo thisClassInfo = ConjuntoPlanosAPrazo.myOdiClassInfoInstance;

		g.setIntField(1, this.ODITheHashCode, thisClassInfo);

		g.setInterfaceField(2, this.colecao, thisClassInfo);
	}

	/** Clear the persistent contents of this instance */
	public void clearContents() {
		// After this, colecao is null until initializeContents runs again.
		this.ODITheHashCode = 0;
		this.colecao = null;
	}

	/**
	 * Used by ConjuntoPlanosAPrazoClassInfo.create; leaves colecao null for initializeContents to
	 * set.
	 */
	public ConjuntoPlanosAPrazo(com.odi.ClassInfo classInfo) {
	}

	/**
	 * Looked up by the class's full name; initializeContents and flushContents both pass it to the
	 * GenericObject calls.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazo");

}
