/*
 * Holds a journal detail made of two strings, codigoDetalhe, which is also its key, and detalhe,
 * and persists it through the com.odi library. Each getter calls ObjectStore.fetch before reading
 * when ODIObjectState is negative. Each setter calls ObjectStore.dirty before writing when bit 2
 * of the state is set. initializeContents and flushContents copy the fields to and from a
 * GenericObject by position, in the order given in DetalheJornalClassInfo, and clearContents
 * empties them. The hash code is drawn once and stored with the data, so it does not change when
 * the object is reloaded.
 */
package com.fensaro.info.transacoes.jornal;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.IPersistent;

public class DetalheJornal implements Persistente, IPersistent{
	/**
	 * This is drawn in every constructor, including the ClassInfo one; for loaded objects
	 * initializeContents then replaces it with the stored field 1.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private static final long serialVersionUID = -846644915090564553L;
	private String codigoDetalhe;
	private String detalhe;
	      

// constructor: ---------------------------------------------------

    public DetalheJornal ( String codigoDetalhe    ,                 
	                   String detalhe          
                          )  throws ExcecaoStringInvalido{
        // Both values go through the setters, so a null or blank value throws
        // ExcecaoStringInvalido before the object is usable; for example, "  " trims to "" and is
        // rejected.
        setCodigoDetalhe(codigoDetalhe);
	setDetalhe(detalhe);
    }



    public java.lang.String getCodigoDetalhe()
    {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return this.codigoDetalhe;
    }

    public void setCodigoDetalhe(java.lang.String codigoDetalhe) throws ExcecaoStringInvalido
    {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		// The check runs after fetch but before dirty, so a rejected value leaves both the field
		// and the store marking unchanged.
		if (codigoDetalhe == null || codigoDetalhe.trim().equals(""))
			throw new ExcecaoStringInvalido();
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.codigoDetalhe = codigoDetalhe;
    }


    public java.lang.String getDetalhe()
    {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return this.detalhe;
    }

    public void setDetalhe(java.lang.String detalhe) throws ExcecaoStringInvalido
    {
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		if (detalhe == null || detalhe.trim().equals(""))
			throw new ExcecaoStringInvalido();
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.detalhe = detalhe;
    }

	/**
	 * A new key is built from codigoDetalhe on each call.
	 */
	public Chave getChave(){return new ChaveString(getCodigoDetalhe());}
	
	public String getChaveString(){return getChave().toString();}

	private transient com.odi.imp.ObjectReference ODIref;
    /**
     * Transient, so it is not serialized. It is public, and DetalheJornalLote reads it directly.
     */
    public transient byte ODIObjectState;

    public com.odi.imp.ObjectReference ODIgetRef()
    {
	return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference r)
    {
	ODIref = r;
    }

    public byte ODIgetState()
    {
	return (byte) ODIObjectState;
    }

    public void ODIsetState(byte newState)
    {
	ODIObjectState = (byte) newState;
    }

    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.jornal.DetalheJornal");
    /**
     * Fetches first so the copy carries loaded values. The copy then gets a fresh hash code, no
     * store reference and state 0, so it is detached from this object's reference.
     */
    protected synchronized Object clone() throws java.lang.CloneNotSupportedException {
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	DetalheJornal cloned = (DetalheJornal) super.clone();
	cloned.ODITheHashCode = cloned.ODIComputeHashCode();
	cloned.ODIref = null;
	cloned.ODIObjectState = 0;
	return cloned;
    }
    /**
     * Returns the stored number rather than a value derived from the fields, so changing
     * codigoDetalhe or detalhe does not change the hash.
     */
    public int hashCode() {
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return ODITheHashCode;
    }
    private int ODIComputeHashCode() {
	return com.odi.util.HashPersistent.getNextHashCode();
    }
    public void initializeContents(com.odi.GenericObject go)
    {
	// Positions 1 to 3 follow the order of the fields array in DetalheJornalClassInfo; reordering
	// one without the other swaps values.
	com.odi.ClassInfo oci = myOdiClassInfoInstance;
	this.ODITheHashCode = go.getIntField(1, oci);
	this.codigoDetalhe = go.getStringField(2, oci);
	this.detalhe = go.getStringField(3, oci);
    }

    public void flushContents(com.odi.GenericObject go)
    {
	com.odi.ClassInfo oci = myOdiClassInfoInstance;
	go.setIntField(1, this.ODITheHashCode, oci);
	go.setStringField(2, this.codigoDetalhe, oci);
	go.setStringField(3, this.detalhe, oci);
    }
    public void clearContents()
    {
	this.ODITheHashCode = 0;
	this.codigoDetalhe = null;
	this.detalhe = null;
    }

    /* Construtor usado pelo ClassInfo para criar instancias persistentes. */
    public DetalheJornal(com.odi.ClassInfo dummy) {}

}
