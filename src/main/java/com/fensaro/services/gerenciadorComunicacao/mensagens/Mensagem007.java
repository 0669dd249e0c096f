/*
 * Request message built like Mensagem006, with the same three fields, the same order and the same
 * widths. Only the second code string passed to MensagemRequisicao differs.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem007 extends MensagemRequisicao {

	public Mensagem007() {
		super("0001", "007");
	}

	/**
	 * Each field defaults to "", so a value that is never set still goes to StringUtil as an empty
	 * string and not as null.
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

		// Order and widths (15, 25 and 2, which add to 42) fix the body layout. A change here
		// shifts every field that follows it.
		resposta.append(StringUtil.completeStringZERO(this.getNumeroCodigoBarras(), 15));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroCodigoMagnetico(), 25));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroAutorizacao(), 2));

		return resposta.toString();
	}
	
}
