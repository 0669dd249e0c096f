/*
 * Persistent value range (valorInicial to valorFinal, identified by codigo) kept through the
 * com.odi ObjectStore API. Each getter and setter checks ODIObjectState first. Reads call
 * ObjectStore.fetch when the state is negative, and writes call ObjectStore.dirty when that bit is
 * set, so the contents are loaded before use and changes are recorded. initializeContents and
 * flushContents copy the three fields to and from storage slots that must follow the field order
 * declared in FaixaValorProdutoFinanceiroClassInfo.
 */
package com.fensaro.info.produtos.produtosFinanceiros;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;

/**
 * Faixa de Valores do Produto Financeiro.
 *
 * @stereotype persistent
 */
public class FaixaValorProdutoFinanceiro extends ObjetoCadastro implements IntDados
{
    private static final long serialVersionUID = 1L;

    /**
     * Codigo identificador do Valor do Produto Financeiro.
     */
    private long codigo;

    /**
     * Valor Inicial do Produto Financeiro.
     */
    private CSIBigDecimal valorInicial;

    /**
     * Valor Final do Produto Financeiro
     */
    private CSIBigDecimal valorFinal;

    /**
     * Construtor padrão.
     */
    public FaixaValorProdutoFinanceiro()
    {
        super();
    }

    public long getCodigo()
    {
        if (this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return this.codigo;
    }

    public void setCodigo(final long codigo)
    {
        if ((this.ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        this.codigo = codigo;
    }

    public CSIBigDecimal getValorInicial()
    {
        if (this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return this.valorInicial;
    }

    public void setValorInicial(final CSIBigDecimal valorInicial)
    {
        if ((this.ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        this.valorInicial = valorInicial;
    }

    public CSIBigDecimal getValorFinal()
    {
        if (this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return this.valorFinal;
    }

    public void setValorFinal(final CSIBigDecimal valorFinal)
    {
        if ((this.ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        this.valorFinal = valorFinal;
    }

    public Chave getChave()
    {
        return null;
    }

    public String getChaveString()
    {
        // The key string is the toString form; for example, codigo 7 with both values null gives
        // "7,null,null".
        return this.toString();
    }

    public DadosGerais getDados()
    {
        return null;
    }

    public String toString()
    {
        // The fetch is needed because the fields below are read directly rather than through the
        // getters.
        if (this.ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return new StringBuffer().append(this.codigo).append(",").append(this.valorInicial).append(",").append(
                this.valorFinal).toString();
    }

    protected void touchBigDecimal()
    {
        // Goes through the getters so the object is fetched before each CSIBigDecimal is touched;
        // null values are skipped.
        if (this.getValorInicial() != null)
        {
            this.getValorInicial().touch();
        }
        if (this.getValorFinal() != null)
        {
            this.getValorFinal().touch();
        }
    }

    public void touch()
    {
        this.touchBigDecimal();
    }

    //==ODI initial
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
            .get("com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro");

    /**
     * Slots 1 to 3 must match the order codigo, valorInicial, valorFinal in
     * FaixaValorProdutoFinanceiroClassInfo's fields array; flushContents uses the same numbering.
     */
    public void initializeContents(com.odi.GenericObject __storage)
    {
        final com.odi.ClassInfo ci = myOdiClassInfoInstance;

        this.codigo = __storage.getLongField(1, ci);
        this.valorInicial = (CSIBigDecimal) __storage.getClassField(2, ci);
        this.valorFinal = (CSIBigDecimal) __storage.getClassField(3, ci);
        super.initializeContents(__storage);
    }

    public void flushContents(com.odi.GenericObject __storage)
    {
        final com.odi.ClassInfo ci = myOdiClassInfoInstance;

        __storage.setLongField(1, this.codigo, ci);
        __storage.setClassField(2, this.valorInicial, ci);
        __storage.setClassField(3, this.valorFinal, ci);
        super.flushContents(__storage);
    }

    /**
     * Resets the three fields to their Java defaults before the superclass clears its own state.
     */
    public void clearContents()
    {
        this.codigo = 0L;
        this.valorInicial = null;
        this.valorFinal = null;
        super.clearContents();
    }

    /**
     * Used by FaixaValorProdutoFinanceiroClassInfo.create to build instances for the store.
     */
    public FaixaValorProdutoFinanceiro(com.odi.ClassInfo ci)
    {
        super(ci);
    }
    //==ODI final

}
