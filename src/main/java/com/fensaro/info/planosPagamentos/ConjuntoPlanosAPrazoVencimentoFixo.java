/*
 * Holds VencimentoFixo objects keyed by Chave, forwarding lookups, inserts, deletes and queries to
 * one Conjunto delegate. Each public method checks the state byte and calls ObjectStore.fetch on
 * this when it is negative, so colecao is loaded before use. flushContents writes the hash code
 * and colecao as fields 1 and 2, and initializeContents reads them back in the same order.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

public class ConjuntoPlanosAPrazoVencimentoFixo implements
		java.io.Serializable, com.odi.IPersistent {

	private int ODITheHashCode = com.odi.util.HashPersistent
            .getNextHashCode();
	/**
	 * A fixed value keeps Java serialization compatible across recompiles of this class.
	 */
	private static final long serialVersionUID = -5963627501065397742L;

	private Conjunto colecao;
	public ConjuntoPlanosAPrazoVencimentoFixo() {
		colecao = new Colecao();
		colecao = new Colecao();
	}
	/**
	 * Null raises ExcecaoConjuntoInvalido; otherwise the passed Conjunto replaces the empty
	 * Colecao and is used directly as the delegate.
	 */
	public ConjuntoPlanosAPrazoVencimentoFixo(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
		colecao = new Colecao();
		if (conjunto == null)
			throw new ExcecaoConjuntoInvalido();
		colecao = conjunto;
	}
	/**
	 * Casting the delegate's result means a non-VencimentoFixo element raises ClassCastException;
	 * ExcecaoObjetoInexistente from colecao.busca passes through.
	 */
	public VencimentoFixo busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		Object temp = colecao.busca(chave);
		return (VencimentoFixo) temp;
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
	 * The other object is fetched too before its colecao is read; equality then rests on
	 * Conjunto.equals of the two delegates, and other types give false.
	 */
	public boolean equals(Object obj) {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		if (obj instanceof ConjuntoPlanosAPrazoVencimentoFixo) {
			ConjuntoPlanosAPrazoVencimentoFixo temp = (ConjuntoPlanosAPrazoVencimentoFixo) obj;
			Conjunto t = this.colecao;
			if (temp.ODIgetState() < 0)
				com.odi.ObjectStore.fetch(temp);
			return (t.equals(temp.colecao));
		}
		return false;
	}
	/**
	 * Adds through the delegate; a key already present raises ExcecaoObjetoJaExistente to the
	 * caller.
	 */
	public void inclui(VencimentoFixo obj) throws ExcecaoObjetoJaExistente {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch(this);
		colecao.inclui(obj);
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
	 * Transient, so this reference and the state byte are not written by Java serialization and
	 * read back as null and 0.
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
	 * Synchronized so the fetch and the copy happen without another thread on this object between
	 * them.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);

		ConjuntoPlanosAPrazoVencimentoFixo clonedObj = (ConjuntoPlanosAPrazoVencimentoFixo) super
				.clone();

		// The clone receives a new counter value and is detached from the original's reference
		// with state 0, while colecao stays shared through the shallow copy.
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
		// Index 1 is the hash code and index 2 is colecao, matching the fields order in the class
		// info for this class.
		com.odi.ClassInfo thisClassInfo = ConjuntoPlanosAPrazoVencimentoFixo.myOdiClassInfoInstance;

		this.ODITheHashCode = g.getIntField(1, thisClassInfo);

		this.colecao = (Conjunto) g
				.getInterfaceField(2, thisClassInfo);
	}

	/** Flush the persistent contents of this instance */
	public void flushContents(com.odi.GenericObject g) {
		com.odi.ClassInfo thisClassInfo = ConjuntoPlanosAPrazoVencimentoFixo.myOdiClassInfoInstance;

		g
				.setIntField(1, this.ODITheHashCode, thisClassInfo);

		g
				.setInterfaceField(2, this.colecao, thisClassInfo);
	}

	/** Clear the persistent contents of this instance */
	public void clearContents() {
		// Resets both persistent fields to 0 and null, leaving the forwarding methods without a
		// delegate until contents are loaded again.
		this.ODITheHashCode = 0;
		this.colecao = null;
	}

	/**
	 * The library creates blank instances through this constructor; the hash code still comes from
	 * the field initializer and is then replaced by initializeContents.
	 */
	public ConjuntoPlanosAPrazoVencimentoFixo(com.odi.ClassInfo classInfo) {
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazoVencimentoFixo");

}
