package com.fensaro.info.transacoes.pagamento;

import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

/**
 * Classe Abstrata que identifica a empresa credora.
 */
public abstract class EmpresaCredora implements java.io.Serializable, com.odi.IPersistent {

	private int ODITheHashCode;

	{
	    // Every new instance takes the next hash code from the persistence utility. The value is
	    // saved in slot 1, so it stays the same across loads.
	    ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode ();
	}
	
	private transient ObjectReference ODIref;

	/**
	 * Returns the internal object reference.
	 * @return ObjectReference
	 */
	public ObjectReference ODIgetRef()
	{
	    return ODIref;
	}


	/**
	 * Set the internal object reference.
	 * @param r
	 */
	public void ODIsetRef( ObjectReference r)
	{
	    ODIref = r;
	}


	public transient byte ODIObjectState;
	
	/**
	 * Method ODIgetState.
	 * @return byte
	 */
	public byte ODIgetState() {
	    return ODIObjectState;
	}

	/**
	 * Method ODIsetState.
	 * @param n
	 */
	public void ODIsetState(byte n) {
		ODIObjectState = n;
	}

	/**
	 * Method clone.
	 * @return Object
	 * @throws java.lang.CloneNotSupportedException
	 * @see java.lang.Object#clone()
	 */
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException {		
	    // Loads a hollow object first so that the clone copies real field values.
	    if ( ODIObjectState <  0 ) {
	        ObjectStore.fetch ( this );
	    }
		final EmpresaCredora ODIOtherObject = (EmpresaCredora)super.clone();
		// The clone gets a fresh hash code, no store reference and state 0, which makes it a new
		// transient object instead of a second handle to the same stored one.
		ODIOtherObject.ODITheHashCode = ODIOtherObject.ODIComputeHashCode();

		ODIOtherObject.ODIref = null;
		ODIOtherObject.ODIObjectState = 0;

		return ODIOtherObject;
	}
	
	/**
	 * Method hashCode.
	 * @see java.lang.Object#hashCode()
	 * @return int
	 */
	public int hashCode() {
	    if ( ODIObjectState <  0 ) {
	        ObjectStore.fetch ( this );
	    }
	    return ODITheHashCode;
	}

	/**
	 * Method ODIComputeHashCode.
	 * @return int
	 */
	private int ODIComputeHashCode() {
	    return com.odi.util.HashPersistent.getNextHashCode ();
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get ( "com.fensaro.info.transacoes.pagamento.EmpresaCredora" );

	/**
	 * Method initializeContents.
	 * 
	 * @param o
	 */
	public void initializeContents(com.odi.GenericObject o) {
	    com.odi.ClassInfo ci = myOdiClassInfoInstance;
	    // Replaces the hash code assigned by the initializer with the stored one, so hashCode
	    // stays stable across sessions.
	    this.ODITheHashCode = o.getIntField(1, ci); 
	}
	
	/**
	 * Method flushContents.
	 * 
	 * @param o
	 */
	public void flushContents(com.odi.GenericObject o) {
	    com.odi.ClassInfo ci = myOdiClassInfoInstance;
	    o.setIntField(1, ODITheHashCode, ci); 
	}

	/**
	 * Method clearContents.
	 */
	public void clearContents() {
	    // Zero is the value seen if hashCode is read after clearing without a fetch; a negative
	    // state triggers the fetch that restores it.
	    this.ODITheHashCode = 0;
	}

    /**
     * Constructor for EmpresaCredora.
     * 
     * @param ci
     */
    public EmpresaCredora(com.odi.ClassInfo ci) {
        super();
    }

    /**
     * Constructor for EmpresaCredora.
     */
    public EmpresaCredora() {
        super();
    }

}
