/*
 * ExcecaoTEF subtype defaulting to message code TEF07. Its constructors only forward to
 * ExcecaoTEF, passing that default or a code chosen by the caller.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class 
ExcecaoOperacaoNaoAutorizada extends ExcecaoTEF {

	
	private static String MSG_ERRO_TEF = "TEF07";
	
	public ExcecaoOperacaoNaoAutorizada() {
		super(MSG_ERRO_TEF);
	}

	public ExcecaoOperacaoNaoAutorizada(String codigoMsg) {
		super(codigoMsg);
	}
	
	/**
	 * Keeps TEF07 as the code and forwards the internal code, response code and CTF message.
	 */
	public ExcecaoOperacaoNaoAutorizada(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_ERRO_TEF, codigoInterno, codigoResposta, msgCTF);
	}
	
	public ExcecaoOperacaoNaoAutorizada(String codigo, String codigoInterno, String codigoResposta, String msgCTF) {
		super(codigo, codigoInterno, codigoResposta, msgCTF);
	}
	
	

}
