/*
 * Sends each queued transaction as a synchronous message with a time limit and reports the
 * server's answer as the upload status. transmiteTransacao returns true only when a reply arrives
 * with status 0. Any exception while sending or reading the reply logs an occurrence with the
 * queue size, keeps the transaction in the inherited proxTrs field and reports failure. A separate
 * loop in enviaStatusFila periodically logs the queue size for the store code. That store code is
 * shared between the loop and the send path, so it is read and written through synchronized
 * accessors.
 */
package com.fensaro.components;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.monitoramento.uploadTransacao.LoggerOcorrenciaUpload;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.wrappers.TransmissorMensagemSincronaComTimeout;
import com.fensaro.util.CSIDebug;

public class GerenciadorTransmissaoTransacaoAssincronoFilaComTimeout extends GerenciadorTransmissaoTransacaoAssincronoFila{
	private TransmissorMensagemSincronaComTimeout transmissor;
	private long timeout;
	private static final String COD_COMPONENTE_DEF = "ND";
	private static final String COD_LOJA = "COD_LOJA";
	private String codComponente;
	private String codLoja;
	private LoggerOcorrenciaUpload lop;
	private MonitorTransmissaoTransacaoFila monTxFila;
	private static final String TEMPO_SLEEP_ENV_STATUS = "TEMPO_SLEEP_ENV_STATUS";
	/**
	 * Default pause between queue-size reports, in milliseconds: 360,000,000 ms is 100 hours.
	 */
	private static final long TEMPO_SLEEP_ENV_STATUS_DEF = 360000000;
	private long tempoSleepEnvStatus; 

	GerenciadorTransmissaoTransacaoAssincronoFilaComTimeout(IntMonitorTransmissaoTransacao pMonitorTx, Servico pServico, GerenciadorTransmissaoTransacao pGtt, long pTimeout) {
		super(pMonitorTx, pServico, pGtt);
		// Only a queue-backed monitor can report its size; with any other monitor monTxFila stays
		// null.
		if (pMonitorTx instanceof MonitorTransmissaoTransacaoFila) {
			monTxFila = (MonitorTransmissaoTransacaoFila) pMonitorTx;
		}
		timeout = pTimeout;
		transmissor = TransmissorMensagemSincronaComTimeout.getMyInstance();
		lop = LoggerOcorrenciaUpload.getMyInstance();
		//trata parametro do sleep da thread de envio de status da fila
		try {
			tempoSleepEnvStatus = Long.parseLong(ParametrosGerais.getConstante(TEMPO_SLEEP_ENV_STATUS).getDescricao());
		} catch (Throwable e) {
			tempoSleepEnvStatus = TEMPO_SLEEP_ENV_STATUS_DEF;
		}
		codComponente = COD_COMPONENTE_DEF;
		try {
			// Store code from the general parameters; it stays null when unavailable, which
			// suppresses queue-size reports until a transmission failure sets it.
			codLoja = ParametrosGerais.getConstante(COD_LOJA).getDescricao();
		} catch (Throwable e) {
			codLoja = null;
		}
	}
	/**
	 * Neste tipo de gerenciador, o retorno refere-se exclusivamente ao estado do servidor,
	 * conforme retorno da mensagem sincrona, ou erro de comunicacao ou erro no processamento do servidor;<BR>
	 * O estado do retorno e propagado por gtt.setStatusUploadServer(...)
	 */
	boolean transmiteTransacao(Transacao transacao, Servico servico) {
		MensagemRespostaTransacaoSincrona resp = null;
		CSIDebug.println("GerenciadorTransmissaoTransacaoAssincronoFilaComTimeout : transmiteTransacao : vou transmitir transacao " + transacao.getChave());
		try {
			// A cast failure, or a null reply that makes resp.getStatus() throw, is caught below
			// and treated like a communication error.
			resp = (MensagemRespostaTransacaoSincrona)transmissor.transmiteMensagemImediata(new MensagemTransacaoSincrona(transacao), servico, timeout);
			CSIDebug.println("GerenciadorTransmissaoTransacaoAssincronoFilaComTimeout : transmiteTransacao : transacao transmitida, vou checar status de recebimento " + resp.getStatus());
		} catch (Exception e) {
			// -1 marks the queue size as unknown when no queue-backed monitor is present.
			int tamFila = -1;
			if (monTxFila != null) {
				tamFila = monTxFila.getTamFila();
			}
			// The failed transaction's store code replaces the configured one, so later queue-size
			// reports use it.
			setCodLoja(transacao.getCodigoLoja());
			// The last argument tells the logger whether the failure was an ExcecaoTimeout rather
			// than another error.
			lop.addOcorrenciaErroComunicacaoOuTimeout((ChaveTransacao)transacao.getChave(), e, getCodLoja(), tamFila, (e instanceof ExcecaoTimeout));
			CSIDebug.println("GerenciadorTransmissaoTransacaoAssincronoFilaComTimeout : transmiteTransacao : erro de transmiss\u00e3o");
			e.printStackTrace();
			proxTrs = transacao;
			//sinaliza falha em upload para tela
			gtt.setStatusUploadServer(false);
			return false;
		}
		// Only status 0 counts as received; any other value is reported as a failure.
		boolean recOK = resp.getStatus() == 0;
		//sinaliza sucesso/falha em upload para tela
		gtt.setStatusUploadServer(recOK);
		return recOK;
	}

	//thread para monitorar tamanho da fila
	private static class ThreadEnvStatusFila extends Thread {
		private final GerenciadorTransmissaoTransacaoAssincronoFilaComTimeout gerenciador;

		ThreadEnvStatusFila(GerenciadorTransmissaoTransacaoAssincronoFilaComTimeout gerenciador) {
			this.gerenciador = gerenciador;
		}

		/**
		 * Runs the manager's report loop, which never returns, so this thread does not end on its
		 * own.
		 */
		public void run() {
			gerenciador.enviaStatusFila();
		}
	}

	private void enviaStatusFila() {
		// Logs the size, then sleeps tempoSleepEnvStatus; an interrupt is swallowed and the loop
		// simply continues.
		while (true) {
			// Reports are skipped while no store code is known.
			if (getCodLoja() != null) {
				lop.addOcorrenciaSinalizacaoTamFila(codLoja, codComponente, monTxFila.getTamFila());
			}
			try {
				Thread.sleep(tempoSleepEnvStatus);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Synchronized because the status loop and the transmit path run on different threads.
	 */
	private synchronized String getCodLoja() {
		return codLoja;
	}
	private synchronized void setCodLoja(String valor) {
		this.codLoja = valor;
	}
}
