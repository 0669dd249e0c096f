/*
 * Wraps a Conjunto of FormaTroco entries as an object kept by the com.odi store. Each content
 * method first calls ObjectStore.fetch when ODIObjectState is negative, then hands the call to the
 * wrapped set, so the set is loaded before it is used. ConjuntoFormasTrocoClassInfo describes the
 * two stored fields. initializeContents and flushContents move those fields by position, and
 * clearContents empties them. The remaining methods hold the store's reference, the state byte and
 * a stored hash code.
 */
package com.fensaro.info.recebimentos;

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
import java.util.Collection;
import java.util.Enumeration;

public class ConjuntoFormasTroco implements Serializable, IPersistent {
	/**
	 * The hash is drawn once from HashPersistent's counter, not computed from the contents, so it
	 * stays the same as entries are added or removed. It is stored as field 1 and replaced with
	 * the saved value on load.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.ConjuntoFormasTroco");

	public ConjuntoFormasTroco() {
		super();
		this.colecao = new Colecao();
	}

	/**
	 * Null is rejected with ExcecaoConjuntoInvalido, so the delegating methods can use colecao
	 * without a null check. The no-arg constructor uses an empty Colecao instead.
	 */
	public ConjuntoFormasTroco(Conjunto colecao) throws ExcecaoConjuntoInvalido {
		super();

		if(colecao == null)
			throw new ExcecaoConjuntoInvalido();

		this.colecao = colecao;
	}

	public FormaTroco busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (FormaTroco) colecao.busca(chave);
	}

	public Collection collection() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return colecao.collection();
	}

	public boolean consulta(Chave chave) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return colecao.consulta(chave);
	}

	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		colecao.deleta(chave);
	}

	public Enumeration elementos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return colecao.elementos();
	}

	public void inclui(FormaTroco elemento) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		colecao.inclui(elemento);
	}

	public int tamanho() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return colecao.tamanho();
	}

	public void touch() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		colecao.touch();
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
		ODIref = reference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte b) {
		ODIObjectState = b;
	}

	/**
	 * The original is fetched first so that the shallow copy made by super.clone carries its
	 * loaded fields. The copy and the original share the same colecao object.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		ConjuntoFormasTroco troco = (ConjuntoFormasTroco) super.clone();
		// a copia recebe novo hash e fica desligada do banco
		troco.ODITheHashCode = troco.ODIComputeHashCode();
		troco.ODIref = null;
		// State 0 is not negative, so none of the copy's methods will call ObjectStore.fetch on
		// it.
		troco.ODIObjectState = 0;
		return troco;
	}

	public int hashCode() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	// Leitura dos campos persistidos (ordem definida em ConjuntoFormasTrocoClassInfo)
	public void initializeContents(GenericObject object) {
		// Index 1 is ODITheHashCode and index 2 is colecao. If only one side of that mapping is
		// reordered, the stored data is read into the wrong fields.
		ClassInfo classInfo = ConjuntoFormasTroco.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, classInfo);
		colecao = (Conjunto) object.getInterfaceField(2, classInfo);
	}

	/**
	 * Writes with the same indexes that initializeContents reads, so a flush followed by a load
	 * restores both fields.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = ConjuntoFormasTroco.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, classInfo);
		object.setInterfaceField(2, colecao, classInfo);
	}

	/**
	 * Leaves the hash at 0 and colecao null. The delegating methods need colecao set again by
	 * initializeContents before they are called.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}

	/**
	 * Called by ConjuntoFormasTrocoClassInfo.create. colecao stays null and the hash keeps its
	 * field-initializer value until initializeContents fills both.
	 */
	public ConjuntoFormasTroco(ClassInfo info) {
	}

}
