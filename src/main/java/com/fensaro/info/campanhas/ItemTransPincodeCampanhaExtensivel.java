package com.fensaro.info.campanhas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ItemTransPincodeCampanhaExtensivel extends EventoTransacao {

    private static final long serialVersionUID = -4085571649586415950L;
    /**
     * These three arrays are persisted as fields 1 to 3 but have no accessors in this class.
     */
    private boolean[] atributosBoolean;
    private long[] atributosLong;
    private Object[] atributosObject;

    private String numeroLoja;
    private Data dataTransacao;
    private int numeroComponente;
    private int nsuTransacao;
    private int numSeqCampanha;
    private int numSeqPincode;
    private String numeroPincode;
    private int tipoCampanha;
    private int numeroCupom;

    private String codigoCampanha;

    /**
     * Used for plain construction. The ClassInfo constructor at the bottom is the one
     * ItemTransPincodeCampanhaExtensivelClassInfo.create calls.
     */
    public ItemTransPincodeCampanhaExtensivel() {
        ;
    }

    /**
     Return the codigoCampanha of this ItemTransPincodeCampanhaExtensivel.
     @return the codigoCampanha of this ItemTransPincodeCampanhaExtensivel.
     */
    public String getCodigoCampanha() {
        // A negative state means the contents have not been loaded, so they are fetched before the
        // field is read. Without this the getter would return the default 0 or null. Every getter
        // below repeats this guard.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoCampanha;
    }

    /**
     Modify the codigoCampanha of this ItemTransPincodeCampanhaExtensivel.
        @param codigoCampanha of this ItemTransPincodeCampanhaExtensivel.
     */
    public void setCodigoCampanha(String codigoCampanha) {
        // The object is marked dirty before the assignment when bit 2 of the state is set, so the
        // change is written out. Every setter below repeats this. Assigning a field directly,
        // skipping the setter, bypasses this marking.
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.codigoCampanha = codigoCampanha;
    }

    /**
     Return the nsuTransacao of this ItemTransPincodeCampanhaExtensivel.
     @return the nsuTransacao of this ItemTransPincodeCampanhaExtensivel.
     */
    public int getNsuTransacao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return nsuTransacao;
    }

    /**
     Modify the nsuTransacao of this ItemTransPincodeCampanhaExtensivel.
        @param nsuEventoTransacao the nsuTransacao of this ItemTransPincodeCampanhaExtensivel.
     */
    public void setNsuTransacao(int nsuEventoTransacao) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.nsuTransacao = nsuEventoTransacao;
    }

    /**
     Return the numeroLoja of this ItemTransPincodeCampanhaExtensivel.
     @return the numeroLoja of this ItemTransPincodeCampanhaExtensivel.
     */
    public String getNumeroLoja() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return numeroLoja;
    }

    /**
     Modify the numeroLoja of this ItemTransPincodeCampanhaExtensivel.
        @param numeroLoja of this ItemTransPincodeCampanhaExtensivel.
     */
    public void setNumeroLoja(String numeroLoja) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.numeroLoja = numeroLoja;
    }

    /**
     Return the dataTransacao of this ItemTransPincodeCampanhaExtensivel.
     @return the dataTransacao of this ItemTransPincodeCampanhaExtensivel.
        @persistent
     */
    public Data getDataTransacao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return dataTransacao;
    }

    /**
     Modify the dataTransacao of this ItemTransPincodeCampanhaExtensivel.
        @param dataTransacao of this ItemTransPincodeCampanhaExtensivel.
        @persistent
     */
    public void setDataTransacao(Data dataTransacao) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.dataTransacao = dataTransacao;
    }

    /**
     Return the numeroComponente of this ItemTransPincodeCampanhaExtensivel.
     @return the numeroComponente of this ItemTransPincodeCampanhaExtensivel.
     */
    public int getNumeroComponente() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return numeroComponente;
    }

    /**
     Modify the numeroComponente of this ItemTransPincodeCampanhaExtensivel.
        @param numeroComponente of this ItemTransPincodeCampanhaExtensivel.
     */
    public void setNumeroComponente(int numeroComponente) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.numeroComponente = numeroComponente;
    }

    /**
     Return the numSeqCampanha of this ItemTransPincodeCampanhaExtensivel.
     @return the numSeqCampanha of this ItemTransPincodeCampanhaExtensivel.
     */
    public int getNumSeqCampanha() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return numSeqCampanha;
    }

    /**
     Modify the numSeqCampanha of this ItemTransPincodeCampanhaExtensivel.
        @param numSeqCampanha of this ItemTransPincodeCampanhaExtensivel.
     */
    public void setNumSeqCampanha(int numSeqCampanha) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.numSeqCampanha = numSeqCampanha;
    }

    /**
     Return the numSeqPincode of this ItemTransPincodeCampanhaExtensivel.
     @return the numSeqPincode of this ItemTransPincodeCampanhaExtensivel.
     */
    public int getNumSeqPincode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return numSeqPincode;
    }

    /**
     Modify the numSeqPincode of this ItemTransPincodeCampanhaExtensivel.
        @param numSeqPincode of this ItemTransPincodeCampanhaExtensivel.
     */
    public void setNumSeqPincode(int numSeqPincode) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.numSeqPincode = numSeqPincode;
    }

    /**
     Return the numeroPincode of this ItemTransPincodeCampanhaExtensivel.
     @return the numeroPincode of this ItemTransPincodeCampanhaExtensivel.
     */
    public String getNumeroPincode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return numeroPincode;
    }

    /**
     Modify the numeroPincode of this ItemTransPincodeCampanhaExtensivel.
        @param numeroPincode of this ItemTransPincodeCampanhaExtensivel.
     */
    public void setNumeroPincode(String numeroPincode) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.numeroPincode = numeroPincode;
    }

    /**
     Return the tipoCampanha of this ItemTransPincodeCampanhaExtensivel.
     @return the tipoCampanha of this ItemTransPincodeCampanhaExtensivel.
     */
    public int getTipoCampanha() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tipoCampanha;
    }

    /**
     Modify the tipoCampanha of this ItemTransPincodeCampanhaExtensivel.
        @param tipoCampanha of this ItemTransPincodeCampanhaExtensivel.
     */
    public void setTipoCampanha(int tipoCampanha) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.tipoCampanha = tipoCampanha;
    }

    /**
     Return the numeroCupom of this ItemTransPincodeCampanhaExtensivel.
     @return the numeroCupom of this ItemTransPincodeCampanhaExtensivel.
     */
    public int getNumeroCupom() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return numeroCupom;
    }

    /**
     Modify the numeroCupom of this ItemTransPincodeCampanhaExtensivel.
        @param numeroCupom of this ItemTransPincodeCampanhaExtensivel.
     */
    public void setNumeroCupom(int numeroCupom) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.numeroCupom = numeroCupom;
    }

    //
    // ClassInfo holding the class name and the field descriptors for the schema.

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.campanhas.ItemTransPincodeCampanhaExtensivel");

    /**
     * Loads this object's fields from the stored form. Each index, 1 to 13, is the position of the
     * field in the fields array of ItemTransPincodeCampanhaExtensivelClassInfo, counted from 1.
     * Reordering, inserting or removing a field in either place without the other makes each slot
     * read into the wrong member or fail its cast.
     */
    public void initializeContents(GenericObject genericObject) {

        ClassInfo ownClassInfo = myOdiClassInfoInstance;

        this.atributosBoolean = (boolean[]) genericObject.getArrayField(1,
                ownClassInfo);
        this.atributosLong = (long[]) genericObject.getArrayField(2, ownClassInfo);
        this.atributosObject = (Object[]) genericObject.getArrayField(3,
                ownClassInfo);
        this.numeroLoja = genericObject.getStringField(4, ownClassInfo);
        this.dataTransacao = (Data) genericObject.getClassField(5, ownClassInfo);
        this.numeroComponente = genericObject.getIntField(6, ownClassInfo);
        this.nsuTransacao = genericObject.getIntField(7, ownClassInfo);
        this.numSeqCampanha = genericObject.getIntField(8, ownClassInfo);
        this.numSeqPincode = genericObject.getIntField(9, ownClassInfo);
        this.numeroPincode = genericObject.getStringField(10, ownClassInfo);
        this.tipoCampanha = genericObject.getIntField(11, ownClassInfo);
        this.numeroCupom = genericObject.getIntField(12, ownClassInfo);
        this.codigoCampanha = genericObject.getStringField(13, ownClassInfo);

        // Superclass fields are loaded only after this class's own fields, the same order
        // flushContents and clearContents follow.
        super.initializeContents(genericObject);
    }

    /**
     * Writes every field back under the same indices initializeContents reads them from, then lets
     * the superclass write its own fields. The two methods must keep the same index-to-field
     * mapping, or values end up in the wrong slots when stored.
     */
    public void flushContents(GenericObject genericObject) {

        ClassInfo ownClassInfo = myOdiClassInfoInstance;

        genericObject.setArrayField(1, this.atributosBoolean, ownClassInfo);
        genericObject.setArrayField(2, this.atributosLong, ownClassInfo);
        genericObject.setArrayField(3, this.atributosObject, ownClassInfo);
        genericObject.setStringField(4, this.numeroLoja, ownClassInfo);
        genericObject.setClassField(5, this.dataTransacao, ownClassInfo);
        genericObject.setIntField(6, this.numeroComponente, ownClassInfo);
        genericObject.setIntField(7, this.nsuTransacao, ownClassInfo);
        genericObject.setIntField(8, this.numSeqCampanha, ownClassInfo);
        genericObject.setIntField(9, this.numSeqPincode, ownClassInfo);
        genericObject.setStringField(10, this.numeroPincode, ownClassInfo);
        genericObject.setIntField(11, this.tipoCampanha, ownClassInfo);
        genericObject.setIntField(12, this.numeroCupom, ownClassInfo);
        genericObject.setStringField(13, this.codigoCampanha, ownClassInfo);

        super.flushContents(genericObject);
    }

    /**
     * Resets every field to its Java default, null for references and 0 for ints. A field added to
     * the class has to be cleared here too, or it keeps a value the store no longer holds.
     */
    public void clearContents() {
        atributosBoolean = null;
        atributosLong = null;
        atributosObject = null;
        numeroLoja = null;
        dataTransacao = null;
        numeroComponente = 0;
        nsuTransacao = 0;
        numSeqCampanha = 0;
        numSeqPincode = 0;
        numeroPincode = null;
        tipoCampanha = 0;
        numeroCupom = 0;
        codigoCampanha = null;
        // The superclass clears its own fields last, mirroring the load and flush order.
        super.clearContents();
    }

    //
    // Constructor
    //
    public ItemTransPincodeCampanhaExtensivel(ClassInfo classInfo) {
        // Called only through ItemTransPincodeCampanhaExtensivelClassInfo.create, which passes
        // itself as the class descriptor.
        super(classInfo);
    }

}
