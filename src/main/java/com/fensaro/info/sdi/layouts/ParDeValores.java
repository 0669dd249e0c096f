/*
 * Keeps an internal value and an external value as a pair of strings that can be stored in an
 * ObjectStore database. Getters fetch the stored contents first when the state byte is negative,
 * and setters mark the object dirty when bit 2 of that state is set. initializeContents and
 * flushContents copy the hash code and both strings to and from a GenericObject at positions 1 to
 * 3, and clearContents resets them to 0 and null.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class ParDeValores implements Serializable, IPersistent {


	static final long serialVersionUID = 5964845387367522783L;
private String valorInterno;
	private String valorExterno;

	public ParDeValores(){
		super();
		valorInterno="";
		valorExterno="";
		
	}

	/**
	 * Stores both arguments as given, nulls included. The instance initializer still draws a fresh
	 * hash code for the new pair.
	 */
	public ParDeValores(String pValorInterno, String pValorExterno){
		
		valorInterno=pValorInterno;
		
		valorExterno=pValorExterno;
	}


	public String getValorExterno() {

		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 


		return valorExterno;

	}
	public String getValorInterno() {

		if ( ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 


		return valorInterno;

	}
	public void setValorExterno(String pValor) {

		if ( (ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( this  ) ;
		} 

		valorExterno= pValor;

	}
	public void setValorInterno(String pValor) {

		if ( (ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( this  ) ;
		} 

		valorInterno= pValor;

	}


	static   ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.ParDeValores");
	/**
	 * Transient store state, so Java serialization does not carry it. A negative value forces a
	 * fetch before reads, and bit 2 forces a dirty call before writes.
	 */
	public transient byte ODIObjectState;	
private transient ObjectReference ODIref;

    /**
     * Drawn once per instance by the initializer below and saved as field 1, so the hash code
     * survives reloads and does not follow the string values.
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
	 * The copy gets a new hash code, no store reference and state 0, so it is not bound to the
	 * stored entry of the original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
	    if ( ODIObjectState<0 ) {
		ObjectStore.fetch(this);
	    }
	    ParDeValores r = (ParDeValores) super.clone();
	    r.ODITheHashCode = r.ODIComputeHashCode();
	    r.ODIref = null;
	    r.ODIObjectState = 0;
	    return r;
	}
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
     * Positions match the fields array in ParDeValoresClassInfo: 1 is the hash code, 2 is
     * valorInterno and 3 is valorExterno. Both this method and flushContents must keep that order.
     */
    public void initializeContents( com.odi.GenericObject pGenericObject ) {
    	ClassInfo cls = myOdiClassInfoInstance;
		ODITheHashCode=pGenericObject.getIntField(1,cls);
		valorInterno=pGenericObject.getStringField(2,cls);
		valorExterno=pGenericObject.getStringField(3,cls);

	}
	public void flushContents( com.odi.GenericObject pGenericObject ) {
		ClassInfo cls = myOdiClassInfoInstance;
		pGenericObject.setIntField(1,ODITheHashCode,cls);
		pGenericObject.setStringField(2,valorInterno,cls);
		pGenericObject.setStringField(3,valorExterno,cls);

	}
	public void clearContents() {
		ODITheHashCode = 	0;
		valorInterno = 	null;
		valorExterno = 	null;

	}
	public  ParDeValores ( ClassInfo ci ) {
	      	  
	}

    }
