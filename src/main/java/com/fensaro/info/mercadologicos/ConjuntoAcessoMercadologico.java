package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Persistent set of AcessoMercadologico entries; every accessor fetches a hollow instance from
 * ObjectStore before reading colecao.
 */
public class ConjuntoAcessoMercadologico implements java.io.Serializable , com.odi.IPersistent  {
	private Conjunto colecao;

	/**
	 * Assigned once at creation and stored with the object, so the hash stays the same across
	 * loads.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	public ConjuntoAcessoMercadologico() {
		super();
		colecao = new Colecao();
		colecao = new Colecao();
	}

	/**
	 * A null set is rejected with ExcecaoConjuntoInvalido; the given set is kept by reference, not
	 * copied.
	 */
	public ConjuntoAcessoMercadologico(Conjunto conjunto)  throws ExcecaoConjuntoInvalido {
		super();
		colecao = new Colecao();
		if(conjunto == null) {
			throw new ExcecaoConjuntoInvalido();
		}
		colecao = conjunto;
	}

	public AcessoMercadologico busca(Chave chave) throws ExcecaoObjetoInexistente {
		// A negative state means colecao has not been loaded yet and would be null.
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		Object result= colecao.busca(chave);
		// The cast fails with ClassCastException if the underlying set holds another element type.
		return (AcessoMercadologico) result;
	}

	public java.util.Enumeration chaves() {
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		// Assumes the held set is a Colecao; a set given to the constructor of another Conjunto
		// type makes this cast fail.
		return ((Colecao)colecao).chaves();
	}

	public boolean consulta(Chave chave) {
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		return colecao.consulta(chave);
	}

	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		colecao.deleta(chave);
	}

	public java.util.Enumeration elementos() {
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		return colecao.elementos();
	}

	public boolean equals(Object obj) {
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		// Equality compares only the contents of the two sets, so both objects are fetched before
		// colecao is read.
		if(obj instanceof ConjuntoAcessoMercadologico) {
			ConjuntoAcessoMercadologico temp = (ConjuntoAcessoMercadologico)obj;
			Conjunto colecao = this.colecao;
			if( temp.ODIgetState() < 0 ) {
				com.odi.ObjectStore.fetch( temp );
			}
		
			return colecao.equals(temp.colecao);
		}
		return false;
	}

	public void inclui(AcessoMercadologico elemento) throws ExcecaoObjetoJaExistente {
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		colecao.inclui(elemento);
	}

	public int tamanho() {
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		return colecao.tamanho();
	}
	public void touch() {
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		colecao.touch();
	}

	public boolean vazio() {
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch( this );
		};
		return colecao.vazio();
	}

	/**
	 * Transient: the store reference and cache state are runtime-only and never serialized.
	 */
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
	
	public com.odi.imp.ObjectReference ODIgetRef() {	
		return ODIref;
	}
	
	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		ODIref = ref;
	}
	/**
	* Returns the state of the object in the ODI object cache.
	* A negative state marks a 'Hollow' object, i.e. a stub that must be fetched first.
	*/
	public byte ODIgetState() {return ODIObjectState;}
	
	/**
	* Set the state of the object.
	*/		
	public void ODIsetState(byte s) {ODIObjectState = s;}

	/**
	* IPersistent method - makes a copy of the object with a new hash code, no reference and state 0.
	*/
	protected synchronized Object clone () throws CloneNotSupportedException {
		// A hollow object must be fetched before it is copied.
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch(this);
		};
			
		ConjuntoAcessoMercadologico theClone = (ConjuntoAcessoMercadologico) super.clone();
		
		// set the hashcode of the clone
		theClone.ODITheHashCode = theClone.ODIComputeHashCode();
		
		theClone.ODIref = null;
		theClone.ODIObjectState = 0;
		return theClone;
	}

	/**
	* IPersistent method - this method returns the object's hash value 
	*/
	public int hashCode() {
		// A hollow object must be fetched before its hash code is read.
		if(ODIgetState() < 0) {
			com.odi.ObjectStore.fetch(this);
		};

		return ODITheHashCode;
	}
	
	/**
	* Returns a new hash value for this object.
	*/
	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	* Loads the fields of the object from its generic wrapper.
	* @param	gob	the generic wrapper of the object
	*/
	public void initializeContents(com.odi.GenericObject gob) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		
		// Field numbers 1 and 2 follow the order in ConjuntoAcessoMercadologicoClassInfo.fields
		// and must stay in step with it.
		ODITheHashCode =  gob.getIntField( 1 , ci);
		
		colecao = (Conjunto) gob.getInterfaceField(2 , ci);
		
	}

	/**
	* Writes the fields of the object into its generic wrapper.
	* @param	gob	the generic wrapper of the object
	*/
	public void flushContents(com.odi.GenericObject gob) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		
		gob.setIntField( 1 , ODITheHashCode, ci );
		
		gob.setInterfaceField( 2 , colecao , ci  );
		
	}

	/**
	* Clears the Java fields of the object.
	*/
	public void clearContents() {
		ODITheHashCode = 0;
		
		colecao = null;
		
	}

	/**
	* Constructor used by the ClassInfo of this class to create an instance.
	* @param	ci		the classInfo instance for the class
	*/
	public ConjuntoAcessoMercadologico(com.odi.ClassInfo ci) {
	}

	/**
	* ClassInfo singleton of this class, used when reading and writing its fields.
	*/
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.mercadologicos.ConjuntoAcessoMercadologico") ;
}
