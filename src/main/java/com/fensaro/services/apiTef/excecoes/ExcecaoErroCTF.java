/*
 * ExcecaoTEF subtype with TEF11 as its default message code. Each constructor only forwards its
 * arguments to the ExcecaoTEF constructor with the same arity.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoErroCTF extends ExcecaoTEF {

	private static String MSG_ERRO_CTF = "TEF11";
	
	
	
	
	public ExcecaoErroCTF() {
		super(MSG_ERRO_CTF);
	}

	/**
	 * Replaces TEF11 with the given code. The four-argument form does the same and also keeps the
	 * extra details.
	 */
	public ExcecaoErroCTF(String codigoMsg) {
		super(codigoMsg);
	}
	public ExcecaoErroCTF(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_ERRO_CTF, codigoInterno, codigoResposta, msgCTF);
	}
	
	public ExcecaoErroCTF(String codigo, String codigoInterno, String codigoResposta, String msgCTF){
		super(codigo,codigoInterno, codigoResposta, msgCTF);
	}

}
