/*
 * A mutable data holder for a customer's credit account: card and approval details, a revolving
 * balance with its charges and due dates, special contracts, insurance already held and insurance
 * to offer, campaigns, invoices, and messages for keyboard, screen and customer-focus events. The
 * outer class and its nested types only store what callers put in through setters; the one
 * computed value is the installment total in InfoCalculoParcelamento. Each list is a raw Vector
 * paired with a separate int count field, and nothing here keeps the two in step. The nested
 * classes are inner (non-static), so each instance must be created through an existing outer
 * object.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class DadosInfoCrediarioAutorizadorExterno {
	
	/**
	 * Plain int codes rather than an enum, so setTipoSeguro accepts any int and nothing in this
	 * class checks it against these two values.
	 */
	public static final int SEGURO = 0;
	public static final int SEGURO_ODONTOLOGICO = 1;
	
	// Dados de acerto do cliente
	private String codigoCartao;
	private String digitoCartao;
	private String nomeCliente;
	private String lojaOrigem;
	private String codigoAprovador;
	/**
	 * An int left unset reads as 0, the same value a real zero-day approval would have, so the two
	 * cases can't be told apart.
	 */
	private int diasAprovacaoDesconto;
	
	// Dados rotativo
	private String coefAcrescimoRotativo;
	/**
	 * Every Data field starts as null and stays null until its setter runs, so readers of these
	 * dates must handle null.
	 */
	private Data vencimentoNaoPago;
	private Data vencimento;
	/**
	 * These money fields start as null, unlike taxaCobrancaRotativo and the fee fields of
	 * InfoPagamentosCrediarioEspecial, which start at CSIBigDecimal.ZERO. Code that does
	 * arithmetic on them must check for null first.
	 */
	private CSIBigDecimal valorSaldo;
	private CSIBigDecimal valorMinimo;
	private CSIBigDecimal valorAcresRotativo;
	private CSIBigDecimal valorMultaRotativo;
	private CSIBigDecimal valorDescontoRotativo;
	private Data vencimentoFuturo;
	private CSIBigDecimal valorSaldoFuturo;
	
	// Dados Contratos Especiais
	private int qtdContratosEspeciais;
	/**
	 * Each qtd/qtde count is stored apart from its Vector. Calling setInfoSeguros does not change
	 * qtdSeguros, and the reverse is also true. Whoever fills this object must set both so that
	 * loops driven by the count match the Vector's size.
	 */
	private int qtdSeguros;
	private int qtdSegurosApropor;
	/**
	 * Raw Vectors hold plain Object, so every reader has to cast each element. A wrong element
	 * type shows up only as a ClassCastException when the element is read, not when it is stored.
	 */
	private Vector infoPagamentoEspecial;
	private Vector infoSeguros;
	private Vector infoSegurosAPropor;
	/**
	 * Defaults to false until it is set explicitly.
	 */
	private boolean indAdesaoSeguroPerdaRoubo;
	
	private int qtdeCampanhas;
	/**
	 * Raw Vector whose size is expected to match qtdeCampanhas. The two fields are set
	 * independently.
	 */
	private Vector campanhas;
		
	//qtde das faturas
	private int qtdeFaturasClientes;
	//aqui nesse vector deverá ser armazenado os objetos InfoFaturasClientes
	private Vector faturasClientes;
	
	// Teclado
	private int qtdeMsgTeclado;
	/**
	 * Paired with qtdeMsgTeclado, and filled the same way as the other count/Vector pairs.
	 */
	private Vector msgTeclado;

	// Tela
	private int qtdeMsgTela;
	/**
	 * Paired with qtdeMsgTela. Nothing here checks that the count and the Vector size agree.
	 */
	private Vector msgTela;

	private int qtdeEventoFocoCliente;
	/**
	 * Paired with qtdeEventoFocoCliente. It is null until setEventoFocoCliente is called.
	 */
	private Vector eventoFocoCliente;

	/**
	 * Inner class, so it is created with outer.new InfoPagamentosCrediarioEspecial(). Each
	 * instance keeps a hidden reference to the outer object that created it, which keeps that
	 * outer object alive for as long as the entry is referenced.
	 */
	public class InfoPagamentosCrediarioEspecial
	{
		
		private String numeroContrato; 
		private String digitoContrato; 
		private CSIBigDecimal valorParcela; 
		private CSIBigDecimal valorAcrescimo; 
		private CSIBigDecimal valorMulta; 
		private CSIBigDecimal valorDesconto; 
		/**
		 * The fee starts at ZERO, so a contract with no fee set reads as zero instead of null. The
		 * other amounts in this class start as null. Passing null to the setter removes this
		 * default.
		 */
		private CSIBigDecimal valorTaxaCobranca = CSIBigDecimal.ZERO; 
		private CSIBigDecimal valorAcrescimoNegociado; 
		private CSIBigDecimal valorMultaNegociado; 
		private CSIBigDecimal valorDescontoNegociado; 
		/**
		 * Same ZERO default as valorTaxaCobranca, applied to the negotiated fee.
		 */
		private CSIBigDecimal valorTaxaCobrancaNegociado = CSIBigDecimal.ZERO; 
		/**
		 * numeroParcelas and numeroDaParcela are separate ints that both default to 0. Nothing
		 * relates one to the other or limits either to a range.
		 */
		private int numeroParcelas; 
		private int numeroDaParcela; 
		private Data dataVencimento; 
		public Data getDataVencimento() {
			return dataVencimento;
		}
		public void setDataVencimento(Data dataVencimento) {
			this.dataVencimento = dataVencimento;
		}
		public String getDigitoContrato() {
			return digitoContrato;
		}
		public void setDigitoContrato(String digitoContrato) {
			this.digitoContrato = digitoContrato;
		}
		public String getNumeroContrato() {
			return numeroContrato;
		}
		public void setNumeroContrato(String numeroContrato) {
			this.numeroContrato = numeroContrato;
		}
		public int getNumeroDaParcela() {
			return numeroDaParcela;
		}
		public void setNumeroDaParcela(int numeroDaParcela) {
			this.numeroDaParcela = numeroDaParcela;
		}
		public int getNumeroParcelas() {
			return numeroParcelas;
		}
		public void setNumeroParcelas(int numeroParcelas) {
			this.numeroParcelas = numeroParcelas;
		}
		public CSIBigDecimal getValorAcrescimo() {
			return valorAcrescimo;
		}
		public void setValorAcrescimo(CSIBigDecimal valorAcrescimo) {
			this.valorAcrescimo = valorAcrescimo;
		}
		public CSIBigDecimal getValorAcrescimoNegociado() {
			return valorAcrescimoNegociado;
		}
		public void setValorAcrescimoNegociado(
				CSIBigDecimal valorAcrescimoNegociado) {
			this.valorAcrescimoNegociado = valorAcrescimoNegociado;
		}
		public CSIBigDecimal getValorDesconto() {
			return valorDesconto;
		}
		public void setValorDesconto(CSIBigDecimal valorDesconto) {
			this.valorDesconto = valorDesconto;
		}
		public CSIBigDecimal getValorDescontoNegociado() {
			return valorDescontoNegociado;
		}
		public void setValorDescontoNegociado(
				CSIBigDecimal valorDescontoNegociado) {
			this.valorDescontoNegociado = valorDescontoNegociado;
		}
		public CSIBigDecimal getValorMulta() {
			return valorMulta;
		}
		public void setValorMulta(CSIBigDecimal valorMulta) {
			this.valorMulta = valorMulta;
		}
		public CSIBigDecimal getValorMultaNegociado() {
			return valorMultaNegociado;
		}
		public void setValorMultaNegociado(CSIBigDecimal valorMultaNegociado) {
			this.valorMultaNegociado = valorMultaNegociado;
		}
		public CSIBigDecimal getValorParcela() {
			return valorParcela;
		}
		public void setValorParcela(CSIBigDecimal valorParcela) {
			this.valorParcela = valorParcela;
		}
		public CSIBigDecimal getValorTaxaCobranca() {
			return valorTaxaCobranca;
		}
		public void setValorTaxaCobranca(CSIBigDecimal valorTaxaCobranca) {
			this.valorTaxaCobranca = valorTaxaCobranca;
		}
		public CSIBigDecimal getValorTaxaCobrancaNegociado() {
			return valorTaxaCobrancaNegociado;
		}
		public void setValorTaxaCobrancaNegociado(
				CSIBigDecimal valorTaxaCobrancaNegociado) {
			this.valorTaxaCobrancaNegociado = valorTaxaCobrancaNegociado;
		} 
	}
	
	/**
	 * Inner class holding one insurance entry. Like the other nested types, it needs an enclosing
	 * DadosInfoCrediarioAutorizadorExterno instance to be created.
	 */
	public class InfoSeguros
	{
		/**
		 * New entries start selected (true). A caller must call setSeguroSelecionado(false) to
		 * exclude one.
		 */
		private boolean seguroSelecionado = true;
		private String codigoSeguro;
		private String descricaoSeguro;
		private Data dataVencimento;
		private CSIBigDecimal valorParcela;
		private String numeroContratoNegociado;
		private String tipoPagto;
		/**
		 * Exposed through getIdentificadorApoliceSeguro and setIdentificadorApoliceSeguro, not
		 * getIdApolice. Bean-style introspection therefore sees a property named
		 * identificadorApoliceSeguro.
		 */
		private String idApolice;
		private String nomeBeneficiario;
		// SEGURO ou SEGURO_ODONTOLOGICO
		private int tipoSeguro;
		
		public String getIdentificadorApoliceSeguro() {
			return idApolice;
		}
		public void setIdentificadorApoliceSeguro(String idApolice) {
			this.idApolice = idApolice;
		}
		public String getNomeBeneficiario() {
			return nomeBeneficiario;
		}
		public void setNomeBeneficiario(String nomeBeneficiario) {
			this.nomeBeneficiario = nomeBeneficiario;
		}
		public String getTipoPagto() {
			return tipoPagto;
		}
		public void setTipoPagto(String tipoPagto) {
			this.tipoPagto = tipoPagto;
		}
		public String getCodigoSeguro() {
			return codigoSeguro;
		}
		public void setCodigoSeguro(String codigoSeguro) {
			this.codigoSeguro = codigoSeguro;
		}
		public Data getDataVencimento() {
			return dataVencimento;
		}
		public void setDataVencimento(Data dataVencimento) {
			this.dataVencimento = dataVencimento;
		}
		public String getDescricaoSeguro() {
			return descricaoSeguro;
		}
		public void setDescricaoSeguro(String descricaoSeguro) {
			this.descricaoSeguro = descricaoSeguro;
		}
		public String getNumeroContratoNegociado() {
			return numeroContratoNegociado;
		}
		public void setNumeroContratoNegociado(String numeroContratoNegociado) {
			this.numeroContratoNegociado = numeroContratoNegociado;
		}
		public CSIBigDecimal getValorParcela() {
			return valorParcela;
		}
		public void setValorParcela(CSIBigDecimal valorParcela) {
			this.valorParcela = valorParcela;
		}
		public boolean isSeguroSelecionado() {
			return seguroSelecionado;
		}
		public void setSeguroSelecionado(boolean seguroSelecionado) {
			this.seguroSelecionado = seguroSelecionado;
		}
		/**
		 * The int default of 0 equals SEGURO, so an entry whose type was never set reads as SEGURO
		 * rather than as unknown.
		 */
		public int getTipoSeguro() {
			return tipoSeguro;
		}
		public void setTipoSeguro(int tipoSeguro) {
			this.tipoSeguro = tipoSeguro;
		}
	}
	
	/**
	 * Inner class holding an insurance offer with three string fields, all of which start as null.
	 */
	public class InfoSegurosApropor
	{
		private String codigoSeguro;
		private String descricaoSeguro;
		private String codTransSeguro;
		
		public String getCodigoSeguro() {
			return codigoSeguro;
		}
		public void setCodigoSeguro(String codigoSeguro) {
			this.codigoSeguro = codigoSeguro;
		}
		
		public String getDescricaoSeguro() {
			return descricaoSeguro;
		}
		public void setDescricaoSeguro(String descricaoSeguro) {
			this.descricaoSeguro = descricaoSeguro;
		}
		public String getCodTransSeguro() {
			return codTransSeguro;
		}
		public void setCodTransSeguro(String codTransSeguro) {
			this.codTransSeguro = codTransSeguro;
		} 	
	}
	
	public String getCodigoAprovador() {
		return codigoAprovador;
	}
	public void setCodigoAprovador(String codigoAprovador) {
		this.codigoAprovador = codigoAprovador;
	}
	public String getCodigoCartao() {
		return codigoCartao;
	}
	public void setCodigoCartao(String codigoCartao) {
		this.codigoCartao = codigoCartao;
	}
	public String getCoefAcrescimoRotativo() {
		return coefAcrescimoRotativo;
	}
	public void setCoefAcrescimoRotativo(String coefAcrescimoRotativo) {
		this.coefAcrescimoRotativo = coefAcrescimoRotativo;
	}
	public int getDiasAprovacaoDesconto() {
		return diasAprovacaoDesconto;
	}
	public void setDiasAprovacaoDesconto(int diasAprovacaoDesconto) {
		this.diasAprovacaoDesconto = diasAprovacaoDesconto;
	}
	public String getDigitoCartao() {
		return digitoCartao;
	}
	public void setDigitoCartao(String digitoCartao) {
		this.digitoCartao = digitoCartao;
	}
	/**
	 * Returns the stored Vector itself, not a copy. Adding or removing elements through the result
	 * changes this object's list, while the paired count field stays the same.
	 */
	public Vector getInfoPagamentoEspecial() {
		return infoPagamentoEspecial;
	}
	/**
	 * Stores the caller's Vector by reference, so later changes the caller makes to it show up
	 * here. Passing null is accepted.
	 */
	public void setInfoPagamentoEspecial(Vector infoPagamentoEspecial) {
		this.infoPagamentoEspecial = infoPagamentoEspecial;
	}
	public Vector getInfoSeguros() {
		return infoSeguros;
	}
	public void setInfoSeguros(Vector infoSeguros) {
		this.infoSeguros = infoSeguros;
	}
	public Vector getInfoSegurosAPropor() {
		return infoSegurosAPropor;
	}
	public void setInfoSegurosAPropor(Vector infoSegurosAPropor) {
		this.infoSegurosAPropor = infoSegurosAPropor;
	}
	public String getLojaOrigem() {
		return lojaOrigem;
	}
	public void setLojaOrigem(String lojaOrigem) {
		this.lojaOrigem = lojaOrigem;
	}
	public String getNomeCliente() {
		return nomeCliente;
	}
	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}
	
	/**
	 * The count is returned exactly as set. It is not derived from infoPagamentoEspecial.size().
	 */
	public int getQtdContratosEspeciais() {
		return qtdContratosEspeciais;
	}
	public void setQtdContratosEspeciais(int qtdContratosEspeciais) {
		this.qtdContratosEspeciais = qtdContratosEspeciais;
	}
	public CSIBigDecimal getValorAcresRotativo() {
		return valorAcresRotativo;
	}
	public void setValorAcresRotativo(CSIBigDecimal valorAcresRotativo) {
		this.valorAcresRotativo = valorAcresRotativo;
	}
	public CSIBigDecimal getValorDescontoRotativo() {
		return valorDescontoRotativo;
	}
	public void setValorDescontoRotativo(CSIBigDecimal valorDescontoRotativo) {
		this.valorDescontoRotativo = valorDescontoRotativo;
	}
	/**
	 * Returns null if setValorMinimo was never called, because no default is assigned.
	 */
	public CSIBigDecimal getValorMinimo() {
		return valorMinimo;
	}
	
	
	public void setValorMinimo(CSIBigDecimal valorMinimo) {
		this.valorMinimo = valorMinimo;
	}
	public CSIBigDecimal getValorMultaRotativo() {
		return valorMultaRotativo;
	}
	public void setValorMultaRotativo(CSIBigDecimal valorMultaRotativo) {
		this.valorMultaRotativo = valorMultaRotativo;
	}
	public CSIBigDecimal getValorSaldo() {
		return valorSaldo;
	}
	public void setValorSaldo(CSIBigDecimal valorSaldo) {
		this.valorSaldo = valorSaldo;
	}
	public CSIBigDecimal getValorSaldoFuturo() {
		return valorSaldoFuturo;
	}
	public void setValorSaldoFuturo(CSIBigDecimal valorSaldoFuturo) {
		this.valorSaldoFuturo = valorSaldoFuturo;
	}
	public Data getVencimento() {
		return vencimento;
	}
	public void setVencimento(Data vencimento) {
		this.vencimento = vencimento;
	}
	public Data getVencimentoFuturo() {
		return vencimentoFuturo;
	}
	public void setVencimentoFuturo(Data vencimentoFuturo) {
		this.vencimentoFuturo = vencimentoFuturo;
	}
	public Data getVencimentoNaoPago() {
		return vencimentoNaoPago;
	}
	public void setVencimentoNaoPago(Data vencimentoNaoPago) {
		this.vencimentoNaoPago = vencimentoNaoPago;
	}
	
	public int getQtdSeguros() {
		return qtdSeguros;
	}
	public void setQtdSeguros(int qtdSeguros) {
		this.qtdSeguros = qtdSeguros;
	}
	public int getQtdSegurosApropor() {
		return qtdSegurosApropor;
	}
	public void setQtdSegurosApropor(int qtdSegurosApropor) {
		this.qtdSegurosApropor = qtdSegurosApropor;
	}
	
	/**
	 * The boolean getter uses the get prefix, not is, so bean tools see the property
	 * indAdesaoSeguroPerdaRoubo through this method name.
	 */
	public boolean getIndAdesaoSeguroPerdaRoubo() {
		return indAdesaoSeguroPerdaRoubo;
	}
	public void setIndAdesaoSeguroPerdaRoubo(boolean indAdesaoSeguroPerdaRoubo) {
		this.indAdesaoSeguroPerdaRoubo = indAdesaoSeguroPerdaRoubo;
	}
	/**
	 * Returns the live Vector, or null if setMsgTeclado was never called.
	 */
	public Vector getMsgTeclado() {
		return msgTeclado;
	}
	public void setMsgTeclado(Vector msgTeclado) {
		this.msgTeclado = msgTeclado;
	}
	public Vector getMsgTela() {
		return msgTela;
	}
	public void setMsgTela(Vector msgTela) {
		this.msgTela = msgTela;
	}
	/**
	 * Kept apart from msgTeclado, so it may not match msgTeclado.size().
	 */
	public int getQtdeMsgTeclado() {
		return qtdeMsgTeclado;
	}
	public void setQtdeMsgTeclado(int qtdeMsgTeclado) {
		this.qtdeMsgTeclado = qtdeMsgTeclado;
	}
	public int getQtdeMsgTela() {
		return qtdeMsgTela;
	}
	public void setQtdeMsgTela(int qtdeMsgTela) {
		this.qtdeMsgTela = qtdeMsgTela;
	}

	/**
	 * Declared here among the methods but initialized when the object is built, like the other
	 * fields. It starts at ZERO, while the three fields below start as null.
	 */
	private CSIBigDecimal taxaCobrancaRotativo = CSIBigDecimal.ZERO;
	private Data vencimentoNovoRotativo;
	private CSIBigDecimal valorFaturaNovoRotativo;
	private CSIBigDecimal valorPagtoMinimoNovoRotativo;
	/**
	 * Returns ZERO unless setTaxaCobrancaRotativo stored another value, which can include null.
	 */
	public CSIBigDecimal getTaxaCobrancaRotativo() {
		return taxaCobrancaRotativo;
	}
	public void setTaxaCobrancaRotativo(CSIBigDecimal taxaCobrancaRotativo) {
		this.taxaCobrancaRotativo = taxaCobrancaRotativo;
	}
	/**
	 * Returns the live campanhas Vector. Changes made through it don't update qtdeCampanhas.
	 */
	public Vector getCampanhas() {
		return campanhas;
	}
	public void setCampanhas(Vector campanhas) {
		this.campanhas = campanhas;
	}
	public int getQtdeCampanhas() {
		return qtdeCampanhas;
	}
	public void setQtdeCampanhas(int qtdeCampanhas) {
		this.qtdeCampanhas = qtdeCampanhas;
	}
	/**
	 * Returns the stored Vector directly, or null if it was never set.
	 */
	public Vector getEventoFocoCliente() {
		return eventoFocoCliente;
	}
	public void setEventoFocoCliente(Vector eventoFocoCliente) {
		this.eventoFocoCliente = eventoFocoCliente;
	}
	public int getQtdeEventoFocoCliente() {
		return qtdeEventoFocoCliente;
	}
	public void setQtdeEventoFocoCliente(int qtdeEventoFocoCliente) {
		this.qtdeEventoFocoCliente = qtdeEventoFocoCliente;
	}
	public Data getVencimentoNovoRotativo() {
		return vencimentoNovoRotativo;
	}
	public void setVencimentoNovoRotativo(Data vencimentoNovoRotativo) {
		this.vencimentoNovoRotativo = vencimentoNovoRotativo;
	}
	/**
	 * Returns null until setValorFaturaNovoRotativo is called.
	 */
	public CSIBigDecimal getValorFaturaNovoRotativo() {
		return valorFaturaNovoRotativo;
	}
	public void setValorFaturaNovoRotativo(CSIBigDecimal valorFaturaNovoRotativo) {
		this.valorFaturaNovoRotativo = valorFaturaNovoRotativo;
	}
	public CSIBigDecimal getValorPagtoMinimoNovoRotativo() {
		return valorPagtoMinimoNovoRotativo;
	}
	public void setValorPagtoMinimoNovoRotativo(
			CSIBigDecimal valorPagtoMinimoNovoRotativo) {
		this.valorPagtoMinimoNovoRotativo = valorPagtoMinimoNovoRotativo;
	}
		
	/**
	 * Count kept separately from the faturasClientes Vector. Setting the Vector does not update
	 * it.
	 */
	public int getQtdeFaturasClientes() {
		return qtdeFaturasClientes;
	}
	public void setQtdeFaturasClientes(int qtdeFaturasClientes) {
		this.qtdeFaturasClientes = qtdeFaturasClientes;
	}
	/**
	 * Returns the live Vector. Its elements come back as Object and must be cast by the caller.
	 */
	public Vector getFaturasClientes() {
		return faturasClientes;
	}
	public void setFaturasClientes(Vector faturasClientes) {
		this.faturasClientes = faturasClientes;
	}
	
	/**
	 * Inner class holding one invoice. It needs an enclosing outer instance to be created, for
	 * example outer.new InfoFaturasClientes().
	 */
	public class InfoFaturasClientes
	{
		private String codigoCartaoFatura;
		/**
		 * tipoCartao, codigoTipoVenda and codigoIndiceParcelamento are bare int codes that default
		 * to 0. No valid range is enforced here.
		 */
		private int tipoCartao;
		private String descricaoTipoCartao;
		private Data dataVencimentoFatura;
		private CSIBigDecimal valorFatura;
		private CSIBigDecimal valorSaldoAtual;
		private CSIBigDecimal valorPagamentoMinimo;
		private int codigoTipoVenda;
		private int codigoIndiceParcelamento;
		/**
		 * Raw Vector with no count field of its own. Readers use its size() and must cast each
		 * element.
		 */
		private Vector colecaoCalculoParcelamento;
		
		public String getCodigoCartaoFatura() {
			return codigoCartaoFatura;
		}
		public void setCodigoCartaoFatura(String codigoCartaoFatura) {
			this.codigoCartaoFatura = codigoCartaoFatura;
		}
		public int getTipoCartao() {
			return tipoCartao;
		}
		public void setTipoCartao(int tipoCartao) {
			this.tipoCartao = tipoCartao;
		}
		public String getDescricaoTipoCartao() {
			return descricaoTipoCartao;
		}
		public void setDescricaoTipoCartao(String descricaoTipoCartao) {
			this.descricaoTipoCartao = descricaoTipoCartao;
		}
		public Data getDataVencimentoFatura() {
			return dataVencimentoFatura;
		}
		public void setDataVencimentoFatura(Data dataVencimentoFatura) {
			this.dataVencimentoFatura = dataVencimentoFatura;
		}
		public CSIBigDecimal getValorFatura() {
			return valorFatura;
		}
		public void setValorFatura(CSIBigDecimal valorFatura) {
			this.valorFatura = valorFatura;
		}
		public CSIBigDecimal getValorSaldoAtual() {
			return valorSaldoAtual;
		}
		public void setValorSaldoAtual(CSIBigDecimal valorSaldoAtual) {
			this.valorSaldoAtual = valorSaldoAtual;
		}
		public CSIBigDecimal getValorPagamentoMinimo() {
			return valorPagamentoMinimo;
		}
		public void setValorPagamentoMinimo(CSIBigDecimal valorPagamentoMinimo) {
			this.valorPagamentoMinimo = valorPagamentoMinimo;
		}
		public int getCodigoTipoVenda() {
			return codigoTipoVenda;
		}
		public void setCodigoTipoVenda(int codigoTipoVenda) {
			this.codigoTipoVenda = codigoTipoVenda;
		}
		public int getCodigoIndiceParcelamento() {
			return codigoIndiceParcelamento;
		}
		public void setCodigoIndiceParcelamento(int codigoIndiceParcelamento) {
			this.codigoIndiceParcelamento = codigoIndiceParcelamento;
		}
		/**
		 * Returns the stored Vector reference, which is null until setColecaoCalculoParcelamento
		 * is called.
		 */
		public Vector getColecaoCalculoParcelamento() {
			return colecaoCalculoParcelamento;
		}
		public void setColecaoCalculoParcelamento(
				Vector colecaoCalculoParcelamento) {
			this.colecaoCalculoParcelamento = colecaoCalculoParcelamento;
		}
		
		
	}
	
	/**
	 * Inner class with only a three-argument constructor and no no-arg constructor, so every
	 * instance needs an enclosing outer object and all three values at creation. Its fields have
	 * package access, so code in the same package can change them without going through the
	 * setters.
	 */
	public class InfoCalculoParcelamento {
		int qtdParcelas;
		CSIBigDecimal valorParcela;
		/**
		 * Kept as a String with no validation. Any value, including null, is stored as given.
		 */
		String indCompulsorio;

		public int getQtdParcelas() {
			return qtdParcelas;
		}

		public void setQtdParcelas(int qtdParcelas) {
			this.qtdParcelas = qtdParcelas;
		}

		public CSIBigDecimal getValorParcela() {
			return valorParcela;
		}

		public void setValorParcela(CSIBigDecimal valorParcela) {
			this.valorParcela = valorParcela;
		}
		
		// valor da parcela x quantidade de parcelas, com 2 casas decimais
		public CSIBigDecimal getValorTotal() {
			// Wraps qtdParcelas as a CSIBigDecimal with scale 0 and multiplies it by valorParcela.
			// For example, valorParcela 33.33 with qtdParcelas 3 gives 99.99, and qtdParcelas 0
			// gives zero. A null valorParcela makes this line throw NullPointerException, and
			// nothing in the constructor or setter prevents that.
			return valorParcela.multiply(new CSIBigDecimal(qtdParcelas, 0), 2, 1);
		}

		public String getIndCompulsorio() {
			return indCompulsorio;
		}

		public void setIndCompulsorio(String indCompulsorio) {
			this.indCompulsorio = indCompulsorio;
		}

		/**
		 * Stores the three arguments as given, with no checks. A negative or zero qtdParcelas and
		 * a null valorParcela are accepted, and the problem surfaces only later in getValorTotal.
		 */
		public InfoCalculoParcelamento(int qtdParcelas,
				CSIBigDecimal valorParcela, String indCompulsorio) {

			this.qtdParcelas = qtdParcelas;
			this.valorParcela = valorParcela;
			this.indCompulsorio = indCompulsorio;
		}
		
	}
}
