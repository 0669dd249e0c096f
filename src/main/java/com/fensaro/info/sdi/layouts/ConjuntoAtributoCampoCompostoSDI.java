/*
 * Keeps a list of AtributoCampoComposto entries in a CSIVector and makes it storable in
 * ObjectStore by implementing IPersistent itself. Every list operation, and hashCode, first calls
 * ObjectStore.fetch when the state byte is negative, so the vector is loaded before use. The hash
 * code is drawn from HashPersistent when the object is built and is stored with the vector, so a
 * loaded object keeps the same hash. clone returns a copy that is not linked to the original's
 * stored object.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

//CLASSES IMPORTADAS


public class ConjuntoAtributoCampoCompostoSDI implements Serializable, Cloneable, IPersistent {

	private CSIVector conjunto;  

	// Membros de controle do ObjectStore
 	private int        ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * The reference and state are transient, so Java serialization does not carry them.
	 * ObjectStore sets them through ODIsetRef and ODIsetState.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;


//######################################################################
//Construtores
//######################################################################
	
	public ConjuntoAtributoCampoCompostoSDI(){
 	    super();
		conjunto = new CSIVector();
	}

//######################################################################
//Metodos
//######################################################################

	//LOW LEVEL
	
	
	//Retorna a clonagem o objeto
    public Object clone(){
		try {
			 
			if ( this. ODIObjectState<0 ) {
				ObjectStore.fetch( this );
			}
				ConjuntoAtributoCampoCompostoSDI sdi = (ConjuntoAtributoCampoCompostoSDI) super.clone();
				// Object.clone copied the original's state byte and reference. Setting them to 0
				// and null leaves the copy with no link to the original's stored object.
				sdi. ODIObjectState = 0;
				sdi. ODIref = null;
				ConjuntoAtributoCampoCompostoSDI ca = sdi;
					if ( (ca. ODIObjectState&2)!=0 ) {
						ObjectStore.dirty( ca );
					}
			// super.clone copies fields shallowly. Without this line the copy and the original
			// would hold the same CSIVector reference.
			ca.conjunto = (CSIVector) this.conjunto.clone();				
			return ca;
		}
		catch (CloneNotSupportedException excecao) {
			CSIDebug.println (excecao);
			// The class implements Cloneable, so this branch is not expected. The checked
			// exception is logged and turned into an InternalError.
			throw new InternalError();
		}
	}


	//Retorna a enumeracao de atributos 
	public Enumeration elementos() {
		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
		return conjunto.elements();
	}
	
	//*********************  SET  ****************************************
	
	//Inclui novo atributo no conjunto
	public void inclui(AtributoCampoComposto novoAributo) {
		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
	    conjunto.addElement(novoAributo);
	}


	//Remove atributo do conjunto
	public void remove(AtributoCampoComposto atributo) {
		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
	    conjunto.removeElement(atributo);
	}

	//Remove todos os atributos
	public void removeAll() {
		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
	    conjunto.removeAllElements();
	}

	//*********************  GET  ****************************************

	//Obtem a quantidade de elementos no conjunto
	public int tamanho() {
		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
	    return conjunto.size();
	}


	//Persistencia ObjectStore
	public ObjectReference ODIgetRef() {
		return ODIref;
	} public void ODIsetRef( ObjectReference ref ) {
		ODIref = ref;
	} public byte ODIgetState() {
		return ODIObjectState;
	} public void ODIsetState( byte state ) {
		ODIObjectState = state;
	} public int hashCode() {
		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
		// Returns the stored value rather than computing a new one, so a loaded object reports the
		// hash code read from field 1.
		return ODITheHashCode;
	} private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	} static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.ConjuntoAtributoCampoCompostoSDI");
	public void initializeContents( GenericObject object ) {
		ClassInfo myOdiClassInfoInstance = com.fensaro.info.sdi.layouts.ConjuntoAtributoCampoCompostoSDI.myOdiClassInfoInstance;
		// Field order is 1 for the hash code and 2 for the vector, matching
		// ConjuntoAtributoCampoCompostoSDIClassInfo.fields. There is no superclass call, because
		// this class holds all of its stored state itself.
		ODITheHashCode = object.getIntField( 1, myOdiClassInfoInstance );
		conjunto = (CSIVector) object.getClassField( 2, myOdiClassInfoInstance );
	}
	public void flushContents( GenericObject object ) {
		ClassInfo myOdiClassInfoInstance = com.fensaro.info.sdi.layouts.ConjuntoAtributoCampoCompostoSDI.myOdiClassInfoInstance;
		object.setIntField( 1, this.ODITheHashCode, myOdiClassInfoInstance );
		object.setClassField( 2, this.conjunto, myOdiClassInfoInstance );
	}
	public void clearContents() {
		this.ODITheHashCode = 0;
		this.conjunto = null;
	} 

	/**
	 * Called by the ClassInfo's create(). The field initializer still draws a fresh hash code
	 * here, but initializeContents then overwrites it with the stored one. conjunto stays null
	 * until that runs.
	 */
	public ConjuntoAtributoCampoCompostoSDI( ClassInfo info ) {
		super();
	} 
}
