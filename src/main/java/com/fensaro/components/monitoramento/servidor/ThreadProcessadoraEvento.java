/*
 * Runs an endless consumer loop over a persistent file queue: it reads the head entry, hands it to
 * the injected executor, and removes the entry only after the executor returns without throwing. A
 * failed entry stays in the queue and the loop pauses for tempoSleepErroProcesso milliseconds
 * before reading again, so the entry is retried rather than dropped. seqThread and the executor's
 * identifier are used only to tag the log lines.
 */
package com.fensaro.components.monitoramento.servidor;

import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioLogMonitoramento;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;

public class ThreadProcessadoraEvento extends Thread
{
	private FilaPersistenteArquivoSerial filaGravacao;
	private long tempoSleepErroProcesso;
	private static IntBancoEP bancoEP;
	private static IntRepositorioLogMonitoramento repMon;

	private int seqThread;

	private IntExecutorEventoMonitoramento procEvento;

	public ThreadProcessadoraEvento(FilaPersistenteArquivoSerial pFilaGravacao, int pSeqThread,
		IntExecutorEventoMonitoramento pProcEvento, long pTempoSleepErroProcesso)
	{
		this.filaGravacao = pFilaGravacao;
		this.seqThread = pSeqThread;
		this.procEvento = pProcEvento;
		this.tempoSleepErroProcesso = pTempoSleepErroProcesso;
	}

	public void run()
	{
		CSIDebug.println("ThreadProcessadoraEvento::run()::iniciando thread "
			+ procEvento.getIdfProcessoMonitoramento() + " de sequencial " + this.seqThread);
		
		while (true)
		{
			Object obj = null;
			try
			{
				obj = filaGravacao.read();
			}
			catch (Exception e)
			{
				CSIDebug.println("ThreadProcessadoraEvento::run()::thread "
					+ procEvento.getIdfProcessoMonitoramento() + " de sequencial " + this.seqThread + "::erro de leitura da fila: " + e);
				// After a failed read, obj is still null, so once this pause ends the null branch
				// below also calls remove.
				try
				{
					Thread.sleep(tempoSleepErroProcesso);
				}
				catch (Exception ee)
				{
				}
			}

			if (obj != null)
			{
				try
				{
					procEvento.executaEventoMonitoramento(obj);
					CSIDebug.println("ThreadProcessadoraEvento::run()::thread "
						+ procEvento.getIdfProcessoMonitoramento() + " de sequencial " + this.seqThread + "::processo executado com sucesso: ");
						
					// Remove is called only after the executor succeeds, so if the executor
					// throws, the entry is still in the file queue.
					filaGravacao.remove();
					CSIDebug.println("ThreadProcessadoraEvento::run()::thread "
						+ procEvento.getIdfProcessoMonitoramento() + " de sequencial " + this.seqThread + "::mensagem removida com sucesso: ");
						
				}
				catch (Throwable e)	// NÃO	colocar na fila. Manter mensagem sempre. Alguém vai verificar erro.
				{
					CSIDebug.println("ThreadProcessadoraEvento::run()::thread "
						+ procEvento.getIdfProcessoMonitoramento() + " de sequencial " + this.seqThread + "::erro executando processo: " + e);
					CSIDebug.println(e);
					try
					{
						Thread.sleep(tempoSleepErroProcesso);	// Evita looping
					}
					catch (Exception ee)
					{
					}
				}
			}
			else
			{
				CSIDebug.println("ThreadProcessadoraEvento::run()::thread "
					+ procEvento.getIdfProcessoMonitoramento() + " de sequencial " + this.seqThread + "::mensagem nula");
				
				// A null entry can never be processed, so it is removed to let the loop move on.
				filaGravacao.remove();
				CSIDebug.println("ThreadProcessadoraEvento::run()::thread "
					+ procEvento.getIdfProcessoMonitoramento() + " de sequencial " + this.seqThread + "::mensagem nula removida");
			}
		}
	}
}
