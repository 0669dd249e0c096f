/*
 * Keeps a keyed set of ItemCancelado objects in a form the com.odi persistence library can store,
 * delegating all set work to a Conjunto. Each public operation fetches the object's contents
 * through ObjectStore.fetch whenever ODIObjectState is negative, then uses colecao. The library
 * creates instances with the ClassInfo-taking constructor and loads them with initializeContents.
 * It saves them with flushContents, and the field numbers used there must match
 * ConjuntoItemCanceladoClassInfo.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

/**
 * @element-type ItemCancelado
 * @link aggregationByValue
 * @stereotype Conjunto
 */
public class ConjuntoItemCancelado
	implements java.io.Serializable, com.odi.IPersistent
{
	private Conjunto colecao;

	public ConjuntoItemCancelado()
	{
		colecao = new Colecao();
	}

	/**
	 * construtor da classe
	 */
	public ConjuntoItemCancelado(Conjunto colecao)
		throws ExcecaoConjuntoInvalido
	{
		super();
		// Null is refused so the delegating methods always have a set to call. A non-null set is
		// stored by reference, not copied.
		if (colecao == null)
			throw new ExcecaoConjuntoInvalido();
		this.colecao = colecao;
	}

	/**
	 * busca
	 * 
	 * @param chave
	 *          com.fensaro.info.tiposGerais.Chave
	 * @exception
	 *            com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	*/
	public ItemCancelado busca(Chave chave)
		throws ExcecaoObjetoInexistente
	{
		// Without this fetch, an unloaded instance would still have colecao unset and the call
		// below could not reach the stored items.
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		Object obj = colecao.busca(chave);
		// The cast succeeds as long as only ItemCancelado objects were added; other elements in a
		// caller-supplied Conjunto would raise ClassCastException.
		return (ItemCancelado) obj;
	}

	/**
	 * consulta
	 * 
	 * @param chave
	 *          com.fensaro.info.tiposGerais.Chave
	*/
	public boolean consulta(Chave chave)
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.consulta(chave);
	}

	/**
	 * deleta
	 * 
	 * @param chave
	 *          com.fensaro.info.tiposGerais.Chave
	 * @exception
	 *            com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	*/
	public void deleta(Chave chave)
		throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		colecao.deleta(chave);
	}

	/**
	 * elementos
	 * 
	 * @return java.util.Enumeration
	*/
	public Enumeration elementos()
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.elementos();
	}

	/**
	 * inclui
	 * 
	 * @param objeto
	 *          com.fensaro.info.transacoes.venda.ItemCancelado
	 * @exception
	 *            com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
	*/
	public void inclui(ItemCancelado objeto)
		throws ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		colecao.inclui(objeto);
	}

	/**
	 * tamanho
	 * 
	 * @return int
	*/
	public int tamanho()
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.tamanho();
	}

	/**
	 * A seguir temos o codigo necessario para tornar esta classe persistente. 
	 * Nao modifique o codigo abaixo!
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ConjuntoItemCancelado");
	
	public ObjectReference ODIgetRef() { return ODIref;}
	public void ODIsetRef(ObjectReference ref) { ODIref = ref; }
	public byte ODIgetState() { return ODIObjectState; }
	public void ODIsetState(byte state) {ODIObjectState = state;}
	/** Executa uma copia rasa (shallow) deste objeto. */
	protected synchronized Object clone() throws CloneNotSupportedException 
	{
		if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		ConjuntoItemCancelado newObject;
        newObject = (ConjuntoItemCancelado) super.clone();
        newObject.ODIref = null;
		// The shallow copy keeps the same colecao, but it drops the reference, takes a fresh hash
		// code and resets its state to 0, so it is not bound to the stored object.
		newObject.ODITheHashCode = newObject.ODIComputeHashCode();
		newObject.ODIObjectState = 0;
		return newObject;
	}
	
	/**
	 * Assigned once when the instance is created, then written and read with the other persistent
	 * fields, so hashCode stays stable across storage.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	public int hashCode() {
		if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}
	/**
	 * Leaves colecao unset on purpose: ConjuntoItemCanceladoClassInfo.create calls this, and
	 * initializeContents then fills the fields.
	 */
	public ConjuntoItemCancelado(com.odi.ClassInfo unused) {
        super();
	}
	public void initializeContents(com.odi.GenericObject go) {
		ClassInfo ci_ = myOdiClassInfoInstance;
		// Number 1 is the hash code and number 2 is colecao, matching fields[0] and fields[1] in
		// the ClassInfo; flushContents must keep the same numbering.
		ODITheHashCode = go.getIntField(1, ci_);
		colecao = (Conjunto) go.getInterfaceField(2, ci_);
	}
	public void flushContents(com.odi.GenericObject go) {
		ClassInfo ci_ = myOdiClassInfoInstance;
		go.setIntField(1, ODITheHashCode, ci_);
		go.setInterfaceField(2, colecao,ci_);
	}
	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}
}
