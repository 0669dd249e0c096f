/*
 * Holds one discount setting for a product and store under a discount type. It has validity dates,
 * current and initial amounts both as value and as percentage, integer and boolean flags, and an
 * authorization profile. Every field is a holder that tracks its own changes, and each one is null
 * until its setter is called. The code, store, type, four boolean flags and flagTotal are the same
 * values that ChaveTipoDescontoProdutoMercadologico compares, but here they are held in holders
 * rather than in primitive fields.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosTipoDescontoProdutoMercadologico extends DadosGerais
{
	private DadoString codigoProdutoMercadologico;
	private DadoString codigoLoja;
	private DadoString tipoDesconto;
	private DadoData dataInicio;
	private DadoData dataFim;
	private DadoCSIBigDecimal descontoValor;
	/**
	 * This flag is an int holder, not a boolean one, which matches the int flagTotal in the key
	 * class.
	 */
	private DadoInt flagTotal;
	/**
	 * The initial amounts are separate holders from descontoValor and descontoPercentual, so
	 * setting one pair leaves the other pair unchanged.
	 */
	private DadoCSIBigDecimal descontoValorInicial;
	private DadoCSIBigDecimal descontoPercentualInicial;
	private DadoCSIBigDecimal descontoPercentual;
	private DadoInt flagProdutoMercadologico;
	private DadoInt flagPrecoFinal;
    private DadoBoolean flagAutomatico;
    private DadoBoolean flagFidelizado;
    private DadoBoolean flagFuncionario;
    private DadoBoolean flagAutorizacao;
    private DadoString perfilAutorizacao;


	/**
	 * Leaves all seventeen holders null, so a caller has to set every one of them before
	 * resetAtualizaCampos.
	 */
	public DadosTipoDescontoProdutoMercadologico()
	{
	}


	public DadoString getCodigoProdutoMercadologico()
	{
		return codigoProdutoMercadologico;
	}


	public DadoString getCodigoLoja()
	{
		return codigoLoja;
	}


	public DadoString getTipoDesconto()
	{
		return tipoDesconto;
	}


	public DadoData getDataInicio()
	{
		return dataInicio;
	}


	public DadoData getDataFim()
	{
		return dataFim;
	}


	public DadoCSIBigDecimal getDescontoValor()
	{
		return descontoValor;
	}


	public DadoCSIBigDecimal getDescontoPercentual()
	{
		return descontoPercentual;
	}


	public DadoInt getFlagProdutoMercadologico()
	{
		return flagProdutoMercadologico;
	}


	public DadoInt getFlagPrecoFinal()
	{
		return flagPrecoFinal;
	}


    public DadoBoolean getFlagAutomatico()
    {
        return this.flagAutomatico;
    }


    public DadoBoolean getFlagFuncionario()
    {
        return this.flagFuncionario;
    }


    public DadoBoolean getFlagAutorizacao()
    {
        return this.flagAutorizacao;
    }


    public DadoString getPerfilAutorizacao()
    {
        return this.perfilAutorizacao;
    }


    /**
     * Each setter stores the given holder reference itself, so later changes to that holder made
     * elsewhere show through this record's getters.
     */
    public void setCodigoProdutoMercadologico(DadoString codigoProdutoMercadologico)
	{
		this.codigoProdutoMercadologico = codigoProdutoMercadologico;
	}


	public void setCodigoLoja(DadoString codigoLoja)
	{
		this.codigoLoja = codigoLoja;
	}


	public void setTipoDesconto(DadoString tipoDesconto)
	{
		this.tipoDesconto = tipoDesconto;
	}


	public void setDataInicio(DadoData dataInicio)
	{
		this.dataInicio = dataInicio;
	}


	public void setDataFim(DadoData dataFim)
	{
		this.dataFim = dataFim;
	}


	public void setDescontoValor(DadoCSIBigDecimal descontoValor)
	{
		this.descontoValor = descontoValor;
	}


	public void setDescontoPercentual(DadoCSIBigDecimal descontoPercentual)
	{
		this.descontoPercentual = descontoPercentual;
	}


	public void setFlagProdutoMercadologico(DadoInt flagProdutoMercadologico)
	{
		this.flagProdutoMercadologico = flagProdutoMercadologico;
	}


	public void setFlagPrecoFinal(DadoInt flagPrecoFinal)
	{
		this.flagPrecoFinal = flagPrecoFinal;
	}


    public void setFlagAutomatico(DadoBoolean flagAutomatico)
    {
        this.flagAutomatico = flagAutomatico;
    }


    public void setFlagFuncionario(DadoBoolean flagFuncionario)
    {
        this.flagFuncionario = flagFuncionario;
    }


    public void setFlagAutorizacao(DadoBoolean flagAutorizacao)
    {
        this.flagAutorizacao = flagAutorizacao;
    }


    public void setPerfilAutorizacao(DadoString perfilAutorizacao)
    {
        this.perfilAutorizacao = perfilAutorizacao;
    }


    /**
	 * Reseta as variaveis que identificam as alterações realizadas.
	 */
	public void resetAtualizaCampos()
	{
		// Resets all seventeen holders in order, including those whose accessors are defined
		// further down. The first null holder throws NullPointerException and leaves the holders
		// before it already reset.
		this.codigoProdutoMercadologico.resetAltera();
		this.codigoLoja.resetAltera();
		this.tipoDesconto.resetAltera();
		this.dataInicio.resetAltera();
		this.dataFim.resetAltera();
		this.descontoValor.resetAltera();
		this.descontoPercentual.resetAltera();
		this.flagProdutoMercadologico.resetAltera();
		this.flagPrecoFinal.resetAltera();
        this.flagAutomatico.resetAltera();
        this.flagFuncionario.resetAltera();
        this.flagAutorizacao.resetAltera();
        this.perfilAutorizacao.resetAltera();
        this.flagTotal.resetAltera();
        this.descontoPercentualInicial.resetAltera();
        this.descontoValorInicial.resetAltera();
        this.flagFidelizado.resetAltera();
	}


    /**
     * Retorna o valor do atributo flagFidelizado. 
     *
     * @return o valor do atributo flagFidelizado.
     */
    public DadoBoolean getFlagFidelizado()
    {
        return flagFidelizado;
    }


    /** 
     * Atribui valor flagFidelizado.
     * 
     * @param flagFidelizado atributo a ser atribuido.
     */
    public void setFlagFidelizado(DadoBoolean flagFidelizado)
    {
        this.flagFidelizado = flagFidelizado;
    }


    public DadoCSIBigDecimal getDescontoPercentualInicial()
    {
        return descontoPercentualInicial;
    }


    public void setDescontoPercentualInicial(DadoCSIBigDecimal descontoPercentualInicial)
    {
        this.descontoPercentualInicial = descontoPercentualInicial;
    }


    public DadoCSIBigDecimal getDescontoValorInicial()
    {
        return descontoValorInicial;
    }


    public void setDescontoValorInicial(DadoCSIBigDecimal descontoValorInicial)
    {
        this.descontoValorInicial = descontoValorInicial;
    }


    public DadoInt getFlagTotal()
    {
        return flagTotal;
    }


    public void setFlagTotal(DadoInt flagTotal)
    {
        this.flagTotal = flagTotal;
    }
}
