/*
 * ExcecaoTEF subtype with TEF08 as its default message code. Each constructor delegates its
 * arguments to the ExcecaoTEF constructor with the same arity.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoTEFFatal extends ExcecaoTEF {

	private static String MSG_TEF_FATAL = "TEF08";
	
	public ExcecaoTEFFatal(){
		super(MSG_TEF_FATAL);
	}
	
	public ExcecaoTEFFatal(String codigoMsg){
		super(codigoMsg);
	}

	public ExcecaoTEFFatal(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_TEF_FATAL, codigoInterno, codigoResposta, msgCTF);
	}
	
	/**
	 * The caller's code replaces TEF08, and the three detail strings pass through.
	 */
	public ExcecaoTEFFatal(String codigo, String codigoInterno, String codigoResposta, String msgCTF){
		super(codigo,codigoInterno, codigoResposta, msgCTF);
	}
	
	
	
}
