/*
 * Persistent holder for one Autorizacao reference on top of DadoOpcaoVetorGeral, kept with the ODI
 * persistence library. getValor fetches the object before reading, and setValor marks it dirty
 * before writing. initializeContents and flushContents move the reference through class field 1 of
 * the GenericObject, then let the superclass handle its hash code and operation type.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorAutorizacao
    extends DadoOpcaoVetorGeral
{

    private Autorizacao autorizacao;
    static ClassInfo myOdiClassInfoInstance;
    

    public DadoOpcaoVetorAutorizacao()
    {
    }

    public Autorizacao getValor()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return autorizacao;
    }

    public void setValor(Autorizacao novoValor)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        autorizacao = novoValor;
    }

    public void initializeContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        // The superclass is filled after this field, using its own ClassInfo and its own field
        // numbering.
        autorizacao = (Autorizacao)genericobject.getClassField(1, classinfo);
        super.initializeContents(genericobject);
    }

    public void flushContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        genericobject.setClassField(1, autorizacao, classinfo);
        super.flushContents(genericobject);
    }

    public void clearContents()
    {
        autorizacao = null;
        super.clearContents();
    }

    public DadoOpcaoVetorAutorizacao(ClassInfo classinfo)
    {
        super(classinfo);
    }

    static 
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao");
    }
}
