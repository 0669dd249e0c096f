/*
 * Static front end for synchronous sending: every call goes through one SynchronizerEmulator,
 * built at class load around a single SyncCommunication. Each call first points that shared
 * executor at the target service and then runs the send with a timeout. A timeout passes through
 * unchanged; every other failure comes back wrapped in ExcecaoErroEnvioMensagem.
 */
package com.fensaro.components.communication;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

public class SyncEnviaMensagem {

	private static SynchronizerEmulator syncEmul = null;

	static
	{
		try
		{
			// If the SyncCommunication constructor throws, the trace is printed and syncEmul stays
			// null. Later sends then hit a NullPointerException, which enviaMensagemImediata wraps
			// in ExcecaoErroEnvioMensagem.
			syncEmul = new SynchronizerEmulator(new SyncCommunication());
			CSIDebug.println("SynchronizedEmulator inicializado");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public static Mensagem enviaMensagemImediata(Mensagem msg, Servico servico, long timeout) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, TimeoutException
	{
    Mensagem msgResposta = null;
		try{
			((SyncCommunication)syncEmul.getExecutor()).setServicoRemoto(servico);
			msgResposta = (Mensagem)syncEmul.executeSyncOperation(msg,timeout);
		} catch(TimeoutException t) {
		  CSIDebug.println(new StringBuffer("SyncEnviaMensagem :: enviaMensagemImediata -> TimeoutException :").append(timeout).toString());
		  throw t;
		} catch(Throwable t) {
			throw new ExcecaoErroEnvioMensagem(t);
		}
		return msgResposta;
	}

	public SyncEnviaMensagem()
	{

	}
}
