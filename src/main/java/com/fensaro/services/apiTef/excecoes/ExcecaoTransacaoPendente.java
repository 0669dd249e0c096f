/*
 * ExcecaoTEF subtype with TEF13 as its default message code. Its constructors pass that default,
 * or a caller-chosen code, to the ExcecaoTEF constructor with the same arity.
 */
package com.fensaro.services.apiTef.excecoes;

import com.fensaro.services.exceptions.ExcecaoTEF;

public class ExcecaoTransacaoPendente extends ExcecaoTEF {

		private static String MSG_TRANS_PEND = "TEF13";
		
		public ExcecaoTransacaoPendente(){ super(MSG_TRANS_PEND); }
		
		public ExcecaoTransacaoPendente(String codigoMsg){
			super(codigoMsg);
		}
		
		/**
		 * Keeps TEF13 and forwards the internal code, response code and CTF message unchanged.
		 */
		public ExcecaoTransacaoPendente(String codigoInterno, String codigoResposta, String msgCTF) {
			super(MSG_TRANS_PEND, codigoInterno, codigoResposta, msgCTF);
		}
		
		public ExcecaoTransacaoPendente(String codigo, String codigoInterno, String codigoResposta, String msgCTF){
			super(codigo,codigoInterno, codigoResposta, msgCTF);
		}

}
