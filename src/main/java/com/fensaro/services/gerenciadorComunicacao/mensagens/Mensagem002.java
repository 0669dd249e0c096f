package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Solicita autorização de venda para o cartão de prestamista.   
 */

public class Mensagem002 extends MensagemRequisicao
{
	/**
	 * The version "0002" and type "002" are handed to MensagemRequisicao, which decides how they
	 * are used; this class only builds the body.
	 */
	public Mensagem002()
	{
		super("0002", "002");
	}
	
	/**
	 * Lets a subclass reuse this body layout under its own version and type codes.
	 */
	protected Mensagem002(String versaoMensagem, String tipoMensagem)
	{
		super(versaoMensagem, tipoMensagem);		
	}
// **********************************************************************************************
// Composição do corpo da mensagem 
// **********************************************************************************************

	private String tipoEntrada = "";
	private String tipoFormaPagamento = "";
	private String valorTotal = "";
	private String codigoAprovador = "";
	private String senhaAprovador ="";
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String valorSaldoRecebidoRotativo = "";
	private String valorAcrescimoRecebidoRotativo = "";
	private String valorMultaRecebidoRotativo = "";
	private String valorDescontoConcedidoRotativo = "";
	private String valorTaxaCobrancaRotativo = "";
	private String sequenciaPDVRotativo = "";
	
	private String codigoCartaoBandeirado = "";
	private String valorRecebidoBandeirado = "";
	private String numeroChprasBandeirado = "";
	private String dataVencimentoBandeirado = "";
	private String valorOriginalBandeirado = "";
	private String valorMultaAcrescimoBandeirado = "";
	private String valorDescontoBandeirado = "";
	private String trilha2Bandeirado = "";
	
	private String valorSaldoRecebidoNovoRotativo = "";
	private String sequenciaPDVNovoRotativo = "";
	
	/**
	 * These raw collections must hold only items of the matching inner class. montaCorpoMensagem
	 * casts each element, so any other type throws ClassCastException while the body is being
	 * built.
	 */
	private Collection colecaoContratosEspeciais = new ArrayList();
	private Collection colecaoSeguros = new ArrayList();
	private Collection colecaoProdutosFinanceiros = new ArrayList();

	/**
	 * @return Returns the codigoAprovador.
	 */
	public String getCodigoAprovador() {
		return codigoAprovador;
	}
	/**
	 * @param codigoAprovador The codigoAprovador to set.
	 */
	public void setCodigoAprovador(String codigoAprovador) {
		this.codigoAprovador = codigoAprovador;
	}
	/**
	 * @return Returns the codigoCartao.
	 */
	public String getCodigoCartao() {
		return codigoCartao;
	}
	/**
	 * @param codigoCartao The codigoCartao to set.
	 */
	public void setCodigoCartao(String codigoCartao) {
		this.codigoCartao = codigoCartao;
	}
	/**
	 * @return Returns the codigoCartaoBandeirado.
	 */
	public String getCodigoCartaoBandeirado() {
		return codigoCartaoBandeirado;
	}
	/**
	 * @param codigoCartaoBandeirado The codigoCartaoBandeirado to set.
	 */
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}
	/**
	 * @return Returns the colecaoContratosEspeciais.
	 */
	public Collection getColecaoContratosEspeciais() {
		return colecaoContratosEspeciais;
	}
	/**
	 * @param colecaoContratosEspeciais The colecaoContratosEspeciais to set.
	 */
	public void setColecaoContratosEspeciais(Collection colecaoContratosEspeciais) {
		this.colecaoContratosEspeciais = colecaoContratosEspeciais;
	}
	/**
	 * @return Returns the colecaoProdutosFinanceiros.
	 */
	public Collection getColecaoProdutosFinanceiros() {
		return colecaoProdutosFinanceiros;
	}
	/**
	 * @param colecaoProdutosFinanceiros The colecaoProdutosFinanceiros to set.
	 */
	public void setColecaoProdutosFinanceiros(Collection colecaoProdutosFinanceiros) {
		this.colecaoProdutosFinanceiros = colecaoProdutosFinanceiros;
	}
	/**
	 * @return Returns the colecaoSeguros.
	 */
	public Collection getColecaoSeguros() {
		return colecaoSeguros;
	}
	/**
	 * @param colecaoSeguros The colecaoSeguros to set.
	 */
	public void setColecaoSeguros(Collection colecaoSeguros) {
		this.colecaoSeguros = colecaoSeguros;
	}
	/**
	 * @return Returns the dataVencimentoBandeirado.
	 */
	public String getDataVencimentoBandeirado() {
		return dataVencimentoBandeirado;
	}
	/**
	 * @param dataVencimentoBandeirado The dataVencimentoBandeirado to set.
	 */
	public void setDataVencimentoBandeirado(String dataVencimentoBandeirado) {
		this.dataVencimentoBandeirado = dataVencimentoBandeirado;
	}
	/**
	 * @return Returns the digitoCartao.
	 */
	public String getDigitoCartao() {
		return digitoCartao;
	}
	/**
	 * @param digitoCartao The digitoCartao to set.
	 */
	public void setDigitoCartao(String digitoCartao) {
		this.digitoCartao = digitoCartao;
	}
	/**
	 * @return Returns the numeroChprasBandeirado.
	 */
	public String getNumeroChprasBandeirado() {
		return numeroChprasBandeirado;
	}
	/**
	 * @param numeroChprasBandeirado The numeroChprasBandeirado to set.
	 */
	public void setNumeroChprasBandeirado(String numeroChprasBandeirado) {
		this.numeroChprasBandeirado = numeroChprasBandeirado;
	}
	/**
	 * @return Returns the senhaAprovador.
	 */
	public String getSenhaAprovador() {
		return senhaAprovador;
	}
	/**
	 * @param senhaAprovador The senhaAprovador to set.
	 */
	public void setSenhaAprovador(String senhaAprovador) {
		this.senhaAprovador = senhaAprovador;
	}
	/**
	 * @return Returns the sequenciaPDVNovoRotativo.
	 */
	public String getSequenciaPDVNovoRotativo() {
		return sequenciaPDVNovoRotativo;
	}
	/**
	 * @param sequenciaPDVNovoRotativo The sequenciaPDVNovoRotativo to set.
	 */
	public void setSequenciaPDVNovoRotativo(String sequenciaPDVNovoRotativo) {
		this.sequenciaPDVNovoRotativo = sequenciaPDVNovoRotativo;
	}
	/**
	 * @return Returns the sequenciaPDVRotativo.
	 */
	public String getSequenciaPDVRotativo() {
		return sequenciaPDVRotativo;
	}
	/**
	 * @param sequenciaPDVRotativo The sequenciaPDVRotativo to set.
	 */
	public void setSequenciaPDVRotativo(String sequenciaPDVRotativo) {
		this.sequenciaPDVRotativo = sequenciaPDVRotativo;
	}
	/**
	 * @return Returns the tipoEntrada.
	 */
	public String getTipoEntrada() {
		return tipoEntrada;
	}
	/**
	 * @param tipoEntrada The tipoEntrada to set.
	 */
	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}
	/**
	 * @return Returns the tipoFormaPagamento.
	 */
	public String getTipoFormaPagamento() {
		return tipoFormaPagamento;
	}
	/**
	 * @param tipoFormaPagamento The tipoFormaPagamento to set.
	 */
	public void setTipoFormaPagamento(String tipoFormaPagamento) {
		this.tipoFormaPagamento = tipoFormaPagamento;
	}
	/**
	 * @return Returns the trilha2Bandeirado.
	 */
	public String getTrilha2Bandeirado() {
		return trilha2Bandeirado;
	}
	/**
	 * @param trilha2Bandeirado The trilha2Bandeirado to set.
	 */
	public void setTrilha2Bandeirado(String trilha2Bandeirado) {
		this.trilha2Bandeirado = trilha2Bandeirado;
	}
	/**
	 * @return Returns the valorAcrescimoRecebidoRotativo.
	 */
	public String getValorAcrescimoRecebidoRotativo() {
		return valorAcrescimoRecebidoRotativo;
	}
	/**
	 * @param valorAcrescimoRecebidoRotativo The valorAcrescimoRecebidoRotativo to set.
	 */
	public void setValorAcrescimoRecebidoRotativo(
			String valorAcrescimoRecebidoRotativo) {
		this.valorAcrescimoRecebidoRotativo = valorAcrescimoRecebidoRotativo;
	}
	/**
	 * @return Returns the valorDescontoBandeirado.
	 */
	public String getValorDescontoBandeirado() {
		return valorDescontoBandeirado;
	}
	/**
	 * @param valorDescontoBandeirado The valorDescontoBandeirado to set.
	 */
	public void setValorDescontoBandeirado(String valorDescontoBandeirado) {
		this.valorDescontoBandeirado = valorDescontoBandeirado;
	}
	/**
	 * @return Returns the valorDescontoConcedidoRotativo.
	 */
	public String getValorDescontoConcedidoRotativo() {
		return valorDescontoConcedidoRotativo;
	}
	/**
	 * @param valorDescontoConcedidoRotativo The valorDescontoConcedidoRotativo to set.
	 */
	public void setValorDescontoConcedidoRotativo(
			String valorDescontoConcedidoRotativo) {
		this.valorDescontoConcedidoRotativo = valorDescontoConcedidoRotativo;
	}
	/**
	 * @return Returns the valorMultaAcrescimoBandeirado.
	 */
	public String getValorMultaAcrescimoBandeirado() {
		return valorMultaAcrescimoBandeirado;
	}
	/**
	 * @param valorMultaAcrescimoBandeirado The valorMultaAcrescimoBandeirado to set.
	 */
	public void setValorMultaAcrescimoBandeirado(
			String valorMultaAcrescimoBandeirado) {
		this.valorMultaAcrescimoBandeirado = valorMultaAcrescimoBandeirado;
	}
	/**
	 * @return Returns the valorMultaRecebidoRotativo.
	 */
	public String getValorMultaRecebidoRotativo() {
		return valorMultaRecebidoRotativo;
	}
	/**
	 * @param valorMultaRecebidoRotativo The valorMultaRecebidoRotativo to set.
	 */
	public void setValorMultaRecebidoRotativo(String valorMultaRecebidoRotativo) {
		this.valorMultaRecebidoRotativo = valorMultaRecebidoRotativo;
	}
	/**
	 * @return Returns the valorOriginalBandeirado.
	 */
	public String getValorOriginalBandeirado() {
		return valorOriginalBandeirado;
	}
	/**
	 * @param valorOriginalBandeirado The valorOriginalBandeirado to set.
	 */
	public void setValorOriginalBandeirado(String valorOriginalBandeirado) {
		this.valorOriginalBandeirado = valorOriginalBandeirado;
	}
	/**
	 * @return Returns the valorRecebidoBandeirado.
	 */
	public String getValorRecebidoBandeirado() {
		return valorRecebidoBandeirado;
	}
	/**
	 * @param valorRecebidoBandeirado The valorRecebidoBandeirado to set.
	 */
	public void setValorRecebidoBandeirado(String valorRecebidoBandeirado) {
		this.valorRecebidoBandeirado = valorRecebidoBandeirado;
	}
	/**
	 * @return Returns the valorSaldoRecebidoNovoRotativo.
	 */
	public String getValorSaldoRecebidoNovoRotativo() {
		return valorSaldoRecebidoNovoRotativo;
	}
	/**
	 * @param valorSaldoRecebidoNovoRotativo The valorSaldoRecebidoNovoRotativo to set.
	 */
	public void setValorSaldoRecebidoNovoRotativo(
			String valorSaldoRecebidoNovoRotativo) {
		this.valorSaldoRecebidoNovoRotativo = valorSaldoRecebidoNovoRotativo;
	}
	/**
	 * @return Returns the valorSaldoRecebidoRotativo.
	 */
	public String getValorSaldoRecebidoRotativo() {
		return valorSaldoRecebidoRotativo;
	}
	/**
	 * @param valorSaldoRecebidoRotativo The valorSaldoRecebidoRotativo to set.
	 */
	public void setValorSaldoRecebidoRotativo(String valorSaldoRecebidoRotativo) {
		this.valorSaldoRecebidoRotativo = valorSaldoRecebidoRotativo;
	}
	/**
	 * @return Returns the valorTaxaCobrancaRotativo.
	 */
	public String getValorTaxaCobrancaRotativo() {
		return valorTaxaCobrancaRotativo;
	}
	/**
	 * @param valorTaxaCobrancaRotativo The valorTaxaCobrancaRotativo to set.
	 */
	public void setValorTaxaCobrancaRotativo(String valorTaxaCobrancaRotativo) {
		this.valorTaxaCobrancaRotativo = valorTaxaCobrancaRotativo;
	}
	/**
	 * @return Returns the valorTotal.
	 */
	public String getValorTotal() {
		return valorTotal;
	}
	/**
	 * @param valorTotal The valorTotal to set.
	 */
	public void setValorTotal(String valorTotal) {
		this.valorTotal = valorTotal;
	}
	
	/**
	 * Classe interna da mensagem002. Representa um item da
	 * coleção de contratos especiais.
	 * 
	 */
	public class Contrato
	{
		private String numeroContrato = "";
		private String digitoContrato = "";
		private String dataVencimento = "";
		private String valorAcrescimoRecebido = "";
		private String valorMultaRecebido = "";
		private String valorDescontoConcedido = ""; 
		private String valorTaxaCobranca  = "";
		private String sequenciaPDV  = "";
		
		/**
		 * @return Returns the dataVencimento.
		 */
		public String getDataVencimento() {
			return dataVencimento;
		}
		/**
		 * @param dataVencimento The dataVencimento to set.
		 */
		public void setDataVencimento(String dataVencimento) {
			this.dataVencimento = dataVencimento;
		}
		/**
		 * @return Returns the digitoContrato.
		 */
		public String getDigitoContrato() {
			return digitoContrato;
		}
		/**
		 * @param digitoContrato The digitoContrato to set.
		 */
		public void setDigitoContrato(String digitoContrato) {
			this.digitoContrato = digitoContrato;
		}
		/**
		 * @return Returns the numeroContrato.
		 */
		public String getNumeroContrato() {
			return numeroContrato;
		}
		/**
		 * @param numeroContrato The numeroContrato to set.
		 */
		public void setNumeroContrato(String numeroContrato) {
			this.numeroContrato = numeroContrato;
		}
		/**
		 * @return Returns the sequenciaPDV.
		 */
		public String getSequenciaPDV() {
			return sequenciaPDV;
		}
		/**
		 * @param sequenciaPDV The sequenciaPDV to set.
		 */
		public void setSequenciaPDV(String sequenciaPDV) {
			this.sequenciaPDV = sequenciaPDV;
		}
		/**
		 * @return Returns the valorAcrescimoRecebido.
		 */
		public String getValorAcrescimoRecebido() {
			return valorAcrescimoRecebido;
		}
		/**
		 * @param valorAcrescimoRecebido The valorAcrescimoRecebido to set.
		 */
		public void setValorAcrescimoRecebido(String valorAcrescimoRecebido) {
			this.valorAcrescimoRecebido = valorAcrescimoRecebido;
		}
		/**
		 * @return Returns the valorDescontoConcedido.
		 */
		public String getValorDescontoConcedido() {
			return valorDescontoConcedido;
		}
		/**
		 * @param valorDescontoConcedido The valorDescontoConcedido to set.
		 */
		public void setValorDescontoConcedido(String valorDescontoConcedido) {
			this.valorDescontoConcedido = valorDescontoConcedido;
		}
		/**
		 * @return Returns the valorMultaRecebido.
		 */
		public String getValorMultaRecebido() {
			return valorMultaRecebido;
		}
		/**
		 * @param valorMultaRecebido The valorMultaRecebido to set.
		 */
		public void setValorMultaRecebido(String valorMultaRecebido) {
			this.valorMultaRecebido = valorMultaRecebido;
		}
		/**
		 * @return Returns the valorTaxaCobranca.
		 */
		public String getValorTaxaCobranca() {
			return valorTaxaCobranca;
		}
		/**
		 * @param valorTaxaCobranca The valorTaxaCobranca to set.
		 */
		public void setValorTaxaCobranca(String valorTaxaCobranca) {
			this.valorTaxaCobranca = valorTaxaCobranca;
		}
		
		
	}
	
	/**
	 * Classe interna da mensagem002. Representa um item da
	 * coleção de seguros.
	 * 
	 */
	public class Seguro
	{
		private String codigoSeguro = "";
		private String vencimento = "";
		private String sequenciaPDV = "";
		/**
		 * @return Returns the codigoSeguro.
		 */
		public String getCodigoSeguro() {
			return codigoSeguro;
		}
		/**
		 * @param codigoSeguro The codigoSeguro to set.
		 */
		public void setCodigoSeguro(String codigoSeguro) {
			this.codigoSeguro = codigoSeguro;
		}
		/**
		 * @return Returns the sequenciaPDV.
		 */
		public String getSequenciaPDV() {
			return sequenciaPDV;
		}
		/**
		 * @param sequenciaPDV The sequenciaPDV to set.
		 */
		public void setSequenciaPDV(String sequenciaPDV) {
			this.sequenciaPDV = sequenciaPDV;
		}
		/**
		 * @return Returns the vencimento.
		 */
		public String getVencimento() {
			return vencimento;
		}
		/**
		 * @param vencimento The vencimento to set.
		 */
		public void setVencimento(String vencimento) {
			this.vencimento = vencimento;
		}
		
		
	}
	
	/**
	 * Classe interna da mensagem002. Representa um item da
	 * coleção de produtos financeiros.
	 * 
	 */
	public class ProdutoFinanceiro
	{
		private String codigo = "";
		private String tipoPagamento = "";
		private String idApolice = "";
		private String dataVencimento = "";
		private String valorParcela = "";
		private String sequenciaPDV = "";
		
		/**
		 * @return Returns the codigo.
		 */
		public String getCodigo() {
			return codigo;
		}
		/**
		 * @param codigo The codigo to set.
		 */
		public void setCodigo(String codigo) {
			this.codigo = codigo;
		}
		/**
		 * @return Returns the dataVencimento.
		 */
		public String getDataVencimento() {
			return dataVencimento;
		}
		/**
		 * @param dataVencimento The dataVencimento to set.
		 */
		public void setDataVencimento(String dataVencimento) {
			this.dataVencimento = dataVencimento;
		}
		/**
		 * @return Returns the idApolice.
		 */
		public String getIdApolice() {
			return idApolice;
		}
		/**
		 * @param idApolice The idApolice to set.
		 */
		public void setIdApolice(String idApolice) {
			this.idApolice = idApolice;
		}
		/**
		 * @return Returns the sequenciaPDV.
		 */
		public String getSequenciaPDV() {
			return sequenciaPDV;
		}
		/**
		 * @param sequenciaPDV The sequenciaPDV to set.
		 */
		public void setSequenciaPDV(String sequenciaPDV) {
			this.sequenciaPDV = sequenciaPDV;
		}
		/**
		 * @return Returns the tipoPagamento.
		 */
		public String getTipoPagamento() {
			return tipoPagamento;
		}
		/**
		 * @param tipoPagamento The tipoPagamento to set.
		 */
		public void setTipoPagamento(String tipoPagamento) {
			this.tipoPagamento = tipoPagamento;
		}
		/**
		 * @return Returns the valorParcela.
		 */
		public String getValorParcela() {
			return valorParcela;
		}
		/**
		 * @param valorParcela The valorParcela to set.
		 */
		public void setValorParcela(String valorParcela) {
			this.valorParcela = valorParcela;
		}
		
		
	}
	/**
	 * Builds a positional body in which each field's place comes only from the widths and order
	 * below. Reordering or resizing any append shifts every later field. If each field fills
	 * exactly its width, an empty message is 234 characters. Two contratos and one seguro give 234
	 * + 2*62 + 16 = 374.
	 */
	public String montaCorpoMensagem()
	{
		StringBuffer resposta = new StringBuffer();
		
		// This fixed header takes 1 + 1 + 10 + 7 + 8 + 13 + 1 = 41 characters.
		resposta.append(StringUtil.completeStringZERO(getTipoEntrada(),1));
		resposta.append(StringUtil.completeStringZERO(getTipoFormaPagamento(),1));
		resposta.append(StringUtil.completeStringZERO(getValorTotal(),10));
		resposta.append(StringUtil.completaString(getCodigoAprovador(),7,'0',true));
		// The approver password is formatted with completeStringCHAR, unlike the numeric fields
		// around it.
		resposta.append(StringUtil.completeStringCHAR(getSenhaAprovador(),8));
		resposta.append(StringUtil.completeStringZERO(getCodigoCartao(),13));
		resposta.append(StringUtil.completeStringZERO(getDigitoCartao(),1));
		
		// The rotativo block takes 5 * 10 + 6 = 56 characters, ending at position 97.
		resposta.append(StringUtil.completeStringZERO(getValorSaldoRecebidoRotativo(),10));
		resposta.append(StringUtil.completeStringZERO(getValorAcrescimoRecebidoRotativo(),10));
		resposta.append(StringUtil.completeStringZERO(getValorMultaRecebidoRotativo(),10));
		resposta.append(StringUtil.completeStringZERO(getValorDescontoConcedidoRotativo(),10));
		resposta.append(StringUtil.completeStringZERO(getValorTaxaCobrancaRotativo(),10));
		resposta.append(StringUtil.completeStringZERO(getSequenciaPDVRotativo(),6));

		
		// The item count is written before the items so the receiver knows how many fixed-size
		// records follow. It has 3 positions, so counts above 999 do not fit the field.
		resposta.append(StringUtil.completeNumberZERO(getColecaoContratosEspeciais().size(),3));		
		Iterator iterator = getColecaoContratosEspeciais().iterator();
		Contrato contrato = null;
		while(iterator.hasNext())
		{
			// Each contrato record takes 9 + 1 + 6 + 4 * 10 + 6 = 62 characters.
			contrato = (Contrato)iterator.next();
			resposta.append(StringUtil.completaString(contrato.getNumeroContrato(),9,'0',true));
			resposta.append(StringUtil.completaString(contrato.getDigitoContrato(),1,'0',true));
			resposta.append(StringUtil.completeStringZERO(contrato.getDataVencimento(),6));
			resposta.append(StringUtil.completeStringZERO(contrato.getValorAcrescimoRecebido(),10));
			resposta.append(StringUtil.completeStringZERO(contrato.getValorMultaRecebido(),10));
			resposta.append(StringUtil.completeStringZERO(contrato.getValorDescontoConcedido(),10));
			resposta.append(StringUtil.completeStringZERO(contrato.getValorTaxaCobranca(),10));
			resposta.append(StringUtil.completeStringZERO(contrato.getSequenciaPDV(),6));
		}

		// The seguro count has only 2 positions, fewer than the other two collections, so more
		// than 99 seguros do not fit.
		resposta.append(StringUtil.completeNumberZERO(getColecaoSeguros().size(),2));
		iterator = getColecaoSeguros().iterator();
		Seguro seguro = null;
		while(iterator.hasNext())
		{
			seguro = (Seguro)iterator.next();
			resposta.append(StringUtil.completaString(seguro.getCodigoSeguro(),4,'0',true));
			resposta.append(StringUtil.completeStringZERO(seguro.getVencimento(),6));
			resposta.append(StringUtil.completeStringZERO(seguro.getSequenciaPDV(),6));
		}

		// This bandeirado block has a fixed 113 characters: 19 + 10 + 11 + 6 + 10 + 10 + 10 + 37.
		// It is written even when no branded card is used.
		resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(),19,'0',true));
		resposta.append(StringUtil.completeStringZERO(getValorRecebidoBandeirado(),10));
		resposta.append(StringUtil.completaString(getNumeroChprasBandeirado(),11,'0',true));
		resposta.append(StringUtil.completaString(getDataVencimentoBandeirado(),6,'0',true));		
		resposta.append(StringUtil.completeStringZERO(getValorOriginalBandeirado(),10));
		resposta.append(StringUtil.completeStringZERO(getValorMultaAcrescimoBandeirado(),10));
		resposta.append(StringUtil.completeStringZERO(getValorDescontoBandeirado(),10));
		resposta.append(StringUtil.completaString(getTrilha2Bandeirado(),37,'0',true));

		
		// The produto count uses 3 positions, like the contrato count.
		resposta.append(StringUtil.completeNumberZERO(getColecaoProdutosFinanceiros().size(),3));
		iterator = getColecaoProdutosFinanceiros().iterator();
		ProdutoFinanceiro produtoFinanceiro = null;
		while (iterator.hasNext())
		{
			produtoFinanceiro = (ProdutoFinanceiro)iterator.next();
			resposta.append(StringUtil.completaString(produtoFinanceiro.getCodigo(),6,'0',true));
			resposta.append(StringUtil.completaString(produtoFinanceiro.getTipoPagamento(),1,'0',true));
			resposta.append(StringUtil.completaString(produtoFinanceiro.getIdApolice(),19,'0',true));
			resposta.append(StringUtil.completaString(produtoFinanceiro.getDataVencimento(),6,'0',true));
			resposta.append(StringUtil.completaString(produtoFinanceiro.getValorParcela(),10,'0',true));
			resposta.append(StringUtil.completeStringZERO(produtoFinanceiro.getSequenciaPDV(),6));
		}
		
		// This closing 16-character block comes after the variable-length lists, so its offset
		// depends on the three item counts.
		resposta.append(StringUtil.completeStringZERO(getValorSaldoRecebidoNovoRotativo(),10));
		resposta.append(StringUtil.completeStringZERO(getSequenciaPDVNovoRotativo(),6));

		
		return resposta.toString();
	}
}
