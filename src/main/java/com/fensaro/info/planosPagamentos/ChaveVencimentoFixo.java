/*
 * Persistent key built from a Periodo, whose text alone gives the key's identity; a bin string is
 * stored with it but takes no part in equality or toString. Stored state moves through the com.odi
 * GenericObject by field index, and getPeriodo fetches the object before reading it.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.Chave;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveVencimentoFixo extends Chave {
    private static final long serialVersionUID = 4781153551516565353L;

    Periodo periodo;
    String bin;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.ChaveVencimentoFixo");

    @Override
    public boolean equals(Object object) {
        boolean ehIgual = false;
        if (object instanceof ChaveVencimentoFixo) {
            ChaveVencimentoFixo chaveVencimentoFixo = (ChaveVencimentoFixo) object;
            ehIgual = chaveVencimentoFixo.toString().equals(this.toString());
        }
        return ehIgual;
    }

    @Override
    public String toString() {
        // Two keys whose periods print the same text are equal, whatever their bin; a null periodo
        // raises NullPointerException here.
        return this.getPeriodo().toString();
    }

    @Override
    public void touch() {
        this.toString();
    }

    /**
     * bin stays null for keys built here.
     */
    public ChaveVencimentoFixo(Periodo periodo) {
        this.periodo = periodo;
    }

    public Periodo getPeriodo() {
        // load the persistent state on first access
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.periodo;
    }

    @Override
    public void initializeContents(GenericObject genericObject) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        // Index 1 is the Periodo and 2 the bin, as ordered in ChaveVencimentoFixoClassInfo.
        this.periodo = (Periodo) genericObject.getClassField(1, classInfo);
        this.bin = genericObject.getStringField(2, classInfo);
        super.initializeContents(genericObject);
    }

    @Override
    public void flushContents(GenericObject genericObject) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        genericObject.setClassField(1, this.periodo, classInfo);
        genericObject.setStringField(2, this.bin, classInfo);
        super.flushContents(genericObject);
    }

    @Override
    public void clearContents() {
        this.periodo = null;
        this.bin = null;
        super.clearContents();
    }

    /**
     * Used by ChaveVencimentoFixoClassInfo.create() to make an empty instance that the store
     * fills.
     */
    public ChaveVencimentoFixo(ClassInfo classInfo) {
        super(classInfo);
    }
}
