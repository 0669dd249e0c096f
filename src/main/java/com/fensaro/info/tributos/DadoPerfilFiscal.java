package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoPerfilFiscal extends Dado {

    /* Campo valor */
    private PerfilFiscal perfilFiscal;

    /**
     * DadoPerfilFiscal constructor comment.
     */
    public DadoPerfilFiscal() {
        super();
        perfilFiscal = null;
    }

    /**
     * Devolve o valor.
     */
    public PerfilFiscal getValor() {
        // A negative state means the contents are not loaded; fetch before reading perfilFiscal.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return perfilFiscal;
    }

    /**
     * Modifica o valor.
     */
    public void setValor(PerfilFiscal novoValor) {
        // Marks the object dirty before the write so the store saves the new value.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        perfilFiscal = novoValor;
        setAltera(true);
    }

    /**
     * Metadata for the field accessors below.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.tributos.DadoPerfilFiscal");

    /**
     * Index 1 must stay in step with the "perfilFiscal" entry in DadoPerfilFiscalClassInfo.
     */
    public void initializeContents(GenericObject gobj) {
        perfilFiscal = (PerfilFiscal) gobj.getClassField(1,
                myOdiClassInfoInstance);
        super.initializeContents(gobj);
    }

    public void flushContents(GenericObject gobj) {
        // Same index as initializeContents; the superclass writes its own fields afterwards.
        gobj.setClassField(1, perfilFiscal, myOdiClassInfoInstance);
        super.flushContents(gobj);
    }

    public void clearContents() {
        // Clears the reference when the contents are unloaded.
        perfilFiscal = null;
        super.clearContents();
    }

    /**
     * DadoPerfilFiscal constructor.
     * 
     * this constructor should also perform initializations for transient
     * fields and should not invoke other load() functions (but
     * initializeContents() shall be called by the system).
     * 
     * @param unused
     *            an argument (unused) which allows us to distinguish this
     *            constructor from all the others.
     */
    public DadoPerfilFiscal(ClassInfo unused) {
        // Shell constructor used by DadoPerfilFiscalClassInfo.create.
        super(unused);
    }

}
