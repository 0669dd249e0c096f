/*
 * Holds an operation indicator string, an ordered CSIVector of Posicao keys and a key name, as an
 * object that can be kept in an ObjectStore database. Every getter, hashCode and the methods that
 * change the key vector first call ObjectStore.fetch when the state byte is negative, so the
 * stored contents are loaded before use. The two string setters instead call ObjectStore.dirty
 * when bit 2 of that state is set. initializeContents and flushContents move the fields to and
 * from a GenericObject by position, and clearContents resets them. A hash code is drawn once per
 * instance and saved with the fields, so it stays the same across loads.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public  class OperacaoCadastroSDI implements Serializable, IPersistent {


	static final long serialVersionUID = 3708045559890155594L;
/**
 * Operation indicator, read through getValor and written through setValor.
 */
private String indicadorOperacao;
	private CSIVector chaves;
	private String nomeChave;

	public OperacaoCadastroSDI(){
		super();
		indicadorOperacao="";
		chaves= new CSIVector();
		nomeChave="";
		
	}

     /**
      * Copies each element of pChaves into a new vector, in array order. For a non-empty array,
      * the array itself is fetched once, just before its first element is added. An empty array
      * skips the fetch and leaves chaves empty. nomeChave starts as an empty string.
      */
     public OperacaoCadastroSDI(String pIndicadorOperacao,Posicao[] pChaves, String [] pCamposAlterados){
		super();
  
		indicadorOperacao=pIndicadorOperacao;
  
		chaves= new CSIVector();
  
		nomeChave="";
		
		for(int i=0;i<pChaves.length;i++){
		if ( i==0 ) {
			ObjectStore.fetch( pChaves ) ;
		}
		chaves.addElement(pChaves[i]);
		}
	  
	  
 }



	 public String getNomeChave() {

		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 


		return nomeChave;

	}

	public String getValor() {

		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 


		return indicadorOperacao;

	}


	/**
	 * The fetch must come first so that the vector is loaded before pChave is appended at its end.
	 */
	public void insere(Posicao pChave) {
		

		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 
		chaves.addElement(pChave);
		
	}

	public void limpaOperacoes() {

		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 
		
		chaves.removeAllElements();
		
	}

	public java.util.Enumeration posicoes() {

		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 


		return chaves.elements();

	}

	public void remove(Posicao pChave) {

		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 
		
		chaves.removeElement(pChave);

	}

	public void setNomeChave(String pString) {

		if ( (ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( this  ) ;
		} 

		nomeChave= pString;

	}

	/**
	 * Replaces the key list: the vector is emptied, then refilled from pOperacoes in array order,
	 * with the same single array fetch that the constructor uses.
	 */
	public void setOperacoes(Posicao[] pOperacoes) {

		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 

		chaves.removeAllElements();
		
		for(int i=0;i<pOperacoes.length;i++){
		if ( i==0 ) {
			ObjectStore.fetch( pOperacoes ) ;
		}
		chaves.addElement(pOperacoes[i]);
		}

	}

	
	/**
	 * When bit 2 of the state is set, dirty is called before the write so that the store records
	 * the change.
	 */
	public void setValor(String pValor) {

		if ( (ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( this  ) ;
		} 

		indicadorOperacao=pValor;

	}


	/**
	 * Looked up by class name and passed to every GenericObject accessor in initializeContents and
	 * flushContents.
	 */
	static   ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.OperacaoCadastroSDI");
	/**
	 * State byte managed through ODIgetState and ODIsetState. A negative value makes methods fetch
	 * first, and bit 2 makes the setters mark the object dirty. It is transient, so Java
	 * serialization does not carry it.
	 */
	public transient byte ODIObjectState;	
private transient ObjectReference ODIref;

    /**
     * Set by the instance initializer from HashPersistent when each instance is built, then saved
     * as field 1, so hashCode returns the same value after the object is reloaded.
     */
    private int ODITheHashCode = 0 ;

    {
	ODITheHashCode = HashPersistent.getNextHashCode() ;
    }

	public ObjectReference ODIgetRef() {
		return ODIref;
	}
                                          
	public void ODIsetRef(ObjectReference pRef) {
		ODIref=pRef;
	}  
	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte pState) {
		ODIObjectState=pState;
	}
	/**
	 * The copy gets a fresh hash code, no store reference and state 0, so it starts apart from the
	 * stored entry of the original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
	    if ( ODIObjectState<0 ) {
		ObjectStore.fetch(this);
	    }
	    OperacaoCadastroSDI r = (OperacaoCadastroSDI) super.clone();
	    r.ODITheHashCode = r.ODIComputeHashCode();
	    r.ODIref = null;
	    r.ODIObjectState = 0;
	    return r;
	}
    /**
     * Returns the stored number rather than one computed from the fields, so changing the keys or
     * the strings never changes the hash.
     */
    public int hashCode() {
	    if ( ODIObjectState<0 ) {
		ObjectStore.fetch(this);
	    }
	    return ODITheHashCode ;
	}
    private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode() ;
    }
    /**
     * Positions 1 to 4 follow the order of the fields array in OperacaoCadastroSDIClassInfo: hash
     * code, indicator, key vector, key name. Reordering one side without the other would load
     * values into the wrong fields.
     */
    public void initializeContents( com.odi.GenericObject pGenericObject ) {
    	ClassInfo cls = myOdiClassInfoInstance;
		ODITheHashCode=pGenericObject.getIntField(1,cls);
		indicadorOperacao=pGenericObject.getStringField(2,cls);
		chaves=(CSIVector)pGenericObject.getClassField (3,cls);
		nomeChave=pGenericObject.getStringField(4,cls);

	}
	/**
	 * Writes the same four positions that initializeContents reads, in the same order.
	 */
	public void flushContents( com.odi.GenericObject pGenericObject ) {
		ClassInfo cls = myOdiClassInfoInstance;
		pGenericObject.setIntField(1,ODITheHashCode,cls);
		pGenericObject.setStringField(2,indicadorOperacao,cls);
		pGenericObject.setClassField(3,chaves,cls);
		pGenericObject.setStringField(4,nomeChave,cls);

	}
	/**
	 * Sets each field to 0 or null, so chaves is null until the contents are read back in.
	 */
	public void clearContents() {
		ODITheHashCode = 	0;
		indicadorOperacao = 	null;
		chaves = 	null;
		nomeChave = 	null;

	}
	/**
	 * Used by OperacaoCadastroSDIClassInfo.create and leaves the fields for initializeContents to
	 * fill. The instance initializer still runs and draws a hash code, which field 1 then
	 * replaces.
	 */
	public  OperacaoCadastroSDI ( ClassInfo ci ) {
	}

    }
