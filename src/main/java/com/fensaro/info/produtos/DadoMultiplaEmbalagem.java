/*
 * Persistent record that pairs a sales packaging quantity with an automation code, stored through
 * the ODI ObjectStore. Getters fetch the object's contents from the store when ODIObjectState is
 * negative, and setters mark it dirty before changing a field. initializeContents, flushContents
 * and clearContents move both fields to and from a GenericObject by slot number, then hand the
 * inherited fields to Dado.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoMultiplaEmbalagem extends Dado
{
    private DadosEmbalagemQuantidade embalagemVenda;
    private DadoCodAutomacao codigoAutomacao;

    /**
     * Schema handle for this class. Slot 1 is codigoAutomacao and slot 2 is embalagemVenda, the
     * order in which DadoMultiplaEmbalagemClassInfo declares them.
     */
    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.info.produtos.DadoMultiplaEmbalagem");

    public DadoMultiplaEmbalagem()
    {
        super();
    }

    public DadoCodAutomacao getCodigoAutomacao()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoAutomacao;
    }

    public DadosEmbalagemQuantidade getEmbalagemVenda()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return embalagemVenda;
    }

    public static void main(String args[])
    {
    }

    public void setCodigoAutomacao(DadoCodAutomacao codigo)
    {
        // ObjectStore.dirty is called only when bit 2 of the state is set, and it runs before the
        // assignment, not after.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        codigoAutomacao = codigo;
    }

    public void setEmbalagemVenda(DadosEmbalagemQuantidade embalagem)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        embalagemVenda = embalagem;
    }

    public void initializeContents(GenericObject s)
    {
        codigoAutomacao = (DadoCodAutomacao)s.getClassField(1, myOdiClassInfoInstance);
        embalagemVenda = (DadosEmbalagemQuantidade)s.getClassField(2, myOdiClassInfoInstance);
        super.initializeContents(s);
    }

    public void flushContents(GenericObject s)
    {
        s.setClassField(1, codigoAutomacao, myOdiClassInfoInstance);
        s.setClassField(2, embalagemVenda, myOdiClassInfoInstance);
        super.flushContents(s);
    }
    
    public void clearContents()
    {
        codigoAutomacao = null;
        embalagemVenda = null;
        super.clearContents();
    }

    public DadoMultiplaEmbalagem(ClassInfo ci)
    {
        super(ci);
    }
}
