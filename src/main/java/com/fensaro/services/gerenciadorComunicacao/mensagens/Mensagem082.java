/*
 * Builds the fixed-width body of message "082", which, unlike the request messages beside it,
 * extends MensagemConfirmacao. It is created with the codes "0001" and "082". It carries the entry
 * type, the card code and a counted list of payment entries of the inner MoedasPagamento type.
 * montaCorpoMensagem writes the header fields, the list size, then one 57-character block per
 * payment.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Mensagem082 extends MensagemConfirmacao {
	public Mensagem082() {
		super("0001", "082");
	}
	
	private String tipoEntrada = "";
	private String codigoCartaoPresenteCriptografado = "";
	/**
	 * Raw collection that must hold only Mensagem082.MoedasPagamento objects, or the cast in
	 * montaCorpoMensagem throws ClassCastException. The setter keeps the caller's reference, and
	 * null makes size() throw NullPointerException.
	 */
	private Collection colecaoMoedasPagamento = new ArrayList();
	
	public String getTipoEntrada() {
		return tipoEntrada;
	}
	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}
	public String getCodigoCartaoPresenteCriptografado() {
		return codigoCartaoPresenteCriptografado;
	}
	public void setCodigoCartaoPresenteCriptografado(
			String codigoCartaoPresenteCriptografado) {
		this.codigoCartaoPresenteCriptografado = codigoCartaoPresenteCriptografado;
	}
	public Collection getColecaoMoedasPagamento() {
		return colecaoMoedasPagamento;
	}
	public void setColecaoMoedasPagamento(Collection colecaoMoedasPagamento) {
		this.colecaoMoedasPagamento = colecaoMoedasPagamento;
	}
	
	/**
	 * Non-static inner class describing one payment, created as mensagem.new MoedasPagamento().
	 * All five fields are strings written in declaration order.
	 */
	public class MoedasPagamento {
		private String codigoMoeda = "";
		private String valorPagamento = "";
		private String codigoCartao = "";
		private String codigoCartaoBandeirado = "";
		private String numeroContrato = "";
		
		public String getCodigoMoeda() {
			return codigoMoeda;
		}
		public void setCodigoMoeda(String codigoMoeda) {
			this.codigoMoeda = codigoMoeda;
		}
		public String getValorPagamento() {
			return valorPagamento;
		}
		public void setValorPagamento(String valorPagamento) {
			this.valorPagamento = valorPagamento;
		}
		public String getCodigoCartao() {
			return codigoCartao;
		}
		public void setCodigoCartao(String codigoCartao) {
			this.codigoCartao = codigoCartao;
		}
		public String getCodigoCartaoBandeirado() {
			return codigoCartaoBandeirado;
		}
		public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
			this.codigoCartaoBandeirado = codigoCartaoBandeirado;
		}
		public String getNumeroContrato() {
			return numeroContrato;
		}
		public void setNumeroContrato(String numeroContrato) {
			this.numeroContrato = numeroContrato;
		}
	}

	/**
	 * Header widths are 1 + 25 + 2 = 28, and each payment adds 4 + 10 + 14 + 19 + 10 = 57, so two
	 * payments give 28 + 114 = 142.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		
		resposta.append(StringUtil.completeStringCHAR(getTipoEntrada(), 1));
		resposta.append(StringUtil.completeStringZERO(getCodigoCartaoPresenteCriptografado(), 25));
		// The count is written before any payment block and comes from the same collection the
		// loop walks, so it matches the number of blocks; an empty list writes only the count.
		resposta.append(StringUtil.completeNumberZERO(getColecaoMoedasPagamento().size(), 2));
		
		MoedasPagamento moedasPagamento = null;
		for (Iterator iterator = getColecaoMoedasPagamento().iterator(); iterator.hasNext();) {
			moedasPagamento = (MoedasPagamento)iterator.next();

			// The currency code goes through completaString with '0' and the flag true; the other
			// payment fields use completeStringZERO.
			resposta.append(StringUtil.completaString(moedasPagamento.getCodigoMoeda(), 4, '0', true));
			resposta.append(StringUtil.completeStringZERO(moedasPagamento.getValorPagamento(), 10));
			// Here the card code uses width 14, while messages 076 to 079 send it as 13 plus a
			// separate 1-character digit.
			resposta.append(StringUtil.completeStringZERO(moedasPagamento.getCodigoCartao(), 14));
			resposta.append(StringUtil.completeStringZERO(moedasPagamento.getCodigoCartaoBandeirado(), 19));
			resposta.append(StringUtil.completeStringZERO(moedasPagamento.getNumeroContrato(), 10));
		}

		return resposta.toString();
	}
}
