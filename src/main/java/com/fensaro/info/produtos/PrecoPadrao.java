/*
 * Sale price that adds no stored field of its own: PrecoPadraoClassInfo declares an empty Field
 * list, and initializeContents, flushContents and clearContents just hand over to PrecoVenda.
 * Beyond its parent it differs only in equals, which also compares the start date.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

/**
 * Objeto de preco de venda padrão, com data de inicio.
 * Estende PrecoVenda
 * 
 */
//possui todos os campos compatíveis
public class PrecoPadrao extends PrecoVenda
{
    static com.odi.ClassInfo myOdiClassInfoInstance;
    private static final long serialVersionUID = 8406929014411644908L;

    public PrecoPadrao()
    {
    }

    /**
     * Copies value and origin, with the origin wrapped in a new Constante. The start date is not
     * copied, so the copy reports a new Data until setDataInicio is called;
     * ExcecaoConstanteInvalida comes from PrecoVenda's origin check.
     */
    public PrecoPadrao(PrecoPadrao outroPrecoPadrao)
        throws ExcecaoConstanteInvalida
    {
        super(outroPrecoPadrao.getValor(), new Constante(outroPrecoPadrao.getOrigemPreco()));
    }

    /**
     * The parent constructor validates the origin before the date is set, so an invalid origin is
     * reported even when the date is also null.
     */
    public PrecoPadrao(CSIBigDecimal novoValor, Constante novaOrigem, Data novaDataInicio)
        throws ExcecaoConstanteInvalida, ExcecaoDataInvalida
    {
        super(novoValor, novaOrigem);
        setDataInicio(novaDataInicio);
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof PrecoPadrao))
            return false;
        PrecoPadrao outroPrecoPadrao = (PrecoPadrao)obj;
        if(super.equals(obj) && Procedimentos.compara(getDataInicio(), outroPrecoPadrao.getDataInicio()))
            return true;
        else
            return false;
    }

    public static void main(String args[])
    {
    }

    public void touch()
    {
        super.touch();
    }

    public PrecoPadrao(com.odi.ClassInfo ODIClassInfoInstance)
    {
        super(ODIClassInfoInstance);
    }

    public void initializeContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        super.initializeContents(genericObject);
    }

    public void flushContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        super.flushContents(genericObject);
    }

    public void clearContents()
    {
        super.clearContents();
    }

    static 
    {
        myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.PrecoPadrao");
    }
}
