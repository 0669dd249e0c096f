/*
 * Parses a fixed-width response body into card, revolving-balance, special-contract, insurance and
 * financial-product values, and exposes them through getters and setters. The constructor only
 * hands the raw text to the superclass; separarResposta must then be called to read the body from
 * the inherited getCorpo() and fill the fields, and until then every getter returns its default
 * (empty string, zero, false, null or an empty list). Parsing walks the body from front to back,
 * cutting each field off as a prefix. Two- and three-digit counts introduce repeated blocks, which
 * become lists of ContratoEspecial, SeguroCliente, SeguroAPropor and ProdutoFinanceiro objects.
 * Amounts are ten digits with two implied decimals and dates are six ddmmyy digits; most header
 * and list fields abort the parse on bad input, while several trailing fields fall back quietly.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

public class Resposta032 extends RespostaComunicacao
{
	/**
	 * Used only to build the tab-and-hash columns of the debug trace lines; the input itself has
	 * no separators and is split purely by fixed widths.
	 */
	private static final String SEPARADOR = "\t#\t";

	/**
	 * No parsing happens here, so a freshly built object holds only defaults until separarResposta
	 * runs.
	 */
	public Resposta032(String resposta)
	{
		super(resposta);
	}
	
	/**
	 * Text fields are stored exactly as cut from the body, with any padding inside the fixed width
	 * kept, since separarResposta never trims them.
	 */
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String nomeCliente = "";
	private String lojaOrigem = "";
	private String codigoAprovador = "";
	/**
	 * Filled by Integer.parseInt on a two-character slice, so it holds whatever that slice parses
	 * to, for example 7 from "07".
	 */
	private int numeroDiasAntecipacao = 0;
	/**
	 * Kept as the raw 12-character text of its slice; nothing in this class converts it to a
	 * number.
	 */
	private String coeficienteAcrecismoRotativo = "";
	/**
	 * The Data fields stay null until separarResposta sets them from six-character ddmmyy slices.
	 */
	private Data dataVencimentoNaoPagoRotativo = null;
	private Data dataVencimentoRotativo = null;
	/**
	 * Amount fields start at the shared ZERO; in the header, a failed parse replaces them with a
	 * new CSIBigDecimal built from "0".
	 */
	private CSIBigDecimal valorSaldoRotativo = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorMinimoAPagarRotativo = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorAcrescimoRotativo = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorMultaRotativo = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorDescontoRotativo = CSIBigDecimal.ZERO;
	private Data dataVencimentoFuturoRotativo = null;
	private CSIBigDecimal valorSaldoFuturoRotativo = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorTaxaCobrancaRotativo = CSIBigDecimal.ZERO;
	/**
	 * Raw ArrayList holding ContratoEspecial objects; separarResposta replaces the whole list
	 * instead of adding to the existing one.
	 */
	private ArrayList colecaoContratosEspeciais = new ArrayList();
	
	/**
	 * Representa a organizacao de classe de cada contrato.
	 */
	public class ContratoEspecial
	{
		/**
		 * Non-static inner class, so each instance is tied to an enclosing Resposta032, as
		 * separarResposta does with new ContratoEspecial(). Each one is filled from a
		 * 112-character block: 9 + 1 + nine 10-character amounts + 3 + 3 + 6.
		 */
		private String numeroContrato = "";
		private String digitoContrato = "";
		private CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
		private CSIBigDecimal valorAcrescimo = CSIBigDecimal.ZERO;
		private CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;
		private CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
		private CSIBigDecimal valorTaxaCobranca = CSIBigDecimal.ZERO;
		private CSIBigDecimal valorAcrescimoNegociado = CSIBigDecimal.ZERO;
		private CSIBigDecimal valorMultaNegaociado = CSIBigDecimal.ZERO;
		private CSIBigDecimal valorDescontoNegociado = CSIBigDecimal.ZERO;
		private CSIBigDecimal valorTaxaCobrancaNegociado = CSIBigDecimal.ZERO;
		/**
		 * Both ints come from three-character slices, and a non-numeric slice throws out of
		 * separarResposta instead of defaulting to zero.
		 */
		private int codigoPlano = 0;
		private int numeroParcelas = 0;
		/**
		 * Null until set from the block's six-character date through Data.recuperaData.
		 */
		private Data dataVencimentoAberto = null;
		
		public String getNumeroContrato()
		{
			return numeroContrato;
		}
		public void setNumeroContrato( String numeroContrato )
		{
			this.numeroContrato = numeroContrato;
		}

		public String getDigitoContrato()
		{
			return digitoContrato;
		}
		public void setDigitoContrato( String digitoContrato )
		{
			this.digitoContrato = digitoContrato;
		}

		public CSIBigDecimal getValorParcela()
		{
			return valorParcela;
		}
		public void setValorParcela( CSIBigDecimal valorParcela )
		{
			this.valorParcela = valorParcela;
		}

		public CSIBigDecimal getValorAcrescimo()
		{
			return valorAcrescimo;
		}
		public void setValorAcrescimo( CSIBigDecimal valorAcrescimo )
		{
			this.valorAcrescimo = valorAcrescimo;
		}

		public CSIBigDecimal getValorMulta()
		{
			return valorMulta;
		}
		public void setValorMulta( CSIBigDecimal valorMulta )
		{
			this.valorMulta = valorMulta;
		}

		public CSIBigDecimal getValorDesconto()
		{
			return valorDesconto;
		}
		public void setValorDesconto( CSIBigDecimal valorDesconto )
		{
			this.valorDesconto = valorDesconto;
		}

		public CSIBigDecimal getValorTaxaCobranca()
		{
			return valorTaxaCobranca;
		}
		public void setValorTaxaCobranca( CSIBigDecimal valorTaxaCobranca )
		{
			this.valorTaxaCobranca = valorTaxaCobranca;
		}

		public CSIBigDecimal getValorAcrescimoNegociado()
		{
			return valorAcrescimoNegociado;
		}
		public void setValorAcrescimoNegociado( CSIBigDecimal valorAcrescimoNegociado )
		{
			this.valorAcrescimoNegociado = valorAcrescimoNegociado;
		}

		public CSIBigDecimal getValorMultaNegaociado()
		{
			return valorMultaNegaociado;
		}
		public void setValorMultaNegaociado( CSIBigDecimal valorMultaNegaociado )
		{
			this.valorMultaNegaociado = valorMultaNegaociado;
		}

		public CSIBigDecimal getValorDescontoNegociado()
		{
			return valorDescontoNegociado;
		}
		public void setValorDescontoNegociado( CSIBigDecimal valorDescontoNegociado )
		{
			this.valorDescontoNegociado = valorDescontoNegociado;
		}

		public CSIBigDecimal getValorTaxaCobrancaNegociado()
		{
			return valorTaxaCobrancaNegociado;
		}
		public void setValorTaxaCobrancaNegociado( CSIBigDecimal valorTaxaCobrancaNegociado )
		{
			this.valorTaxaCobrancaNegociado = valorTaxaCobrancaNegociado;
		}

		public int getCodigoPlano()
		{
			return codigoPlano;
		}
		public void setCodigoPlano( int codigoPlano )
		{
			this.codigoPlano = codigoPlano;
		}
		
		public int getNumeroParcelas()
		{
			return numeroParcelas;
		}
		public void setNumeroParcelas( int numeroParcelas )
		{
			this.numeroParcelas = numeroParcelas;
		}
		public Data getDataVencimentoAberto()
		{
			return dataVencimentoAberto;
		}
		public void setDataVencimentoAberto( Data dataVencimentoAberto )
		{
			this.dataVencimentoAberto = dataVencimentoAberto;
		}
	}
	
	/**
	 * Raw ArrayList of SeguroCliente objects, replaced as a whole by separarResposta.
	 */
	private ArrayList colecaoSeguros = new ArrayList();

	/**
	 * representa o seguro obrigatorio
	 */
	public class SeguroCliente
	{
		/**
		 * Filled from a 44-character block: code 4, description 15, date 6, amount 10 and contract
		 * number 9.
		 */
		private String codigoSeguro = "";
		private String descricaoSeguro = "";
		private Data dataVencimento = null;
		private CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
		/**
		 * Nine characters wide, the same width as ContratoEspecial.numeroContrato.
		 */
		private String numeroContrato = "";
		
		public String getCodigoSeguro()
		{
			return codigoSeguro;
		}
		public void setCodigoSeguro( String codigoSeguro )
		{
			this.codigoSeguro = codigoSeguro;
		}

		public String getDescricaoSeguro()
		{
			return descricaoSeguro;
		}
		public void setDescricaoSeguro( String descricaoSeguro )
		{
			this.descricaoSeguro = descricaoSeguro;
		}

		public Data getDataVencimento()
		{
			return dataVencimento;
		}
		public void setDataVencimento( Data dataVencimento )
		{
			this.dataVencimento = dataVencimento;
		}

		public CSIBigDecimal getValorParcela()
		{
			return valorParcela;
		}
		public void setValorParcela( CSIBigDecimal valorParcela )
		{
			this.valorParcela = valorParcela;
		}

		public String getNumeroContrato()
		{
			return numeroContrato;
		}
		public void setNumeroContrato( String numeroContrato )
		{
			this.numeroContrato = numeroContrato;
		}
	}
	
	/**
	 * Raw ArrayList of SeguroAPropor objects, replaced as a whole by separarResposta.
	 */
	private ArrayList colecaoSegurosAPropor = new ArrayList();
	
	/**
	 * representa o seguro a propor
	 */
	public class SeguroAPropor
	{
		/**
		 * Filled from a 19-character block: a four-character code followed by a 15-character
		 * description, both kept unpadded-trimmed as cut.
		 */
		private String codigoSeguro = "";
		private String descricaoSeguro = "";
		
		public String getCodigoSeguro()
		{
			return codigoSeguro;
		}
		public void setCodigoSeguro( String codigoSeguro )
		{
			this.codigoSeguro = codigoSeguro;
		}

		public String getDescricaoSeguro()
		{
			return descricaoSeguro;
		}
		public void setDescricaoSeguro( String descricaoSeguro )
		{
			this.descricaoSeguro = descricaoSeguro;
		}
	}
	
	/**
	 * Trailing fields: unlike the header, several are read inside try blocks, so they can keep
	 * their defaults when the body ends early or a value does not parse.
	 */
	private String codigoCartaoBandeirado = "";
	private boolean indicadorAdesaoSeguroPerdaERoubo = false;
	private Data dataVencimentoBandeirado = null;
	private CSIBigDecimal valorFaturaBandeirado = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorSaldoAtualBandeirado = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorPagamentoMinimoBandeirado = CSIBigDecimal.ZERO;
	/**
	 * Raw ArrayList of ProdutoFinanceiro objects; separarResposta always assigns a new list, which
	 * is empty when the product count is zero or unreadable.
	 */
	private ArrayList colecaoProdutosFinanceiros = new ArrayList();
	
	/**
	 * Filled from an 82-character block: 6 + 15 + 1 + 19 + 25 + 6 + 10.
	 */
	public class ProdutoFinanceiro
	{
		private String codigoProdutoFinanceiro         = "";
		private String descricaoProdutoFinanceiro      = "";
		private String tipoPagamento                   = "";
		private String idApolice                       = "";
		private String nomeBeneficiario                = "";
		/**
		 * Left null when the six date characters do not parse as integers or the Data constructor
		 * throws.
		 */
		private Data   dataVencimento                  = null;
		/**
		 * Falls back to ZERO when the ten-character amount cannot be built into a number.
		 */
		private CSIBigDecimal valorParcela             = CSIBigDecimal.ZERO;
		
		
		public String getCodigoProdutoFinanceiro()
		{
			return codigoProdutoFinanceiro;
		}
		public void setCodigoProdutoFinanceiro( String codigoProdutoFinanceiro )
		{
			this.codigoProdutoFinanceiro = codigoProdutoFinanceiro;
		}
		public String getDescricaoProdutoFinanceiro()
		{
			return descricaoProdutoFinanceiro;
		}
		public void setDescricaoProdutoFinanceiro( String descricaoProdutoFinanceiro )
		{
			this.descricaoProdutoFinanceiro = descricaoProdutoFinanceiro;
		}
		public String getTipoPagamento()
		{
			return tipoPagamento;
		}
		public void setTipoPagamento( String tipoPagamento )
		{
			this.tipoPagamento = tipoPagamento;
		}
		public String getIdApolice()
		{
			return idApolice;
		}
		public void setIdApolice( String idApolice )
		{
			this.idApolice = idApolice;
		}
		public String getNomeBeneficiario()
		{
			return nomeBeneficiario;
		}
		public void setNomeBeneficiario( String nomeBeneficiario )
		{
			this.nomeBeneficiario = nomeBeneficiario;
		}
		public Data getDataVencimento()
		{
			return dataVencimento;
		}
		public void setDataVencimento( Data dataVencimento )
		{
			this.dataVencimento = dataVencimento;
		}
		public CSIBigDecimal getValorParcela()
		{
			return valorParcela;
		}
		public void setValorParcela( CSIBigDecimal valorParcela )
		{
			this.valorParcela = valorParcela;
		}
	}
	
	/**
	 * Retorna o codigoCartao.
	 * @return String
	 */
	public String getCodigoCartao()
	{
		return codigoCartao;
	}

	/**
	 * Ajusta o codigoCartao.
	 * @param codigoCartao codigoCartao.
	 */
	public void setCodigoCartao( String codigoCartao )
	{
		this.codigoCartao = codigoCartao;
	}

	/**
	 * Retorna o digitoCartao.
	 * @return String
	 */
	public String getDigitoCartao()
	{
		return digitoCartao;
	}

	/**
	 * Ajusta o digitoCartao.
	 * @param digitoCartao digitoCartao.
	 */
	public void setDigitoCartao( String digitoCartao )
	{
		this.digitoCartao = digitoCartao;
	}

	/**
	 * Retorna o nomeCliente.
	 * @return String
	 */
	public String getNomeCliente()
	{
		return nomeCliente;
	}

	/**
	 * Ajusta o nomeCliente.
	 * @param nomeCliente nomeCliente.
	 */
	public void setNomeCliente( String nomeCliente )
	{
		this.nomeCliente = nomeCliente;
	}

	/**
	 * Retorna o lojaOrigem.
	 * @return String
	 */
	public String getLojaOrigem()
	{
		return lojaOrigem;
	}

	/**
	 * Ajusta o lojaOrigem.
	 * @param lojaOrigem lojaOrigem.
	 */
	public void setLojaOrigem( String lojaOrigem )
	{
		this.lojaOrigem = lojaOrigem;
	}

	/**
	 * Retorna o codigoAprovador.
	 * @return String
	 */
	public String getCodigoAprovador()
	{
		return codigoAprovador;
	}

	/**
	 * Ajusta o codigoAprovador.
	 * @param codigoAprovador codigoAprovador.
	 */
	public void setCodigoAprovador( String codigoAprovador )
	{
		this.codigoAprovador = codigoAprovador;
	}

	/**
	 * Retorna o numeroDiasAntecipacao.
	 * @return int
	 */
	public int getNumeroDiasAntecipacao()
	{
		return numeroDiasAntecipacao;
	}

	/**
	 * Ajusta o numeroDiasAntecipacao.
	 * @param numeroDiasAntecipacao numeroDiasAntecipacao.
	 */
	public void setNumeroDiasAntecipacao( int numeroDiasAntecipacao )
	{
		this.numeroDiasAntecipacao = numeroDiasAntecipacao;
	}

	/**
	 * Retorna o coeficienteAcrecismoRotativo.
	 * @return String
	 */
	public String getCoeficienteAcrecismoRotativo()
	{
		return coeficienteAcrecismoRotativo;
	}

	/**
	 * Ajusta o coeficienteAcrecismoRotativo.
	 * @param coeficienteAcrecismoRotativo coeficienteAcrecismoRotativo.
	 */
	public void setCoeficienteAcrecismoRotativo( String coeficienteAcrecismoRotativo )
	{
		this.coeficienteAcrecismoRotativo = coeficienteAcrecismoRotativo;
	}

	/**
	 * Retorna o dataVencimentoNaoPagoRotativo.
	 * @return Data
	 */
	public Data getDataVencimentoNaoPagoRotativo()
	{
		return dataVencimentoNaoPagoRotativo;
	}

	/**
	 * Ajusta o dataVencimentoNaoPagoRotativo.
	 * @param dataVencimentoNaoPagoRotativo dataVencimentoNaoPagoRotativo.
	 */
	public void setDataVencimentoNaoPagoRotativo( Data dataVencimentoNaoPagoRotativo )
	{
		this.dataVencimentoNaoPagoRotativo = dataVencimentoNaoPagoRotativo;
	}

	/**
	 * Retorna o dataVencimentoRotativo.
	 * @return Data
	 */
	public Data getDataVencimentoRotativo()
	{
		return dataVencimentoRotativo;
	}

	/**
	 * Ajusta o dataVencimentoRotativo.
	 * @param dataVencimentoRotativo dataVencimentoRotativo.
	 */
	public void setDataVencimentoRotativo( Data dataVencimentoRotativo )
	{
		this.dataVencimentoRotativo = dataVencimentoRotativo;
	}

	/**
	 * Retorna o valorSaldoRotativo.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorSaldoRotativo()
	{
		return valorSaldoRotativo;
	}

	/**
	 * Ajusta o valorSaldoRotativo.
	 * @param valorSaldoRotativo valorSaldoRotativo.
	 */
	public void setValorSaldoRotativo( CSIBigDecimal valorSaldoRotativo )
	{
		this.valorSaldoRotativo = valorSaldoRotativo;
	}

	/**
	 * Retorna o valorMinimoAPagarRotativo.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorMinimoAPagarRotativo()
	{
		return valorMinimoAPagarRotativo;
	}

	/**
	 * Ajusta o valorMinimoAPagarRotativo.
	 * @param valorMinimoAPagarRotativo valorMinimoAPagarRotativo.
	 */
	public void setValorMinimoAPagarRotativo( CSIBigDecimal valorMinimoAPagarRotativo )
	{
		this.valorMinimoAPagarRotativo = valorMinimoAPagarRotativo;
	}

	/**
	 * Retorna o valorAcrescimoRotativo.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorAcrescimoRotativo()
	{
		return valorAcrescimoRotativo;
	}

	/**
	 * Ajusta o valorAcrescimoRotativo.
	 * @param valorAcrescimoRotativo valorAcrescimoRotativo.
	 */
	public void setValorAcrescimoRotativo( CSIBigDecimal valorAcrescimoRotativo )
	{
		this.valorAcrescimoRotativo = valorAcrescimoRotativo;
	}

	/**
	 * Retorna o valorMultaRotativo.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorMultaRotativo()
	{
		return valorMultaRotativo;
	}

	/**
	 * Ajusta o valorMultaRotativo.
	 * @param valorMultaRotativo valorMultaRotativo.
	 */
	public void setValorMultaRotativo( CSIBigDecimal valorMultaRotativo )
	{
		this.valorMultaRotativo = valorMultaRotativo;
	}

	/**
	 * Retorna o valorDescontoRotativo.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorDescontoRotativo()
	{
		return valorDescontoRotativo;
	}

	/**
	 * Ajusta o valorDescontoRotativo.
	 * @param valorDescontoRotativo valorDescontoRotativo.
	 */
	public void setValorDescontoRotativo( CSIBigDecimal valorDescontoRotativo )
	{
		this.valorDescontoRotativo = valorDescontoRotativo;
	}

	/**
	 * Retorna o dataVencimentoFuturoRotativo.
	 * @return Data
	 */
	public Data getDataVencimentoFuturoRotativo()
	{
		return dataVencimentoFuturoRotativo;
	}

	/**
	 * Ajusta o dataVencimentoFuturoRotativo.
	 * @param dataVencimentoFuturoRotativo dataVencimentoFuturoRotativo.
	 */
	public void setDataVencimentoFuturoRotativo( Data dataVencimentoFuturoRotativo )
	{
		this.dataVencimentoFuturoRotativo = dataVencimentoFuturoRotativo;
	}

	/**
	 * Retorna o valorSaldoFuturoRotativo.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorSaldoFuturoRotativo()
	{
		return valorSaldoFuturoRotativo;
	}

	/**
	 * Ajusta o valorSaldoFuturoRotativo.
	 * @param valorSaldoFuturoRotativo valorSaldoFuturoRotativo.
	 */
	public void setValorSaldoFuturoRotativo( CSIBigDecimal valorSaldoFuturoRotativo )
	{
		this.valorSaldoFuturoRotativo = valorSaldoFuturoRotativo;
	}

	/**
	 * Retorna o valorTaxaCobrancaRotativo.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorTaxaCobrancaRotativo()
	{
		return valorTaxaCobrancaRotativo;
	}

	/**
	 * Ajusta o valorTaxaCobrancaRotativo.
	 * @param valorTaxaCobrancaRotativo valorTaxaCobrancaRotativo.
	 */
	public void setValorTaxaCobrancaRotativo( CSIBigDecimal valorTaxaCobrancaRotativo )
	{
		this.valorTaxaCobrancaRotativo = valorTaxaCobrancaRotativo;
	}

	/**
	 * Retorna o colecaoContratosEspeciais.
	 * @return ArrayList
	 */
	public ArrayList getColecaoContratosEspeciais()
	{
		// Returns the field itself, not a copy, so changes the caller makes to the list are seen
		// by this object.
		return colecaoContratosEspeciais;
	}

	/**
	 * Ajusta o colecaoContratosEspeciais.
	 * @param colecaoContratosEspeciais colecaoContratosEspeciais.
	 */
	public void setColecaoContratosEspeciais( ArrayList colecaoContratosEspeciais )
	{
		// Stores the given reference as is; the same applies to the other collection setters.
		this.colecaoContratosEspeciais = colecaoContratosEspeciais;
	}

	/**
	 * Retorna o colecaoSeguros.
	 * @return ArrayList
	 */
	public ArrayList getColecaoSeguros()
	{
		return colecaoSeguros;
	}

	/**
	 * Ajusta o colecaoSeguros.
	 * @param colecaoSeguros colecaoSeguros.
	 */
	public void setColecaoSeguros( ArrayList colecaoSeguros )
	{
		this.colecaoSeguros = colecaoSeguros;
	}

	/**
	 * Retorna o colecaoSegurosAPropor.
	 * @return ArrayList
	 */
	public ArrayList getColecaoSegurosAPropor()
	{
		return colecaoSegurosAPropor;
	}

	/**
	 * Ajusta o colecaoSegurosAPropor.
	 * @param colecaoSegurosAPropor colecaoSegurosAPropor.
	 */
	public void setColecaoSegurosAPropor( ArrayList colecaoSegurosAPropor )
	{
		this.colecaoSegurosAPropor = colecaoSegurosAPropor;
	}

	/**
	 * Retorna o codigoCartaoBandeirado.
	 * @return String
	 */
	public String getCodigoCartaoBandeirado()
	{
		return codigoCartaoBandeirado;
	}

	/**
	 * Ajusta o codigoCartaoBandeirado.
	 * @param codigoCartaoBandeirado codigoCartaoBandeirado.
	 */
	public void setCodigoCartaoBandeirado( String codigoCartaoBandeirado )
	{
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}

	/**
	 * Retorna o indicadorAdesaoSeguroPerdaERoubo.
	 * @return boolean
	 */
	public boolean getIndicadorAdesaoSeguroPerdaERoubo()
	{
		return indicadorAdesaoSeguroPerdaERoubo;
	}

	/**
	 * Ajusta o indicadorAdesaoSeguroPerdaERoubo.
	 * @param indicadorAdesaoSeguroPerdaERoubo indicadorAdesaoSeguroPerdaERoubo.
	 */
	public void setIndicadorAdesaoSeguroPerdaERoubo( boolean indicadorAdesaoSeguroPerdaERoubo )
	{
		this.indicadorAdesaoSeguroPerdaERoubo = indicadorAdesaoSeguroPerdaERoubo;
	}

	/**
	 * Retorna o dataVencimentoBandeirado.
	 * @return Data
	 */
	public Data getDataVencimentoBandeirado()
	{
		return dataVencimentoBandeirado;
	}

	/**
	 * Ajusta o dataVencimentoBandeirado.
	 * @param dataVencimentoBandeirado dataVencimentoBandeirado.
	 */
	public void setDataVencimentoBandeirado( Data dataVencimentoBandeirado )
	{
		this.dataVencimentoBandeirado = dataVencimentoBandeirado;
	}

	/**
	 * Retorna o valorFaturaBandeirado.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorFaturaBandeirado()
	{
		return valorFaturaBandeirado;
	}

	/**
	 * Ajusta o valorFaturaBandeirado.
	 * @param valorFaturaBandeirado valorFaturaBandeirado.
	 */
	public void setValorFaturaBandeirado( CSIBigDecimal valorFaturaBandeirado )
	{
		this.valorFaturaBandeirado = valorFaturaBandeirado;
	}

	/**
	 * Retorna o valorSaldoAtualBandeirado.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorSaldoAtualBandeirado()
	{
		return valorSaldoAtualBandeirado;
	}

	/**
	 * Ajusta o valorSaldoAtualBandeirado.
	 * @param valorSaldoAtualBandeirado valorSaldoAtualBandeirado.
	 */
	public void setValorSaldoAtualBandeirado( CSIBigDecimal valorSaldoAtualBandeirado )
	{
		this.valorSaldoAtualBandeirado = valorSaldoAtualBandeirado;
	}

	/**
	 * Retorna o valorPagamentoMinimoBandeirado.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorPagamentoMinimoBandeirado()
	{
		return valorPagamentoMinimoBandeirado;
	}

	/**
	 * Ajusta o valorPagamentoMinimoBandeirado.
	 * @param valorPagamentoMinimoBandeirado valorPagamentoMinimoBandeirado.
	 */
	public void setValorPagamentoMinimoBandeirado( CSIBigDecimal valorPagamentoMinimoBandeirado )
	{
		this.valorPagamentoMinimoBandeirado = valorPagamentoMinimoBandeirado;
	}

	/**
	 * Retorna o colecaoProdutosFinanceiros.
	 * @return ArrayList
	 */
	public ArrayList getColecaoProdutosFinanceiros()
	{
		return colecaoProdutosFinanceiros;
	}

	/**
	 * Ajusta o colecaoProdutosFinanceiros.
	 * @param arrayList colecaoProdutosFinanceiros.
	 */
	public void setColecaoProdutosFinanceiros( ArrayList arrayList )
	{
		colecaoProdutosFinanceiros = arrayList;
	}

	/**
	 * separa a resposta
	 */
	public void separarResposta() throws Exception
	{
		// A null or whitespace-only body returns at once and leaves every field untouched. Because
		// fields are only ever overwritten, calling this again on a non-blank body parses
		// everything afresh.
		if( this.getCorpo() != null && !this.getCorpo().trim().equals("") )
		{
			// The body is used as a moving cursor: each field is taken with substring(0, n) and
			// then cut off with substring(n). The order of the blocks below is therefore the
			// record layout, and changing one width shifts every later field. Slices taken outside
			// a try throw StringIndexOutOfBoundsException when the body is too short, which ends
			// the method with only the earlier fields set.
			String resposta = this.getCorpo();
			
			// Card code is the first 13 characters, stored without trimming.
			String codCartao = resposta.substring(0,13);
			resposta = resposta.substring(13);
			this.setCodigoCartao(codCartao);
			CSIDebug.println("Resposta032 :: separarResposta :: codigoCartao :: " + codCartao);
			
			String digitoCartao = resposta.substring(0,1);
			resposta = resposta.substring(1);
			this.setDigitoCartao(digitoCartao);
			CSIDebug.println("Resposta032 :: separarResposta :: digitoCartao :: " + digitoCartao);
			
			// 25 characters stored with any trailing padding intact.
			String nomeCliente = resposta.substring(0,25);
			resposta = resposta.substring(25);
			this.setNomeCliente(nomeCliente);
			CSIDebug.println("Resposta032 :: separarResposta :: nomeCliente :: " + nomeCliente);
			
			String loja = resposta.substring(0,3);
			resposta = resposta.substring(3);
			this.setLojaOrigem(loja);
			CSIDebug.println("Resposta032 :: separarResposta :: loja :: " + loja);
						
			String codAprovacao = resposta.substring(0,7);
			resposta = resposta.substring(7);
			this.setCodigoAprovador(codAprovacao);
			CSIDebug.println("Resposta032 :: separarResposta :: codigoAprovador ::" + codAprovacao);
			
			// Two characters with no try around the parse, so blanks or letters raise
			// NumberFormatException out of the method.
			String numDiasAntecipacao = resposta.substring(0,2);
			resposta = resposta.substring(2);
			this.setNumeroDiasAntecipacao( Integer.parseInt(numDiasAntecipacao) ); 
			CSIDebug.println("Resposta032 :: separarResposta :: numeroDiasAntecipacao :: " + numDiasAntecipacao);
			
			// Twelve characters stored as text under the setter's name as it stands.
			String codAcresRotativo = resposta.substring(0,12);
			resposta = resposta.substring(12);
			this.setCoeficienteAcrecismoRotativo(codAcresRotativo);
			CSIDebug.println("Resposta032 :: separarResposta :: codigoAcrescimoRotativo :: " + codAcresRotativo);
		
			// Six ddmmyy characters are reshaped by ajustaStringFormatoData before parsing; for
			// example "050624" becomes "05/06/24" and is read with the "dd/mm/yy" pattern.
			String dataVencNaoPago = resposta.substring(0,6);
			resposta = resposta.substring(6);			
			this.setDataVencimentoNaoPagoRotativo( Data.recuperaData(ajustaStringFormatoData(dataVencNaoPago),"dd/mm/yy"));
			CSIDebug.println("Resposta032 :: separarResposta :: dataVencimentoNaoPago :: " + dataVencNaoPago);
			
			String dataVencimento = resposta.substring(0,6);
			resposta = resposta.substring(6);
			this.setDataVencimentoRotativo( Data.recuperaData(ajustaStringFormatoData(dataVencimento),"dd/mm/yy") );
			CSIDebug.println("Resposta032 :: separarResposta :: dataVencimento :: " + dataVencimento);
			
			// Amounts are ten characters with two implied decimals. For example, "0000123450" is
			// split into "00001234" and "50" and rebuilt as "00001234.50". The slice is taken
			// outside the try, so a short body still throws; only building the number falls back.
			String valorStr = resposta.substring(0,10);
			resposta = resposta.substring(10);
			try
			{
				// On a ten-character string these substrings cannot fail, so the catch only
				// handles exceptions from building the number.
				String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
				this.setValorSaldoRotativo( new CSIBigDecimal( valor ) );
			}
			catch(Exception e)
			{
				// The fallback is a fresh CSIBigDecimal from "0", not the shared ZERO constant.
				this.setValorSaldoRotativo( new CSIBigDecimal( "0" ) );
			}
			CSIDebug.println("Resposta032 :: separarResposta :: valorSaldoExtrato :: " + valorStr);

			// The same ten-digit, two-decimal layout holds for this and the following header
			// amounts.
			valorStr = resposta.substring(0,10);
			resposta = resposta.substring(10);
			try
			{
				String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
				this.setValorMinimoAPagarRotativo( new CSIBigDecimal( valor ) );
			}
			catch(Exception e)
			{
				this.setValorMinimoAPagarRotativo( new CSIBigDecimal( "0" ) );
			}
			CSIDebug.println("Resposta032 :: separarResposta :: valorMinimoAPagar :: " + valorStr);
			
			valorStr = resposta.substring(0,10);
			resposta = resposta.substring(10);
			try
			{
				String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
				this.setValorAcrescimoRotativo( new CSIBigDecimal( valor ) );
			}
			catch(Exception e)
			{
				this.setValorAcrescimoRotativo( new CSIBigDecimal( "0" ) );
			}
			CSIDebug.println("Resposta032 :: separarResposta :: valorAcrescimoRotativo " + valorStr);
			
			valorStr = resposta.substring(0,10);
			resposta = resposta.substring(10);
			try
			{
				String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
				this.setValorMultaRotativo( new CSIBigDecimal( valor ) );
			}
			catch(Exception e)
			{
				this.setValorMultaRotativo( new CSIBigDecimal( "0" ) );
			}
			CSIDebug.println("Resposta032 :: separarResposta :: valorMultaRotativo :: " + valorStr);
			
			valorStr = resposta.substring(0,10);
			resposta = resposta.substring(10);
			try
			{
				String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
				this.setValorDescontoRotativo( new CSIBigDecimal( valor ) );
			}
			catch(Exception e)
			{
				this.setValorDescontoRotativo( new CSIBigDecimal( "0" ) );
			}
			CSIDebug.println("Resposta032 :: separarResposta :: valorDescontoRotativo " + valorStr);

			// After the five rotating amounts comes a third ddmmyy date, converted the same way as
			// the first two.
			String dataVencimentoFuturo = resposta.substring(0,6);
			resposta = resposta.substring(6);			
			this.setDataVencimentoFuturoRotativo( Data.recuperaData(ajustaStringFormatoData(dataVencimentoFuturo),"dd/mm/yy") );
			CSIDebug.println("Resposta032 :: separarResposta :: dataVencimentoFuturo :: " + dataVencimentoFuturo);
						
			valorStr = resposta.substring(0,10);
			resposta = resposta.substring(10);
			try
			{
				String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
				this.setValorSaldoFuturoRotativo( new CSIBigDecimal( valor ) );
			}
			catch(Exception e)
			{
				this.setValorSaldoFuturoRotativo( new CSIBigDecimal( "0" ) );
			}
			CSIDebug.println("Resposta032 :: separarResposta :: valorSaldoFuturo :: " + valorStr);
			
			// The charge-fee amount follows the same layout; only the variable name differs.
			String sTaxaCobrancaRotativo = resposta.substring(0,10);
			resposta = resposta.substring(10);
			try
			{
				String valor = sTaxaCobrancaRotativo.substring(0,8) + "." + sTaxaCobrancaRotativo.substring(8);
				this.setValorTaxaCobrancaRotativo( new CSIBigDecimal( valor ) );
			}
			catch(Exception e)
			{
				this.setValorTaxaCobrancaRotativo( new CSIBigDecimal( "0" ) );
			}
			CSIDebug.println("Resposta032 :: separarResposta :: sTaxaCobrancaRotativo " + sTaxaCobrancaRotativo);			

			// At this point 154 characters have been consumed (63 of identity fields, 12 of dates,
			// 70 of amounts and 9 more). The next three characters are the number of contract
			// blocks, parsed without fallback.
			String qtdContratosEsp = resposta.substring(0,3);
			resposta = resposta.substring(3);
			CSIDebug.println("Resposta032 :: separarResposta :: qtdContratosEsp :: " + qtdContratosEsp);
			
			int quantidade = Integer.parseInt(qtdContratosEsp);
			CSIDebug.println("Resposta032 :: separarResposta :: quantidade especial = " + quantidade);
			
			// Contracts are collected in a local list and assigned only after the loop finishes. A
			// failure partway through therefore leaves the previous collection in place.
			ArrayList vetor = new ArrayList();
			
			// documentando o trace
			String trace = "INDICE" + SEPARADOR
						 + "NUMERO CONTRATO" + SEPARADOR
						 + "DIGITO" + SEPARADOR
						 + "VALOR PARCELA" + SEPARADOR
						 + "VALOR ACRESCIMO\t\t" + SEPARADOR
						 + "VALOR MULTA" + SEPARADOR
						 + "DESCONTO" + SEPARADOR
						 + "VALOR TAXA" + SEPARADOR
						 + "ACRESCIMO NEGOCIADO" + SEPARADOR
						 + "MULTA NEGOCIADA" + SEPARADOR
						 + "DESCONTO NEGOCIADO" + SEPARADOR 
						 + "TAXA NEGAOCIADA" + SEPARADOR 
						 + "CODIGO DO PLANO" + SEPARADOR
						 + "PARCELAS" + SEPARADOR
						 + "DATA VENCIMENTO";

			// The header is printed once, and its column labels follow the order in which each
			// contract's values are appended to the trace below.
			CSIDebug.println("Resposta032 :: separarResposta :: " + trace);
			
			// Each pass consumes exactly 112 characters, so a count of 2 uses 224 characters
			// before the insurance count is read.
			for(int i=0;i<quantidade;i++)
			{				
				// montando o trace
				trace = "";
				// The trace is rebuilt for every contract and starts with the zero-based loop
				// index.
				trace += "\t" + i + SEPARADOR;
				
				ContratoEspecial contratoEspecial = new ContratoEspecial();
				// Contract number is nine characters, followed by a one-character digit.
				String numeroContrato = resposta.substring(0,9);
				trace += numeroContrato + "\t" + SEPARADOR;				
				resposta = resposta.substring(9);
				contratoEspecial.setNumeroContrato(numeroContrato);

				String digitoContrato = resposta.substring(0,1);
				trace += digitoContrato + "\t" + SEPARADOR;				
				resposta = resposta.substring(1);
				contratoEspecial.setDigitoContrato(digitoContrato);
				
				// The first of nine ten-character amounts in the block, each converted with the
				// same two-decimal rule and zero fallback.
				valorStr = resposta.substring(0,10);
				trace += valorStr + "\t" + SEPARADOR;				
				resposta = resposta.substring(10);
				try
				{
					String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
					contratoEspecial.setValorParcela( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					contratoEspecial.setValorParcela( new CSIBigDecimal( "0" ) );
				}

				// The assignment inside += both sets valorStr for the parse below and appends it
				// to the trace. The next line appends it again, so this column appears twice in
				// the trace line.
				trace += valorStr = resposta.substring(0,10);
				trace += valorStr + SEPARADOR;				
				resposta = resposta.substring(10);
				try
				{
					String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
					contratoEspecial.setValorAcrescimo( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					contratoEspecial.setValorAcrescimo( new CSIBigDecimal( "0" ) );
				}
				
				valorStr = resposta.substring(0,10);
				trace += valorStr + SEPARADOR;				
				resposta = resposta.substring(10);
				try
				{
					String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
					contratoEspecial.setValorMulta( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					contratoEspecial.setValorMulta( new CSIBigDecimal( "0" ) );
				}
				
				valorStr = resposta.substring(0,10);
				trace += valorStr + SEPARADOR;				
				resposta = resposta.substring(10);
				try
				{
					String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
					contratoEspecial.setValorDesconto( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					contratoEspecial.setValorDesconto( new CSIBigDecimal( "0" ) );
				}
				
				// The fee amount uses its own variable, but its layout and fallback are the same
				// as the amounts around it.
				String sTaxaCobrancaEspecial = resposta.substring(0,10);
				trace += sTaxaCobrancaEspecial + SEPARADOR;				
				resposta = resposta.substring(10);
				try
				{
					String valor = sTaxaCobrancaEspecial.substring(0,8) + "." + sTaxaCobrancaEspecial.substring(8);
					contratoEspecial.setValorTaxaCobranca( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					contratoEspecial.setValorTaxaCobranca( new CSIBigDecimal( "0" ) );
				}
				
				// The four negotiated amounts follow in the same format; the extra tabs only align
				// the trace columns.
				valorStr = resposta.substring(0,10);
				trace += valorStr + "\t" + "\t" + SEPARADOR;				
				resposta = resposta.substring(10);
				try
				{
					String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
					contratoEspecial.setValorAcrescimoNegociado( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					contratoEspecial.setValorAcrescimoNegociado( new CSIBigDecimal( "0" ) );
				}
				
				valorStr = resposta.substring(0,10);
				trace += valorStr + "\t" + SEPARADOR;				
				resposta = resposta.substring(10);
				try
				{
					String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
					contratoEspecial.setValorMultaNegaociado( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					contratoEspecial.setValorMultaNegaociado( new CSIBigDecimal( "0" ) );
				}
				
				valorStr = resposta.substring(0,10);
				trace += valorStr + "\t" + "\t" + SEPARADOR;	
				resposta = resposta.substring(10);
				try
				{
					String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
					contratoEspecial.setValorDescontoNegociado( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					contratoEspecial.setValorDescontoNegociado( new CSIBigDecimal( "0" ) );
				}
				
				String sTaxaCobrancaNegociado = resposta.substring(0,10);
				trace += sTaxaCobrancaNegociado + "\t" + SEPARADOR;	
				resposta = resposta.substring(10);
				try
				{
					String valor = sTaxaCobrancaNegociado.substring(0,8) + "." + sTaxaCobrancaNegociado.substring(8);
					contratoEspecial.setValorTaxaCobrancaNegociado( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					contratoEspecial.setValorTaxaCobrancaNegociado( new CSIBigDecimal( "0" ) );
				}
				
				// The plan code is three characters converted through new Integer, so a
				// non-numeric value throws out of the method with no zero fallback.
				String codPlano = resposta.substring(0,3);
				trace += codPlano + "\t" + "\t" + "\t" + SEPARADOR;				
				resposta = resposta.substring(3);
				contratoEspecial.setCodigoPlano(new Integer(codPlano).intValue());
				
				// The number of installments is three characters, parsed without fallback.
				String numParcelas = resposta.substring(0,3);
				trace += numParcelas + "\t" + "\t" + SEPARADOR;				
				resposta = resposta.substring(3);
				contratoEspecial.setNumeroParcelas( Integer.parseInt(numParcelas));
				
				// The last six characters of the block are the open due date, converted like the
				// header dates.
				String dataVencAberto = resposta.substring(0,6);
				trace += dataVencAberto + "\t" + "\t" + SEPARADOR;				
				resposta = resposta.substring(6);
				contratoEspecial.setDataVencimentoAberto( Data.recuperaData(ajustaStringFormatoData(dataVencAberto),"dd/mm/yy") );
				
				// Contracts are kept in the order they appear in the body.
				vetor.add(contratoEspecial);
				
				CSIDebug.println("Resposta032 :: separarResposta :: " + trace);
			}
			this.setColecaoContratosEspeciais(vetor);
						
			/**
			 * Montando o vetor de seguros
			 */
			String qtdSeguros = resposta.substring(0,2);
			CSIDebug.println("Resposta032 :: separarResposta :: quantidade seguros = " + qtdSeguros);

			// The two-character insurance count is logged first, then cut from the body; parseInt
			// below has no fallback.
			resposta = resposta.substring(2);
						
			quantidade = Integer.parseInt(qtdSeguros);
			ArrayList vetorSeguros = new ArrayList();
			// Each insurance consumes 44 characters: code 4, description 15, date 6, amount 10 and
			// contract number 9.
			for(int i=0;i<quantidade;i++)
			{
				SeguroCliente seguroCliente = new SeguroCliente();
				String numeroSeguro = resposta.substring(0,4);
				resposta = resposta.substring(4);
				seguroCliente.setCodigoSeguro(numeroSeguro);
				
				String descricao = resposta.substring(0,15);
				resposta = resposta.substring(15);
				seguroCliente.setDescricaoSeguro(descricao);
				
				String dataVenc = resposta.substring(0,6);
				resposta = resposta.substring(6);
				// The date goes through ajustaStringFormatoData and recuperaData like the header
				// dates, with no try around it.
				seguroCliente.setDataVencimento( Data.recuperaData(ajustaStringFormatoData(dataVenc),"dd/mm/yy"));
				
				valorStr = resposta.substring(0,10);
				resposta = resposta.substring(10);
				try
				{
					String valor = valorStr.substring(0,8) + "." + valorStr.substring(8);
					// A bad amount falls back to zero, but the ten-character slice above it must
					// still exist.
					seguroCliente.setValorParcela( new CSIBigDecimal( valor ) );
				}
				catch(Exception e)
				{
					seguroCliente.setValorParcela( new CSIBigDecimal( "0" ) );
				}

				String numeroContratoNegociado = resposta.substring(0,9);
				resposta = resposta.substring(9);
				seguroCliente.setNumeroContrato(numeroContratoNegociado);
				
				vetorSeguros.add(seguroCliente);
			}
			this.setColecaoSeguros(vetorSeguros);
			
			// The two-character count of insurances to propose follows directly after the last
			// insurance block.
			String qtdSegurosAPropor = resposta.substring(0,2);
			CSIDebug.println("Resposta032 :: separarResposta :: quantidade seguros a propor = " + qtdSegurosAPropor);

			resposta = resposta.substring(2);
						
			quantidade = Integer.parseInt(qtdSegurosAPropor);
			ArrayList vetorSegurosAPropor = new ArrayList();
			
			// montando trace
			trace  = "INDICE" + SEPARADOR
                   + "CODIGO" + SEPARADOR
                   + "DESCRICAO\t#";
			
			CSIDebug.println("Resposta032 :: separarResposta :: " + trace);
			
			// Each proposed insurance consumes 19 characters: a four-character code and a
			// 15-character description.
			for(int i=0;i<quantidade;i++)
			{
				trace = "";
				SeguroAPropor seguroAPropor = new SeguroAPropor();
				// Unlike the contract trace, this line has no leading tab before the index.
				trace += i + SEPARADOR;
				
				String numeroSeguroAPropor = resposta.substring(0,4);
				resposta = resposta.substring(4);
				seguroAPropor.setCodigoSeguro(numeroSeguroAPropor);
				trace += numeroSeguroAPropor + SEPARADOR;
				
				String descricaoAPropor = resposta.substring(0,15);
				resposta = resposta.substring(15);
				seguroAPropor.setDescricaoSeguro(descricaoAPropor);
				
				trace += descricaoAPropor + SEPARADOR;
				CSIDebug.println("Resposta032 :: separarResposta :: " + trace);
				vetorSegurosAPropor.add(seguroAPropor);
			}			
			this.setColecaoSegurosAPropor(vetorSegurosAPropor);

			// From here on some fields are optional. If fewer than 19 characters remain, substring
			// throws before resposta is reassigned, so nothing is consumed and
			// codigoCartaoBandeirado keeps its previous value.
			try
			{
				String codCartaoBandeirado = resposta.substring(0,19);
				resposta = resposta.substring(19);
				this.setCodigoCartaoBandeirado( codCartaoBandeirado );
                CSIDebug.println("Resposta032 :: separarResposta :: codCartaoBandeirado :: " + codCartaoBandeirado);
			}
			catch(Exception e)
			{
			}

            try
            {
    			String indicadorAdesaoSeguro = resposta.substring(0,1);
    			resposta = resposta.substring(1);
    			CSIDebug.println("Resposta032 :: separarResposta :: indicadorAdesaoSeguro :: " + indicadorAdesaoSeguro);
    			// Only "S" or "s" sets the flag; any other character gives false, and a missing
    			// character also gives false through the catch below.
    			if( indicadorAdesaoSeguro.equalsIgnoreCase("S") )
    			{
    				this.setIndicadorAdesaoSeguroPerdaERoubo(true);
    			}
    			else
    			{
    				this.setIndicadorAdesaoSeguroPerdaERoubo(false);
    			}
            }
            catch(Exception e)
            {
                CSIDebug.println(e);
                this.setIndicadorAdesaoSeguroPerdaERoubo(false);
            }

			// Not protected by a try: six characters must remain here, or the method throws.
			String dataVencimentoBandeirado = resposta.substring(0,6);
			CSIDebug.println("Resposta032 :: separarResposta :: dataVencimentoBandeirado :: " + dataVencimentoBandeirado);
			resposta = resposta.substring(6);
			
			Data dataVenctoBandeirado = null;
			
            try
            {
    			// The date is read directly as three integers instead of through recuperaData. For
    			// example, "150324" gives dia 15, mes 3, ano 24 for the Data constructor. On
    			// failure the field keeps its previous value, which is null by default.
    			int dia = Integer.parseInt(dataVencimentoBandeirado.substring(0,2));
    			int mes = Integer.parseInt(dataVencimentoBandeirado.substring(2,4));
    			int ano = Integer.parseInt(dataVencimentoBandeirado.substring(4));

    			dataVenctoBandeirado = new Data(dia,mes,ano);
    			this.setDataVencimentoBandeirado(dataVenctoBandeirado);
            }
            catch(Exception e)
            {
            }

			// The ten-character slice is taken outside the try. Unlike the header amounts, a
			// failed parse is only logged and the field keeps its previous value (ZERO by
			// default).
			String valorFatura = resposta.substring(0,10);
			CSIDebug.println("Resposta032 :: separarResposta :: valorFaturaBandeirado :: " + valorFatura);
			resposta = resposta.substring(10);

			CSIBigDecimal valorFat = CSIBigDecimal.ZERO;
			try
			{
				String valorDaFaturaFormatado = valorFatura.substring(0,8) + "." + valorFatura.substring(8);
				valorFat = new CSIBigDecimal(valorDaFaturaFormatado);
				this.setValorFaturaBandeirado( valorFat );
			} 
			catch(Exception e)
			{
			    CSIDebug.println(e);
			}

			// The current-balance amount follows the same rules as the invoice amount just above.
			String valorSaldoAtual = resposta.substring(0,10);
			CSIDebug.println("Resposta032 :: separarResposta :: valorSaldoAtualBandeirado :: " + valorSaldoAtual);
			resposta = resposta.substring(10);

			CSIBigDecimal valorSaldo = CSIBigDecimal.ZERO;
			try
			{
				String valorSaldoAtualFormatado = valorSaldoAtual.substring(0,8) + "." + valorSaldoAtual.substring(8);
				valorSaldo = new CSIBigDecimal(valorSaldoAtualFormatado);
				this.setValorSaldoAtualBandeirado( valorSaldo );
			} 
			catch(Exception e)
			{
			    CSIDebug.println(e);
			}
			
			// Here even the slice is inside the try, so a body ending early is tolerated; resposta
			// advances only when ten characters exist.
			try
			{
				String valorPagamentoMinimo = resposta.substring(0,10);
				CSIDebug.println("Resposta032 :: separarResposta :: valorPagamentoMinimoBandeirado :: " + valorPagamentoMinimo);
				resposta = resposta.substring(10);

				CSIBigDecimal valorPagtoMinimo = CSIBigDecimal.ZERO;
			
				String valorPagamentoMinimoFormatado = valorPagamentoMinimo.substring(0,8) + "." + valorPagamentoMinimo.substring(8);
				valorPagtoMinimo = new CSIBigDecimal(valorPagamentoMinimoFormatado);
				this.setValorPagamentoMinimoBandeirado( valorPagtoMinimo );
			} 
			catch(Exception e)
			{
			    CSIDebug.println(e);
			}
            
            // Starts at 0, so a missing or non-numeric three-character count skips the loop and
            // stores an empty product list.
            int qtdProdutosFinanceiros = 0;
			try
			{
				String quantidadeProdutosFinanceiros = resposta.substring(0,3);
				resposta = resposta.substring(3);
				qtdProdutosFinanceiros = Integer.parseInt(quantidadeProdutosFinanceiros);
			}
			catch(Exception e){CSIDebug.println(e);}
			
			CSIDebug.println("Resposta032 :: separarResposta :: quantidade produtos financeiros = " + qtdProdutosFinanceiros);
			
			// The variable is reused for the product list, but it is a new object, so the list
			// already stored by setColecaoSeguros is not affected.
			vetorSeguros = new ArrayList();
			
			// Each product consumes 82 characters, and these slices are not protected, so a short
			// block throws out of the method.
			for(int i=0;i<qtdProdutosFinanceiros;i++)
			{
				ProdutoFinanceiro produtoFinanceiro = new ProdutoFinanceiro();
				
				String codigoProdutoFinanceiro = resposta.substring(0,6);
				resposta = resposta.substring(6);
                // The code is stored only after passing through StringUtil.zerosEsquerda; the
                // other text fields of the product are stored as cut.
                produtoFinanceiro.setCodigoProdutoFinanceiro( StringUtil.zerosEsquerda(codigoProdutoFinanceiro) );

				String descricaoProdutoFinanceiro = resposta.substring(0,15);
				resposta = resposta.substring(15);
				produtoFinanceiro.setDescricaoProdutoFinanceiro(descricaoProdutoFinanceiro);
				
				String tipoPagamento = resposta.substring(0,1);
				resposta = resposta.substring(1);
				produtoFinanceiro.setTipoPagamento(tipoPagamento);

				// Nineteen characters, stored through setIdApolice.
				String indApoliceProduto = resposta.substring(0,19);
				resposta = resposta.substring(19);
				produtoFinanceiro.setIdApolice(indApoliceProduto);

				String nomeBeneficiario = resposta.substring(0,25);
				resposta = resposta.substring(25);
				produtoFinanceiro.setNomeBeneficiario(nomeBeneficiario);
				
				String dataVencimentoParcela = resposta.substring(0,6);
				resposta = resposta.substring(6);
				Data dataVenctoParc = null;
				try
				{
					// The date is parsed into three integers as for the flagged-card date, but a
					// failure here explicitly stores null.
					int dia = Integer.parseInt(dataVencimentoParcela.substring(0,2));
					int mes = Integer.parseInt(dataVencimentoParcela.substring(2,4));
					int ano = Integer.parseInt(dataVencimentoParcela.substring(4));

					dataVenctoParc = new Data(dia,mes,ano);
					produtoFinanceiro.setDataVencimento(dataVenctoParc);
				}
				catch(Exception ex)
				{
					produtoFinanceiro.setDataVencimento(null);
				}
				
				String valorParcela = resposta.substring(0,10);
				resposta = resposta.substring(10);
				CSIBigDecimal valorParc = CSIBigDecimal.ZERO;
			
				try
				{
					// The amount uses the two-decimal layout; a failure stores the shared ZERO.
					String valorDaParcelaFormatado = valorParcela.substring(0,8) + "." + valorParcela.substring(8);
					valorParc = new CSIBigDecimal(valorDaParcelaFormatado);
					produtoFinanceiro.setValorParcela( valorParc );
				} 
				catch(Exception e)
				{
				    produtoFinanceiro.setValorParcela( CSIBigDecimal.ZERO );
				}
				
				vetorSeguros.add(produtoFinanceiro);
			}
			// The new product list replaces the previous collection even when it is empty.
			this.setColecaoProdutosFinanceiros(vetorSeguros);
		}
	}
	
	/**
	 * ajusta o formato da data
	 * @param data data no formato ddmmyy
	 * @return data no formato dd/mm/yy
	 */
	private String ajustaStringFormatoData(String data)
	{
		// Rewrites ddmmyy as dd/mm/yy. For example, "311223" becomes "31/12/23". substring(4)
		// takes everything after the month, so extra characters stay in the year part. Input
		// shorter than four characters throws StringIndexOutOfBoundsException, and null throws
		// NullPointerException.
		String resultado = "";
		resultado  =  data.substring(0,2) + "/" + data.substring(2,4) + "/" + data.substring(4);
		return resultado;
	}

}
