/*
 * Persistent set of ItemGarantia entries for the com.odi object store, wrapping a Conjunto keyed
 * by Chave. Every accessor first calls ObjectStore.fetch when ODIObjectState is negative, so
 * colecao is loaded before it is read. initializeContents and flushContents copy the hash code and
 * colecao to and from the stored object by field position, matching the field list in
 * ConjuntoItemGarantiaClassInfo. The hash code comes from a counter when the object is created and
 * is stored with it, so it stays fixed across saves and loads and does not depend on contents.
 */
package com.fensaro.info.pedido;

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

public class ConjuntoItemGarantia implements Serializable,IPersistent {

	/**
	 * Stored as field 2; null only between clearContents or the ClassInfo constructor and the next
	 * initializeContents.
	 */
	private Conjunto colecao;

	public ConjuntoItemGarantia(){
		colecao = new Colecao();
	}

	/**
	 * A null set is rejected up front so the delegating methods never call through null.
	 */
	public ConjuntoItemGarantia(Conjunto c)
	 	throws ExcecaoConjuntoInvalido{
		super();
		if(c == null){
			throw new ExcecaoConjuntoInvalido();
		}
		this.colecao = c;
	}

	/**
	 * The cast is valid while entries came through inclui; a Conjunto passed to the constructor
	 * may hold other types.
	 */
	public ItemGarantia  busca(Chave chave)throws ExcecaoObjetoInexistente{
		// A negative state means the fields are not yet in memory; reading colecao before fetch
		// could see null.
		if(this.ODIObjectState<0)ObjectStore.fetch(this);
		Object obj = ((Object)colecao.busca(chave));
		return((ItemGarantia) obj);
	}
	public Collection collection(){
		if(this.ODIObjectState<0)ObjectStore.fetch(this);
		return colecao.collection();
	}
	public boolean consulta(Chave c){
		if(this.ODIObjectState<0)ObjectStore.fetch(this);
		return colecao.consulta(c);
	}
	public void deleta(Chave c) throws ExcecaoObjetoInexistente {
		if(this.ODIObjectState<0)ObjectStore.fetch(this);
		colecao.deleta(c);
	}
	public Enumeration elementos(){
		if(this.ODIObjectState<0)ObjectStore.fetch(this);
		return colecao.elementos();
	}
	public void inclui(ItemGarantia elemento) throws ExcecaoObjetoJaExistente{
		if(this.ODIObjectState<0)ObjectStore.fetch(this);
		colecao.inclui(elemento);
	}
	public void limpa(){
		if(this.ODIObjectState<0)ObjectStore.fetch(this);
		colecao.limpa();
	}
	public int tamanho(){
		if(this.ODIObjectState<0)ObjectStore.fetch(this);
		return colecao.tamanho();
	}
	public boolean vazio(){
		if(this.ODIObjectState<0)ObjectStore.fetch(this);
		return colecao.vazio();
	}

	// Persistence code for: ConjuntoItemGarantia

	  private transient ObjectReference ODIref;
	  /**
	   * Public and transient: the store sets it through ODIsetState, and the accessors read it
	   * directly to decide whether to fetch.
	   */
	  public transient byte ODIObjectState;

	  public ObjectReference ODIgetRef() {
	    return ODIref;
	  }

	  public void ODIsetRef(ObjectReference or) {
	    ODIref = or;
	  }

	  public byte ODIgetState() {
	    return ODIObjectState;
	  }

	  public void ODIsetState(byte so) {
	    ODIObjectState = so;
	  }

	  /**
	   * Looked up by class name so the hooks below use the layout declared by
	   * ConjuntoItemGarantiaClassInfo.
	   */
	  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.ConjuntoItemGarantia");
	  
	  /**
	   * Drawn once per instance from the shared counter and then persisted, so equal contents do
	   * not imply equal hash codes.
	   */
	  private int ODITheHashCode = HashPersistent.getNextHashCode();
	  
	  /** overrides the default clone that would just do a bit by bit copy.
	   * it is necessary to fetch the object because the current object
	   * is associated to an object in the database but the clone object will
	   * not be so the entire object needs to be copied into memory.
	   */
	  protected synchronized Object clone() throws CloneNotSupportedException {
	    if (ODIObjectState <0) ObjectStore.fetch(this);
	    ConjuntoItemGarantia copy = (ConjuntoItemGarantia)super.clone();
	     // The copy gets a new hash code so it never shares one with the original, and it is
	     // detached from the store.
	     copy.ODITheHashCode = copy.ODIComputeHashCode();
	     copy.ODIref = null;
	     copy.ODIObjectState = 0; // no longer object associated
	     return copy;
	  }
	  
	  
	  public int hashCode(){
	    // The hash code is a stored field, so it must be loaded before it is returned.
	    if (ODIObjectState <0) ObjectStore.fetch(this);
	    return ODITheHashCode;
	  }
	  

	  private int ODIComputeHashCode(){
	    return HashPersistent.getNextHashCode();
	  }
	 
	  public void initializeContents(GenericObject odiobj) {
		ClassInfo ci = myOdiClassInfoInstance;
		// Positions 1 and 2 must stay in step with flushContents and the ClassInfo field list, or
		// values land in the wrong field.
		this.ODITheHashCode = odiobj.getIntField(1, ci);
		this.colecao = (Conjunto)odiobj.getInterfaceField(2, ci);
	  }// initializeContents
	  
	  public void flushContents(GenericObject odiobj) {
		ClassInfo ci = myOdiClassInfoInstance;
		odiobj.setIntField(1, ODITheHashCode, ci);
		odiobj.setInterfaceField(2, this.colecao, ci);
	  }// flushContents
	  
	  /**
	   * Drops the in-memory values; the next accessor call fetches them again.
	   */
	  public void clearContents() {
		this.ODITheHashCode = 0;
		this.colecao = null;
	  }// clearContents
	  
	  /**
	   * Leaves colecao null and the hash code at 0 until the store calls initializeContents.
	   */
	  public ConjuntoItemGarantia(ClassInfo ci) {
 
        /** No operation. Used by ClassInfo**/
	  }

}
