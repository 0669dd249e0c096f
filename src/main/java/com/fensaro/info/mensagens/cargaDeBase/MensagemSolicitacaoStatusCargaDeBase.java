package com.fensaro.info.mensagens.cargaDeBase;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Status request for a base load sent to a store, with a message and a flag saying whether
 * execution continues.
 */
public class MensagemSolicitacaoStatusCargaDeBase implements Mensagem {	
private String loja;
private String msg;	
/**
 * Defaults to true, so the two-argument constructor asks for execution to continue.
 */
private boolean continua = true;	

private MensagemSolicitacaoStatusCargaDeBase(){
	super();
}

public MensagemSolicitacaoStatusCargaDeBase(String lojaDestino, String msg){
	this.loja = lojaDestino;
	this.msg = msg;
}

/**
 * Use this constructor to send false in the continue flag.
 */
public MensagemSolicitacaoStatusCargaDeBase(String lojaDestino, String msg, boolean continuaExec){
	this.loja = lojaDestino;
	this.msg = msg;
	this.continua = continuaExec;
}

/**
 * @return Returns the continua.
 */
public boolean getContinuaExecucao() {
	return continua;
}

/**
 * @return Returns the loja.
 */
public String getLoja() {
	return loja;
}
/**
 * @return Returns the mensagem.
 */
public String getMsg() {
	return msg;
}
/**
 * @param valor The continua to set.
 */
private void setContinuaExecucao(boolean valor) {
	this.continua = valor;
}
/**
 * @param valor The loja to set.
 */
private void setLoja(String valor) {
	this.loja = valor;
}
/**
 * @param valor The mensagem to set.
 */
private void setMsg(String valor) {
	this.msg = valor;
}
}
