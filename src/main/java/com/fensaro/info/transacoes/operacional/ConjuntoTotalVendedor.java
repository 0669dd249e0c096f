/*
 * Persistent ObjectStore collection of TotalVendedor entries that passes busca, consulta, inclui,
 * deleta, elementos and tamanho on to an inner Conjunto. Those methods, equals, clone and hashCode
 * first call ObjectStore.fetch when ODIObjectState is negative. initializeContents and
 * flushContents copy the hash code and colecao to and from the stored form by field index. Those
 * indexes follow the field order in ConjuntoTotalVendedorClassInfo, which creates instances
 * through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.operacional;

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

public class ConjuntoTotalVendedor implements Serializable, IPersistent {

	/**
	 * Drawn once per instance from HashPersistent and stored with the object, so hashCode stays
	 * the same across loads but does not follow colecao's contents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private Conjunto colecao;
	//Transient field for the reference of this object.
	private transient ObjectReference ODIref; 
	//Transient field for the state of this object in the cache.
	public transient byte ODIObjectState;

public ConjuntoTotalVendedor () {
	colecao = new Colecao();
}
public ConjuntoTotalVendedor (Conjunto conjunto) throws ExcecaoConjuntoInvalido {
	if (conjunto == null) throw new ExcecaoConjuntoInvalido();
	colecao = conjunto;
}
public TotalVendedor busca (Chave chave) throws ExcecaoObjetoInexistente {
  // colecao may still be null in an object built through the ClassInfo constructor or after
  // clearContents, so the fetch comes before any use.
  if(ODIObjectState < 0){
    ObjectStore. fetch(this);
  }
	return (TotalVendedor) colecao.busca(chave);
}
public boolean consulta (Chave chave) {
  if(ODIObjectState < 0){
    ObjectStore. fetch(this);
  }
	return colecao.consulta(chave);
}
public void deleta (Chave chave) throws ExcecaoObjetoInexistente {
  if(ODIObjectState < 0){
    ObjectStore. fetch(this);
  }
	colecao.deleta(chave);
}
public Enumeration elementos () {
  if(ODIObjectState < 0){
    ObjectStore. fetch(this);
  }
	return colecao.elementos();
}
public boolean equals (Object obj)
{
  if(ODIObjectState < 0){
    ObjectStore.fetch(this);
  }
  if (obj instanceof ConjuntoTotalVendedor) {
	ConjuntoTotalVendedor temp= (ConjuntoTotalVendedor) obj;
	Conjunto colecao = this.colecao;
	// The other object is fetched separately, since its colecao may not be loaded even when this
	// one is.
	if(temp.ODIObjectState < 0){
		ObjectStore. fetch(temp);
	}
	Conjunto colecao1 = temp.colecao;
	return colecao.equals(colecao1);
  } else 
	return false;
}
public void inclui (TotalVendedor elemento) throws ExcecaoObjetoJaExistente {
  if(ODIObjectState < 0){
    ObjectStore. fetch(this);
  }
	colecao.inclui(elemento);
}
public int tamanho () {
  if(ODIObjectState < 0){
    ObjectStore. fetch(this);
  }
	return colecao.tamanho();
}
public com.odi.imp.ObjectReference ODIgetRef () {return ODIref;}
public void ODIsetRef (com.odi.imp.ObjectReference X) {ODIref = X;}
public byte ODIgetState () {return ODIObjectState;}
public void ODIsetState (byte state) {ODIObjectState = state;}
protected synchronized Object clone () throws CloneNotSupportedException {
  if(ODIObjectState < 0){
    ObjectStore. fetch(this);
  }
	// The copy gets a fresh hash code and a cleared reference and state, which detaches it from
	// the stored object the original came from.
	ConjuntoTotalVendedor result = (ConjuntoTotalVendedor) super.clone ();
	result.ODITheHashCode = result.ODIComputeHashCode ();
	result.ODIref = null;
	result.ODIObjectState = 0;
	return result;
}
public int hashCode () {
  if(ODIObjectState < 0){
    ObjectStore. fetch(this);
  }
	return ODITheHashCode;
}
private int ODIComputeHashCode () {
	return HashPersistent.getNextHashCode();
}
  /**
   * Found by the class name string, which has to match this class's full name.
   */
  static ClassInfo myOdiClassInfoInstance =
      ClassInfo.get("com.fensaro.info.transacoes.operacional.ConjuntoTotalVendedor");
  public void initializeContents (GenericObject odiGeneric) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	// Index 1 is the hash code and index 2 is colecao, matching the order of
	// ConjuntoTotalVendedorClassInfo's fields; flushContents uses the same indexes.
	this.ODITheHashCode= odiGeneric.getIntField(1,odiClassInfo);
	this.colecao = (Conjunto) odiGeneric.getInterfaceField(2, odiClassInfo);
  }
  public void flushContents (GenericObject odiGeneric) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	odiGeneric.setIntField(1,this.ODITheHashCode,odiClassInfo);
	odiGeneric.setInterfaceField(2, this.colecao, odiClassInfo);
  }
  public void clearContents () {
	this.ODITheHashCode= 0;
	this.colecao = null;
  }
  /**
   * Used by ConjuntoTotalVendedorClassInfo.create. colecao stays null until initializeContents
   * sets it, and the field initializer still draws a hash code that initializeContents then
   * overwrites.
   */
  public ConjuntoTotalVendedor(ClassInfo odiClassInfo) {}
}
