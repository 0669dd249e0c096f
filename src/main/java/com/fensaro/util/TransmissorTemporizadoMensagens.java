package com.fensaro.util;

import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.Vector;

/**Classe utilitária para enviar mensagens empregando controle temporizado do
 * tempo de execução
 */
public class TransmissorTemporizadoMensagens {
	private SynchronizerEmulator syncEmul;
	private ControladorDeMensagens ctrlMens;
	
	/** Realiza a requisição de envio de mensagem empregando temporizador se espera
	 * @param mens A mensagem
	 * @param serv O serviço
	 * @param timeout A quantidade de tempo que o temporizador deve permitir esperar ate emitir o timeout
	 * @return A mensagem resposta
	 * @throws ExcecaoTimeout caso estoure o timeout
	 * @throws ExcecaoParametroInvalido caso tenha encontrado algum problema interno de parâmetro inválido
	 * @throws ExcecaoErroEnvioMensagem caso tenha encontrado problem nome envio propriamente dito da mensagem
	 */
	public Mensagem enviaMensagem(Mensagem mens, Servico serv, long timeout) throws ExcecaoTimeout, ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem{
		// Parameter order is fixed: message at index 0, service at index 1, as read by
		// WrappedTransmissor.
		Vector listaPar = new Vector();
		listaPar.addElement(mens);
		listaPar.addElement(serv);

		try {
			return (Mensagem) getSyncEmul().executeSyncOperation(transmissor, listaPar, timeout);
		} catch (TimeoutException e) {
			// A timeout becomes ExcecaoTimeout, the only path that raises it.
			throw new ExcecaoTimeout();
		} catch (ProcessException e) {
			// Errors raised inside the worker arrive wrapped; the two declared types are rethrown
			// as is and anything else becomes ExcecaoErroEnvioMensagem.
			Throwable ex = e.getNestedException();
			if (ex instanceof ExcecaoParametroInvalido)
				throw (ExcecaoParametroInvalido)ex;
			if (ex instanceof ExcecaoErroEnvioMensagem)
				throw (ExcecaoErroEnvioMensagem)ex;
			if (ex instanceof ExcecaoErroInstanciacaoControlador)
				throw new ExcecaoErroEnvioMensagem("Exception while trying to instanciate comm layer", ex);
			throw new ExcecaoErroEnvioMensagem("Local runtime exception while trying to send message thru comm layer", ex);
		} catch (Exception e){
			throw new ExcecaoErroEnvioMensagem("Local synchronizer emulator exception while trying to send message thru comm layer", e);
		}
	}
	
	private ControladorDeMensagens getCtrlMens() throws ExcecaoErroInstanciacaoControlador{
		// Created lazily on first send so an instantiation failure surfaces as a send error.
		if (ctrlMens == null)
			ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
		return ctrlMens;
	}
	
	private SynchronizerEmulator getSyncEmul()throws Exception{
		// Built lazily with a 30 s default timeout and 5 as the third argument.
		if (syncEmul == null)
			syncEmul = new SynchronizerEmulator(transmissor, 	
												TIMEOUT_DEF, 
												5);
		return syncEmul;
	}
	
	private class WrappedTransmissor implements Synchronizeable{
		WrappedTransmissor(){}

		public Object executeProcess(Object params) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido, com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem, com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador{
			Vector par = (Vector)params;
			Mensagem mens = (Mensagem)par.elementAt(0);
			Servico serv = (Servico) par.elementAt(1);
			return getCtrlMens().enviaMensagemImediata(mens, serv);
		}
	}
	
	/**
	 * Must be initialized before getSyncEmul runs; field initializers complete before any method
	 * call.
	 */
	private WrappedTransmissor transmissor = new WrappedTransmissor();
	private static final long TIMEOUT_DEF = 30*1000;	//ms
}
