/*
 * Turns an entry type, a list of ValePresente records and a list of FormaRecebimento records into
 * one confirmation-message body. Callers fill the two collections with instances of the inner
 * classes, which are plain holders. montaCorpoMensagem then writes, in order, the entry type, the
 * voucher count, each voucher, the payment count and each payment. Each count comes before its
 * records, so the body states how many fixed-width records follow. Both lists start empty, and
 * their setters replace them whole.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Mensagem019 extends MensagemConfirmacao {

	public Mensagem019() {
		super("0002", "019");
	}

	
	// Tipo da entrada: 0-manual, 1-codigo barras, 2-magnetica
	private String tipoEntrada = "";
	
	/**
	 * This is a raw collection. montaCorpoMensagem casts every element to ValePresente, so an
	 * element of any other type throws ClassCastException when the body is built.
	 */
	private Collection colecaoValesPresentes = new ArrayList();
	
	// Colecao de Formas de Recebimento
	private Collection colecaoFormaRecebimento = new ArrayList();
	
	
	public String getTipoEntrada() {
		return tipoEntrada;
	}

	
	
	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}



	public Collection getColecaoValesPresentes() {
		return colecaoValesPresentes;
	}



	public void setColecaoValesPresentes(Collection colecaoValesPresentes) {
		this.colecaoValesPresentes = colecaoValesPresentes;
	}



	public Collection getColecaoFormaRecebimento() {
		return colecaoFormaRecebimento;
	}



	/**
	 * Replaces the list outright. If null is passed, montaCorpoMensagem fails when it calls
	 * size().
	 */
	public void setColecaoFormaRecebimento(Collection colecaoFormaRecebimento) {
		this.colecaoFormaRecebimento = colecaoFormaRecebimento;
	}






	/**
	 * Non-static inner class, so each instance needs an enclosing Mensagem019 (msg.new
	 * ValePresente()). All four fields start as "".
	 */
	public class ValePresente {
		private String numeroCodigoBarras = "";

		private String numeroCodigoMagnetico = "";

		private String numeroAutorizacao = "";

		private String chapaVendedor = "";

		public String getNumeroCodigoBarras() {
			return numeroCodigoBarras;
		}

		public void setNumeroCodigoBarras(String numeroCodigoBarras) {
			this.numeroCodigoBarras = numeroCodigoBarras;
		}

		public String getNumeroCodigoMagnetico() {
			return numeroCodigoMagnetico;
		}

		public void setNumeroCodigoMagnetico(String numeroCodigoMagnetico) {
			this.numeroCodigoMagnetico = numeroCodigoMagnetico;
		}

		public String getNumeroAutorizacao() {
			return numeroAutorizacao;
		}

		public void setNumeroAutorizacao(String numeroAutorizacao) {
			this.numeroAutorizacao = numeroAutorizacao;
		}

		public String getChapaVendedor() {
			return chapaVendedor;
		}

		public void setChapaVendedor(String chapaVendedor) {
			this.chapaVendedor = chapaVendedor;
		}
	}
	
	/**
	 * Non-static holder for one payment record. getCodigoCartaoBandeirado and its setter read and
	 * write the field codigoCartaoBandeirador.
	 */
	public class FormaRecebimento {
		
		private String codigoFormaPagamento = "";
		
		/** quando for pagamento com cartao de terceiros e diferido */
		private String qtdParcelaCartaoTerceiros = "";
		
		private String tipoVenda = "";
		
		private String codigoCartao = "";
		
		private String digitoCartao = "";
		
		private String numeroContrato = "";
		
		/** informar valor pago em centavos */
		private String valorPagamento = "";
		
		/**
		 * Utilizado quando houver digitacao manual, sempre 19 caracteres conforme
		 * emissao no cartao
		 * Ver instrutivo da Mensagem008
		 */
		private String codigoCartaoBandeirador = "";

	

	public String getCodigoFormaPagamento() {
		return codigoFormaPagamento;
	}



	public void setCodigoFormaPagamento(String codigoFormaPagamento) {
		this.codigoFormaPagamento = codigoFormaPagamento;
	}



	public String getQtdParcelaCartaoTerceiros() {
		return qtdParcelaCartaoTerceiros;
	}



	public void setQtdParcelaCartaoTerceiros(String qtdParcelaCartaoTerceiros) {
		this.qtdParcelaCartaoTerceiros = qtdParcelaCartaoTerceiros;
	}



	public String getTipoVenda() {
		return tipoVenda;
	}



	public void setTipoVenda(String tipoVenda) {
		this.tipoVenda = tipoVenda;
	}



	public String getCodigoCartao() {
		return codigoCartao;
	}



	public void setCodigoCartao(String codigoCartao) {
		this.codigoCartao = codigoCartao;
	}



	public String getDigitoCartao() {
		return digitoCartao;
	}



	public void setDigitoCartao(String digitoCartao) {
		this.digitoCartao = digitoCartao;
	}



	public String getNumeroContrato() {
		return numeroContrato;
	}



	public void setNumeroContrato(String numeroContrato) {
		this.numeroContrato = numeroContrato;
	}



	public String getValorPagamento() {
		return valorPagamento;
	}



	public void setValorPagamento(String valorPagamento) {
		this.valorPagamento = valorPagamento;
	}



	public String getCodigoCartaoBandeirado() {
		return codigoCartaoBandeirador;
	}


	
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirador) {
		this.codigoCartaoBandeirador = codigoCartaoBandeirador;
	}
	
	
	}
	

	/**
	 * Example: two vouchers and one payment form give passed widths of 1 + 2 + 2×49 + 3 + 53 =
	 * 157.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();

		// The entry type goes through completeStringCHAR at width 1, as it does in Mensagem020 and
		// Mensagem024.
		resposta.append(StringUtil.completeStringCHAR(this.getTipoEntrada(), 1));

		// The voucher count is written at width 2, ahead of the records. It is read from the same
		// collection the loop below walks.
		resposta.append(StringUtil.completeNumberZERO(this.getColecaoValesPresentes().size(), 2));

		/** ForEach inicio */
		FormaRecebimento formaRecebimento = null;
		ValePresente valePresente = null;
		
		Iterator it = this.getColecaoValesPresentes().iterator();
		while (it.hasNext()) {
			valePresente = (ValePresente) it.next();

			// Each voucher adds widths of 15, 25, 2 and 7, which is 49 per voucher.
			resposta.append(StringUtil.completeStringZERO(valePresente.getNumeroCodigoBarras(), 15));
			resposta.append(StringUtil.completeStringZERO(valePresente.getNumeroCodigoMagnetico(), 25));
			resposta.append(StringUtil.completeStringZERO(valePresente.getNumeroAutorizacao(), 2));
			resposta.append(StringUtil.completeStringZERO(valePresente.getChapaVendedor(), 7));
		}
		/** ForEach fim */

		resposta.append(StringUtil.completeNumberZERO(this.getColecaoFormaRecebimento().size(), 3));

		/** ForEach inicio */
		it = this.getColecaoFormaRecebimento().iterator();
		while (it.hasNext()) {
			formaRecebimento = (FormaRecebimento) it.next();
			// After the payment count (width 3), each payment adds widths of 1, 13, 1, 9, 10 and
			// 19, which is 53 per payment.
			resposta.append(StringUtil.completeStringZERO(formaRecebimento.getTipoVenda(), 1));
			resposta.append(StringUtil.completeStringZERO(formaRecebimento.getCodigoCartao(), 13));
			resposta.append(StringUtil.completeStringZERO(formaRecebimento.getDigitoCartao(), 1));
			resposta.append(StringUtil.completeStringZERO(formaRecebimento.getNumeroContrato(), 9));
			resposta.append(StringUtil.completeStringZERO(formaRecebimento.getValorPagamento(), 10));
			// The card-brand code uses completaString with fill '0' and flag true, the same
			// handling Mensagem008 gives this field.
			resposta.append(StringUtil.completaString(formaRecebimento.getCodigoCartaoBandeirado(), 19, '0', true));
		}
		/** ForEach fim */
		
		return resposta.toString();
	}

}
