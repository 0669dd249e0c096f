/*
 * Persistent holder for a single String on top of DadoOpcaoVetorGeral, kept with the ODI
 * persistence library. getValor fetches the object when its state is negative, and setValor calls
 * dirty when bit 2 is set before it assigns. initializeContents and flushContents map the value to
 * string field 1, then pass the inherited fields to the superclass. clearContents nulls the value
 * and then does the same.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorString
    extends DadoOpcaoVetorGeral
{

    private String string;
    static ClassInfo myOdiClassInfoInstance;
    

    public DadoOpcaoVetorString()
    {
    }

    public String getValor()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return string;
    }

    public void setValor(String novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        string = novoValor;
    }

    public void initializeContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        string = genericobject.getStringField(1, classinfo);
        super.initializeContents(genericobject);
    }

    public void flushContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        genericobject.setStringField(1, string, classinfo);
        super.flushContents(genericobject);
    }

    public void clearContents()
    {
        string = null;
        super.clearContents();
    }

    public DadoOpcaoVetorString(ClassInfo classinfo)
    {
        super(classinfo);
    }

    static 
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorString");
    }
}
