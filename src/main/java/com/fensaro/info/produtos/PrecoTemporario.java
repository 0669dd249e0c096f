/*
 * Sale price valid over a Periodo, adding that period as its only stored field on top of
 * PrecoVenda. Persistence numbers the period as field 1 of PrecoTemporarioClassInfo and then
 * chains to PrecoVenda, which reads and writes its own fields against its own ClassInfo. A period
 * set through the other constructors or setPeriodo is never null. An instance built through the
 * ClassInfo constructor has a null period until initializeContents runs.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.ExcecaoPeriodoInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

/**
 * Objeto de preco de venda que possui sua validade determinada por um período.
 * Estende PrecoVenda
 * 
 **/
//possui todos os campos compatíveis
public class PrecoTemporario extends PrecoVenda
{
    static com.odi.ClassInfo myOdiClassInfoInstance;
    private Periodo periodo;
    private static final long serialVersionUID = -5265285786118481804L;

    public PrecoTemporario()
    {
        periodo = new Periodo();
    }

    /**
     * Order matters: the parent validates and stores value and origin first, so an invalid origin
     * throws ExcecaoConstanteInvalida before the period is checked, and a null period then throws
     * ExcecaoPeriodoInvalido.
     */
    public PrecoTemporario(CSIBigDecimal novoValor, Constante novaOrigem, Periodo novoPeriodo)
        throws ExcecaoConstanteInvalida, ExcecaoP2k, ExcecaoPeriodoInvalido
    {
        super(novoValor, novaOrigem);
        periodo = new Periodo();
        setPeriodo(novoPeriodo);
    }

    /**
     * Equal only to another PrecoTemporario with matching value, origin and period; the start date
     * is not compared.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof PrecoTemporario))
            return false;
        PrecoTemporario outroPrecoTemporario = (PrecoTemporario)obj;
        if(super.equals(obj) && Procedimentos.compara(getPeriodo(), outroPrecoTemporario.getPeriodo()))
            return true;
        else
            return false;
    }

    public Periodo getPeriodo()
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return periodo;
    }

    public static void main(String args[])
    {
    }

    public void setPeriodo(Periodo novoPeriodo)
        throws ExcecaoPeriodoInvalido
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        if(novoPeriodo == null)
        {
            throw new ExcecaoPeriodoInvalido();
        } else
        {
            if((ODIObjectState & 2) != 0)
                com.odi.ObjectStore.dirty(this);
            periodo = novoPeriodo;
            return;
        }
    }

    /**
     * The null check covers the period that clearContents and the ClassInfo constructor leave
     * behind.
     */
    public void touch()
    {
        super.touch();
        if(getPeriodo() != null)
            getPeriodo().touch();
    }

    public PrecoTemporario(com.odi.ClassInfo ODIClassInfoInstance)
    {
        super(ODIClassInfoInstance);
    }

    public void initializeContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        periodo = (Periodo)genericObject.getClassField(1, classInfo);
        super.initializeContents(genericObject);
    }

    public void flushContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        genericObject.setClassField(1, periodo, classInfo);
        super.flushContents(genericObject);
    }

    public void clearContents()
    {
        periodo = null;
        super.clearContents();
    }

    static 
    {
        myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.PrecoTemporario");
    }
}
