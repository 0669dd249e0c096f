/*
 * Persistent option entry that wraps one DadoMultiplaEmbalagem, stored in the ODI ObjectStore. The
 * getter fetches contents when ODIObjectState is negative, and the setter marks the object dirty
 * when bit 2 is set. Slot 1 carries the reference between the object and its GenericObject, and
 * DadoOpcaoVetorGeral then handles the inherited slots.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorMultiplaEmbalagem extends DadoOpcaoVetorGeral
{
    private DadoMultiplaEmbalagem multiplaEmbalagem;

    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem");
    
    public DadoOpcaoVetorMultiplaEmbalagem()
    {
        super();
    }

    public static void main(String args[])
    {
    }

    public DadoMultiplaEmbalagem getMultiplaEmbalagem()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.multiplaEmbalagem;
    }

    public void setMultiplaEmbalagem(DadoMultiplaEmbalagem multiplaEmbalagem)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.multiplaEmbalagem = multiplaEmbalagem;
    }


    public void initializeContents(GenericObject s)
    {
        // Slot 1 is the multiplaEmbalagem field declared by
        // DadoOpcaoVetorMultiplaEmbalagemClassInfo, and the cast matches its declared class.
        multiplaEmbalagem = (DadoMultiplaEmbalagem)s.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(s);
    }

    public void flushContents(GenericObject s)
    {
        s.setClassField(1, multiplaEmbalagem, myOdiClassInfoInstance);
        super.flushContents(s);
    }
    
    public void clearContents()
    {
        multiplaEmbalagem = null;
        super.clearContents();
    }

    public DadoOpcaoVetorMultiplaEmbalagem(ClassInfo ci)
    {
        super(ci);
    }
}
