/*
 * Adds a persisted numeroSerieECF string to DadosFiscais. The getter calls ObjectStore.fetch when
 * the object state is negative, and the setter calls ObjectStore.dirty when state bit 2 is set.
 * The initialize, flush and clear hooks handle this field, then delegate to the superclass.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadosFiscaisComNumeroSerieECF extends DadosFiscais {

    private String numeroSerieECF;
    private static final long serialVersionUID = -7908929630611460551L;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF");

    public String getNumeroSerieECF() {
        // A negative state triggers ObjectStore.fetch, so the field is filled from the store
        // before it is returned.
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch (this);
        }
        
        return numeroSerieECF;
    }

    public void setNumeroSerieECF(String newNumeroSerieECF) {
        // Dirty is reported before the assignment so the store records that this object changed.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty (this);
        }
        
        numeroSerieECF = newNumeroSerieECF;
    }

    public DadosFiscaisComNumeroSerieECF() {
        super();
    }

    public void initializeContents(GenericObject object) {
        ClassInfo odiclass = myOdiClassInfoInstance;
        // Slot 1 is resolved against this subclass's ClassInfo, where numeroSerieECF is the only
        // listed field.
        numeroSerieECF = object.getStringField(1, odiclass);
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        ClassInfo odiclass = myOdiClassInfoInstance;
        object.setStringField(1, numeroSerieECF, odiclass);
        super.flushContents(object);
    }

    public void clearContents() {
        numeroSerieECF = null;
        super.clearContents();
    }

    /**
     * Used by DadosFiscaisComNumeroSerieECFClassInfo.create when the store builds an instance;
     * field values arrive later through initializeContents.
     */
    public DadosFiscaisComNumeroSerieECF(ClassInfo classInfo) {
        super(classInfo);
    }

}
