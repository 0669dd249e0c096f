/*
 * Persistent record that adds two more code and description pairs, codigo2/descricao2 and
 * codigo3/descricao3, to DadoOpcaoVetor, kept with the ODI persistence library. Each getter
 * fetches the object when its state is negative, and each setter calls dirty when bit 2 is set
 * before it assigns. initializeContents and flushContents move the four strings through string
 * fields 1 to 4 of the GenericObject, then let the superclass handle its own fields. clearContents
 * nulls all four and then does the same.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorComprovante
    extends DadoOpcaoVetor
{

    private String codigo2;
    private String descricao2;
    private String codigo3;
    private String descricao3;
    static ClassInfo myOdiClassInfoInstance;
    

    public DadoOpcaoVetorComprovante()
    {
    }

    public String getCodigo2()
    {
        // A negative state means the fields are not loaded yet, so fetch fills them before the
        // value is read.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codigo2;
    }

    public String getCodigo3()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codigo3;
    }

    public String getDescricao2()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return descricao2;
    }

    public String getDescricao3()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return descricao3;
    }

    public void setCodigo2(String cod)
    {
        // Marking the object dirty before the assignment makes the store write the new value back.
        // When bit 2 is clear, no call is made.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codigo2 = cod;
    }

    public void setCodigo3(String cod)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codigo3 = cod;
    }

    public void setDescricao2(String newDescricao)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        descricao2 = newDescricao;
    }

    public void setDescricao3(String newDescricao)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        descricao3 = newDescricao;
    }

    public void initializeContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        // Positions 1 to 4 must follow the order of the fields array in
        // DadoOpcaoVetorComprovanteClassInfo: codigo2, descricao2, codigo3, descricao3.
        codigo2 = genericobject.getStringField(1, classinfo);
        descricao2 = genericobject.getStringField(2, classinfo);
        codigo3 = genericobject.getStringField(3, classinfo);
        descricao3 = genericobject.getStringField(4, classinfo);
        super.initializeContents(genericobject);
    }

    public void flushContents(GenericObject genericobject)
    {
        ClassInfo classinfo = myOdiClassInfoInstance;
        genericobject.setStringField(1, codigo2, classinfo);
        genericobject.setStringField(2, descricao2, classinfo);
        genericobject.setStringField(3, codigo3, classinfo);
        genericobject.setStringField(4, descricao3, classinfo);
        super.flushContents(genericobject);
    }

    public void clearContents()
    {
        codigo2 = null;
        descricao2 = null;
        codigo3 = null;
        descricao3 = null;
        super.clearContents();
    }

    public DadoOpcaoVetorComprovante(ClassInfo classinfo)
    {
        super(classinfo);
    }

    static 
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorComprovante");
    }
}
