/*
 * Holds SetorTelefone objects in a Conjunto and makes that set storable by the com.odi persistence
 * library. The set operations, equals, hashCode and clone each call ObjectStore.fetch first when
 * the state byte ODIObjectState is negative. initializeContents and flushContents move the hash
 * code and colecao to and from a GenericObject by field number, matching the field list in
 * ConjuntoSetorTelefoneClassInfo. clearContents resets both fields.
 */
package com.fensaro.info.estruturaEmpresa;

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

 public class ConjuntoSetorTelefone implements Serializable, IPersistent{

	/**
	 * Drawn from HashPersistent at construction and returned by hashCode, so it does not depend on
	 * the set's contents; it is also stored as persistent field 1.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private Conjunto colecao;

	/* transient ObjectReference ODIref */
	private transient ObjectReference ODIref;

	/* transient byte ODIObjectState */
	public transient byte ODIObjectState;

	/* ClassInfo myOdiClassInfoInstance */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.estruturaEmpresa.ConjuntoSetorTelefone");

	public ConjuntoSetorTelefone(){
		colecao = new Colecao();
		colecao = new Colecao();
	}

	/**
	 * Adds the source's elements one by one into a new Colecao, so a later inclui or deleta on
	 * either set leaves the other's membership unchanged; an element that is not a SetorTelefone
	 * fails the cast.
	 */
	public ConjuntoSetorTelefone(ConjuntoSetorTelefone conjunto ){
		colecao = new Colecao();
		Enumeration enumeration = conjunto.elementos();
		while( enumeration.hasMoreElements() ){
			try{
				inclui( (SetorTelefone) enumeration.nextElement() );
			}catch( ExcecaoObjetoJaExistente e ){
				//não acontecerá
			}
		}
	}

	/**
	 * Null is rejected; otherwise the given Conjunto replaces the fresh Colecao and is used
	 * directly, not copied.
	 */
	public ConjuntoSetorTelefone( Conjunto conjunto )throws ExcecaoConjuntoInvalido{
		colecao = new Colecao();
		if( conjunto == null ){
			throw new ExcecaoConjuntoInvalido();
		}
		colecao = conjunto;
	}

	public SetorTelefone busca( Chave chave )throws ExcecaoObjetoInexistente{
		if( this.ODIObjectState < 0 )
			{ObjectStore.fetch( this );}
		Object result = colecao.busca( chave );
			return ((SetorTelefone) result);
	}

	public boolean consulta( Chave chave ){
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		return colecao.consulta( chave );
	}

	public void deleta( Chave chave )throws ExcecaoObjetoInexistente{
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		colecao.deleta( chave );
	}

	public Enumeration elementos(){
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		return colecao.elementos();
	}

	/**
	 * Both this set and the other set are fetched before their collections are compared.
	 */
	public boolean equals( Object obj ){
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		if( obj instanceof ConjuntoSetorTelefone ){
					ConjuntoSetorTelefone temp = (ConjuntoSetorTelefone) obj;
		Conjunto colecao = this.colecao;
		if( temp.ODIObjectState < 0 ){
						ObjectStore.fetch( temp );
					}
					return colecao.equals( temp.colecao );
		}else{
					return false;
				}
	}

	public void inclui( SetorTelefone elemento )throws ExcecaoObjetoJaExistente{
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		colecao.inclui( elemento );
	}

	public int tamanho(){
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		return colecao.tamanho();
	}

	public void touch(){
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		colecao.touch();
	}

	public boolean vazio(){
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		return colecao.vazio();
	}

	public ObjectReference ODIgetRef(){
		return this.ODIref;
	}

	public void ODIsetRef( ObjectReference ref ){
		this.ODIref = ref;
	}

	public byte ODIgetState(){
		return this.ODIObjectState;
	}

	public void ODIsetState( byte state ){
		this.ODIObjectState = state;
	}

	/**
	 * The copy gets a newly drawn hash code, no object reference and state 0, so it does not carry
	 * over the original's hash code or store reference.
	 */
	protected synchronized Object clone()throws CloneNotSupportedException{
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		ConjuntoSetorTelefone newObject = (ConjuntoSetorTelefone) super.clone();
		newObject.ODITheHashCode = newObject.ODIComputeHashCode();

		newObject.ODIref = null;
		newObject.ODIObjectState = 0;
		return newObject;

	}

	public int hashCode()
	{
		if( this.ODIObjectState < 0 ){
			ObjectStore.fetch( this );
		}
		return ODITheHashCode;

	}

	private int ODIComputeHashCode(){
		return (HashPersistent.getNextHashCode());
	}

	/**
	 * Field numbers 1 and 2 follow the order of the fields array in
	 * ConjuntoSetorTelefoneClassInfo; changing one side without the other mixes up the values.
	 */
	public void initializeContents( GenericObject go )
	{
		ClassInfo localClassInfo = myOdiClassInfoInstance;

		ODITheHashCode = go.getIntField( 1, localClassInfo );
		colecao = (Conjunto) go.getInterfaceField( 2, localClassInfo );
	}

	public void flushContents( GenericObject go )
	{
		ClassInfo localClassInfo = myOdiClassInfoInstance;

		go.setIntField( 1, ODITheHashCode, localClassInfo );
		go.setInterfaceField( 2, colecao, localClassInfo );
	}

	public void clearContents()
	{
		ODITheHashCode = 0;
		colecao = null;
	}

	/**
	 * Used by ConjuntoSetorTelefoneClassInfo.create; leaves colecao null until initializeContents
	 * sets it.
	 */
	public ConjuntoSetorTelefone( ClassInfo info ){
	}

}
