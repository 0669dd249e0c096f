/*
 * Holds PlanoPagamento objects keyed by Chave in a Conjunto delegate and passes every lookup,
 * insert, delete and query on to it. Each public method first checks the state byte and, when it
 * is negative, calls ObjectStore.fetch on this before reading colecao. flushContents and
 * initializeContents save and load the hash code and colecao as fields 1 and 2.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoPlanoPagamento implements Serializable,
		com.odi.IPersistent{
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	private Conjunto colecao;
	
	public ConjuntoPlanoPagamento(){
		colecao = new Colecao();
		colecao = new Colecao();
	}
	
	/**
	 * A null argument raises ExcecaoConjuntoInvalido; otherwise the given Conjunto itself becomes
	 * the delegate, so changes made through either reference reach the same object.
	 */
	public ConjuntoPlanoPagamento(Conjunto conjunto) throws ExcecaoConjuntoInvalido{
		colecao = new Colecao();
		if (conjunto == null){
			throw new ExcecaoConjuntoInvalido();
		}
		colecao = conjunto;
	}
	

	/**
	 * Builds a new Colecao and adds each element of c in enumeration order; a null c raises
	 * NullPointerException at c.elementos().
	 */
	public ConjuntoPlanoPagamento(ConjuntoPlanoPagamento c) {
		colecao = new Colecao();
		for (Enumeration e = c.elementos(); e.hasMoreElements();) {
			// A new instance has state byte 0, so inclui does not fetch; ExcecaoObjetoJaExistente
			// for a repeated key is caught and copying goes on.
			try {
				this.inclui((PlanoPagamento)e.nextElement());
			}
			catch (ExcecaoObjetoJaExistente oje) {}
		}
	}
	
	/**
	 * The cast raises ClassCastException if the delegate, for example one given to the
	 * constructor, holds another type; ExcecaoObjetoInexistente from the delegate passes through.
	 */
	public PlanoPagamento busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		Object obj = colecao.busca(chave);
		return (PlanoPagamento) obj;
	}
	public Enumeration chaves(){
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		// Only works when the delegate is a Colecao; any other Conjunto raises ClassCastException
		// here.
		return ((Colecao)colecao).chaves();
	}
	public boolean consulta(Chave chave){
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		return colecao.consulta(chave);
	}
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente{
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		colecao.deleta(chave);
	}
	public Enumeration elementos(){
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		return colecao.elementos();
	}
	/**
	 * Fetches both objects if needed and compares their delegates; any other type, null included,
	 * gives false.
	 */
	public boolean equals(Object obj){
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		if (obj instanceof ConjuntoPlanoPagamento) {
			ConjuntoPlanoPagamento conjunto = (ConjuntoPlanoPagamento) obj;
			Conjunto colAux = this.colecao;
			if (conjunto.ODIgetState() < 0)
				com.odi.ObjectStore.fetch((com.odi.IPersistent) conjunto);
			return (colAux.equals(conjunto.colecao));
		}
		return false;
	}
	public void inclui(PlanoPagamento elemento) throws ExcecaoObjetoJaExistente{
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		colecao.inclui(elemento);
	}
	public int tamanho(){
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		return colecao.tamanho();
	}
	public void touch(){
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);
		colecao.touch();
	}
	public boolean vazio(){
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
	 * Object.clone copies fields shallowly, so the clone shares colecao; it then gets a fresh hash
	 * code, a null reference and state 0.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIgetState() < 0)
			com.odi.ObjectStore.fetch((com.odi.IPersistent) this);

		ConjuntoPlanoPagamento clonedObj = (ConjuntoPlanoPagamento) super.clone();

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
		// Indexes 1 and 2 follow the order of the fields array in ConjuntoPlanoPagamentoClassInfo
		// and must stay in step with it.
		com.odi.ClassInfo thisClassInfo = ConjuntoPlanoPagamento.myOdiClassInfoInstance;

		this.ODITheHashCode = g.getIntField(1, thisClassInfo);

		this.colecao = (Conjunto) g
				.getInterfaceField(2, thisClassInfo);
	}

	/** Flush the persistent contents of this instance */
	public void flushContents(com.odi.GenericObject g) {
		com.odi.ClassInfo thisClassInfo = ConjuntoPlanoPagamento.myOdiClassInfoInstance;

		g.setIntField(1, this.ODITheHashCode, thisClassInfo);

		g.setInterfaceField(2, this.colecao, thisClassInfo);
	}

	/** Clear the persistent contents of this instance */
	public void clearContents() {
		this.ODITheHashCode = 0;
		this.colecao = null;
	}

	/**
	 * Called by ConjuntoPlanoPagamentoClassInfo.create; colecao stays null until
	 * initializeContents fills it.
	 */
	public ConjuntoPlanoPagamento(com.odi.ClassInfo classInfo) {
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento");

}
