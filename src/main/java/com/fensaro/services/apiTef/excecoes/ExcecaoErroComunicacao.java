/*
 * ExcecaoTEF subtype with TEF09 as its default code. Its constructors forward to ExcecaoTEF either
 * with that default or with a code the caller supplies.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoErroComunicacao extends ExcecaoTEF {

	private static String MSG_ERRO_COMM = "TEF09";
	
	public ExcecaoErroComunicacao(){
		super(MSG_ERRO_COMM);
	}
	
	public ExcecaoErroComunicacao(String codigoMsg) {
		super(codigoMsg);
	}
	
	public ExcecaoErroComunicacao(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_ERRO_COMM, codigoInterno, codigoResposta, msgCTF);
	}
	
	/**
	 * Caller-chosen code instead of TEF09, plus internal code, response code and CTF message.
	 */
	public ExcecaoErroComunicacao(String codigo, String codigoInterno, String codigoResposta, String msgCTF) {
		super(codigo,codigoInterno, codigoResposta, msgCTF);
	}
	
	

}
