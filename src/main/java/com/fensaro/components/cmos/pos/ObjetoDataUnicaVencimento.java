package com.fensaro.components.cmos.pos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

/**
 * @aggregation com.odi.util.HashPersistent
 */
public class ObjetoDataUnicaVencimento implements java.io.Serializable, com.odi.IPersistent {

	/**
	 * Persistent record of a contract type, its due date and the number of open installments, with
	 * the same fetch and dirty hooks on every accessor.
	 */
	private int tipoContrato;
	private com.fensaro.info.datas.Data dataVencimento;
	private int quantidadeParcelasEmAberto;


	private static final long serialVersionUID = 12478237823978L;

    private transient ObjectReference ODIref;

    public transient byte ODIObjectState;


    public int getTipoContrato()
    {
        if( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return tipoContrato;
    }


    public void setTipoContrato( int newValue )
    {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
        tipoContrato = newValue;
    }


    public com.fensaro.info.datas.Data getDataVencimento()
    {
        if( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return dataVencimento;
    }


    public void setDataVencimento( com.fensaro.info.datas.Data newValue )
    {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
        dataVencimento = newValue;
    }


    public int getQuantidadeParcelasEmAberto()
    {
        if( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return quantidadeParcelasEmAberto;
    }


    public void setQuantidadeParcelasEmAberto( int newValue )
    {
        if ( (ODIObjectState & 2)!=0 ) ObjectStore.dirty( this );
        quantidadeParcelasEmAberto = newValue;
    }


    /**
     * Assigns directly, with no dirty call, since a new object is not yet in the store.
     */
    public ObjetoDataUnicaVencimento( int tipoContrato, 	   
	       	 					      com.fensaro.info.datas.Data dataVencimento, 
	       	 					      int quantidadeParcelasEmAberto ) 
    {
        this.tipoContrato = tipoContrato;
        this.dataVencimento = dataVencimento;
        this.quantidadeParcelasEmAberto = quantidadeParcelasEmAberto;
    }
    
    
    /**
     * @aggregation
     * @aggregationType com.odi.util.HashPersistent
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    /**
     * Grants access to the {@link com.odi.imp.ObjectReference ObjectReference}
     * for this object.
     *
     * @return The {@link com.odi.imp.ObjectReference ObjectReference} for this
     *         object.
     */
    public com.odi.imp.ObjectReference ODIgetRef() {
        return this.ODIref;
    }

    /**
     * Sets the {@link com.odi.imp.ObjectReference ObjectReference} for this
     * object.
     *
     * @param ref The new {@link com.odi.imp.ObjectReference ObjectReference}
     *            for this object.
     */
    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        this.ODIref = ref;
    }

    /**
     * Gets the ODI state of this object, which is divided into the persistence
     * state and the modification state.
     *
     * @return The internal ODI state of this object.
     */
    public byte ODIgetState() {
        return this.ODIObjectState;
    }

    /**
     * Sets the ODI state of this object, which is divided into the
     * persistence state and the modification state.
     *
     * @param state The new ODI state of this object.
     */
    public void ODIsetState(byte state) {
        this.ODIObjectState = state;
    }

    /**
     * Creates a shallow copy of the current object.
     *
     * @return A shallow copy of the current object.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        // Ensure that the object is loaded.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // Create the new object.
        ObjetoDataUnicaVencimento objetoDataUnicaVencimento =
                                 (ObjetoDataUnicaVencimento) super.clone();
        // The clone gets a new persistent hash code and is detached from the store.
        objetoDataUnicaVencimento.ODITheHashCode = objetoDataUnicaVencimento.ODIComputeHashCode();
        objetoDataUnicaVencimento.ODIref = null;
        objetoDataUnicaVencimento.ODIObjectState = 0;

        return objetoDataUnicaVencimento;
    }


    /**
     * Computes a hash code for this object.
     *
     * @return A hash code value for this object.
     */
    public int hashCode() {
        // Ensure that the object is loaded.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // Returns the stored hash code, given at creation, not one computed from the fields.
        return this.ODITheHashCode;
    }


    /**
     * Initializes a persistent hash code.
     *
     * @return A new, persistently unique hash code value.
     */
    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    /**
     * Uses {@link com.odi.GenericObject GenericObject} to initialize the values
     * of the fields from the ODI database.
     *
     * @param genericObject The GenericObject used to initialize this object
     */
    public void initializeContents(GenericObject genericObject) {
        ClassInfo classInfo = ObjetoDataUnicaVencimento.myOdiClassInfoInstance;
        // Indexes follow the order of the ObjetoDataUnicaVencimentoClassInfo fields array.
        ODITheHashCode = genericObject.getIntField(1, classInfo);
        tipoContrato = genericObject.getIntField(2, classInfo);
        dataVencimento = (com.fensaro.info.datas.Data)genericObject.getClassField(3, classInfo);
        quantidadeParcelasEmAberto = genericObject.getIntField(4, classInfo);
    }

    /**
     * Uses {@link com.odi.GenericObject GenericObject} to flush the values of
     * the fields into the ODI database.
     *
     * @param genericObject The GenericObject used to flush the values of this
     *                      object into ODI.
     */
    public void flushContents(GenericObject genericObject) {
        ClassInfo classInfo = ObjetoDataUnicaVencimento.myOdiClassInfoInstance;
        genericObject.setIntField(1, ODITheHashCode, classInfo);
        genericObject.setIntField(2, tipoContrato, classInfo);
        genericObject.setClassField(3, dataVencimento, classInfo);
        genericObject.setIntField(4, quantidadeParcelasEmAberto, classInfo);
    }

    /**
     * Clears all fields of the object, resetting all values in the object to
     * their default state.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        tipoContrato = 0;
        dataVencimento = null;
        quantidadeParcelasEmAberto = 0;
    }


    /**
     * Creates an ObjetoDataUnicaVencimento of the class described by
     * {@link ObjetoDataUnicaVencimentoClassInfo ObjetoDataUnicaVencimentoClassInfo}.
     *
     * @param classInfo  The ClassInfo describing the contents of the object.
     */
    public ObjetoDataUnicaVencimento(ClassInfo classInfo) {
        // For the store only; the fields are filled later through initializeContents.
        super();
    }
    
    
    /**
     * Looked up by class name when the class loads; initializeContents and flushContents read it.
     */
    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.components.cmos.pos.ObjetoDataUnicaVencimento");
}
