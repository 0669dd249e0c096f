/*
 * Builds the fixed-width body of request message "080", created with the codes "0001" and "080".
 * The constructor also attaches a Resposta080 to the message. montaCorpoMensagem writes the entry
 * type, barcode and check digit with widths 1, 17 and 3, 21 in all.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem080 extends MensagemRequisicao {
	/**
	 * Declares Exception because it builds a Resposta080, so every caller must catch or declare
	 * it.
	 */
	public Mensagem080() throws Exception {
		super("0001", "080");
		
		// Registers a Resposta080 built from an empty string through the inherited setter, so the
		// message carries a response object from the moment it is created.
		setRespostaComunicacao(new Resposta080(""));
	}
	
	private String tipoEntrada = "";
	private String codigoBarras = "";
	private String digitoVerificador = "";
	
	public String getTipoEntrada() {
		return tipoEntrada;
	}
	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}
	public String getCodigoBarras() {
		return codigoBarras;
	}
	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}
	public String getDigitoVerificador() {
		return digitoVerificador;
	}
	public void setDigitoVerificador(String digitoVerificador) {
		this.digitoVerificador = digitoVerificador;
	}
	
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		
		// The entry type uses completeStringCHAR while the two numeric fields use
		// completeStringZERO.
		resposta.append(StringUtil.completeStringCHAR(getTipoEntrada(), 1));
		resposta.append(StringUtil.completeStringZERO(getCodigoBarras(), 17));
		resposta.append(StringUtil.completeStringZERO(getDigitoVerificador(), 3));
		
		return resposta.toString();
	}
}
