/*
 * Creates the single transmitter that takes transactions from the point of sale and passes them to
 * a background sender, reading its settings from ParametrosUploadTransacao and falling back to
 * fixed defaults when a setting cannot be read. The TIPO_CONTROLE setting chooses one of two
 * modes. In NSU mode each transaction gets a persisted sequence number. In queue mode transactions
 * go to a per-instance queue directory, and the closing (Z) transaction waits until that queue
 * drains or stops shrinking. Background threads started in the constructor share monitorTx with
 * this object and report server status back through setStatusUploadServer.
 */
package com.fensaro.components;

import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class GerenciadorTransmissaoTransacao {
	/**
	 * Set lazily by getMyInstance; the constructor itself does not assign it.
	 */
	private static GerenciadorTransmissaoTransacao myInstance;	
	/**
	 * Handoff point shared with the background sender thread; its concrete type depends on the
	 * control mode.
	 */
	private IntMonitorTransmissaoTransacao monitorTx;
	private IntControleNSU ctrlNSU;
	/**
	 * Last sequence number given out in NSU mode, loaded from ctrlNSU at startup and advanced by
	 * enviaTransacao.
	 */
	private long ultNSURx;
	private Servico servico;
	private String tipoControleAssincronismo;
	/**
	 * True only when TIPO_CONTROLE is exactly "NSU"; any other value, including a lowercase one,
	 * selects queue mode.
	 */
	private boolean eNSU;
	
	private final static String COD_IP = "IP";
	private final static String COD_PORTA = "PORTA";
	private final static String COD_QTD_MAX_INT = "QTD_MAX_INT";
	private final static String COD_TIMEOUT_SLEEP = "TIMEOUT_SLEEP";
	private final static String COD_TIPO_CONTROLE = "TIPO_CONTROLE";
	private final static String TIPO_CONTROLE_FILA = "FILA";
	private final static String TIPO_CONTROLE_NSU = "NSU";
	/**
	 * Counts constructor calls across the process; getNomeDirFila appends it to the queue
	 * directory name.
	 */
	private static int qtdInstancias = 0; 
	
	/**
	 * With "/" as the separator this is "./filaTr", relative to the working directory.
	 */
	private final static String PREF_DIR_FILAS = new StringBuffer(".").append(System.getProperty("file.separator")).append("filaTr").toString();

	private final static String COD_TIMEOUT_FECHO_Z = "TIMEOUT_FECHO_Z";
	/**
	 * Listeners notified by setStatusUploadServer, in the order they were added.
	 */
	private Vector statusUploadServerListeners;
	
	/**
	 * Default wait for a Z close, in milliseconds, used when TIMEOUT_FECHO_Z cannot be read.
	 */
	private final static long TIMEOUT_FECHTO_Z = 100000;
	/**
	 * Length of each wait in enviaTransacaoFechto and enviaTransacaoFechtoV1.
	 */
	private long timeoutFechoZ;

	private final static String COD_IND_USO_TX_TEMP = "IND_USO_TX_TEMP";
	private final static String COD_TIMEOUT_TX = "TIMEOUT_TX";
	/**
	 * Fallback defaults; the sleep and transmit timeouts are in milliseconds (60 s and 300 s).
	 */
	private final static int QTD_MAX_INT_DEF = 30;
	private final static long TIMEOUT_SLEEP_DEF = 60000;
	private final static long TIMEOUT_TX_DEF = 300000;

	public GerenciadorTransmissaoTransacao() {
		(new ThreadLimpaLogsFila(getPrefDirFila(), ".")).start();
		
		// Incremented before the queue monitor is built, so the first instance's queue directory
		// is "./filaTr1/".
		qtdInstancias++;
		servico = null;
		
		int qtdMaxInteracoes = 0;
		long timeoutSleep = 0;
		long timeoutTx = 0;
		
		boolean indUsoTxTemp = false;
		timeoutFechoZ = 0;
		
		tipoControleAssincronismo = null;
		statusUploadServerListeners = new Vector();
		
		// If IP or port cannot be read, servico stays null, and the Z-close methods then return
		// without doing anything.
		try {
			String ip = ParametrosUploadTransacao.getConstante(COD_IP).getDescricao();
			String porta = ParametrosUploadTransacao.getConstante(COD_PORTA).getDescricao();
			servico = new Servico(new Host(ip), porta);
		} catch(Exception e) {
			CSIDebug.println("GerenciadorTransmissaoTransacao : GerenciadorTransmissaoTransacao() : ERRO NA RECUPERACAO DO IP/PORTA, AS TRANSACOES NAO SERAO TRANSMITIDAS");
		}
		
		try {
			qtdMaxInteracoes = Integer.parseInt(ParametrosUploadTransacao.getConstante(COD_QTD_MAX_INT).getDescricao());
		} catch(Exception e) {
			CSIDebug.println("GerenciadorTransmissaoTransacao : GerenciadorTransmissaoTransacao() : ERRO NA RECUPERACAO DA QTD MAX INTERACOES, VOU ASSUMIR VALOR DEFAULT");
			qtdMaxInteracoes = QTD_MAX_INT_DEF;
		}
		
		try {
			timeoutSleep = Long.parseLong(ParametrosUploadTransacao.getConstante(COD_TIMEOUT_SLEEP).getDescricao());
		} catch(Exception e) {
			CSIDebug.println("GerenciadorTransmissaoTransacao : GerenciadorTransmissaoTransacao() : ERRO NA RECUPERACAO DO TIMEOUT DE SLEEP, VOU ASSUMIR VALOR DEFAULT = " + TIMEOUT_SLEEP_DEF);
			timeoutSleep = TIMEOUT_SLEEP_DEF;
		}
		
		try {
			tipoControleAssincronismo = ParametrosUploadTransacao.getConstante(COD_TIPO_CONTROLE).getDescricao();
		} catch(Exception e) {
			CSIDebug.println("GerenciadorTransmissaoTransacao : GerenciadorTransmissaoTransacao() : ERRO NA RECUPERACAO DO TIPO DE CONTROLE DE ASSINCRONISMO, VOU ASSUMIR VALOR DEFAULT = " + TIPO_CONTROLE_FILA);
			tipoControleAssincronismo = TIPO_CONTROLE_FILA;
		}
		
		try {
			timeoutFechoZ = Long.parseLong(ParametrosUploadTransacao.getConstante(COD_TIMEOUT_FECHO_Z).getDescricao());
		} catch(Exception e) {
			CSIDebug.println("GerenciadorTransmissaoTransacao : GerenciadorTransmissaoTransacao() : ERRO NA RECUPERACAO DO TIMEOUT DE FECHO Z, VOU ASSUMIR VALOR DEFAULT = " + TIMEOUT_FECHTO_Z);
			timeoutFechoZ = TIMEOUT_FECHTO_Z;
		}
		
		// Parsed as an int and then widened, so a value beyond int range throws here and falls
		// back to TIMEOUT_TX_DEF.
		try {
			timeoutTx = (long) Integer.parseInt(ParametrosUploadTransacao.getConstante(COD_TIMEOUT_TX).getDescricao());
		} catch(Exception e) {
			CSIDebug.println("GerenciadorTransmissaoTransacao : GerenciadorTransmissaoTransacao() : ERRO NA RECUPERACAO DO TIMEOUT TX, VOU ASSUMIR VALOR DEFAULT = " + TIMEOUT_TX_DEF);
			timeoutTx = TIMEOUT_TX_DEF;
		}
		
		// Only "S" in any case turns on timed transmission; any other value leaves it off.
		try {
			indUsoTxTemp = ParametrosUploadTransacao.getConstante(COD_IND_USO_TX_TEMP).getDescricao().equalsIgnoreCase("S");
		} catch(Exception e) {
			CSIDebug.println("GerenciadorTransmissaoTransacao : GerenciadorTransmissaoTransacao() : ERRO NA RECUPERACAO DO INDICADOR DE USO DE TEMPORIIZACAO NA TRANSMISSAO, VOU ASSUMIR VALOR DEFAULT = false");
			indUsoTxTemp = false;
		}

		// Created in both modes, but it is used only by the NSU branch and enviaTransacao.
		ctrlNSU = new ControleNSUSerial();
		
		// NSU mode starts the asynchronous sender with ctrlNSU, then resumes numbering from the
		// last stored sequence, or from 0 if none is stored or reading fails.
		if(tipoControleAssincronismo.equals(TIPO_CONTROLE_NSU)) {//NSU
			eNSU = true;
			monitorTx = new MonitorTransmissaoTransacao(timeoutSleep);
			(new GerenciadorTransmissaoTransacaoAssincrono(monitorTx, ctrlNSU, qtdMaxInteracoes, servico)).start();
			
			try {
				ChaveTransacao ct = ctrlNSU.readUltimoNSURx();
				if(ct != null) {
					ultNSURx = ct.getSeqTx();	
				} else {
					ultNSURx = 0;	
				}
			} catch(Exception e) {
				ultNSURx = 0;	
			}
		} else {//FILA
			eNSU = false;
			CSIDebug.println("GerenciadorTransmissaoTransacao : GerenciadorTransmissaoTransacao() : VOU TRABALHAR COM FILA...");
			// The queue directory name is computed now, from the instance count at this moment.
			monitorTx = new MonitorTransmissaoTransacaoFila(timeoutSleep, getNomeDirFila());
			
			// The sender variant depends on IND_USO_TX_TEMP; both variants receive this object so
			// they can report server status.
			if(!indUsoTxTemp) 
				(new GerenciadorTransmissaoTransacaoAssincronoFila(monitorTx, servico, this)).start();	
			else 
				(new GerenciadorTransmissaoTransacaoAssincronoFilaComTimeout(monitorTx, servico, this, timeoutTx)).start();
		}
		
	}
	
	/**
	 * Synchronized on this, so sequence numbers are handed out one at a time, and calls block
	 * while a Z close is waiting. In NSU mode the counter is increased, written into the
	 * transaction key and persisted before the transaction reaches the monitor. For example, with
	 * 41 stored, this transaction gets 42. Monitor failures are wrapped in ExcecaoIOControleNSU
	 * with an empty message.
	 */
	public synchronized void enviaTransacao(Transacao transacao) throws ExcecaoIOControleNSU {
		
		if(eNSU) {
			ultNSURx++;
			CSIDebug.println(new StringBuffer("GerenciadorTransmissaoTransacao : enviaTransacao() : vou atualizar nsuRx e acordar a thread de envio,nsuRx = ").append(ultNSURx).toString());
			ChaveTransacao ct = (ChaveTransacao) transacao.getChave();
			ct.setSeqTx(ultNSURx);
			ctrlNSU.updateUltimoNSURx(ct);
		}
		
		try {
			monitorTx.setTransacao(transacao);
		} catch(Exception e) {
			throw new ExcecaoIOControleNSU("", e);
		}
		CSIDebug.println("GerenciadorTransmissaoTransacao : enviaTransacao() : thread de envio notificada");
	}	
	
	
	/**
	 * Works only in queue mode with a valid servico; otherwise it returns at once.
	 */
	public synchronized void enviaTransacaoFechto(TransFechamentoZ transacao) throws ExcecaoErroTxFechoZ, ExcecaoTransacoesNaoTransmitidasEP {
		
		if((servico != null) && (monitorTx instanceof MonitorTransmissaoTransacaoFila)) {
			
			MonitorTransmissaoTransacaoFila monitorAx = (MonitorTransmissaoTransacaoFila) monitorTx;
			
			// envia a transacao e monitora a fila, se no limite de tempo a fila for esvaziada, OK!!!
			
			boolean isOff = false;
			int tamFilaOri = 0;
				
			// Enqueues the Z and reads the size under the monitor's lock, so the baseline size
			// includes the Z itself.
			synchronized(monitorAx) {
				try { 
					monitorAx.setTransacaoZ(transacao);
				} catch(Exception e) {
					throw new ExcecaoErroTxFechoZ("", e);
				}
				tamFilaOri = monitorAx.getTamFila();
			}

			// Progress check: after each wait, if the queue did not shrink, the server is treated
			// as offline and the loop ends. For example, a baseline of 5 that falls to 3 sets the
			// baseline to 3 and loops again. If it is still 3 after the next wait, the loop stops.
			while(!monitorAx.isFilaVazia() && !isOff) {
					
				CSIDebug.println(new StringBuffer("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : qtd transacoes na fila: ").append(tamFilaOri).toString());
				CSIDebug.println(new StringBuffer("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : vou esperar: ").append(timeoutFechoZ).toString());	
				CSIDebug.println(new StringBuffer("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : vou dormir em ").append(System.currentTimeMillis()).toString());	
				monitorAx.sleepOffComTimeout(timeoutFechoZ);
				CSIDebug.println(new StringBuffer("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : acordei em: ").append(System.currentTimeMillis()).toString());	
				
				int tamFilaAtual = monitorAx.getTamFila();
				isOff = (tamFilaAtual >= tamFilaOri);
				
				CSIDebug.println(new StringBuffer("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : TAM FILA ORI ").append(tamFilaOri).toString());	
				CSIDebug.println(new StringBuffer("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : TAM FILA ATUAL ").append(tamFilaAtual).toString());	
				if(!isOff) {
					CSIDebug.println("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : estou on, vou repetir processo");	
					synchronized(monitorAx) {
						tamFilaOri = monitorAx.getTamFila();
					}
				} else 
					CSIDebug.println("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : estou off, vou sair do laco");
			}
			
			// Any transaction still queued, the Z included, makes the close fail.
			if(!monitorAx.isFilaVazia()) {
				CSIDebug.println("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : PDV nao conseguiu transmitir transacoes no fecho Z, vai lancar excecao");		
				throw new ExcecaoTransacoesNaoTransmitidasEP("");	
			} else 
				CSIDebug.println("GerenciadorTransmissorTransacoes : enviaTransacaoFechto() : PDV conseguiu transmitir transacoes no fecho Z, vai retornar ok");
		}
		
	}
	
	/**
	 * Lazily creates the shared instance on the first call and returns the same object on later
	 * calls.
	 */
	public static GerenciadorTransmissaoTransacao getMyInstance() {		
		if(myInstance == null)
			myInstance = new GerenciadorTransmissaoTransacao();		
		return myInstance;
	}
	
	/**
	 * Sends nine sample transactions numbered 1 to 9, 500 ms apart. If building one fails, null is
	 * still passed to enviaTransacao and the resulting exception is printed.
	 */
	public static void main(String[] args) {
		
		GerenciadorTransmissaoTransacao gtt = GerenciadorTransmissaoTransacao.getMyInstance();	
		
		for(int i=1; i<10; i++) {
			Transacao t = null;
			try {
				t = new Transacao();
				t.setCodigoLoja("9999");
				t.setNumeroPDV("0001");
				t.setNumero(i);
				t.setData(new Data(20, 7, 2001));
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			try {
				gtt.enviaTransacao(t);	
			} catch(Exception e) {
				e.printStackTrace();	
			}
			
			try {
				Thread.sleep(500);
			} catch(Exception e) {
			}
		}	
	} 
	
	/**
	 * Null listeners are ignored; adding the same listener twice makes it be notified twice.
	 */
	public void addStatusUploadServerListener (StatusUploadServerListener newListener){
		if( newListener != null)
			statusUploadServerListeners.add(newListener);
	}
	
	/**
	 * Sends the Z straight away by a synchronous message when the queue is empty. Otherwise it
	 * empties the queue itself, one transaction at a time, while holding the monitor's lock.
	 */
	public synchronized void enviaTransacaoFechtoOLD(TransFechamentoZ transacao) throws ExcecaoErroTxFechoZ, ExcecaoTransacoesNaoTransmitidasEP {
		
		if((servico != null) && (monitorTx instanceof MonitorTransmissaoTransacaoFila)) {
		
			ControladorDeMensagens ctrlMens = null;	
			MonitorTransmissaoTransacaoFila monitorAx = (MonitorTransmissaoTransacaoFila) monitorTx;
			
			try {
				ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
			} catch(Exception e) {
				throw new ExcecaoErroTxFechoZ("", e);
			}
			
			if(monitorAx.isFilaVazia()) {
				
				try {
					MensagemTransacaoSincrona mts = new MensagemTransacaoSincrona(transacao);			
					// A non-zero status enqueues the Z and throws. That throw is caught by the
					// catch below, which enqueues the Z again and throws ExcecaoErroTxFechoZ.
					MensagemRespostaTransacaoSincrona mrts = (MensagemRespostaTransacaoSincrona) ctrlMens.enviaMensagemImediata(mts, servico);
					
					if(mrts.getStatus() !=0){
						monitorAx.setTransacao(transacao);
						throw new ExcecaoTransacoesNaoTransmitidasEP("");	
					}
					
				} catch(Exception e) {
					try {
						monitorAx.setTransacao(transacao);
					} catch (Exception exc) {
					}
					throw new ExcecaoErroTxFechoZ("", e);
				}	
			} else { // fila de transmissao NAO esta vazia
				
				synchronized(monitorAx) {
					
					// Each pass enqueues the closing transaction, takes one transaction without
					// blocking and sends it synchronously. Only status 0 confirms it and removes
					// it from the queue.
					while (!monitorAx.isFilaVazia()){
						
						try {		
							monitorAx.setTransacao(transacao);
						} catch(Exception ex) {
							throw new ExcecaoErroTxFechoZ("", ex);	
						}
						
						Transacao trans = monitorAx.getTransacaoBlockless();
						if(trans == null)
							throw new ExcecaoTransacoesNaoTransmitidasEP("");										
						
						try {		
							// envia a transacao de forma sincrona e aguarda a resposta;
							// qualquer erro ou status diferente de 0 lanca excecao
							
							MensagemTransacaoSincrona mts = new MensagemTransacaoSincrona(trans);			
							MensagemRespostaTransacaoSincrona mrts = (MensagemRespostaTransacaoSincrona) ctrlMens.enviaMensagemImediata(mts, servico);
							
							if(mrts.getStatus() != 0)
								throw new ExcecaoTransacoesNaoTransmitidasEP("");		
							else
								monitorAx.confirmaProcTransacao();			
						} catch(Exception e) {
							throw new ExcecaoTransacoesNaoTransmitidasEP("");
						}
							
					} //while

				}	
			}
		}
	}
	
	/**
	 * Ends when the queue empties or when a single wait lasted the whole timeout. Both times start
	 * at 0, so the first wait always happens. For example, with a 100000 ms timeout, a wait that
	 * is woken after 2000 ms loops again.
	 */
	public synchronized void enviaTransacaoFechtoV1(TransFechamentoZ transacao) throws ExcecaoErroTxFechoZ, ExcecaoTransacoesNaoTransmitidasEP {
		
		if((servico != null) && (monitorTx instanceof MonitorTransmissaoTransacaoFila)) {
			
			MonitorTransmissaoTransacaoFila monitorAx = (MonitorTransmissaoTransacaoFila) monitorTx;
			
			try { 
				monitorAx.setTransacaoZ(transacao);
			} catch(Exception e) {
				throw new ExcecaoErroTxFechoZ("", e);
			}
			
			long t1 = 0;
			long t2 = 0;
				
			while(!monitorAx.isFilaVazia() && ((t2 - t1) < timeoutFechoZ)) {
				t1 = System.currentTimeMillis();
				monitorAx.sleepOffComTimeout(timeoutFechoZ);
				t2 = System.currentTimeMillis();
			}			
			
			if(!monitorAx.isFilaVazia()) {
				throw new ExcecaoTransacoesNaoTransmitidasEP("");	
			}
		}
	}
	
	/**
	 * Package-private and not synchronized, so it calls the listeners on whatever thread calls it.
	 */
	void setStatusUploadServer (boolean isOnLine){
		for(int i=0; i < statusUploadServerListeners.size(); i++){
			((StatusUploadServerListener)statusUploadServerListeners.elementAt(i)).setStatusUploadServer(isOnLine);
		}
	}
	
	/**
	 * Reads qtdInstancias each time it is called, so after a second instance is built every caller
	 * gets "./filaTr2/".
	 */
	public String getNomeDirFila() {
		return new StringBuffer(String.valueOf(PREF_DIR_FILAS)).append(qtdInstancias).append(System.getProperty("file.separator")).toString();
	}

	public String getPrefDirFila() {
		return PREF_DIR_FILAS;
	}

}
