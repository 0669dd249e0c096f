/*
 * Holds the operator, PDV, store and login date for a confirmation request; nothing is checked,
 * and each setter stores its argument as given, null included.
 */
package com.fensaro.info.mensagens.status;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Only the implicit no-argument constructor exists, so all four fields start null.
 */
public class MensagemConfirmaSenhaEntradaOFF implements Mensagem {
	
	private static final long serialVersionUID = -1361481402091208469L;
	
	private String chapaOperador;
	private String pdv, loja;
	private Data dataLogin;

	public String getChapaOperador() {
		return chapaOperador;
	}
	public void setChapaOperador(String chapaOperador) {
		this.chapaOperador = chapaOperador;
	}
	public String getPdv() {
		return pdv;
	}
	public void setPdv(String pdv) {
		this.pdv = pdv;
	}
	public String getLoja() {
		return loja;
	}
	public void setLoja(String loja) {
		this.loja = loja;
	}
	public Data getDataLogin() {
		return dataLogin;
	}
	public void setDataLogin(Data dataLogin) {
		this.dataLogin = dataLogin;
	}
}
