/*
 * ExcecaoTEF subtype defaulting to message code TEF05. Its constructors forward to ExcecaoTEF with
 * that default or with a supplied code.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoTEFNaoInicializado extends ExcecaoTEF {

	private static String MSG_TEF_INIT = "TEF05";

	public ExcecaoTEFNaoInicializado(){ super(MSG_TEF_INIT); }
	
	public ExcecaoTEFNaoInicializado(String codigoMsg){
		super(codigoMsg);
	} 
	
	/**
	 * Keeps TEF05 while carrying the internal code, response code and CTF message.
	 */
	public ExcecaoTEFNaoInicializado(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_TEF_INIT, codigoInterno, codigoResposta, msgCTF);
	}
	
	public ExcecaoTEFNaoInicializado(String codigo, String codigoInterno, String codigoResposta, String msgCTF){
		super(codigo,codigoInterno, codigoResposta, msgCTF);
	}
	
}
