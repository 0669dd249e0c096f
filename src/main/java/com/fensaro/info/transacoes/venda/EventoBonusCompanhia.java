/*
 * Models a persistent transaction event holding one long, eight int and five CSIBigDecimal fields,
 * stored through the com.odi ObjectStore. Every getter first calls ObjectStore.fetch when
 * ODIObjectState is negative, so the stored contents are loaded before a field is read. Every
 * setter calls ObjectStore.dirty when bit 2 of ODIObjectState is set, before it assigns.
 * initializeContents and flushContents move the fields to and from a GenericObject by position, 1
 * to 14. These positions must follow the order of the fields array in
 * EventoBonusCompanhiaClassInfo, and each of these methods calls its superclass last.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoBonusCompanhia extends EventoTransacao {
    private long numPedVen;
    private int codFil;
    private int tipoPed;
    private int codItProd;
    private int codEmbal;
    private CSIBigDecimal precoBonus;
    private CSIBigDecimal preco;
    private CSIBigDecimal vlRebate;
    private int codCampanha;
    private CSIBigDecimal pAcres;
    private CSIBigDecimal pDesc;
    private int codCons;
    private int digCodCons;
    private int codFat;
    /**
     * Fixed so that serialized instances stay compatible; changing it makes earlier serialized
     * data unreadable.
     */
    private static final long serialVersionUID = 858910242249279156L;
    /**
     * Looked up by the full class name string, which must be updated if the class is renamed or
     * moved. initializeContents and flushContents pass it to resolve field positions.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.EventoBonusCompanhia");

    /**
     * Leaves every field at its Java default: zero for the numeric fields and null for the
     * CSIBigDecimal fields.
     */
    public EventoBonusCompanhia() {}

    /**
     * Validation of nsu and hora happens in EventoTransacao, which throws the declared exceptions;
     * all other fields stay at their defaults until their setters run.
     */
    public EventoBonusCompanhia(String cod_nsu, Hora hora) throws ExcecaoHoraInvalida, ExcecaoStringInvalido {
        super(cod_nsu, hora);
    }

    /**
     * The same pattern is used by every getter below: a negative ODIObjectState means the contents
     * are not loaded yet, so fetch runs before the field is returned.
     */
    public int getCodCampanha() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codCampanha;
    }

    public int getCodCons() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codCons;
    }

    public int getCodEmbal() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codEmbal;
    }

    public int getCodFat() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codFat;
    }

    public int getCodFil() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codFil;
    }

    public int getCodItProd() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codItProd;
    }

    public int getDigCodCons() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return digCodCons;
    }

    public long getNumPedVen() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return numPedVen;
    }

    public CSIBigDecimal getPAcres() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return pAcres;
    }

    public CSIBigDecimal getPDesc() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return pDesc;
    }

    public CSIBigDecimal getPreco() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return preco;
    }

    public CSIBigDecimal getPrecoBonus() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return precoBonus;
    }

    public int getTipoPed() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return tipoPed;
    }

    public CSIBigDecimal getVlRebate() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return vlRebate;
    }

    /**
     * The same pattern is used by every setter below: when bit 2 is set, dirty is called before
     * the assignment, so the store records the object as modified.
     */
    public void setCodCampanha(int newCodCampanha) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codCampanha = newCodCampanha;
    }

    public void setCodCons(int newCodCons) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codCons = newCodCons;
    }

    public void setCodEmbal(int newCodEmbal) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codEmbal = newCodEmbal;
    }

    public void setCodFat(int newCodFat) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codFat = newCodFat;
    }

    public void setCodFil(int newCodFil) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codFil = newCodFil;
    }

    public void setCodItProd(int newCodItProd) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codItProd = newCodItProd;
    }

    public void setDigCodCons(int newDigCodCons) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        digCodCons = newDigCodCons;
    }

    public void setNumPedVen(long newNumPedVen) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        numPedVen = newNumPedVen;
    }

    public void setPAcres(CSIBigDecimal newPAcres) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        pAcres = newPAcres;
    }

    public void setPDesc(CSIBigDecimal newPDesc) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        pDesc = newPDesc;
    }

    public void setPreco(CSIBigDecimal newPreco) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        preco = newPreco;
    }

    public void setPrecoBonus(CSIBigDecimal newPrecoBonus) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        precoBonus = newPrecoBonus;
    }

    public void setTipoPed(int newTipoPed) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        tipoPed = newTipoPed;
    }

    public void setVlRebate(CSIBigDecimal newVlRebate) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        vlRebate = newVlRebate;
    }

    /**
     * The getter kind must match the declared Field kind: getLongField for position 1, getIntField
     * for the int positions and getClassField for the CSIBigDecimal positions. Swapping two
     * positions on only one side would load values into the wrong fields.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        numPedVen = object.getLongField(1, classInfo);
        codFil = object.getIntField(2, classInfo);
        tipoPed = object.getIntField(3, classInfo);
        codItProd = object.getIntField(4, classInfo);
        codEmbal = object.getIntField(5, classInfo);
        precoBonus = (CSIBigDecimal)object.getClassField(6, classInfo);
        preco = (CSIBigDecimal)object.getClassField(7, classInfo);
        vlRebate = (CSIBigDecimal)object.getClassField(8, classInfo);
        codCampanha = object.getIntField(9, classInfo);
        pAcres = (CSIBigDecimal)object.getClassField(10, classInfo);
        pDesc = (CSIBigDecimal)object.getClassField(11, classInfo);
        codCons = object.getIntField(12, classInfo);
        digCodCons = object.getIntField(13, classInfo);
        codFat = object.getIntField(14, classInfo);
        super.initializeContents(object);
    }

    /**
     * Writes the fields back using the same position numbers and field kinds as
     * initializeContents, so a round trip returns the same values.
     */
    public void flushContents(GenericObject object) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        object.setLongField(1, numPedVen, classInfo);
        object.setIntField(2, codFil, classInfo);
        object.setIntField(3, tipoPed, classInfo);
        object.setIntField(4, codItProd, classInfo);
        object.setIntField(5, codEmbal, classInfo);
        object.setClassField(6, precoBonus, classInfo);
        object.setClassField(7, preco, classInfo);
        object.setClassField(8, vlRebate, classInfo);
        object.setIntField(9, codCampanha, classInfo);
        object.setClassField(10, pAcres, classInfo);
        object.setClassField(11, pDesc, classInfo);
        object.setIntField(12, codCons, classInfo);
        object.setIntField(13, digCodCons, classInfo);
        object.setIntField(14, codFat, classInfo);
        super.flushContents(object);
    }

    /**
     * Resets each field to the same state the no-argument constructor leaves, then lets
     * EventoTransacao clear its own fields.
     */
    public void clearContents() {
        numPedVen = 0L;
        codFil = 0;
        tipoPed = 0;
        codItProd = 0;
        codEmbal = 0;
        precoBonus = null;
        preco = null;
        vlRebate = null;
        codCampanha = 0;
        pAcres = null;
        pDesc = null;
        codCons = 0;
        digCodCons = 0;
        codFat = 0;
        super.clearContents();
    }

    /**
     * This is the constructor that EventoBonusCompanhiaClassInfo.create calls.
     */
    public EventoBonusCompanhia(ClassInfo classInfo) {
        super(classInfo);
    }
}
