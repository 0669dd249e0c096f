/*
 * Persistent holder for one byte array on top of DadoOpcaoVetor, kept with the ODI persistence
 * library. getValorBytes fetches the object before reading, and setValorBytes marks it dirty
 * before writing. initializeContents and flushContents copy the array to and from the store's
 * GenericObject, then pass the inherited fields to the superclass.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorArrayBytes
    extends DadoOpcaoVetor
{

    private byte valorBytes[];
    static ClassInfo myOdiClassInfoInstance;
    

    public DadoOpcaoVetorArrayBytes()
    {
    }

    public byte[] getValorBytes()
    {
        // A negative state means the fields are not loaded yet, so fetch fills them before the
        // array is returned.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return valorBytes;
    }

    public void setValorBytes(byte novoValor[])
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        valorBytes = novoValor;
    }

    public void initializeContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        valorBytes = (byte[])genericobject.getArrayField(1, classinfo);
        super.initializeContents(genericobject);
    }

    public void flushContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        genericobject.setArrayField(1, valorBytes, classinfo);
        super.flushContents(genericobject);
    }

    public void clearContents()
    {
        valorBytes = null;
        super.clearContents();
    }

    public DadoOpcaoVetorArrayBytes(ClassInfo classinfo)
    {
        super(classinfo);
    }

    static 
    {
        // Each class keeps its own ClassInfo in a static field of this name, so the field numbers
        // in initializeContents and flushContents count only this class's own fields.
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorArrayBytes");
    }
}
