/*
 * Reply to a synchronous transaction: a status code and an error trace, both fixed at construction
 * and then only read.
 */
package com.fensaro.info.mensagens.transacoesOperacionais;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemRespostaTransacaoSincrona implements Mensagem {
	
	private int status;
	private String traceErro;
	public static final int PROC_OK = 0;
	public static final int ERRO_PROC = 1;
	public static final int TIPO_MSG_INVALIDA = 2;
	
	/**
	 * A status other than the three constants becomes PROC_OK; for example 7 gives getStatus() ==
	 * 0. The trace is stored as given, null included.
	 */
	public MensagemRespostaTransacaoSincrona(int pStatus, String pTraceErro){
		if (pStatus == PROC_OK || pStatus == ERRO_PROC || pStatus == TIPO_MSG_INVALIDA) {
			status = pStatus;
		}else{
			status = PROC_OK;
		}
		traceErro = pTraceErro;
	}

	public int getStatus() {
		return status;
	}

	public String getTraceErro() {
		return traceErro;
	}
	
	
}
