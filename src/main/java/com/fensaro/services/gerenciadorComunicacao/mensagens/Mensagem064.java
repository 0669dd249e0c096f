/*
 * Builds the body of the MensagemConfirmacao created with codes "0001" and "064". The body is a
 * header of contract, document type, source coupon, series, item number and destination coupon,
 * then the payment count with width 2, then one block per MoedasPagamento. Callers set the header
 * fields and add payments to the live list from getColecaoMoedasPagamento before calling
 * montaCorpoMensagem. That method only reads fields, using a fresh buffer on each call.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * TERC. : 0001
 * Mensagem: 064
 */
public class Mensagem064 extends MensagemConfirmacao {

	/**
	 * Fields start as empty strings and the payment list as an empty ArrayList, so a body can be
	 * built from defaults alone.
	 */
	public Mensagem064() {
		super("0001", "064");
	}

	//Contrato
	private String numeroContrato = "";

	//Tipo de Documento
	private String tipoDocumentoFiscal = "";

	//Cupom Fiscal Origem
	private String cupomFiscalVenda = "";

	//Número de Série do Cupom
	private String numeroSerie = "";

	//Número do Item
	private String numeroItemCupom = "";

	//Cupom Fiscal Destino
	private String cupomFiscal = "";

	//Coleção de Moedas
	private Collection colecaoMoedasPagamento = new ArrayList();

	public String getNumeroContrato() {return numeroContrato;}
	public void setNumeroContrato(String numeroContrato) {this.numeroContrato = numeroContrato;}
	public String getTipoDocumentoFiscal() {return tipoDocumentoFiscal;}
	public void setTipoDocumentoFiscal(String tipoDocumentoFiscal) {this.tipoDocumentoFiscal = tipoDocumentoFiscal;}
	public String getCupomFiscalVenda() {return cupomFiscalVenda;}
	public void setCupomFiscalVenda(String cupomFiscalVenda) {this.cupomFiscalVenda = cupomFiscalVenda;}
	public String getNumeroSerie() {return numeroSerie;}
	public void setNumeroSerie(String numeroSerie) {this.numeroSerie = numeroSerie;}
	public String getNumeroItemCupom() {return numeroItemCupom;}
	public void setNumeroItemCupom(String numeroItemCupom) {this.numeroItemCupom = numeroItemCupom;}
	public String getCupomFiscal() {return cupomFiscal;}
	public void setCupomFiscal(String cupomFiscal) {this.cupomFiscal = cupomFiscal;}
	/**
	 * Hands back the field itself, so payments are added here. Any element that is not a
	 * MoedasPagamento makes the cast in montaCorpoMensagem throw ClassCastException.
	 */
	public Collection getColecaoMoedasPagamento() {return colecaoMoedasPagamento;}
	public void setColecaoMoedasPagamento(Collection colecaoMoedasPagamento) {this.colecaoMoedasPagamento = colecaoMoedasPagamento;}

	/**
	 * Non-static inner class, created through an existing message such as msg.new
	 * MoedasPagamento(). Its four fields map in order to one payment block.
	 */
	public class MoedasPagamento{
		private String codigoMoeda = "";
		private String valorMoeda = "";
		private String codigoCartao = "";
		private String codigoCartaoBandeirado = "";
		
		//Getters & Setters
		public String getCodigoMoeda() {return codigoMoeda;}
		public void setCodigoMoeda(String codigoMoeda) {this.codigoMoeda = codigoMoeda;}
		public String getValorMoeda() {return valorMoeda;}
		public void setValorMoeda(String valorMoeda) {this.valorMoeda = valorMoeda;}
		public String getCodigoCartao() {return codigoCartao;}
		public void setCodigoCartao(String codigoCartao) {this.codigoCartao = codigoCartao;}
		public String getCodigoCartaoBandeirado() {return codigoCartaoBandeirado;}
		public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {this.codigoCartaoBandeirado = codigoCartaoBandeirado;}
		
	}
	
	/**
	 * Width arguments are 9, 1 (via completeStringCHAR), 6, 3, 3, 6 and count 2, which is 30
	 * characters if each helper returns exactly its width. Each payment adds 4, 10, 14 and 19,
	 * which is 47.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();

		//Contrato
		resposta.append(StringUtil.completeStringZERO(getNumeroContrato(), 9));

		//Tipo de Documento
		resposta.append(StringUtil.completeStringCHAR(getTipoDocumentoFiscal(), 1));

		//Cupom Fiscal Origem
		resposta.append(StringUtil.completeStringZERO(getCupomFiscalVenda(), 6));

		//Número de Série do Cupom
		resposta.append(StringUtil.completeStringZERO(getNumeroSerie(), 3));

		//Número do Item
		resposta.append(StringUtil.completeStringZERO(getNumeroItemCupom(), 3));

		//Cupom Fiscal Destino
		resposta.append(StringUtil.completeStringZERO(getCupomFiscal(), 6));

		//Coleção de Moedas
		resposta.append(StringUtil.completeNumberZERO(getColecaoMoedasPagamento().size(), 2));

		//Detalhes de uma Forma de Pagamento
		MoedasPagamento moedasPagamento = null;
		// Iterates in list order with one reused variable; an empty list leaves the count field as
		// the last thing written.
		for (Iterator iterator = getColecaoMoedasPagamento().iterator(); iterator.hasNext();) {
				moedasPagamento = (MoedasPagamento) iterator.next();

				//Código da Moeda (preenchido com "0" à esquerda)
				resposta.append(StringUtil.completaString(moedasPagamento.getCodigoMoeda(), 4, '0', true));

				//Valor da Moeda
				resposta.append(StringUtil.completeStringZERO(moedasPagamento.getValorMoeda(), 10));

				//Número do Cartão
				resposta.append(StringUtil.completeStringZERO(moedasPagamento.getCodigoCartao(), 14));

				//Número do Cartão Bandeirado
				resposta.append(StringUtil.completaString(moedasPagamento.getCodigoCartaoBandeirado(), 19, '0', true));
		}

		// Example: two payments give 30 + 2 × 47 = 124 characters under the exact-width
		// assumption.
		return resposta.toString();
	}
}
