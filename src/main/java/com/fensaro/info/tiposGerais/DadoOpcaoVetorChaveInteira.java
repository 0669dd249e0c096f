/*
 * Persistent holder for one DadoChaveInteira reference on top of DadoOpcaoVetorGeral, kept with
 * the ODI persistence library. getValor fetches the object when its state is negative, and
 * setValor calls dirty when bit 2 is set, so reads see loaded data and writes get saved.
 * initializeContents and flushContents map the reference to class field 1, then defer to the
 * superclass.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorChaveInteira
    extends DadoOpcaoVetorGeral
{

    /**
     * Fixes the Java serialization version, so serialized copies stay readable after the class is
     * recompiled.
     */
    private static final long serialVersionUID = 4442371045129199589L;
    private DadoChaveInteira valor;
    static ClassInfo myOdiClassInfoInstance;
    

    public DadoOpcaoVetorChaveInteira()
    {
    }

    public DadoChaveInteira getValor()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return valor;
    }

    public void setValor(DadoChaveInteira novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        valor = novoValor;
    }

    public void initializeContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        valor = (DadoChaveInteira)genericobject.getClassField(1, classinfo);
        super.initializeContents(genericobject);
    }

    public void flushContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        genericobject.setClassField(1, valor, classinfo);
        super.flushContents(genericobject);
    }

    public void clearContents()
    {
        valor = null;
        super.clearContents();
    }

    public DadoOpcaoVetorChaveInteira(ClassInfo classinfo)
    {
        super(classinfo);
    }

    static 
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorChaveInteira");
    }
}
