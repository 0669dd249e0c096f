/*
 * ExcecaoTEF subtype whose message code defaults to TEF02. Every constructor forwards to the
 * ExcecaoTEF constructor with the same arity, passing either that default or a caller-given code.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoAutorizadoraOffLine extends ExcecaoTEF {

	private static String MSG_AUTORIZADORA_OFF = "TEF02";
	
	public ExcecaoAutorizadoraOffLine(){ super(MSG_AUTORIZADORA_OFF); }
	
	public ExcecaoAutorizadoraOffLine(String codigoMsg){
		super(codigoMsg);
	} 
	
	/**
	 * Keeps TEF02 while also passing the internal code, response code and CTF message.
	 */
	public ExcecaoAutorizadoraOffLine(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_AUTORIZADORA_OFF, codigoInterno, codigoResposta, msgCTF);
	}
	
	public ExcecaoAutorizadoraOffLine(String codigo, String codigoInterno, String codigoResposta, String msgCTF){
		super(codigo,codigoInterno, codigoResposta, msgCTF);
	}
	
	
	
}
