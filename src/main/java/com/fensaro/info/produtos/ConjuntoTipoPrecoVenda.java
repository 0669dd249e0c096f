package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.util.Enumeration;

/**
 * 
 * Coleção de objetos tipo TipoPrecoVenda.
 *
 */
public class ConjuntoTipoPrecoVenda implements java.io.Serializable, com.odi.IPersistent
{
	/**
	 * Negative means the object is not yet loaded, so every accessor fetches it first. Bit 2 set
	 * means a write must first mark it dirty.
	 */
	public transient byte ODIObjectState;
	private transient ObjectReference ODIref;
	/**
	 * Each new instance takes the next number from the shared sequence. hashCode returns this
	 * stored value, not one computed from the contents.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private Conjunto colecao;

	/**
	 * Construtor default.
	 */
	public ConjuntoTipoPrecoVenda() 
	                       {
		colecao = new Colecao();
	}
/**
 * Construtor por cópia
 *
 */
public ConjuntoTipoPrecoVenda(ConjuntoTipoPrecoVenda original) {
	colecao = new Colecao();
	// Elements are added one by one into a new Colecao, so the copy never shares the original's
	// collection.
	Enumeration me = original.elementos();
	while(me.hasMoreElements()) {
		
		try {
			// A duplicate is skipped silently, so the copy keeps only the first element for each
			// key.
			inclui((TipoPrecoVenda)me.nextElement());
		} catch (ExcecaoObjetoJaExistente e) {}
	}
}
/**
 * Wraps the given set directly without copying it, so later changes to either side are visible in
 * both. A null set is rejected.
 */
public ConjuntoTipoPrecoVenda(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
	if (conjunto==null) {
		throw new ExcecaoConjuntoInvalido();
	}

	colecao = conjunto;
}
/**
 * Faz busca do 'TipoPrecoVenda' correspondente à Chave 'chave' passada.
 */
public TipoPrecoVenda busca(Chave chave) throws ExcecaoObjetoInexistente {
	Object obj;
	// Loads the persistent state before colecao is read. Without it, colecao may still be null.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	obj = colecao.busca(chave);
	return (TipoPrecoVenda)obj;
}
/**
 * Verifica se existe o objeto na coleção.
 */
public boolean consulta(com.fensaro.info.tiposGerais.Chave chave) {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return colecao.consulta(chave);
}
/**
 * Deleta o 'TipoPrecoVenda' cuja chave é dada pela 'Chave'
 */
public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	colecao.deleta(chave);
}
/**
 * Retorna um enumeration contendo elementos do conjunto.
 */
public java.util.Enumeration elementos() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return colecao.elementos();
}
/**
 * Inclui objeto TipoPrecoVenda na coleção.
 */
public void inclui(TipoPrecoVenda elemento) throws ExcecaoObjetoJaExistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	colecao.inclui(elemento);
}
/**
 * Obtém o tamanho do conjunto
 */
public int tamanho() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return colecao.tamanho();
}
/**
 * Notifica o sistema p/ réplica que este objeto foi alterado.
 */
public void touch() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	colecao.touch();	
}
public ObjectReference ODIgetRef() {
	return ODIref;
}
public void ODIsetRef(ObjectReference ref) {
	ODIref = ref;
}
public byte ODIgetState() {
	return ODIObjectState;
}
public void ODIsetState(byte state) {
	ODIObjectState = state;
}
protected synchronized Object clone() 
  throws CloneNotSupportedException 
{
	ConjuntoTipoPrecoVenda mClone=null; //local reference to my clone

	// The object is loaded first so that the shallow copy gets real field values, not cleared
	// ones.
	if(ODIObjectState < 0) //if not truly loaded, fetch myself in.
		ObjectStore.fetch(this);

	// This is a shallow copy, so the clone shares the same colecao as this object.
	mClone = (ConjuntoTipoPrecoVenda)super.clone();

	//ODI new object
	mClone.ODITheHashCode = mClone.ODIComputeHashCode();
	//clear ODI state info
	mClone.ODIref = null;
	// The clone gets a new hash number and no store reference, so the store treats it as a new
	// object.
	mClone.ODIObjectState = 0;

	return mClone;
}
public int hashCode() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);

	// The hash is stable for the object's life because it is the stored sequence number.
	return (int)ODITheHashCode;
}
private int ODIComputeHashCode() {
	return com.odi.util.HashPersistent.getNextHashCode();
}
static ClassInfo myOdiClassInfoInstance = null; //use static block to init.
/**
 * Used only by the store's factory. It leaves the fields empty until initializeContents fills
 * them.
 */
public ConjuntoTipoPrecoVenda (ClassInfo type) {}
static {
	myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ConjuntoTipoPrecoVenda");
}
public void initializeContents (GenericObject obj) {
	ClassInfo type = ConjuntoTipoPrecoVenda.myOdiClassInfoInstance;
	// Slots 1 and 2 follow the order in the ClassInfo field array: the hash first, then colecao.
	ODITheHashCode = obj.getIntField (1, type);
	colecao = (Conjunto)(obj.getInterfaceField (2, type));
}
public void flushContents (GenericObject obj) {
	ClassInfo type = ConjuntoTipoPrecoVenda.myOdiClassInfoInstance;
	obj.setIntField (1, ODITheHashCode, type);
	obj.setInterfaceField (2, colecao, type);
}
public void clearContents () {
	// Resets to the same values a store-created instance starts with.
	ODITheHashCode = 0;
	colecao = null;
}
}
