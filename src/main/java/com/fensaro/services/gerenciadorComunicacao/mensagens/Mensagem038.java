/*
 * Extends MensagemConfirmacao with codes "0001" and "038" and writes a body from two fields: a
 * 9-wide contract number, then a 1-wide digit, giving 10 characters when both widths are met. Both
 * fields start empty, so an unset instance still yields a body.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem038 extends MensagemConfirmacao {

	public Mensagem038() {
		super("0001", "038");
	}
	
	private String numeroContrato = "";
	private String digitoContrato = "";
	
	public String getNumeroContrato() {
		return numeroContrato;
	}
	public void setNumeroContrato(String numeroContrato) {
		this.numeroContrato = numeroContrato;
	}
	public String getDigitoContrato() {
		return digitoContrato;
	}
	public void setDigitoContrato(String digitoContrato) {
		this.digitoContrato = digitoContrato;
	}
	
	@Override
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		resposta.append(StringUtil.completeStringZERO(getNumeroContrato(), 9));
		resposta.append(StringUtil.completeStringZERO(getDigitoContrato(), 1));
		return resposta.toString();
	}

}
