/*
 * Carries the reply to a product query: the automation code, description and sale price, plus an
 * nscu value, a response mnemonic and an integer return code. The three-argument constructor fills
 * the first three through their setters. The long constructor delegates to it and then also sets
 * nscu and the response mnemonic. The return code is changed only through its own setter.
 */
package com.fensaro.info.mensagens.tiraTeima;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIBigDecimal;

public class MensagemRespostaConsultaTT implements Mensagem {

	
	
	private long nscu;
	private String codigoAutomacao;
	private String descricao;
	/**
	 * Starts at 0 under both constructors and changes only through setRetorno.
	 */
	private int retorno = 0;
	/**
	 * Holds the reference passed in; the setter does no check, so null is stored as given.
	 */
	private CSIBigDecimal precoVenda;
	/**
	 * Set only by the long constructor; it stays null after the three-argument constructor.
	 */
	private String mnemonicoResposta;
	
	/**
	 * Public outcome codes for callers of this message type; no method in this class reads or sets
	 * them.
	 */
	public static final String SUCESSO = "CSI_SUCESSO";
	public static final String PRODUTO_INEXISTENTE = "ERR_CH_INEX";
	public static final String ERRO = "ERRO";
	
	public MensagemRespostaConsultaTT(String codigoAutomacao,
									   String descricao,
									   CSIBigDecimal precoVenda) {
		setCodigoAutomacao(codigoAutomacao);
		setDescricao(descricao);
		setPrecoVenda(precoVenda);
	}


	public MensagemRespostaConsultaTT(String chave,
									   String codigoAutomacao,
									   String descricao,
									   String codigoInterno,
									   CSIBigDecimal embalagemCompra,
									   CSIBigDecimal embalagemVenda,
									   char digitoCodigoAutomacao,
									   char digitoCodigoInterno,
									   String mercadologico,
									   String mnemonico,
									   long nscu,
									   CSIBigDecimal precoVenda,
									   long pontosFidelizacao,
									   char statusProduto,
									   String unidadeCompra,
									   String unidadeVenda) {
		// Java requires the this(...) call to come first, so the three base fields are set before
		// nscu and the mnemonic.
		this(codigoAutomacao, descricao, precoVenda);
		setNscu(nscu);
		mnemonicoResposta = mnemonico;
	}


	public String getCodigoAutomacao() {
		return codigoAutomacao;
	}

	public String getDescricao() {
		return descricao;
	}

	public long getNscu() {
		return nscu;
	}

	public CSIBigDecimal getPrecoVenda() {
		return precoVenda;
	}

	public void setCodigoAutomacao(String newCodigoAutomacao) {
		codigoAutomacao = newCodigoAutomacao;
	}

	public void setDescricao(String newDescricao) {
		descricao = newDescricao;
	}

	public void setNscu(long newNscu) {
		nscu = newNscu;
	}

	public void setPrecoVenda(CSIBigDecimal newPrecoVenda) {
		precoVenda = newPrecoVenda;
	}


	public int getRetorno() {
		return retorno;
	}
	
	public void setRetorno(int retorno) {
		this.retorno = retorno;
	}


	public String getMnemonicoResposta() {
		return mnemonicoResposta;
	}


	public String getChave() {
		return "";
	}


	public String getCodigoInterno() {
		return "";
	}


	public char[] getDigitoCodigoInterno() {
		return new char[0];
	}


	public char[] getDigitoCodigoAutomacao() {
		return new char[0];
	}


	public CSIBigDecimal getEmbalagemCompra() {
		return new CSIBigDecimal("0");
	}


	public CSIBigDecimal getEmbalagemVenda() {
		return new CSIBigDecimal("0");
	}


	public String getUnidadeCompra() {
		return "";
	}


	public String getUnidadeVenda() {
		return "";
	}


	public String getMercadologico() {
		return "";
	}


	public String getPontosFidelizacao() {
		return "";
	}


	public char[] getStatusProduto() {
		return new char[0];
	}	
}
