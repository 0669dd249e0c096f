/*
 * Builds the fixed-width body of request message "078", created with the codes "0001" and "078".
 * After the card fields come two counted lists: the campaigns, then the differentiated events.
 * montaCorpoMensagem writes each count just before its own items, and the campaign list is always
 * written before the events. Callers fill both collections with this class's inner types before
 * building the body.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Mensagem078 extends MensagemRequisicao {
	public Mensagem078() {
		super("0001", "078");
	}
	
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String codigoCartaoBandeirado = "";
	/**
	 * Must contain only Mensagem078.Campanha instances; a different type, including another
	 * message's Campanha, throws ClassCastException during montaCorpoMensagem.
	 */
	private Collection colecaoCampanhas = new ArrayList();
	/**
	 * Must contain only Mensagem078.EventoDiferenciado instances. The setter keeps the caller's
	 * reference, and null makes size() throw NullPointerException.
	 */
	private Collection colecaoEventosDiferenciados = new ArrayList();
	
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
	public Collection getColecaoEventosDiferenciados() {
		return colecaoEventosDiferenciados;
	}
	public void setColecaoEventosDiferenciados(
			Collection colecaoEventosDiferenciados) {
		this.colecaoEventosDiferenciados = colecaoEventosDiferenciados;
	}
	
	/**
	 * Non-static inner class, so each campaign is created through an enclosing message, as in
	 * mensagem.new Campanha().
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
	 * Holds one event code, written with completeStringCHAR at width 7. As an inner class it is
	 * created as mensagem.new EventoDiferenciado().
	 */
	public class EventoDiferenciado {
		private String codigo = "";

		public String getCodigo() {
			return codigo;
		}
		public void setCodigo(String codigo) {
			this.codigo = codigo;
		}
	}

	/**
	 * Widths are 13 + 1 + 19 + 2 = 35, then 12 per campaign, then 2 for the event count and 7 per
	 * event. One campaign and two events give 35 + 12 + 2 + 14 = 63.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		
		resposta.append(StringUtil.completeStringZERO(getCodigoCartao(), 13));
		resposta.append(StringUtil.completeStringZERO(getDigitoCartao(), 1));
		resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(), 19, '0', true));
		
		resposta.append(StringUtil.completeNumberZERO(getColecaoCampanhas().size(), 2));
		
		Campanha campanha = null;
		for (Iterator iterator = getColecaoCampanhas().iterator(); iterator.hasNext();) {
			campanha = (Campanha)iterator.next();

			resposta.append(StringUtil.completeStringCHAR(campanha.getCodigoCampanha(), 10));
			resposta.append(StringUtil.completeStringZERO(campanha.getTipoCampanha(), 2));
		}
		
		// The event count follows the last campaign block, so its offset depends on how many
		// campaigns were written; both lists write their count field even when empty.
		resposta.append(StringUtil.completeNumberZERO(getColecaoEventosDiferenciados().size(), 2));
		
		EventoDiferenciado eventoDiferenciado = null;
		for (Iterator iterator = getColecaoEventosDiferenciados().iterator(); iterator.hasNext();) {
			eventoDiferenciado = (EventoDiferenciado)iterator.next();
			
			resposta.append(StringUtil.completeStringCHAR(eventoDiferenciado.getCodigo(), 7));
		}
		
		return resposta.toString();
	}
}
