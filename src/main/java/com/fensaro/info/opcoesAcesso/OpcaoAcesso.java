package com.fensaro.info.opcoesAcesso;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Represents an access option.
 *
 * An access option can be either an item in the system menu or an operation in
 * a user transaction or a program option. It is stored in a database.
 *
 * @see OpcaoAcessoComValor
 */

/**@ODIStored*/
/**@CSIGenerated*/
public class OpcaoAcesso implements Serializable , IPersistent
{
    // The following attribute ODITheHashCode is added to your Persistent
    // capable class.  It is important to remember the 'hashCode()' of class
    // instances because if the default implementation of 'hashCode()' is
    // used, objects will have different values at different times.
    // Various java.util Collection classes use 'hashCode()' to determine
    // how to store objects in internal data structures.  We want the
    // default implementation of 'hashCode()' to be return as the same
    // value as long as the object remains transient as well as what it
    // returns when the object becomes persistent.
    private int ODITheHashCode = HashPersistent.getNextHashCode();
	
	 /**
		 * @CSIGenerated
		 */
	private String codOpcao;

	/**
	 * Read and written through getCodOpcaoFinalDoEvento and setCodOpcaoFinalDoEvento, so the
	 * accessor names do not match the field.
	 */
	private String codOpcaoFinal;
	private boolean habilitado = false;
	private String descricao;
	private boolean isEvento = false;
	private boolean isMacroOperacao = false;
	/**
	 * Both public constructors set this to the default of 20000.00; the ClassInfo constructor
	 * leaves it null until contents load.
	 */
	private CSIBigDecimal valorLimite;
	private boolean isPrecisaLimite = false;

	/**
	 * AccessOption constructor.
	 */
	public OpcaoAcesso()
	{
		// Each call builds a new value, so instances never share one limit object.
		valorLimite = OpcaoAcesso.getLimiteDefault();
	}

	/**
	 * OpcaoAcesso constructor.
	 * @param habilit boolean
	 * @param codOpcaoMenu java.lang.String
	 * @param descric java.lang.String
	 */
	public OpcaoAcesso(boolean habilit, String codOpcaoMenu, String descric)
	{
		// Setters run in the constructor, but a new object's state is zero, so no dirty call is
		// made.
		setHabilitado(habilit);
		setCodOpcao(codOpcaoMenu);
		setDescricao(descric);
		valorLimite = OpcaoAcesso.getLimiteDefault();
	}

	/**
	 * Returns the access option menu code.
	 * @return java.lang.String
	 */
	public String getCodOpcao()
	{
		/**@CSIGenerated*/
		if (ODIObjectState < 0) {
			// Every getter fetches first when the state is negative; reading the field directly on
			// a hollow object would see defaults.
			ObjectStore.fetch(this);
		}
		/**@CSIGenerated*/
		return codOpcao;
	}

	/**
	 * Returns the final option code of the event.
	 * @return java.lang.String
	 */
	public String getCodOpcaoFinalDoEvento()
	{
		/**@CSIGenerated*/
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		/**@CSIGenerated*/
		return codOpcaoFinal;
	}

	/**
	 * Returns the access option description.
	 * @return java.lang.String
	 */
	public String getDescricao()
	{
		/**@CSIGenerated*/
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		/**@CSIGenerated*/
		return descricao;
	}

	/**
	 * Returns the default allocation limit.
	 * @return CSIBigDecimal
	 */
	public static CSIBigDecimal getLimiteDefault()
	{
		// A fresh instance per call; callers may change it without affecting other options.
		return new CSIBigDecimal("20000.00");
	}

	/**
	 * Returns the allocation limit value.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorLimite()
	{
		/**@CSIGenerated*/
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		/**@CSIGenerated*/
		return valorLimite;
	}

	/**
	 * Returns true if this access option is an event.
	 *
	 * Events are usually user transactions and options that represents
	 * interaction between the user and the system.
	 *
	 * @return boolean
	 */
	public boolean isEvento()
	{
		/**@CSIGenerated*/
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		/**@CSIGenerated*/
		return isEvento;
	}

	/**
	 * Returns true if this acess option is enabled to use.
	 * @return boolean
	 */
	public boolean isHabilitado()
	{
		/**@CSIGenerated*/
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		/**@CSIGenerated*/
		return habilitado;
	}

	/**
	 * Returns true is this access option is a Business Operation, like
	 * transferences or inclusions.
	 *
	 * A Macro Operation is a general business operation that represents activities
	 * as inclusion, delete and so on.
	 *
	 * @return boolean
	 */
	public boolean isMacroOperacao()
	{
		/**@CSIGenerated*/
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		/**@CSIGenerated*/
		return isMacroOperacao;
	}
	
	/**
	 * Returns true if this access option uses value limit.
	 * @return boolean
	 */
	public boolean isPrecisaLimite()
	{
		/**@CSIGenerated*/
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		/**@CSIGenerated*/
		return isPrecisaLimite;
	}

	/**
	 * Sets the access option menu code.
	 * @param newCodOpcao java.lang.String
	 */
	public void setCodOpcao(String newCodOpcao)
	{
		/**@CSIGenerated*/
		if ((ODIObjectState & 2) != 0) {
			// Every setter marks the object dirty before assigning when bit 2 is set, so the
			// change is saved at commit.
			ObjectStore.dirty(this);
		}
		/**@CSIGenerated*/
		codOpcao = newCodOpcao;
	}

	/**
	 * Sets the final option code of the event.
	 * @param newCodigo java.lang.String
	 */
	public void setCodOpcaoFinalDoEvento(String newCodigo)
	{
		/**@CSIGenerated*/
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		/**@CSIGenerated*/
		codOpcaoFinal = newCodigo;
	}

	/**
	 * Sets the acess option description.
	 * @param newDescricao java.lang.String
	 */
	public void setDescricao(String newDescricao)
	{
		/**@CSIGenerated*/
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		/**@CSIGenerated*/
		descricao = newDescricao;
	}

	/**
	 * Sets if this access option represents an event.
	 * @param newValor boolean
	 * @see #isEvento()
	 */
	public void setFlagEvento(boolean newValor )
	{
		/**@CSIGenerated*/
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		/**@CSIGenerated*/
		isEvento = newValor;
	}

	/**
	 * Sets if this access option is a Macro Operation (Business Operation).
	 * @param newValor boolean
	 * @see #isMacroOperacao()
	 */
	public void setFlagMacroOperacao(boolean newValor)
	{
		/**@CSIGenerated*/
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		/**@CSIGenerated*/
		isMacroOperacao = newValor;
	}
	
	/**
	 * Sets if this access option uses value limit.
	 * @param newValor boolean
	 */
	public void setFlagPrecisaLimite(boolean newValor)
	{
		/**@CSIGenerated*/
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		/**@CSIGenerated*/
		isPrecisaLimite = newValor;
	}

	/**
	 * Sets if this access option should be visible to user (isEnabled).
	 * @param newHabilitado boolean
	 */
	public void setHabilitado(boolean newHabilitado)
	{
		/**@CSIGenerated*/
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		/**@CSIGenerated*/
		habilitado = newHabilitado;
	}

	/**
	 * Sets the allocation limit value to this access option.
	 * @param novoValor com.fensaro.util.CSIBigDecimal
	 */
	public void setValorLimite(CSIBigDecimal novoValor)
	{
		/**@CSIGenerated*/
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		/**@CSIGenerated*/
		valorLimite = novoValor;
	}
// **************************************************************************
    // IPersistent
    // **************************************************************************

    private transient ObjectReference ODIref;
    /**
     * Negative means not yet fetched; bit 2 means the store tracks changes. Transient so
     * serialization does not carry it.
     */
    public transient byte ODIObjectState;
    
    public ObjectReference ODIgetRef() { return ODIref; }
    public void ODIsetRef(ObjectReference ref) { ODIref = ref; }
    
    public byte ODIgetState() { return ODIObjectState; }
    public void ODIsetState(byte state) { ODIObjectState = state; }
    
    /**
     * Returns a shallow clone of this object.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
	// Ensure that object is fetched before cloning
	if (ODIObjectState < 0)
	    ObjectStore.fetch(this);
	// Fetch comes first, otherwise the shallow copy would take the empty hollow fields.
	OpcaoAcesso cloneObj = (OpcaoAcesso) super.clone();
	// set these back to their initial values
	cloneObj.ODITheHashCode = cloneObj.ODIComputeHashCode();
	// The copy starts detached and transient with a new hash code, so it is never taken for the
	// stored original.
	cloneObj.ODIref = null;
	cloneObj.ODIObjectState = 0x00;
	
	return cloneObj;
    }
    
    /**
     * Returns a hash code value for the object.
     */
    public int hashCode() {
	// The hash is a stored field, so it must be fetched to return the persistent value rather than
	// zero.
	if (ODIObjectState < 0)
	    ObjectStore.fetch(this);
	
	// Kept stable from creation through persistence so hashed collections still find the object
	// after it is stored.
	return ODITheHashCode;
    }
    
    // Returns the next hash code to be assigned to an instance
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }
    
    // Implementation of GenericObject
    static ClassInfo myOdiClassInfoInstance;
    static { myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.opcoesAcesso.OpcaoAcesso"); }

    public void initializeContents(GenericObject go) {
        // Indices 1 to 9 here match the fields array in OpcaoAcessoClassInfo shifted by one;
        // reordering either side misreads fields.
        this.ODITheHashCode = go.getIntField(1, myOdiClassInfoInstance); // ODITheHashCode
        this.codOpcao = go.getStringField(2, myOdiClassInfoInstance); // codOpcao
        this.codOpcaoFinal = go.getStringField(3, myOdiClassInfoInstance); // codOpcaoFinal
        this.habilitado = go.getBooleanField(4, myOdiClassInfoInstance); // habilitado
        this.descricao = go.getStringField(5, myOdiClassInfoInstance); // descricao
        this.isEvento = go.getBooleanField(6, myOdiClassInfoInstance); // isEvento
        this.isMacroOperacao = go.getBooleanField(7, myOdiClassInfoInstance); // isMacroOperacao
        this.valorLimite = (com.fensaro.util.CSIBigDecimal)go.getClassField(8, myOdiClassInfoInstance); // valorLimite
        this.isPrecisaLimite = go.getBooleanField(9, myOdiClassInfoInstance); // isPrecisaLimite
    }

    /**
     * Must write the same indices that initializeContents reads.
     */
    public void flushContents(GenericObject go) {
        go.setIntField(1, this.ODITheHashCode, myOdiClassInfoInstance);
        go.setStringField(2, this.codOpcao, myOdiClassInfoInstance);
        go.setStringField(3, this.codOpcaoFinal, myOdiClassInfoInstance);
        go.setBooleanField(4, this.habilitado, myOdiClassInfoInstance);
        go.setStringField(5, this.descricao, myOdiClassInfoInstance);
        go.setBooleanField(6, this.isEvento, myOdiClassInfoInstance);
        go.setBooleanField(7, this.isMacroOperacao, myOdiClassInfoInstance);
        go.setClassField(8, this.valorLimite, myOdiClassInfoInstance);
        go.setBooleanField(9, this.isPrecisaLimite, myOdiClassInfoInstance);
    }

    public void clearContents() {
        // Reset to defaults, including zero hash and null limit, until the next fetch refills
        // them.
        this.ODITheHashCode = 0;
        this.codOpcao = (String)null;
        this.codOpcaoFinal = (String)null;
        this.habilitado = false;
        this.descricao = (String)null;
        this.isEvento = false;
        this.isMacroOperacao = false;
        this.valorLimite = (com.fensaro.util.CSIBigDecimal)null;
        this.isPrecisaLimite = false;
    }

    /**
     * Used only by the ClassInfo create method; field initializers still run, but valorLimite
     * stays null until the store fills it.
     */
    public OpcaoAcesso( ClassInfo classInfo ) {
        super();
    }
}
