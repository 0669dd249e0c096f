/*
 * Replies to an asynchronous exchange-transaction update with a status code, a receipt number and
 * an error trace, all fixed at construction since there are no setters.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemRespostaAtualizaTransacaoTrocaAssincrona implements Mensagem
{
	private static final long serialVersionUID = 3357912554301024786L;

	private int status;
	
	private int numCupom;

	private String traceErro;

	public static final int PROC_OK = 0;
	
	public static final int ERRO_PROC = 1;
	
	public static final int TIPO_MSG_INVALIDA = 2;

	public MensagemRespostaAtualizaTransacaoTrocaAssincrona(int pStatus, int pNumCupom, String pTraceErro)
	{
		// Only the three known status codes are kept; any other code becomes PROC_OK and drops the
		// receipt number, so status 7 with receipt 123 yields status 0 and receipt 0.
		if (pStatus == PROC_OK || pStatus == ERRO_PROC || pStatus == TIPO_MSG_INVALIDA) {
			status = pStatus;
			numCupom = pNumCupom;
		} else {
			status = PROC_OK;
			numCupom = 0;
		}
		// The trace is kept in every case, even when the status was replaced.
		traceErro = pTraceErro;
	}

	public int getStatus()
	{
		return status;
	}

	public int getNumCupom()
	{
		return numCupom;
	}

	public String getTraceErro()
	{
		return traceErro;
	}
}
