/*
 * Abstract base for persistent, cloneable objects kept in an ObjectStore database. It carries the
 * store state, the store reference and a hash code that is saved as its one field. Subclasses such
 * as Posicao load and save their own fields, then call initializeContents and flushContents here
 * to handle the hash code.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public abstract class ReferenciaExterna implements Cloneable, Serializable, IPersistent {


	static final long serialVersionUID = -2758055404339574325L;

	public ReferenciaExterna() {
		super();
	}

	/**
	 * The copy gets state 0 and no store reference but keeps the hash code of the original, so the
	 * two hash equal.
	 */
	public Object clone() throws CloneNotSupportedException {

		try {
			if ( ODIObjectState<0 ) {
				ObjectStore.fetch( this  ) ;
			} 
			Object  r = super.clone();
			((ReferenciaExterna)r).ODIObjectState = 0 ;
	         ((ReferenciaExterna)r).ODIref = null ;
	         return r;
   		} catch
		( CloneNotSupportedException error) { throw new InternalError();}
	}


	static   ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.ReferenciaExterna");
	/**
	 * Transient store state. When it is negative, hashCode and clone fetch the contents first, and
	 * subclasses test the same field in their own accessors.
	 */
	public transient byte ODIObjectState;	
private transient ObjectReference ODIref;

    /**
     * The no-argument constructor leaves this at 0. Only the ClassInfo constructor draws a value,
     * and loading then replaces it from field 1.
     */
    private int ODITheHashCode = 0 ;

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
    public int hashCode() {
	    if ( ODIObjectState<0 ) {
		ObjectStore.fetch(this);
	    }
	    return ODITheHashCode ;
	}
    private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode() ;
    }
    public void initializeContents( com.odi.GenericObject pGenericObject ) {
    	ClassInfo cls = myOdiClassInfoInstance;
		ODITheHashCode=pGenericObject.getIntField(1,cls);

	}
	public void flushContents( com.odi.GenericObject pGenericObject ) {
		ClassInfo cls = myOdiClassInfoInstance;
		pGenericObject.setIntField(1,ODITheHashCode,cls);

	}
	public void clearContents() {
		ODITheHashCode = 	0;

	}
	public  ReferenciaExterna ( ClassInfo ci ) {
	      	  ODITheHashCode = HashPersistent.getNextHashCode() ;
	}

    }
