package com.fensaro.components;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;

import java.io.FileWriter;

/**
 * @see IntMonitorTransmissaoTransacao
 */
class MonitorTransmissaoTransacaoFila
	implements IntMonitorTransmissaoTransacao {
	// Membros de dados
	/**
	 * @see IntMonitorTransmissaoTransacao
	 */
	private boolean temTransacao;

	/**
	 * @see IntMonitorTransmissaoTransacao
	 */
	private long timeout;

	/**
	 * timeout default = 1 min
	 */
	final static long TIMEOUT_DEFAULT = 60000;

	/**
	 * Flag que indica que o loop lido tem ou que o tempo acabou ou que vou
	 * dormir dnv.
	 */
	private boolean veioSetTransacao;

	/**
	 * Criado para persistir dados
	 */
	private FilaPersistenteArquivoSerial fila;
	private final static String DIR_FILA_TR = ".\\filaTr\\";
	private final static String DIR_FILA_TR_CORR = ".\\filaTrCorr";
	/**
	 * Cria <b>MonitorTransmissaoTransacao</b>.
	 * 
	 * @param pTimeout
	 *            - tempo maximo para o sleep off, se for menor ou igual a
	 *            <b>0</b> utiliza o default.
	 * @see TIMEOUT_DEFAULT
	 */
	MonitorTransmissaoTransacaoFila(long pTimeout) {
		this(pTimeout, DIR_FILA_TR);
	}

	MonitorTransmissaoTransacaoFila(long pTimeout, String caminhoFilas) {
		// Zero or negative falls back to 60000 ms. The same value is handed to the queue.
		if (pTimeout <= 0)
			timeout = TIMEOUT_DEFAULT;
		else
			timeout = pTimeout;
		String caminhoFilasAx = null;
		// A null path falls back to the default queue directory.
		if (caminhoFilas == null) {
			caminhoFilasAx = DIR_FILA_TR;
		} else {
			caminhoFilasAx = caminhoFilas;
		}
		fila = new FilaPersistenteArquivoSerial(caminhoFilasAx, timeout);
	}

	/**
	 * @see IntMonitorTransmissaoTransacao
	 */
	public void confirmaProcTransacao() {
		// Call only after the transaction from getTransacao has been handled. Reading does not
		// take it off the queue.
		fila.remove();
	}

	public int getTamFila() {
		return fila.size();
	}	
	
	/**
	 * @see IntMonitorTransmissaoTransacao
	 */
	public Transacao getTransacao() {
		Transacao trans = null;
		boolean leituraOK = false;
		// Coloca variavel  a seguir como false pq devo esperar que a transacao 
		// seja lida para logar os erros
		erroAntes = false;

		// Limita a 3 tentativas de leitura.
		int qtdReads = 0;
		// Reads at most 3 times. Each failed read drops the head entry (keeping a backup) and
		// retries, so one bad entry cannot block the queue for good.
		while (!leituraOK && (qtdReads < 3)) {
			try {
				trans = (Transacao) fila.read();
				// erroAntes is true only after a failed read in this same call, so this logs which
				// transaction came right after the dropped one.
				if (erroAntes) {
					String linha =
						new StringBuffer("EM ")
							.append(new Data().toString())
							.append(": TR APOS ERRO LEITURA = ")
							.append(trans.getChaveString())
							.toString();
					logaErroReadFila(linha);
				}
				leituraOK = true;
				// Cleared on success so the next call does not log again.
				erroAntes = false;
			} catch (Exception e) {
				e.printStackTrace();

				// jah que veio uma transacao que deu erro no desempacote ela
				// serah removida, mas com backup.
				fila.removeComBkp();

				String linha =
					new StringBuffer("EM ")
						.append(new Data().toString())
						.append(
							": TENTOU REMOVER TRANSACAO COM ERRO DE LEITURA")
						.toString();
				logaErroReadFila(linha);

				erroAntes = true;

			}
			qtdReads++;
		}
		// Null here means all 3 reads failed. The caller gets null and must handle it.
		if (trans == null) {
			String linha =
				new StringBuffer("EM ")
					.append(new Data().toString())
					.append(": TR APOS ERRO LEITURA NAO PODE SER REMOVIDA DA FILA")
					.toString();
			logaErroReadFila(linha);
		}
		return trans;
	}

	/**
	 * Retorna a transacao porem nao espera.
	 * @return Transacao Retorna null se nada encontrado.
	 */
	public Transacao getTransacaoBlockless() {
		Transacao trans = null;
		try {
			// Does not wait. Read errors are printed and give null, the same as an empty queue,
			// and nothing is removed.
			trans = (Transacao) fila.readBlockless();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trans;
	}

	public boolean isFilaVazia() {
		if (fila.size() == 0)
			return true;
		else
			return false;
	}

	// Main teste
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		final MonitorTransmissaoTransacaoFila mtt =
			new MonitorTransmissaoTransacaoFila(10000);

		Runnable r1 = new Runnable() {
			public void run() {
				int i = 0;
				while (true) {
					i++;
					System.out.println(
						new StringBuffer("PROCESSANDO...")
							.append(i)
							.append(", TR = ")
							.append(mtt.getTransacao())
							.toString());

					try {
						Thread.sleep(500);
					} catch (Exception e) {
					}
					mtt.confirmaProcTransacao();

				}
			}
		};
		Runnable r2 = new Runnable() {
			public void run() {
				for (int i = 0; i < 10; i++) {
					new Transacao();
					try {
						Thread.sleep(500);
					} catch (Exception e) {
					}
				}
			}
		};
		Thread tr1 = new Thread(r1);
		Thread tr2 = new Thread(r2);

		tr1.start();
		tr2.start();

	}

	/**
	 * @see IntMonitorTransmissaoTransacao
	 */
	public void setTransacao(Transacao pTransacao) throws Exception {
		temTransacao = true;
		// Indica que estah gravando uma Transacao
		veioSetTransacao = true;
		fila.insert(pTransacao);
	}

	/**
	 * @see IntMonitorTransmissaoTransacao
	 */
	public void setTransacaoZ(TransFechamentoZ pTransacao) throws Exception {
		temTransacao = true;
		// Indica que NAO estah gravando uma Transacao
		veioSetTransacao = false;
		fila.insert(pTransacao);		
	}

	/**
	 * @see IntMonitorTransmissaoTransacao
	 */
	public void sleepOff() {
		long timeoutSleep = timeout;
		boolean wakeTimeout = false;

		long tempoTotSleep = System.currentTimeMillis();
		CSIDebug.println(
			new StringBuffer(
				"MonitorTransmissaoTransacaoFila : sleepOff() : ENTREI NO SLEEP, VOU DORMIR ")
				.append(timeout)
				.toString());
		while (!wakeTimeout) {
			// Contando o tempo e dormindo menos aqui.
			long t1 = System.currentTimeMillis();
			fila.emWaitComTimeout(timeoutSleep);

			// veioSetTransacao is set only by setTransacao, so a wake-up caused by setTransacaoZ
			// counts as the end of the sleep.
			if (veioSetTransacao) {
				long t2 = System.currentTimeMillis() - t1;
				// If the wake came at or after the deadline, the loop ends. Otherwise it sleeps
				// again for only what remains.
				if (t2 >= timeoutSleep) {
					// ACORDOU POR TIMEOUT
					CSIDebug.println(
						"ACORDEI PELO SET TRANSACAO DEPOIS OU NA HORA DE ACORDAR POR TIMEOUT, VOU SAIR DO LACO");
					wakeTimeout = true;
					veioSetTransacao = false;
				} else {
					// DORMO A DIFERENCA
					timeoutSleep = timeoutSleep - t2;
					CSIDebug.println(
						new StringBuffer(
							"ACORDEI PELO SET TRANSACAO E AINDA TENHO QUE DORMIR A DIFERENCA: ")
							.append(timeoutSleep)
							.toString());
					// Reinicializa estas variaveis de controle
					wakeTimeout = false;
					// Cleared before sleeping again so that only a new setTransacao can shorten
					// the wait once more.
					veioSetTransacao = false;
				}
			} else {
				// ACORDOU POR TIMEOUT
				wakeTimeout = true;
			}
		}
		tempoTotSleep = System.currentTimeMillis() - tempoTotSleep;
		CSIDebug.println(
			new StringBuffer(
				"MonitorTransmissaoTransacaoFila : sleepOff() : ACORDEI TIMEOUT APOS ")
				.append(tempoTotSleep)
				.toString());
	}

	/**
	 * @see IntMonitorTransmissaoTransacao
	 */
	public void sleepOffComTimeout(long timeout) {
		// Waits on the queue for the given time without the remaining-time logic of sleepOff.
		fila.emWaitComTimeout(timeout);
	}

	boolean erroAntes = false;

	private final static String NOME_LOG_ERROS_FILA = ".\\logErrosReadFila";
	private void logaErroReadFila(String linha) {
		FileWriter fr = null;
		try {
			// Opened in append mode, with one file per day named by the date, so lines from
			// earlier errors are kept.
			fr =
				new FileWriter(
					new StringBuffer(NOME_LOG_ERROS_FILA)
						.append("_")
						.append(new Data().dataToString())
						.toString(),
					true);
			fr.write(new StringBuffer(
				String.valueOf(linha))
					.append(System.getProperty("line.separator"))
					.toString());
			fr.flush();
		} catch (Exception e) {
			// Logging failures are only printed, so they never stop the read loop.
			e.printStackTrace();
		} finally {
			if (fr != null)
				try {
					fr.close();
				} catch (Exception e) {
				}
		}
	}

}
