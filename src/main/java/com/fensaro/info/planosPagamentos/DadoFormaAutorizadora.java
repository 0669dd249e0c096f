/*
 * Holds a persistent pairing of an autorizadora key (DadoChaveString) with a forma key
 * (DadoChaveInteira), plus a DadoVetor codTipoCartao and two plain description strings. Getters
 * call ObjectStore.fetch when ODIObjectState is negative, and setters call ObjectStore.dirty when
 * ODIObjectState & 2 is non-zero. Only the setters of the three Dado fields call setAltera(true);
 * setDescAutorizadora and setDescForma change the strings without it. initializeContents and
 * flushContents move all five fields through slots 1 to 5, and clearContents nulls them, and each
 * hands over to Dado last.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;

/**
 * Dados de formas e autorizadoras
 * 
 *
 */
public class DadoFormaAutorizadora	extends Dado
{								 
	private DadoChaveString autorizadora;
	private DadoChaveInteira forma;
	private DadoVetor codTipoCartao;
	
	/**
	 * Java serialization version; changing it makes previously serialized instances incompatible.
	 */
	private static final long serialVersionUID = 8520338289877916298L;
	/**
	 * The descriptions are stored in string slots rather than as Dado objects, so they are read
	 * with getStringField and written with setStringField.
	 */
	private String descAutorizadora;
	private String descForma;
	
    static ClassInfo myOdiClassInfoInstance = (ClassInfo)ClassInfo.get("com.fensaro.info.planosPagamentos.DadoFormaAutorizadora");
    public DadoChaveString getAutorizadora()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return autorizadora;
    }

    public DadoChaveInteira getForma()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return forma;
    }

    public void setAutorizadora(DadoChaveString dadochavestring)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        autorizadora = dadochavestring;
        setAltera(true);
    }

    public DadoVetor getCodTipoCartao()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return codTipoCartao;
    }

    public void setCodTipoCartao(DadoVetor dadovetor)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        codTipoCartao = dadovetor;
        setAltera(true);
    }

    public void setForma(DadoChaveInteira dadochaveinteira)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        forma = dadochaveinteira;
        setAltera(true);
    }

    public String getDescAutorizadora()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return descAutorizadora;
    }

    public String getDescForma()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return descForma;
    }

    public void setDescAutorizadora(String s)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        descAutorizadora = s;
    }

    public void setDescForma(String s)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        descForma = s;
    }

    /**
     * Slot order is autorizadora, codTipoCartao, forma, descAutorizadora, descForma. This differs
     * from the declaration order, so the slot numbers decide the mapping, not the order of the
     * fields in the source.
     */
    public void initializeContents(GenericObject genericObject)
    {
        autorizadora = (DadoChaveString)genericObject.getClassField(1, myOdiClassInfoInstance);
        codTipoCartao = (DadoVetor)genericObject.getClassField(2, myOdiClassInfoInstance);
        forma = (DadoChaveInteira)genericObject.getClassField(3, myOdiClassInfoInstance);
        descAutorizadora = (String)genericObject.getStringField(4, myOdiClassInfoInstance);
        descForma = (String)genericObject.getStringField(5, myOdiClassInfoInstance);
        super.initializeContents(genericObject);
    }

    /**
     * Must use the same slot numbers and field kinds as initializeContents, with the two strings
     * going through setStringField.
     */
    public void flushContents(GenericObject genericObject)
    {
        genericObject.setClassField(1, autorizadora, myOdiClassInfoInstance);
        genericObject.setClassField(2, codTipoCartao, myOdiClassInfoInstance);
        genericObject.setClassField(3, forma, myOdiClassInfoInstance);
        genericObject.setStringField(4, descAutorizadora, myOdiClassInfoInstance);
        genericObject.setStringField(5, descForma, myOdiClassInfoInstance);
        super.flushContents(genericObject);
    }

    public void clearContents()
    {
        autorizadora = null;
        codTipoCartao = null;
        forma = null;
        descAutorizadora = null;
        descForma = null;
        super.clearContents();
    }

    /**
     * Used when ODI creates the object through its ClassInfo.
     */
    public DadoFormaAutorizadora(ClassInfo classinfo)
    {
        super(classinfo);
    }

    /**
     * Leaves all five fields null.
     */
    public DadoFormaAutorizadora()
    {
    }
}
