/*
 * Keeps a keyed set of peripheral configurations in a Conjunto and makes it storable through
 * ObjectStore. Each public operation first fetches the object if its state is negative, then
 * delegates to the inner Conjunto. The string-key overloads wrap the text in a ChaveString. The
 * ODI part holds the reference and state that the store sets, plus a hash code that is drawn once,
 * saved with the object and restored on load.
 */
package com.fensaro.devices.config;

import com.fensaro.info.tiposGerais.ChaveString;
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

public class ConjuntoConfPeriferico implements Serializable, IPersistent {

	private Conjunto elementos;

	public ConjuntoConfPeriferico() {
		super();
		elementos = new Colecao();
	}

	public ConjuntoConfPeriferico(Conjunto itens) throws ExcecaoConjuntoInvalido {
		super();
		// A null set is refused here, so the delegating methods have a target.
		if (itens == null)
			throw new ExcecaoConjuntoInvalido();

		elementos = itens;
	}

	public ConfPeriferico busca(ChaveString codigo) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		Object obj = elementos.busca(codigo);
		// The inner set signals a missing key with null, which is turned into
		// ExcecaoObjetoInexistente for callers.
		if (obj == null)
			throw new ExcecaoObjetoInexistente();

		return (ConfPeriferico) obj;
	}

	public ConfPeriferico busca(String codigo) throws ExcecaoObjetoInexistente {
		return busca(new ChaveString(codigo));
	}

	public boolean consulta(ChaveString codigo) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return elementos.consulta(codigo);
	}

	public boolean consulta(String codigo) {
		return consulta(new ChaveString(codigo));
	}

	public Enumeration elementos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return elementos.elementos();
	}

	public void exclui(ChaveString codigo) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Whether a missing key throws is left to the inner set's deleta.
		elementos.deleta(codigo);
	}

	public void exclui(String codigo) throws ExcecaoObjetoInexistente {
		exclui(new ChaveString(codigo));
	}

	public void inclui(ConfPeriferico item) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// A duplicate key surfaces as ExcecaoObjetoJaExistente from the inner set and is passed on
		// to the caller.
		elementos.inclui(item);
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
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.devices.config.ConjuntoConfPeriferico");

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
		// The shallow copy shares the inner set but gets a new hash code, no store reference and
		// state 0, so it begins as an unstored object whose methods skip fetch.
		ConjuntoConfPeriferico result = (ConjuntoConfPeriferico) (super.clone());
		// Clone is a new hashing expression
		result.ODITheHashCode = result.ODIComputeHashCode();
		result.ODIref = null;
		result.ODIObjectState = 0;
		return result;
	}

	public int hashCode()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Returns the stored number instead of one derived from the contents, so two sets with
		// equal elements still hash differently.
		return ODITheHashCode;
	}

	/**
	 * Drawn from HashPersistent when the object is built, and overwritten by the saved value in
	 * initializeContents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = ConjuntoConfPeriferico.myOdiClassInfoInstance;
		// The indices follow the order in ConjuntoConfPerifericoClassInfo: 1 is the hash code and
		// 2 is the inner set.
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		elementos = (Conjunto) object.getInterfaceField(2, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = ConjuntoConfPeriferico.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setInterfaceField(2, elementos, myOdiClassInfoInstance);
	}

	public void clearContents()
	{
		ODITheHashCode = 0;
		elementos = null;
	}

	/**
	 * Used by the ClassInfo's create; the fields stay empty until initializeContents runs.
	 */
	public ConjuntoConfPeriferico(ClassInfo info) {}
	// END ODI PART
}
