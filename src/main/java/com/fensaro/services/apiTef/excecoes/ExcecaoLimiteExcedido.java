/*
 * ExcecaoTEF subtype with default message code TEF06. Each constructor delegates to ExcecaoTEF,
 * passing the default or a supplied code along with any details.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoLimiteExcedido extends ExcecaoTEF {

	private static String MSG_ERRO_LIMITE = "TEF06";
	
	public ExcecaoLimiteExcedido() {
		super(MSG_ERRO_LIMITE);
		
	}

	public ExcecaoLimiteExcedido(String codigoMsg) {
		super(codigoMsg);
	
	}

	public ExcecaoLimiteExcedido(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_ERRO_LIMITE, codigoInterno, codigoResposta, msgCTF);
		
	}

	/**
	 * Lets the caller replace TEF06 while still attaching internal code, response code and CTF
	 * message.
	 */
	public ExcecaoLimiteExcedido(String codigo, String codigoInterno, String codigoResposta, String msgCTF) {
		super(codigo, codigoInterno, codigoResposta, msgCTF);
		
	}
	
	

}
