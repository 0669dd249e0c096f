/*
 * Builds the fixed-width body of request message "077", created with the codes "0001" and "077".
 * Its layout is the card code, card digit, flagged card code, campaign count and one block per
 * Campanha, with no field after the list. Callers set the fields and fill the campaign collection,
 * then call montaCorpoMensagem to get the text.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Mensagem077 extends MensagemRequisicao {
	public Mensagem077() {
		super("0001", "077");
	}
	
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String codigoCartaoBandeirado = "";
	/**
	 * Must hold only Mensagem077.Campanha objects, or the cast in montaCorpoMensagem throws
	 * ClassCastException. The setter stores the caller's reference rather than a copy, and passing
	 * null makes size() throw NullPointerException.
	 */
	private Collection colecaoCampanhas = new ArrayList();
	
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
	public String getCodigoCartaoBandeirado() {
		return codigoCartaoBandeirado;
	}
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}
	public Collection getColecaoCampanhas() {
		return colecaoCampanhas;
	}
	public void setColecaoCampanhas(Collection colecaoCampanhas) {
		this.colecaoCampanhas = colecaoCampanhas;
	}
	
	/**
	 * Non-static inner class, created through an enclosing message as mensagem.new Campanha();
	 * objects of another message's Campanha type fail the cast here.
	 */
	public class Campanha {
		private String codigoCampanha = "";
		private String tipoCampanha = "";

		public String getCodigoCampanha() {
			return codigoCampanha;
		}
		public void setCodigoCampanha(String codigoCampanha) {
			this.codigoCampanha = codigoCampanha;
		}
		public String getTipoCampanha() {
			return tipoCampanha;
		}
		public void setTipoCampanha(String tipoCampanha) {
			this.tipoCampanha = tipoCampanha;
		}
	}

	/**
	 * Widths are 13 + 1 + 19 + 2 = 35, plus 10 + 2 per campaign, so three campaigns give 35 + 36 =
	 * 71.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		
		resposta.append(StringUtil.completeStringZERO(getCodigoCartao(), 13));
		resposta.append(StringUtil.completeStringZERO(getDigitoCartao(), 1));
		resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(), 19, '0', true));
		
		// The count is written even when the collection is empty; in that case the loop adds
		// nothing and the body ends after it.
		resposta.append(StringUtil.completeNumberZERO(getColecaoCampanhas().size(), 2));
		
		Campanha campanha = null;
		for (Iterator iterator = getColecaoCampanhas().iterator(); iterator.hasNext();) {
			campanha = (Campanha)iterator.next();

			resposta.append(StringUtil.completeStringCHAR(campanha.getCodigoCampanha(), 10));
			resposta.append(StringUtil.completeStringZERO(campanha.getTipoCampanha(), 2));
		}
		
		return resposta.toString();
	}
}
