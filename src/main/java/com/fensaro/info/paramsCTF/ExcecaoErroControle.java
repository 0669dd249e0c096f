/*
 * An ExcecaoTEF whose message code defaults to MSG_ERRO_CTRL unless one is passed in, and which
 * can also carry an internal code, a response code and a CTF message.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoErroControle extends ExcecaoTEF {
	
	private static String MSG_ERRO_CTRL = "TEF04";

	public ExcecaoErroControle() {
		super(MSG_ERRO_CTRL);
	}
	
	public ExcecaoErroControle(String codigoMsg) {
		super(codigoMsg);
	}
	
	public ExcecaoErroControle(String codigoInterno, String codigoResposta, String msgCTF) {
		super(MSG_ERRO_CTRL, codigoInterno, codigoResposta, msgCTF);
	}

	public ExcecaoErroControle(String codigo, String codigoInterno, String codigoResposta, String msgCTF) {
		super(codigo, codigoInterno, codigoResposta, msgCTF);
	}
	
}
