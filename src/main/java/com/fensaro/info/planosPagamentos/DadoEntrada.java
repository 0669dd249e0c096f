/*
 * Pairs a DadoCSIBigDecimal valor with a DadoVetor of plan codes as a persistent ODI object.
 * Getters call ObjectStore.fetch when ODIObjectState is negative. Setters call ObjectStore.dirty
 * when ODIObjectState & 2 is non-zero, then call setAltera(true). initializeContents and
 * flushContents map valor to slot 1 and dadoCodigosPlanos to slot 2, the same order as in
 * DadoEntradaClassInfo, and clearContents nulls both before the base class runs.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;

/**
 * Dado referente a descricao das entradas para um plano pagamentos.
 * 
 *
 */
public class DadoEntrada	extends Dado
{
	private DadoCSIBigDecimal valor;				// Valor de entrada de um plano pagamento
	private DadoVetor			dadoCodigosPlanos;	// Codigos dos planos de pagamentos
	/**
	 * Descriptor against which slots 1 and 2 are resolved.
	 */
	static ClassInfo myOdiClassInfoInstance = (ClassInfo)ClassInfo.get("com.fensaro.info.planosPagamentos.DadoEntrada");
    /**
     * Compares dadoCodigosPlanos first, then valor, on top of the Dado comparison. Two nulls
     * match, and a null here against a non-null value in o returns false. Example: if
     * dadoCodigosPlanos.equals fails, b is false and the valor block takes its else branch, which
     * returns false either early or at the end.
     */
    public boolean equals(Object o)
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        boolean b = super.equals(o);
        if (o == null || !(o instanceof DadoEntrada))
            return false;
        DadoEntrada dado = (DadoEntrada)o;
        if (dadoCodigosPlanos != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= dadoCodigosPlanos.equals(dado.dadoCodigosPlanos);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.dadoCodigosPlanos != null)
                return false;
        }
        if (b && valor != null)
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            b &= valor.equals(dado.valor);
        } else
        {
            if (dado.ODIObjectState < 0)
                ObjectStore.fetch((IPersistent)dado);
            if (dado.valor != null)
                return false;
        }
        if (b)
            return true;
        else
            return false;
    }

    public DadoVetor getDadoCodigosPlanos()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return dadoCodigosPlanos;
    }

    public DadoCSIBigDecimal getValor()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch((IPersistent)this);
        return valor;
    }

    public void setDadoCodigosPlanos(DadoVetor dadovetor)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        dadoCodigosPlanos = dadovetor;
        setAltera(true);
    }

    /**
     * Accepts null. The stored amount is the given object itself, so later changes to that object
     * show up in this entry.
     */
    public void setValor(DadoCSIBigDecimal dadocsibigdecimal)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty((IPersistent)this);
        valor = dadocsibigdecimal;
        setAltera(true);
    }

    public void initializeContents(GenericObject genericObject)
    {
        valor = (DadoCSIBigDecimal)genericObject.getClassField(1, myOdiClassInfoInstance);
        dadoCodigosPlanos = (DadoVetor)genericObject.getClassField(2, myOdiClassInfoInstance);
        super.initializeContents(genericObject);
    }

    public void flushContents(GenericObject genericObject)
    {
        genericObject.setClassField(1, valor, myOdiClassInfoInstance);
        genericObject.setClassField(2, dadoCodigosPlanos, myOdiClassInfoInstance);
        super.flushContents(genericObject);
    }

    public void clearContents()
    {
        valor = null;
        dadoCodigosPlanos = null;
        super.clearContents();
    }

    /**
     * Used by DadoEntradaClassInfo.create().
     */
    public DadoEntrada(ClassInfo classinfo)
    {
        super(classinfo);
    }

    public DadoEntrada()
    {
    }
}
