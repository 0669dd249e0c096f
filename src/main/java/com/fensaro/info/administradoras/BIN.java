/*
 * Persistent, serializable holder of a single BIN code string. It follows the same pattern as
 * Autorizadora: a getter that fetches first when the state byte is negative, a setter that marks
 * the object dirty first when bit value 2 is set, and slot-based load, store and clear methods.
 * equals compares only the code, while hashCode returns a value drawn at construction and kept in
 * slot 1.
 */
package com.fensaro.info.administradoras;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class BIN implements Serializable, IPersistent {

	/**
	 * Drawn from HashPersistent at construction and stored in slot 1, so it does not follow
	 * codigoBIN.
	 */
	private int ODITheHashCode;    // ODI
    private String codigoBIN;
    
	private static final long serialVersionUID = -3286313296064246373L;
	private transient ObjectReference ODIref; 																												// ODI
	/**
	 * Negative means the getter must fetch, and bit value 2 means the setter must mark the object
	 * dirty.
	 */
	public transient byte ODIObjectState;																																	// ODI

	/**
	 * Leaves codigoBIN null.
	 */
	public BIN() {
		this.ODITheHashCode = HashPersistent.getNextHashCode();
    }
    
    public BIN(String codigo) {
        this.ODITheHashCode = HashPersistent.getNextHashCode();
        this.codigoBIN = codigo;
    }

    /**
     * Two BINs are equal when Procedimentos.compara accepts their codes. Any other type, or null,
     * gives false.
     */
    public boolean equals(Object obj) {				
    	boolean retorno = false;
		
        if (!(obj instanceof BIN)) {
            retorno = false;		
        } else {
            BIN outro = (BIN) obj;
            retorno = Procedimentos.compara( this.getCodigoBIN(), outro.getCodigoBIN() );
        }		
        return retorno;
    }
    
	public String getCodigoBIN() {
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);		//ODI
		
		return this.codigoBIN;
	}
    
	/**
	 * Marks the object dirty before the assignment, so the store sees the change.
	 */
	public void setCodigoBIN(String codigo) {
		if ((ODIObjectState & 2) != 0) 
			ObjectStore.dirty(this);				//ODI
		this.codigoBIN = codigo;
    }

	/**
	 * Calling the getter is enough to fetch the object's only field.
	 */
	public void touch() {
		this.getCodigoBIN();		
	}
	
	public ObjectReference ODIgetRef() 
		{
		return this.ODIref;																																								// ODI
		}

	public void ODIsetRef(ObjectReference reference) 
		{
		this.ODIref = reference;																																					// ODI
		}

	public byte ODIgetState() 
	    { 
	    return this.ODIObjectState;																															// ODI
	    } 

	public void ODIsetState(byte estado) 
	    {  
	    this.ODIObjectState = estado;																																// ODI
	    }

	
	/**
	 * Fetches before super.clone, then gives the copy a fresh hash code, no store reference and
	 * state 0.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
		{
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);

		BIN bin = (BIN) super.clone();    				// ODI - precisou conhecer a classe

		bin.ODITheHashCode = bin.ODIComputeHashCode();		// ODI
		bin.ODIref         = null;															// ODI
		bin.ODIObjectState = 0;																		// ODI

		return bin;
		}

	/**
	 * Returns the stored value rather than hashing codigoBIN.
	 */
	public int hashCode()
		{
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);

		return ODITheHashCode;
		}

	private int ODIComputeHashCode() 
		{
		return HashPersistent.getNextHashCode();								// ODI
		}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.administradoras.BIN");

	/**
	 * Slot 1 holds the hash code and slot 2 the code, in the order of the fields in BINClassInfo.
	 */
	public void initializeContents(GenericObject object)
		{
		ClassInfo myOdiClassInfoInstance = BIN.myOdiClassInfoInstance; // ODI

		this.ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);


		this.codigoBIN         = object.getStringField(2, myOdiClassInfoInstance);
		}

	public void flushContents(GenericObject object)
		{
		ClassInfo myOdiClassInfoInstance = BIN.myOdiClassInfoInstance; // ODI

		object.setIntField(1, this.ODITheHashCode, myOdiClassInfoInstance);

		object.setStringField(2, this.codigoBIN, myOdiClassInfoInstance);
		}

	/**
	 * Resets both stored fields, with the hash code going to 0.
	 */
	public void clearContents()
		{
		this.ODITheHashCode = 0;								// ODI  - todos os campos primitivos
		this.codigoBIN      = null;
		}

	// ODI - construtor usado por BINClassInfo
	public BIN(ClassInfo info)
		{
		// The info argument is unused, and this hash code is replaced when initializeContents
		// reads slot 1.
		this.ODITheHashCode = HashPersistent.getNextHashCode();
		}
} // ODI - end of persistent class declaration
