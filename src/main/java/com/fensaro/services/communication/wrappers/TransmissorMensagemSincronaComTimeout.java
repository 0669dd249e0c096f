package com.fensaro.services.communication.wrappers;

import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.syncProcessEmulator.BusyThreadException;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

/**
 * Objetivo: permitir transmiss?es s?ncronas de mensagens (sem precisar de CallBack).
 * 				 Esta inst?ncia permite que fa?amos uma transmiss?o S?ncrona com TimeOut de mensagens.
 *                
 *          Para tal esta classe aproveita o sincronizador SynchronizerEmulator.
 * 				
 * @see	    com.fensaro.util.syncProcessEmulator.SynchronizerEmulator
 */
public class TransmissorMensagemSincronaComTimeout implements Synchronizeable {

	/**
	 * Holds the failure from building the ControladorDeMensagens so executeProcess can attach it
	 * as the cause when contrMsg stayed null.
	 */
	private Throwable excecaoInicializacaoControlador;

	private ControladorDeMensagens contrMsg;

	/**
	 * A failure here is kept rather than thrown, so the singleton is still created and every later
	 * send fails with the stored cause.
	 */
	private TransmissorMensagemSincronaComTimeout() {
		try {
			this.contrMsg = ControladorDeMensagens.getInstanciaControladorDeMensagens();
		} catch (Exception e) {
			excecaoInicializacaoControlador = e;
		}
	}


	/* >>>> INTEREFACE SYNCHRONIZEABLE */
	private SynchronizerEmulator syncEmul = new SynchronizerEmulator();
	private static TransmissorMensagemSincronaComTimeout myInstance;

	/**
	 * Runs on a SynchronizerEmulator thread; obj must be the two-element array built by
	 * transmiteMensagemImediata, message first, service second.
	 */
	public Object executeProcess(Object obj) throws Exception {
		if (contrMsg == null) {
			//teremos problemas aqui!!! a classe de comunica??o n?o foi iniciada
			throw new ExcecaoErroEnvioMensagem("CAMADA DE COMUNICACAO NAO FOI INICIALIZADA", excecaoInicializacaoControlador);
		}
		//parametros recebidos
		Object[] pars = (Object[]) obj;
		// The casts depend on that fixed order; swapping the array entries gives a
		// ClassCastException, which reaches the caller as "EXCECAO NAO PREVISTA".
		Mensagem mens = (Mensagem) pars[0];
		Servico serv = (Servico) pars[1];

		//vamos transmitir!!!
		System.out.println(
			"executeProcess()::VOU TRANSMITIR");
		try {
			Mensagem ret = contrMsg.enviaMensagemImediata(mens, serv);
			System.out.println(
				"executeProcess()::MENSAGEM TRANSMITIDA");
				
			return ret;	
		} catch (Exception e) {
			System.out.println(
				"executeProcess()::ERRO DE TX: " + e);
			// Rethrown unchanged so transmiteMensagemImediata can unwrap it from ProcessException
			// and keep its original type.
			throw e;
		}		
	}

	/*<<<< INTEREFACE SYNCHRONIZEABLE */

	public static synchronized TransmissorMensagemSincronaComTimeout getMyInstance() {
		// The method is synchronized, so concurrent first calls still build only one instance and
		// one controller lookup.
		if (myInstance == null) {
			myInstance = new TransmissorMensagemSincronaComTimeout();
		}
		return myInstance;
	}

	/**
	 * 
	 * Transmite a mensagem <b>mensagem,</b> para o servi?o <b>servico</b> e
	 * retorna a mensagem recebida como resposta a esta mensagem ou TimeOut<br>
	 * 
	 * @param mensagem
	 * @param servico
	 * @param timeout em milisegundos<br>
	 * @return
	 * @throws ExcecaoParametroInvalido
	 * @throws ExcecaoErroEnvioMensagem
	 * @throws ExcecaoTimeout TimeOut: se a mensagem n?o receber uma resposta em <b>timeout</b> milisegundos.<br>
	 */
	public Mensagem transmiteMensagemImediata(Mensagem mensagem, Servico servico, long timeout) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, ExcecaoTimeout {
		
		if (syncEmul == null) {
			throw new ExcecaoErroEnvioMensagem("SYNC EMULATOR NAO FOI INICIALIZADO");
		}
		
		Object[] pars = new Object[2];
		pars[0] = mensagem;
		pars[1] = servico;

		Mensagem resp;
		try {
			// Blocks the caller for at most timeout milliseconds; the reply Mensagem is whatever
			// executeProcess returned.
			resp = (Mensagem) syncEmul.executeSyncOperation(this, pars, timeout);
			return resp;
		} catch (TimeoutException e) {
			//TIMEOUT
			throw new ExcecaoTimeout();
		} catch (ProcessException e) {
			// Only ExcecaoErroEnvioMensagem and ExcecaoParametroInvalido pass through as they are;
			// any other cause is wrapped so the method's throws clause stays closed.
			Throwable ex = e.getNestedException();
			//2 POSSIBILIDADES
			
			//PRIMEIRA: COISAS DO CONTROLADOR DE MENSAGENS
			if (ex instanceof ExcecaoErroEnvioMensagem) {
				throw (ExcecaoErroEnvioMensagem) ex;
			} else if (ex instanceof ExcecaoParametroInvalido) {
				throw (ExcecaoParametroInvalido) ex;
			} else {
			//SEGUNDA: ALGUMA COISA IMPREVISTA
				throw new ExcecaoErroEnvioMensagem("EXCECAO NAO PREVISTA", ex);
			}
		} catch (InvalidExecutorException e) {
			throw new ExcecaoErroEnvioMensagem("EXECUTOR ASSINCRONO INVALIDO NO SYNC EMULATOR", e);
		} catch (BusyThreadException e) {
			throw new ExcecaoErroEnvioMensagem("AS THREADS DO SYNC EMUL ESTAO TODAS OCUPADAS", e);
		}
	}
}
