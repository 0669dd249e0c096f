/*
 * Builds the fixed-width body of request message "079", created with the codes "0001" and "079".
 * It carries the card code, card digit, a phone number and an operator's chapa. Callers set the
 * four fields, then montaCorpoMensagem joins them in that order with widths 13, 1, 10 and 10, 34
 * in all.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem079 extends MensagemRequisicao {
	public Mensagem079() {
		super("0001", "079");
	}
	
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String telefone = "";
	private String chapaOperador = "";
	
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
	public String getTelefone() {
		return telefone;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	public String getChapaOperador() {
		return chapaOperador;
	}
	public void setChapaOperador(String chapaOperador) {
		this.chapaOperador = chapaOperador;
	}
	
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		
		resposta.append(StringUtil.completeStringZERO(getCodigoCartao(), 13));
		resposta.append(StringUtil.completeStringZERO(getDigitoCartao(), 1));
		// The phone and operator fields go through completaString with '0' as the fill character
		// and the flag true, not through completeStringZERO like the card fields.
		resposta.append(StringUtil.completaString(getTelefone(), 10, '0', true));
		resposta.append(StringUtil.completaString(getChapaOperador(), 10, '0', true));

		return resposta.toString();
	}
}
