/*
 * Persistent key made of a forma and an autorizadora string, identified by their joined text. The
 * getters fetch the object's stored state before reading it. initializeContents and flushContents
 * copy both strings to and from the store's GenericObject by field index, and clearContents drops
 * them. Equality compares the joined text of both keys, so it loads both of them.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveFormaAutorizadora extends Chave {
    String autorizadora;
    String forma;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.ChaveFormaAutorizadora");

    @SuppressWarnings("unused")
    private ChaveFormaAutorizadora() {
    }

    public boolean equals(Object chave) {
        boolean ehIgual = false;
        if (chave instanceof ChaveFormaAutorizadora) {
            ChaveFormaAutorizadora chavForAut = (ChaveFormaAutorizadora) chave;
            ehIgual = chavForAut.toString().equals(this.toString());
        }
        return ehIgual;
    }

    @Override
    public String toString() {
        // With forma "A" and autorizadora "B" this gives "A-B"; a null part prints as "null", so a
        // key with both parts null gives "null-null".
        return new StringBuffer(String.valueOf(this.getForma())).append("-").append(this.getAutorizadora()).toString();
    }

    @Override
    public void touch() {
        // Going through the getters forces a fetch of the stored fields.
        this.toString();
    }

    public ChaveFormaAutorizadora(String forma, String autorizadora) {
        this.forma = forma;
        this.autorizadora = autorizadora;
    }

    public String getAutorizadora() {
        // load the persistent state on first access
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.autorizadora;
    }

    public String getForma() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.forma;
    }

    @Override
    public void initializeContents(GenericObject genericObject) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        // Indexes 1 and 2 follow the field order in ChaveFormaAutorizadoraClassInfo, with
        // autorizadora first.
        this.autorizadora = genericObject.getStringField(1, classInfo);
        this.forma = genericObject.getStringField(2, classInfo);
        super.initializeContents(genericObject);
    }

    @Override
    public void flushContents(GenericObject genericObject) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        genericObject.setStringField(1, this.autorizadora, classInfo);
        genericObject.setStringField(2, this.forma, classInfo);
        super.flushContents(genericObject);
    }

    @Override
    public void clearContents() {
        this.autorizadora = null;
        this.forma = null;
        super.clearContents();
    }

    public ChaveFormaAutorizadora(ClassInfo classInfo) {
        super(classInfo);
    }
}
