/*
 * ExcecaoTEF subtype whose default message code is TEF10. Its constructors pass that default, or a
 * supplied code, to the matching ExcecaoTEF constructor.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoErroParametros extends ExcecaoTEF {

	private static String MSG_ERRO_PARAMS = "TEF10";
	
	public ExcecaoErroParametros(){
		super(MSG_ERRO_PARAMS);
	}
	
	/**
	 * The given code takes the place of TEF10, and no detail strings are attached.
	 */
	public ExcecaoErroParametros(String codigoMsg){
		super(codigoMsg);
	}
	
	public ExcecaoErroParametros(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_ERRO_PARAMS, codigoInterno, codigoResposta, msgCTF);
	}

	public ExcecaoErroParametros(String codigo, String codigoInterno, String codigoResposta, String msgCTF){
		super(codigo,codigoInterno, codigoResposta, msgCTF);
	}
	
	
	
}
