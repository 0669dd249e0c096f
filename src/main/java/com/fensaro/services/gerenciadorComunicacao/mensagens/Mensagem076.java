/*
 * Builds the fixed-width text body of request message "076", a MensagemRequisicao created with the
 * codes "0001" and "076". Callers fill the card fields, the operation type and a collection of
 * inner Campanha objects through the setters, then call montaCorpoMensagem. That method joins
 * every field in a fixed order, passing each through a StringUtil helper with its own width.
 * Campaigns form a repeated block after their count, so the body grows by 12 per campaign.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Mensagem076 extends MensagemRequisicao {
	public Mensagem076() {
		super("0001", "076");
	}
	
	/**
	 * All fields start as empty strings or an empty list, so montaCorpoMensagem works on a fresh
	 * instance; a setter given null gives up that guarantee, and a null collection makes size()
	 * throw NullPointerException.
	 */
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String codigoCartaoBandeirado = "";
	/**
	 * Raw collection that must hold only Mensagem076.Campanha instances, or the cast in
	 * montaCorpoMensagem throws ClassCastException. The setter keeps the caller's own reference,
	 * so later changes to that collection appear in the next body built.
	 */
	private Collection colecaoCampanhas = new ArrayList();
	private String tipoOperacao = "";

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
	public String getTipoOperacao() {
		return tipoOperacao;
	}
	public void setTipoOperacao(String tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	/**
	 * Inner (non-static) class, so instances are made through an enclosing message, as in
	 * mensagem.new Campanha(). The Campanha classes of the other messages are distinct types and
	 * cannot go into this collection.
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
	 * Widths passed to StringUtil are 13, 1, 19, 2, then 10 and 2 per campaign, then 1. That adds
	 * up to 35 + 12 per campaign + 1, so two campaigns give 35 + 24 + 1 = 60.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		
		resposta.append(StringUtil.completeStringZERO(getCodigoCartao(), 13));
		resposta.append(StringUtil.completeStringZERO(getDigitoCartao(), 1));
		// Uses the general completaString with '0' as the fill character rather than
		// completeStringZERO; the boolean flag is passed as given.
		resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(), 19, '0', true));
		
		// The count comes from the same collection the loop below walks, so it matches the number
		// of campaign blocks; an empty collection still writes the count field, followed by no
		// blocks.
		resposta.append(StringUtil.completeNumberZERO(getColecaoCampanhas().size(), 2));
		
		Campanha campanha = null;
		for (Iterator iterator = getColecaoCampanhas().iterator(); iterator.hasNext();) {
			campanha = (Campanha)iterator.next();

			resposta.append(StringUtil.completeStringCHAR(campanha.getCodigoCampanha(), 10));
			resposta.append(StringUtil.completeStringZERO(campanha.getTipoCampanha(), 2));
		}
		
		// The operation type follows the campaign list, so its offset in the body moves by 12 for
		// each campaign.
		resposta.append(StringUtil.completeStringZERO(getTipoOperacao(), 1));
		
		return resposta.toString();
	}
}
