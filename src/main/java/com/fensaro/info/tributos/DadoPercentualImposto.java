package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * 
 * Esta classe encapsula um dado percentual imposto.
 */
public class DadoPercentualImposto extends Dado {

    /* Campo valor */
    private PercentualImposto valor;

    /**
     * Builds a new transient instance with no percentual set.
     */
    public DadoPercentualImposto() {
        super();
        valor = null;
    }

    /**
     * Devolve o valor.
     * 
     * @return PercentualImposto
     */
    public PercentualImposto getValor() {
        // A negative state means the persistent contents are not loaded yet, so fetch them before
        // reading the field.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return valor;
    }

    /**
     * Modifica o valor.
     * 
     * @param perc
     *            o novo percentual imposto.
     */
    public void setValor(PercentualImposto perc) {
        // Bit 2 of the state must be checked before writing; dirty marks the object so the store
        // saves the change.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        valor = perc;
        setAltera(true);
    }

    /**
     * Metadata used by the index-based field accessors below.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.tributos.DadoPercentualImposto");

    /**
     * Field 1 must match the position of "valor" in DadoPercentualImpostoClassInfo; the superclass
     * loads its own fields after.
     */
    public void initializeContents(GenericObject gobj) {
        valor = (PercentualImposto) gobj.getClassField(1,
                myOdiClassInfoInstance);
        super.initializeContents(gobj);
    }

    /**
     * Writes the field at the same index initializeContents reads, then lets the superclass write
     * its fields.
     */
    public void flushContents(GenericObject gobj) {
        gobj.setClassField(1, valor, myOdiClassInfoInstance);
        super.flushContents(gobj);
    }

    /**
     * Drops the reference so the unloaded object holds no stale value.
     */
    public void clearContents() {
        valor = null;
        super.clearContents();
    }

    /**
     * DadoPercentualImposto constructor.
     * 
     * this constructor should also perform initializations for transient
     * fields and should not invoke other load() functions (but
     * initializeContents() shall be called by the system).
     * 
     * @param unused
     *            an argument (unused) which allows us to distinguish this
     *            constructor from all the others.
     */
    public DadoPercentualImposto(ClassInfo unused) {
        // Used by DadoPercentualImpostoClassInfo.create to make an empty shell that the store
        // fills.
        super(unused);
    }

}
