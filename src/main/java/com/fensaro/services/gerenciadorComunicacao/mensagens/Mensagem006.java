/*
 * Stores three string fields for a request message and joins them into the body returned by
 * montaCorpoMensagem. The setters only store values, and all formatting happens when
 * montaCorpoMensagem runs. The constructor hands its two code strings to MensagemRequisicao.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem006 extends MensagemRequisicao {

	public Mensagem006() {
		super("0001", "006");
	}

	/**
	 * Each field starts as an empty string, so a field that is never set reaches StringUtil as ""
	 * rather than null.
	 */
	private String numeroCodigoBarras = "";

	private String numeroCodigoMagnetico = "";

	private String numeroAutorizacao = "";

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
	
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();

		// The widths passed are 15, 25 and 2, which add to 42. Changing the order or a width moves
		// every later field in the body.
		resposta.append(StringUtil.completeStringZERO(this.getNumeroCodigoBarras(), 15));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroCodigoMagnetico(), 25));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroAutorizacao(), 2));

		return resposta.toString();
	}	

}
