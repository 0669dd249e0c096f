/*
 * Sends one Mensagem synchronously to a remote Servico for the SynchronizerEmulator, which drives
 * it through executeProcess. The message controller is fetched once in the constructor and kept.
 * The target service is a mutable field, so setServicoRemoto must run before each executeProcess
 * to aim it at the intended destination.
 */
package com.fensaro.components.communication;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;

public class SyncCommunication implements Synchronizeable{

	private ControladorDeMensagens ctrlMens;
	private Servico servicoRemoto;
	
	//Efetivamente envia a mensagem. executeProcess é chamado pelo SynchronizerEmulator.
	public Object executeProcess(Object req)throws Throwable
	{			
		Object msgRet = null;
		System.out.println("SyncCommunication :: executeProcess -> EnviaMensagemImediata");
		// The request must be a Mensagem, or the cast throws ClassCastException. Exceptions from
		// the controller reach the emulator unchanged.
		msgRet = ctrlMens.enviaMensagemImediata((Mensagem)req, servicoRemoto);
		System.out.println("SyncCommunication :: executeProcess -> EnviaMensagemImediata Ok");
		return msgRet;
	}

    protected SyncCommunication()throws ExcecaoErroInstanciacaoControlador{
		ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
	}
  
  protected void setServicoRemoto(Servico novoServicoRemoto){
    servicoRemoto = novoServicoRemoto;
  }
}
