/*
 * ExcecaoTEF subtype whose default message code is TEF03. Each constructor only forwards to the
 * matching ExcecaoTEF constructor.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoTimeOut extends ExcecaoTEF {

	private static String MSG_TIMEOUT = "TEF03";
	
	public ExcecaoTimeOut(){ super(MSG_TIMEOUT); }
	
	/**
	 * The given code replaces TEF03, and no detail strings are attached.
	 */
	public ExcecaoTimeOut(String codigoMsg){
		super(codigoMsg);
	}
	
	public ExcecaoTimeOut(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_TIMEOUT, codigoInterno, codigoResposta, msgCTF);
	}
	
	public ExcecaoTimeOut(String codigo, String codigoInterno, String codigoResposta, String msgCTF){
		super(codigo,codigoInterno, codigoResposta, msgCTF);
	}

	
	
}
