package com.fensaro.util.cliente.comunicacao;

import com.fensaro.components.Componente;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;

import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;

/**
 * Wraps a persistent file queue of Serializable messages; one background thread is started per
 * instance and polls the queue size every INTERVALO_VERIFICACAO_FILA ms.
 */
public class MonitorTransmissaoMensagemWS 
{	
	private long timeout;	
	private static final long INTERVALO_VERIFICACAO_FILA = 600000;

	static final long TIMEOUT_DEFAULT = 60000;
	/**
	 * Set by setObjeto so sleepOff can tell a wakeup caused by an insert from one caused by the
	 * wait timing out.
	 */
	private boolean veioSetObjeto; //se for falsee perdi o wakeup e tenho q dormir !!
	
	private FilaPersistenteArquivoSerial fila;
	private static final String DIR_FILA_TR = new StringBuffer().append(".").append(File.separator).append("filaClienteProprio").append(File.separator).toString();
	private Componente componente;
	
	MonitorTransmissaoMensagemWS(Componente componente, long pTimeout) 
	{
		this(pTimeout, DIR_FILA_TR);
		this.componente = componente;
	}
	
	
	private MonitorTransmissaoMensagemWS(long pTimeout, String caminhoFilas) 
	{
		// Zero or negative timeouts fall back to TIMEOUT_DEFAULT, so the queue always gets a
		// positive wait.
		if (pTimeout <= 0)
		{
			timeout = TIMEOUT_DEFAULT;
		}
		else
		{
			timeout = pTimeout;
		}
		String caminhoFilasAx = null;
		if (caminhoFilas == null)
		{
			caminhoFilasAx = DIR_FILA_TR;
		}
		else
		{
			caminhoFilasAx = caminhoFilas;
		}
		// The queue must exist before the checking thread starts, since the thread reads fila.
		fila = new FilaPersistenteArquivoSerial(caminhoFilasAx, timeout);	
		(new ThreadNotificaEventoFilaCheia(this)).start();
		
	}
	
	public void confirmaProcTransacao()
	{
		fila.remove();
	}
	
	public int getTamFila() 
	{
		return fila.size();
	}

	/**
	 * Reads the head without removing it; confirmaProcTransacao removes it once processed. Tries
	 * at most 3 reads, dropping each unreadable entry, and returns null if the queue empties or
	 * every try fails.
	 */
	public Serializable getObjeto() 
	{
		Serializable objeto = null;
		boolean leituraOK = false;
		//Se falhou na leitura do objeto e o monitor ficou dormindo como sem fila
		//e entao acordou no timeout, tem q fazer ainda uma leitura para verificar
		//se entrou alguem na fila
		erroAntes = false;
		//descobre se tem alguem na fila, caso falhe vai remover a TR da fila e continuar
		int qtdReads = 0;
		// The attempt cap stops an endless loop if removals keep failing to shrink the queue.
		while(!leituraOK && qtdReads < 3 && fila.size() > 0)//por garantia evita loop, pode acabar indo embora de dentro da fila alguem
		{
			qtdReads++;
			try
			{
				objeto = (Serializable) fila.read();
				if(erroAntes)
				{
				}
				leituraOK = true;
				erroAntes = false;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				//tenta remover, tenta limpar a fila
				if(e instanceof ExcecaoLocal && ((ExcecaoLocal)e).getExcecaoOriginal() instanceof EOFException)
				{
					//EOF na leitura: descarta a TR sem backup
					fila.remove();
				}
				else //demais erros: remove guardando backup
				{
					fila.removeComBkp();
				}
				String linha = new StringBuffer().append("EM ").append((new Data()).toString()).append(": TENTOU REMOVER TRANSACAO COM ERRO DE LEITURA").toString();
				logaErroReadFila(linha);
				
				erroAntes = true;
			}
		}
		// Still null with entries left means the last bad entry could not be removed.
		if(objeto == null && fila.size() > 0)
		{
			String linha = new StringBuffer().append("EM ").append((new Data()).toString()).append(": TR APOS ERRO LEITURA NAO PODE SER REMOVIDA DA FILA").toString();
			logaErroReadFila(linha);
		}
		return objeto;
	}

	public Serializable getObjetoBlockless() 
	{
		try{
			return (Serializable) fila.readBlockless();	
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			return null;
		}
	}	

	public boolean isFilaVazia() 
	{
		return fila.size() == 0;
	}

	public void setObjeto(Serializable objeto) throws Exception 
	{
		// Flag is raised before the insert so a sleeper woken by the insert already sees it.
		veioSetObjeto = true;
		fila.insert(objeto);
	}
	
	/**
	 * Sleeps a full timeout even across insert wakeups: each early wakeup subtracts the elapsed
	 * time and waits again. Example: timeout 60000, woken at 20000, then waits 40000 more.
	 */
	public void sleepOff()
	{
		long timeoutSleep = timeout;
		boolean wakeTimeout = false;
		long t1, t2;
		long tempoTotSleep = System.currentTimeMillis();
		CSIDebug.println("MonitorTransmissaoTransacaoFila : sleepOff() : ENTREI NO SLEEP, VOU DORMIR " + timeout);
		while(!wakeTimeout)
		{
			t1 = System.currentTimeMillis();
			fila.emWaitComTimeout(timeoutSleep);
			if(veioSetObjeto)
			{
				t2 = System.currentTimeMillis()-t1;
				// Woken at or after the deadline counts as a timeout, so the loop ends instead of
				// waiting zero or negative time.
				if(t2 >= timeoutSleep)
				{
					CSIDebug.println("ACORDEI PELO SET TRANSACAO DEPOIS OU NA HORA DE ACORDAR POR TIMEOUT, VOU SAIR DO LACO");
					wakeTimeout = true;
					veioSetObjeto = false;
				}
				else
				{
					timeoutSleep = timeoutSleep-t2;
					CSIDebug.println("ACORDEI PELO SET TRANSACAO E AINDA TENHO QUE DORMIR A DIFERENCA: "+timeoutSleep);
					wakeTimeout = false;
					veioSetObjeto = false;
				}
			}
			else //acordou por timeout
			{
				wakeTimeout = true;
			}
		}
		tempoTotSleep = System.currentTimeMillis()-tempoTotSleep;
		CSIDebug.println("MonitorTransmissaoTransacaoFila : sleepOff() : ACORDEI TIMEOUT APOS " + tempoTotSleep);
	}
	
	/**
	 * Este metodo pode ser acionado externamente para avisar o monitor para
	 * acordar para uma nova transacao. Deve-se passar como parametro um timeout
	 * q deixe "folga" para q o metodo getObjeto funcione na volta.
	 * @param timeout
	 */	
	public void sleepOffComTimeout(long timeout)
	{
		fila.emWaitComTimeout(timeout);
	}
	
	boolean erroAntes = false;
	
	private static final String NOME_LOG_ERROS_FILA = ".\\logErrosReadFilaWS";
	
	private void logaErroReadFila(String linha)
	{
		FileWriter fr = null;
		try
		{
			// One log file per day-string of Data, opened in append mode.
			fr = new FileWriter(".\\logErrosReadFilaWS"+"_"+(new Data().dataToString()), true);
			fr.write(linha+System.getProperty("line.separator"));
			fr.flush();
		}
		catch(Exception e)
		{
			 e.printStackTrace();
		}
		finally
		{
			if (fr != null)
			{
				try
				{
					fr.close();
				}
				catch (Exception e) { }
			}
		}
		 
	}	
	
	private static class ThreadNotificaEventoFilaCheia extends Thread
	{
		private final MonitorTransmissaoMensagemWS monitor;
		long qtdMensagensAtual;
		private ThreadNotificaEventoFilaCheia(MonitorTransmissaoMensagemWS monitor)
		{
			this.monitor = monitor;
			qtdMensagensAtual = 0;
		}
		
		public void run()
		{
			// Runs for the life of the process; an interrupt only shortens one sleep.
			for(;;)
			{
				try 
				{
					Thread.sleep(INTERVALO_VERIFICACAO_FILA);
				} 
				catch (InterruptedException e){}
				if ( monitor.fila != null ) 
				{
					qtdMensagensAtual = monitor.fila.size();
					// Ten or more queued messages counts as a full queue.
					if ( qtdMensagensAtual >= 10 )
					{
					}
				}
			}
		}
	}
	


}
