/*
 * Builds a confirmation body from an entry type and three identification codes. Each is stored by
 * its setter and formatted at a fixed width when montaCorpoMensagem runs. The layout is the first
 * part of Mensagem020's body, without the amount.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem024 extends MensagemConfirmacao {

	public Mensagem024() {
		super("0001", "024");
	}

	// Tipo da entrada: 0-manual, 1-codigo barras, 2-magnetica
	private String tipoEntrada = "";

	/**
	 * All four fields start as "", so any that are left unset reach StringUtil as empty strings.
	 */
	private String numeroCodigoBarras = "";

	private String numeroCodigoMagnetico = "";

	private String numeroAutorizacao = "";
	
	public String getTipoEntrada() {
		return tipoEntrada;
	}

	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}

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

		// The widths passed are 1, 15, 25 and 2, which add to 43. Only the entry type goes through
		// completeStringCHAR.
		resposta.append(StringUtil.completeStringCHAR(this.getTipoEntrada(), 1));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroCodigoBarras(), 15));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroCodigoMagnetico(), 25));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroAutorizacao(), 2));

		return resposta.toString();
	}	

}
