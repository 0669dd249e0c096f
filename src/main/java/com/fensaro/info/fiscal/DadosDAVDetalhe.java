package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

/**
 * One line item of a DAV, kept as tiposGerais wrapper fields with plain getters and setters and no
 * validation. No arithmetic is done here: valorTotalLiquido is stored independently of
 * valorUnitario, quantidade, valorDescontoItem and valorAcrescimoItem. Several facts are held
 * twice in different types, such as an int and a string aliquota, or an int dataInclusao and a
 * DadoData dataItem. Writers must keep both copies consistent themselves. numeroPedido ties a row
 * to its header only by value, since no DadosDAV reference is held.
 */
public class DadosDAVDetalhe extends DadosGerais
{
	/**
	 * Fixed serial id. Changing it breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = 8378322052732425954L;

	/**
	 * The only field shared with DadosDAV, in the same DadoInt type.
	 */
	private DadoInt	numeroPedido;							
	/**
	 * An integer-typed date, distinct from the DadoData in dataItem; nothing here keeps the two in
	 * agreement.
	 */
	private DadoInt dataInclusao;						
	private DadoInt numeroItem;								
	private DadoString codigoProduto;							
	private DadoString	descricao;									
	/**
	 * An integer type. The decimal count sits apart in numeroDecimaisQuantidade, and this class
	 * never combines the two.
	 */
	private DadoInt	quantidade;									
	private DadoString	unidade;								
	private DadoCSIBigDecimal valorUnitario;
	private DadoCSIBigDecimal valorDescontoItem;							
	private DadoCSIBigDecimal valorAcrescimoItem;								
	/**
	 * Not derived from the other value fields. Setting the unit value or the discount leaves this
	 * field unchanged.
	 */
	private DadoCSIBigDecimal valorTotalLiquido;
	private DadoString	situacaoTributaria;										
	/**
	 * Kept as DadoInt, while aliquotaProduto below holds a DadoString. Each setter writes only its
	 * own field.
	 */
	private DadoInt	aliquota;											
	private DadoString indicadorCancelamento;							
	/**
	 * These two counts are stored only; no getter here applies them to quantidade or
	 * valorUnitario.
	 */
	private DadoInt	numeroDecimaisQuantidade;							
	private DadoInt	numeroDecimaisValorUnitario;							
	private DadoData dataItem;						
	private DadoString	aliquotaProduto;								
	private DadoInt	codigoLoja;										
	/**
	 * A BigDecimal wrapper, unlike the integer aliquota, so fractional rates are held only here.
	 */
	private DadoCSIBigDecimal	percentualICMS;									
	private DadoCSIBigDecimal	valorSubstituicaoTributaria;						
	private DadoString			tipoAlteracao;								

	/**
	 * Empty body, so it resets none of the fields below.
	 */
	public void resetAtualizaCampos(){};

	/**
	 * Getters return the stored reference or null; setters accept null and replace the reference
	 * without copying.
	 */
	public DadoInt getNumeroPedido()
	{
		return numeroPedido;
	}

	public void setNumeroPedido(DadoInt numeroPedido)
	{
		this.numeroPedido = numeroPedido;
	}

	public DadoInt getDataInclusao()
	{
		return dataInclusao;
	}

	public void setDataInclusao(DadoInt dataInclusao)
	{
		this.dataInclusao = dataInclusao;
	}

	public DadoInt getNumeroItem()
	{
		return numeroItem;
	}

	public void setNumeroItem(DadoInt numeroItem)
	{
		this.numeroItem = numeroItem;
	}

	public DadoString getCodigoProduto()
	{
		return codigoProduto;
	}

	public void setCodigoProduto(DadoString codigoProduto)
	{
		this.codigoProduto = codigoProduto;
	}

	public DadoString getDescricao()
	{
		return descricao;
	}

	public void setDescricao(DadoString descricao)
	{
		this.descricao = descricao;
	}

	public DadoInt getQuantidade()
	{
		return quantidade;
	}

	public void setQuantidade(DadoInt quantidade)
	{
		this.quantidade = quantidade;
	}

	public DadoString getUnidade()
	{
		return unidade;
	}

	public void setUnidade(DadoString unidade)
	{
		this.unidade = unidade;
	}

	public DadoCSIBigDecimal getValorUnitario()
	{
		return valorUnitario;
	}

	public void setValorUnitario(DadoCSIBigDecimal valorUnitario)
	{
		this.valorUnitario = valorUnitario;
	}

	public DadoCSIBigDecimal getValorDescontoItem()
	{
		return valorDescontoItem;
	}

	public void setValorDescontoItem(DadoCSIBigDecimal valorDescontoItem)
	{
		this.valorDescontoItem = valorDescontoItem;
	}

	public DadoCSIBigDecimal getValorAcrescimoItem()
	{
		return valorAcrescimoItem;
	}

	public void setValorAcrescimoItem(DadoCSIBigDecimal valorAcrescimoItem)
	{
		this.valorAcrescimoItem = valorAcrescimoItem;
	}

	public DadoCSIBigDecimal getValorTotalLiquido()
	{
		return valorTotalLiquido;
	}

	/**
	 * The stored value is taken as given; any check against unit value, discount and addition
	 * happens outside this class.
	 */
	public void setValorTotalLiquido(DadoCSIBigDecimal valorTotalLiquido)
	{
		this.valorTotalLiquido = valorTotalLiquido;
	}

	public DadoString getSituacaoTributaria()
	{
		return situacaoTributaria;
	}

	public void setSituacaoTributaria(DadoString situacaoTributaria)
	{
		this.situacaoTributaria = situacaoTributaria;
	}

	public DadoInt getAliquota()
	{
		return aliquota;
	}

	public void setAliquota(DadoInt aliquota)
	{
		this.aliquota = aliquota;
	}

	public DadoString getIndicadorCancelamento()
	{
		return indicadorCancelamento;
	}

	public void setIndicadorCancelamento(DadoString indicadorCancelamento)
	{
		this.indicadorCancelamento = indicadorCancelamento;
	}

	public DadoInt getNumeroDecimaisQuantidade()
	{
		return numeroDecimaisQuantidade;
	}

	public void setNumeroDecimaisQuantidade(DadoInt numeroDecimaisQuantidade)
	{
		this.numeroDecimaisQuantidade = numeroDecimaisQuantidade;
	}

	public DadoInt getNumeroDecimaisValorUnitario()
	{
		return numeroDecimaisValorUnitario;
	}

	public void setNumeroDecimaisValorUnitario(DadoInt numeroDecimaisValorUnitario)
	{
		this.numeroDecimaisValorUnitario = numeroDecimaisValorUnitario;
	}

	public DadoData getDataItem()
	{
		return dataItem;
	}

	public void setDataItem(DadoData dataItem)
	{
		this.dataItem = dataItem;
	}

	public DadoString getAliquotaProduto()
	{
		return aliquotaProduto;
	}

	public void setAliquotaProduto(DadoString aliquotaProduto)
	{
		this.aliquotaProduto = aliquotaProduto;
	}

	public DadoInt getCodigoLoja()
	{
		return codigoLoja;
	}

	public void setCodigoLoja(DadoInt codigoLoja)
	{
		this.codigoLoja = codigoLoja;
	}

	public DadoCSIBigDecimal getPercentualICMS()
	{
		return percentualICMS;
	}

	public void setPercentualICMS(DadoCSIBigDecimal percentualICMS)
	{
		this.percentualICMS = percentualICMS;
	}

	public DadoCSIBigDecimal getValorSubstituicaoTributaria()
	{
		return valorSubstituicaoTributaria;
	}

	public void setValorSubstituicaoTributaria(DadoCSIBigDecimal valorSubstituicaoTributaria)
	{
		this.valorSubstituicaoTributaria = valorSubstituicaoTributaria;
	}

	public DadoString getTipoAlteracao()
	{
		return tipoAlteracao;
	}

	public void setTipoAlteracao(DadoString tipoAlteracao)
	{
		this.tipoAlteracao = tipoAlteracao;
	}
}
