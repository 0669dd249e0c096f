/*
 * ExcecaoTEF subtype defaulting to message code TEF12. Each of the four constructors only
 * delegates to the ExcecaoTEF constructor with the same arity.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoErroIntertef extends ExcecaoTEF {
	
	private static String MSG_ERRO_INTERTEF = "TEF12";

	public ExcecaoErroIntertef() {
		super(MSG_ERRO_INTERTEF);
		
	}

	public ExcecaoErroIntertef(String codigoMsg) {
		super(codigoMsg);
	
	}

	/**
	 * Uses TEF12 as the code and passes the three detail strings through unchanged.
	 */
	public ExcecaoErroIntertef(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_ERRO_INTERTEF, codigoInterno, codigoResposta, msgCTF);
		
	}

	public ExcecaoErroIntertef(String codigo, String codigoInterno, String codigoResposta, String msgCTF) {
		super(codigo, codigoInterno, codigoResposta, msgCTF);
		
	}
	
	

}
