/*
 * Keeps a set of Tecla objects keyed by ChaveInteira inside a Conjunto and makes it storable
 * through ObjectStore. Each operation fetches the object when its state is negative and then
 * delegates to the inner set. The int and Tecla overloads turn their argument into the key first.
 * inclui drops duplicate keys silently, and the copy constructor rebuilds a set from another one.
 * The ODI part keeps a store-assigned reference and state, and a hash code that is saved with the
 * object.
 */
package com.fensaro.devices.config;

import com.fensaro.info.tiposGerais.ChaveInteira;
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

public class ConjuntoTecla implements Serializable, IPersistent {

	private Conjunto elementos;

	public ConjuntoTecla() {
		super();
		elementos = new Colecao();
		elementos = new Colecao();
	}

	public ConjuntoTecla(ConjuntoTecla conjunto) {
		super();
		elementos = new Colecao();
		elementos = new Colecao();
		// Copies by re-adding each non-null element through inclui, so a key repeated in the
		// source keeps only its first element; a null argument fails here with
		// NullPointerException.
		if (conjunto.elementos() != null) {
			for (Enumeration enu = conjunto.elementos(); enu.hasMoreElements();) {
				Object elemento = (Object) enu.nextElement();
				if (elemento != null)
					inclui((Tecla) elemento);
			}
		}
	}

	/**
	 * A null set throws ExcecaoConjuntoInvalido; otherwise the given set replaces the empty one
	 * and is used directly.
	 */
	public ConjuntoTecla(Conjunto itens) throws ExcecaoConjuntoInvalido {
		super();
		elementos = new Colecao();
		if (itens == null)
			throw new ExcecaoConjuntoInvalido();

		elementos = itens;
	}

	public Tecla busca(int chave) throws ExcecaoObjetoInexistente {
		ChaveInteira chave1 = new ChaveInteira(chave);
		return busca(chave1);
	}

	public Tecla busca(ChaveInteira chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// A missing key comes back as null and is turned into ExcecaoObjetoInexistente.
		Object obj = elementos.busca(chave);
		if (obj == null)
			throw new ExcecaoObjetoInexistente();

		return (Tecla) obj;
	}

	public boolean consulta(int chave) {
		return consulta(new ChaveInteira(chave));
	}

	public boolean consulta(Tecla elemento) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Looks up by the element's own key, so any Tecla with the same key counts as present.
		return elementos.consulta(elemento.getChave());
	}

	public boolean consulta(ChaveInteira chave) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return elementos.consulta(chave);
	}

	public void deleta(int chave) throws ExcecaoObjetoInexistente {
		deleta(new ChaveInteira(chave));
	}

	public void deleta(Tecla elemento) throws ExcecaoObjetoInexistente {
		// The cast assumes the element's key is a ChaveInteira; any other key type throws
		// ClassCastException.
		deleta((ChaveInteira) elemento.getChave());
	}

	public void deleta(ChaveInteira chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		elementos.deleta(chave);
	}

	public Enumeration elementos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return elementos.elementos();
	}

	public void inclui(Tecla elemento) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);
			// A duplicate key raises ExcecaoObjetoJaExistente, which is caught and ignored, so the
			// element already held under that key is kept.
			elementos.inclui(elemento);
		} catch (ExcecaoObjetoJaExistente e) {}
	}

	public void limpa() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		elementos.limpa();
	}

	public int tamanho() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return elementos.tamanho();
	}

	public void touch() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		elementos.touch();
	}

	// BEGIN ODI PART
	public transient byte ODIObjectState;
	private transient com.odi.imp.ObjectReference ODIref;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.devices.config.ConjuntoTecla");

	public com.odi.imp.ObjectReference ODIgetRef()
	{
		return ODIref;
	};

	public void ODIsetRef(com.odi.imp.ObjectReference rf)
	{
		ODIref = rf;
	};

	public byte ODIgetState()
	{
		return ODIObjectState;
	};

	public void ODIsetState(byte newState)
	{
		ODIObjectState = newState;
	};

	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ConjuntoTecla result = (ConjuntoTecla) (super.clone());
		// Clone is a new hashing expression
		result.ODITheHashCode = result.ODIComputeHashCode();
		result.ODIref = null;
		// The copy keeps the same inner set but gets a fresh hash code and no store reference,
		// with state 0 so its methods skip fetch.
		result.ODIObjectState = 0;
		return result;
	}

	public int hashCode()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The hash comes from a number drawn at creation and saved in the store, not from the keys
		// held.
		return ODITheHashCode;
	}

	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = ConjuntoTecla.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		// The indices follow ConjuntoTeclaClassInfo's field order: 1 is the hash code and 2 is the
		// inner set.
		elementos = (Conjunto) object.getInterfaceField(2, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = ConjuntoTecla.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setInterfaceField(2, elementos, myOdiClassInfoInstance);
	}

	public void clearContents()
	{
		ODITheHashCode = 0;
		elementos = null;
	}

	/**
	 * Used by the ClassInfo's create; elementos stays null until initializeContents loads it.
	 */
	public ConjuntoTecla(ClassInfo info) {}
	// END ODI PART
}
