/*
 * Extends MensagemConfirmacao with codes "0001" and "040". It writes an 11-character body when the
 * widths are met: 9 positions for the contract number, 1 for its digit and 1 for
 * tipoDocumentoFiscal.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem040 extends MensagemConfirmacao {
	
	public Mensagem040() {
		super("0001", "040");
	}
	
	private String numeroContrato = "";
	private String digitoContrato = "";
	private String tipoDocumentoFiscal = "";
	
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
	public String getTipoDocumentoFiscal() {
		return tipoDocumentoFiscal;
	}
	public void setTipoDocumentoFiscal(String tipoDocumentoFiscal) {
		this.tipoDocumentoFiscal = tipoDocumentoFiscal;
	}
	
	@Override
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		resposta.append(StringUtil.completeStringZERO(getNumeroContrato(), 9));
		resposta.append(StringUtil.completeStringZERO(getDigitoContrato(), 1));
		// The last position comes from completeStringCHAR, unlike the two completeStringZERO
		// values before it.
		resposta.append(StringUtil.completeStringCHAR(getTipoDocumentoFiscal(), 1));
		return resposta.toString();
	}
}
