package com.fensaro.components.sp;

import com.fensaro.components.sp.util.MonitorFilaTransacoes;
import com.fensaro.components.sp.util.MonitorStatusFilaSpProcServer;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe Thread responsavel por processar uma transacao de forma assincrona. 
 * Fica em loop, enquanto o processador estiver ativo, atendendo a fila de transacoes de uma loja especifica.
 * 
 */
public class SpProcTransacaoAssincrona extends Thread {
	
	/**
	 * Objeto que controla o acesso ah fila de transacoes
	 */
	private FilaChaveTransacao filaTrans;
	
	/**
	 * Objeto da classe capaz de processar uma transacao
	 */
	private SpProcTransacao spProcTrans;	
	
	/**
	 * Indica se o processamento esta em fail, ou seja, o ultimo processamento resultou em erro
	 */
	private boolean fail;
	
	/**
	 * Nome da propria classe
	 */
	private static final String NOME_CLASSE = SpProcTransacaoAssincrona.class.getName();
	
	/**
	 * Nome do sistema
	 */
	private static final String NOME_SISTEMA = "Store processor - EP";
	
	/**
	 * Codigo do recurso
	 */
	private static final String COD_RES_ID = "TRANSACTION_PROCESSOR";
	
	/**
	 * Monitor de chamadas
	 */
	public static CallMonitor call = null;
	
	/**
	 * Objeto que monitora o processamento da transacao
	 */
	private MonitorProcessamentoTransacao monitorProcTrans;

	/**
	 * Tabela que armazena as listas de listeners do status de cada Loja
	 */
	private static Hashtable listasStatusListenersPorLoja = new Hashtable();
	
	/**
	 * Lista de listeners que devem ser notificados para todas as filas de processamento de transacoes
	 * de todas as lojas
	 */
	private static Vector listenersTodasLojas = new Vector();
	
	/**
	 * Tempo de sleep durante o fail em milisegundos 
	 */
	private static final long TEMPO_SLEEP_FAIL = 60000;
	
	/**
	 * Tempo de sleep durante o inicio em milisegundos 
	 */
	private static final long TEMPO_SLEEP_INIC = 30000;
	
	/**
	 * Package-private: only code in this package creates the per-store worker thread, pairing one
	 * queue with one processor.
	 */
	SpProcTransacaoAssincrona(FilaChaveTransacao pFilaTrans, SpProcTransacao pSpProcTrans){
		filaTrans = pFilaTrans;
		spProcTrans = pSpProcTrans;
		setFail (false);
	} 

	/**
	 * Retorna true se o ultimo processamento de transacoes resultou em erro, caso contrario retorna false.
	 * 
	 * @return boolean true se o ultimo processamento gerou fail, false caso contrario.
	 */
	synchronized boolean isFail() {
	    return fail;
	}
	
	/**
	 * O metodo run eh uma implementacao do metodo run do objeto Thread, dessa forma, o metodo executa
	 * uma atividade de disparo de transacoes. Este metodo fica em loop enquanto o processador estiver ativo. 
	 * Este metodo eh chamado por meio do metodo start() da Thread.
	 * 
	 */	
	public void run () {

		//Guarda a ultima transacao retirada da fila
		ChaveTransacao chaveUltTransRetirada = null;
		// Stays null until the first successful removal, so listeners may receive a null key and
		// date early on.
		Data dataUltimaRetirada = null;
		
		CSIDebug.println ("SpProcTransacaoAssincrona : run : vou dormir por 30s para dar delay na inicializacao");
		
		//Atraso na inicializacao
		try { Thread.sleep(TEMPO_SLEEP_INIC); } catch (Exception e) {}	
		
		CSIDebug.println ("SpProcTransacaoAssincrona : run : acordei, vou entrar no loop de processamento");
		
		//Loop enquanto o processador estiver ativo
		while (spProcTrans.isActive()){
			
			ChaveTransacao chaveTrans = null;	

			// In normal state the thread blocks on the queue; a read error switches it to fail
			// mode so the next pass waits instead of reading again.
			if (!isFail()) {
				
				CSIDebug.println ("SpProcTransacaoAssincrona : run : estou ativo aguardando transacao");
				try {
					//Aguarda uma transacao a ser disparada
					chaveTrans = filaTrans.read();
				} catch (Exception e) {
					setFail (true);
					e.printStackTrace();
					CSIDebug.println ("SpProcTransacaoAssincrona : run : proc vai ficar fail por erro de leitura da fila");
				}
				
			} else {
				
				//Em caso de fail, o thread vai entrar em wait para reaguardar um intervalo
				//passando a aguardar outro intervalo caso o thread continue em fail
				synchronized (this) {
					
					CSIDebug.println ("SpProcTransacaoAssincrona : run : estou em estado de fail e vou dormir, houve algum problema anterior de processamento");
					
					// wait on this object (the monitor is held by the synchronized block) lasts up
					// to 60 s, or less if another thread calls notify on this instance. The fail
					// flag is not cleared here, so the processing block below is skipped on this
					// pass too.
					try {
						//Aguarda o intervalo para reprocessar a transacao
						wait (TEMPO_SLEEP_FAIL);
					} catch (InterruptedException e) { }
					
				}
				
			}
			
			//Houve erro dentro do loop?
			if (!isFail ()){
					
				//Variavel que indica se houve excecao no processamento da transacao
				ExcecaoNaoLocal erroProcTrans = null;
				
				// This runs only when not in fail; after a fail wait, chaveTrans is still null and
				// this block is skipped, so fail is cleared only by setFail from outside the loop.
				try {	
					
					//Processa a transacao (tipo de invocacao 1) e, com sucesso, remove-a da fila
			        spProcTrans.processaTransacaoSincrona(chaveTrans, 1);
					// Removal happens only after processing succeeds, so a failed transaction
					// stays at the head of the queue and is retried after the fail interval.
					filaTrans.remove();
					
					//Armazena a ultima transacao retirada da fila, nao deu falha entao pode ser utilizado
					chaveUltTransRetirada = chaveTrans;
					dataUltimaRetirada = new Data();
					setFail (false);	
					 
				} catch (Exception e) {
					//Falha, seta pra fail
					setFail (true);
					// The error is kept so a registered monitor learns the outcome of this exact
					// attempt.
					erroProcTrans = new ExcecaoNaoLocal(new ExcecaoLocal("", e));
				}
				
				//Verifica se algum monitor foi registrado para o processamento da transacao
				if (monitorProcTrans != null) {
					//A transacao foi executada, informa o monitor
					monitorProcTrans.fimProcTransacao(erroProcTrans);
					// A monitor is notified of only one processing result and is then
					// unregistered.
					setMonitorProcTrans (null);
				}
				
			}

			//Notifica quem monitora a fila do status de processamento
			notifyStatusListeners(chaveUltTransRetirada, isFail (), filaTrans.size(), dataUltimaRetirada);
		}
	}

	/**
	 * Seta a flag que informa se houve erro em uma execucao de processamento de transacao.
	 * 
	 * 
	 * @param newValue Flag que sera setada
	 */
	synchronized void setFail (boolean newValue) {
	    fail = newValue;
	}
	
	/**
	 * Registra um Monitor de Processamento de Transacao. Apos a finalizacao sera feita a chamada do metodo que seta o erro caso ocorra na execucao deste monitor.
	 * @param pMonitorProcTrans Instancia do Monitor de Processamento de Transacao.
	 */
	synchronized void setMonitorProcTrans (MonitorProcessamentoTransacao pMonitorProcTrans) {
		monitorProcTrans = pMonitorProcTrans;
		return;
	}

	/**
	 * Adiciona um listener na lista de listeners que serao notificados do status da fila de 
	 * processamento de uma determinada loja.
	 */
	public static synchronized void addListenerStatusProc (String codLoja, MonitorFilaTransacoes listener) {
		
		// Null store codes or listeners are silently ignored; duplicates are not checked, so
		// adding the same listener twice notifies it twice.
		if ((codLoja == null) || (listener == null))
			return;
			
		Vector listaLoja = (Vector) listasStatusListenersPorLoja.get(codLoja);
		if (listaLoja == null) {
			listaLoja = new Vector();
			// The per-store list is created lazily, on the first listener registered for that
			// store.
			listasStatusListenersPorLoja.put(codLoja, listaLoja);
		}
		
		listaLoja.addElement(listener);		
		
		return;

	}

	/**
	 * Adiciona um listener na lista de listeners que serao notificados do status da fila de 
	 * processamento de todas as lojas.
	 */
	public static synchronized void addListenerStatusProcTodasLojas (MonitorFilaTransacoes listener) {		
		
		if (listener != null)
			listenersTodasLojas.addElement(listener);		
		
		return;

	}
	
	/**
	 * Notifica os listeners do status de processamento da fila.
	 */
	private void notifyStatusListeners(ChaveTransacao chaveTrans, boolean isFail, long tamanhoFila, Data dataUltimoEnvio) {
	
		//Percorre a lista de listeners que escutam a fila de uma loja especifica
		Vector listaListenersLoja = (Vector) listasStatusListenersPorLoja.get(spProcTrans.getCodLoja());
		// This read of the static maps is not synchronized with the static add methods, although
		// Vector and Hashtable calls are individually synchronized.
		if (listaListenersLoja != null) {
			for (int i = 0; i < listaListenersLoja.size(); i++) {
				MonitorFilaTransacoes listener = (MonitorFilaTransacoes) listaListenersLoja.elementAt(i);
				listener.atualizaStatusFilaSpProc(spProcTrans.getCodLoja(), chaveTrans, dataUltimoEnvio, tamanhoFila, isFail);
			}
		}
		
		//Percorre a lista de listeners que escutam a fila de todas as lojas			
		if (listenersTodasLojas != null) {
			for (int i = 0; i < listenersTodasLojas.size(); i++) {
				MonitorFilaTransacoes listener = (MonitorFilaTransacoes) listenersTodasLojas.elementAt(i);
				listener.atualizaStatusFilaSpProc(spProcTrans.getCodLoja(), chaveTrans, dataUltimoEnvio,  tamanhoFila, isFail);
			}		
		}			
		
	}
	
	static {
	   // A static initializer runs once per class load: the monitoring server on port 5000 starts
	   // before any thread is built, and a failure (for example, port in use) is only printed, so
	   // the class still loads.
	   try { 
	      //Inicia o servidor de monitoramento do status das filas na porta 5000
	      new MonitorStatusFilaSpProcServer(5000); 
	   }
	   catch (Exception e) 
	   {
	      e.printStackTrace();
	   }
	}

}
