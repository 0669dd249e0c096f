/*
 * Builds the request body for codes "0001" and "041" from five string fields. Each field is empty
 * by default, and montaCorpoMensagem appends them in a fixed sequence with fixed widths.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem041 extends MensagemRequisicao {
	
	public Mensagem041() {
		super("0001", "041");
	}
	
	private String codigoAdministradora = "";
	private String codigoDocumento = "";
	private String numeroDocumento = "";
	private String numeroGrupo = "";
	private String numeroCota = "";
	
	public String getCodigoAdministradora() {
		return codigoAdministradora;
	}
	public void setCodigoAdministradora(String codigoAdministradora) {
		this.codigoAdministradora = codigoAdministradora;
	}
	public String getCodigoDocumento() {
		return codigoDocumento;
	}
	public void setCodigoDocumento(String codigoDocumento) {
		this.codigoDocumento = codigoDocumento;
	}
	public String getNumeroDocumento() {
		return numeroDocumento;
	}
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	public String getNumeroGrupo() {
		return numeroGrupo;
	}
	public void setNumeroGrupo(String numeroGrupo) {
		this.numeroGrupo = numeroGrupo;
	}
	public String getNumeroCota() {
		return numeroCota;
	}
	public void setNumeroCota(String numeroCota) {
		this.numeroCota = numeroCota;
	}
	
	@Override
	public String montaCorpoMensagem() {
		// Widths add up to 7+1+20+5+5 = 38. With exact widths, codigoAdministradora is at 0-6,
		// codigoDocumento at 7, numeroDocumento at 8-27, numeroGrupo at 28-32 and numeroCota at
		// 33-37.
		StringBuffer resposta = new StringBuffer();
		resposta.append(StringUtil.completeStringZERO(getCodigoAdministradora(), 7));
		resposta.append(StringUtil.completeStringZERO(getCodigoDocumento(), 1));
		// Only this field gets a space fill and the flag false.
		resposta.append(StringUtil.completaString(getNumeroDocumento(), 20, ' ', false));
		resposta.append(StringUtil.completeStringZERO(getNumeroGrupo(), 5));
		resposta.append(StringUtil.completeStringZERO(getNumeroCota(), 5));
		return resposta.toString();
	}

}
