/*
 * Wraps a generic Conjunto so it holds Moeda objects and persists through the com.odi object
 * store. Each public operation first checks ODIObjectState and, when it is negative, calls
 * ObjectStore.fetch so colecao is loaded before the call is passed on to it. busca casts the found
 * entry back to Moeda. initializeContents and flushContents copy the hash code and colecao to and
 * from a GenericObject as field numbers 1 and 2, in the order given by ConjuntoMoedaClassInfo, and
 * clearContents resets both.
 */
package com.fensaro.info.moeda;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

public class ConjuntoMoeda implements java.io.Serializable, com.odi.IPersistent {
	/**
	 * Drawn once from HashPersistent when the object is built and stored with it, so hashCode
	 * returns the same value after each fetch; clone draws a new one for the copy.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * Backing collection that every operation delegates to; the no-argument constructor fills it
	 * with an empty Colecao.
	 */
	private com.fensaro.info.tiposGerais.Conjunto colecao;
	
	/**
	 * Store handle set through ODIsetRef; transient so plain Java serialization does not carry it.
	 */
	private transient ObjectReference ODIref;    
    public transient byte ODIObjectState;    
    /**
     * Looked up by class name; its field numbering must agree with the Field array in
     * ConjuntoMoedaClassInfo.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.moeda.ConjuntoMoeda"); 
           
    //  ------------------------------------------------------------

	public ConjuntoMoeda() {
		this.colecao = new com.fensaro.info.tiposGerais.Colecao();		
	}

	/**
	 * Refuses null with ExcecaoConjuntoInvalido so the delegating methods have a collection to
	 * call.
	 */
	public ConjuntoMoeda (com.fensaro.info.tiposGerais.Conjunto colecao) 
		throws com.fensaro.services.exceptions.ExcecaoConjuntoInvalido {
		if (colecao == null) {
			throw new com.fensaro.services.exceptions.ExcecaoConjuntoInvalido ();
		}

		this.colecao = colecao;
	}

	public Moeda busca (com.fensaro.info.tiposGerais.Chave c)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
            // A negative state means the contents have not been loaded; fetch fills colecao before
            // it is read, and each method below repeats this check.
            if(ODIObjectState < 0) ObjectStore.fetch(this);
		Object objetoTemporario; 
		objetoTemporario = this.colecao.busca(c);
		// The cast assumes the entry is a Moeda, which is the only type inclui accepts; another
		// type put in through the injected collection would raise ClassCastException here.
		return (Moeda) objetoTemporario;

	}

	public boolean consulta (com.fensaro.info.tiposGerais.Chave c) {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		return (this.colecao.consulta(c));
	}

	public void deleta (com.fensaro.info.tiposGerais.Chave c)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		this.colecao.deleta (c);
	}

	public Enumeration elementos () {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		return (this.colecao.elementos());
	}

	/**
	 * Two sets are equal when their collections are equal; the other object is fetched too,
	 * because its colecao may still be unloaded.
	 */
	public boolean equals(Object o) {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        if (o instanceof ConjuntoMoeda) {
            ConjuntoMoeda temp = (ConjuntoMoeda) o;
            if(temp.ODIObjectState < 0) ObjectStore.fetch(temp);
            if (this.colecao.equals(temp.colecao)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
	}

	public void inclui (Moeda c)
		throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		this.colecao.inclui (c);
	}

	public int tamanho () {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		return (this.colecao.tamanho());
	}

	public void touch () {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		this.colecao.touch();
	}

	public boolean vazio () {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		return (this.colecao.vazio());
	}

    public com.odi.imp.ObjectReference ODIgetRef() {
      return ODIref;
    }
    
    public void ODIsetRef( com.odi.imp.ObjectReference orf ) {
      ODIref = orf;
    }
	
    public byte ODIgetState() {
      return ODIObjectState;
    }

    public void ODIsetState( byte state ) {
      ODIObjectState = state;
    }
	
	  
    /**
     * super.clone is shallow, so the copy shares colecao with the original; it gets a fresh hash
     * code, no store reference and state 0, so the negative-state fetch check never fires on it.
     */
    protected synchronized Object clone() throws CloneNotSupportedException { 
      if(ODIObjectState < 0) {ObjectStore.fetch(this);}
      ConjuntoMoeda odisObjectClone = (ConjuntoMoeda)super.clone();   // clone normal
      odisObjectClone.ODITheHashCode = odisObjectClone.ODIComputeHashCode();  // corrige hashcode
      odisObjectClone.ODIref = null;                    // o objeto nao eh mais persistente
      odisObjectClone.ODIObjectState=0;                 // o objeto nao esta mais em nenhum estado
      return odisObjectClone;
    }    
	
    //	==============================
	public int hashCode() {
      // Fetch first so ODITheHashCode holds the stored value, not the one drawn during
      // construction.
      if(ODIObjectState < 0) {ObjectStore.fetch(this);}
      return ODITheHashCode;
    }
	  
    //	==============================
    private int ODIComputeHashCode() { 
      int hchash = HashPersistent.getNextHashCode();  // obtains a new hash value
      return hchash;   
    }
	    
    /**
     * Field 1 is the hash code and field 2 is colecao, which is index 0 and index 1 of
     * ConjuntoMoedaClassInfo's array; reordering either side breaks the mapping.
     */
    public void initializeContents(GenericObject gobj) {
      ClassInfo classinfo = myOdiClassInfoInstance;
      // Instance fields of myOdiClassInfoInstance:
      ODITheHashCode = (int)gobj.getIntField(1, classinfo); 
      colecao = (com.fensaro.info.tiposGerais.Conjunto)gobj.getInterfaceField(2, classinfo);       
    }

    public void flushContents(GenericObject gobj) {
      ClassInfo classinfo = myOdiClassInfoInstance;
      // Instance fields of myOdiClassInfoInstance:
      gobj.setIntField(1, ODITheHashCode, classinfo); 
      gobj.setInterfaceField(2, colecao, classinfo);               
    }  
    
    /**
     * Resets both persistent fields so no collection stays referenced from this object.
     */
    public void clearContents( ) {
      ODITheHashCode=0;
      colecao =null;
    }                  
    
    /**
     * Used by ConjuntoMoedaClassInfo.create; builds no Colecao, leaving colecao null until
     * initializeContents fills it.
     */
    public ConjuntoMoeda(ClassInfo dummyClassInfo_) {    
      super();      
    }      
}
