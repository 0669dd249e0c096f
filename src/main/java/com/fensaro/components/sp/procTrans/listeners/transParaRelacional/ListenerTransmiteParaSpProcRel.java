/*
 * Hands each transaction from a processing event to a GerenciadorTransmissaoTransacaoUplRel
 * created per listener instance, and logs every outcome to standard output. Unlike the other
 * transaction listeners it never reports a failure: every path returns code 0, including a null
 * transaction, a wrong event type or a thrown error.
 */
package com.fensaro.components.sp.procTrans.listeners.transParaRelacional;

import com.fensaro.components.GerenciadorTransmissaoTransacaoUplRel;
import com.fensaro.components.sp.eventosProcTransAdicional.EventoProcessamentoTransacao;
import com.fensaro.components.sp.eventosProcTransAdicional.RespostaProcessamentoTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

/**
 * Este é um ProcessListener de Processamento Adicional de acordo com o framework
 * de tratamento de Extensões do CSI.
 *
 * Entrega a transação recebida ao transmissor para o banco relacional.
 *
 * @see com.fensaro.components.sp.eventosProcTransAdicional
 */
public class ListenerTransmiteParaSpProcRel implements ProcessListener {
	private GerenciadorTransmissaoTransacaoUplRel spGerTrans;

	public ListenerTransmiteParaSpProcRel() {
		this.spGerTrans = new GerenciadorTransmissaoTransacaoUplRel();
	}

	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception {
		// Declared outside the try so the catch block can put the transaction key in its log line
		// when the failure happened after the transaction was read.
		Transacao trans  = null;

		try {
			if (event instanceof EventoProcessamentoTransacao) {
				EventoProcessamentoTransacao evProc = (EventoProcessamentoTransacao) event;

				trans = evProc.getTransacao();
				if (trans != null) {
					spGerTrans.enviaTransacao(trans);
					System.out.println("ListenerTransmiteParaSpProcRel::notifyProcessExecution()" +
										   "::ENTREGA DA TRANSACAO " + trans.getChaveString() +
										   " PARA O TRANSMISSOR REALIZADA COM SUCESSO !! ");
				}else{
					System.out.println("ListenerTransmiteParaSpProcRel::notifyProcessExecution()" +
										   "::TRANSACAO RECEBIDA E NULA !!");
				}
			}else{
				System.out.println("ListenerTransmiteParaSpProcRel::notifyProcessExecution()" +
									   "::EVENTO NAO E DO TIPO EventoProcessamentoTransacao");
			}
		}catch(Throwable e){
			// Reached for any Throwable, Errors included. The message shows the key when the
			// transaction was read, or "null" and the throwable text otherwise. Execution then
			// falls through to return code 0, so the caller cannot tell a failed delivery from a
			// successful one.
			System.out.println
			(
				"ListenerTransmiteParaSpProcRel::notifyProcessExecution()" +
					"::EXCECAO NA ENTREGA DA TRANSACAO " +
					(trans == null ? ("null PARA O TRANSMISSOR: " + e) : trans.getChaveString())
			);
			e.printStackTrace();
		}

		return (new RespostaProcessamentoTransacao(0));
	}
}
