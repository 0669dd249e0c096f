/*
 * Receives component status reports from a store and acknowledges them immediately. trataMensagem
 * captures the status message and its origin host, then updates the status through the facade on a
 * new thread. The caller meanwhile gets a lazily created RespostaMensagemImediata that every call
 * on this instance shares.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.mensagens.RespostaMensagemImediata;
import com.fensaro.info.mensagens.status.MensagemStatusComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

/**
* TratadorMensagensStatus. Utilizado para receber o status dos componentes de uma Loja. <br>
*/  
public class TratadorMensagensStatus extends TratadorMensagensSincronasSC {
	private RespostaMensagemImediata respostaMensagem;
	static Class classeMensagemStatusComponente;

	/**
	 * Built once on first use. Later calls, including those for other message types, return the
	 * same object.
	 */
	private RespostaMensagemImediata getRespostaMensagem() {
		if (respostaMensagem == null) {
			respostaMensagem = new RespostaMensagemImediata();
		}
			
		return respostaMensagem;
	}
	public TratadorMensagensStatus() { // NO_UCD
		try {
		 	incluiTipoDeMensagem((classeMensagemStatusComponente == null ? classeMensagemStatusComponente = carregaClasse("com.fensaro.info.mensagens.status.MensagemStatusComponente") : classeMensagemStatusComponente));
		} catch (Exception error_p) {
			// ignore
		}
	}

	public Mensagem trataMensagem(Mensagem mensagem_p, Servico host_p) { // NO_UCD
		// As mensagens de status não possuem resposta sincrona
		CSIDebug.println("TratadorMensagensStatus -> trataMensagem -> inicio");
            	 if ((mensagem_p instanceof MensagemStatusComponente) )
			   {
				     final MensagemStatusComponente msgStatus = (MensagemStatusComponente) mensagem_p;
				     // getHost runs on the calling thread. The worker uses only the final copies
				     // captured here.
				     final Host hostOrigem = host_p.getHost();
				     
				     Thread t = new Thread (new Runnable(){
											public void run(){
												getFachada().atualizaStatusComponente(msgStatus.getStatus(),hostOrigem,msgStatus.getIsPDV());
											}
										});
				     // The thread is not joined, so the returned reply does not depend on whether
				     // the facade update succeeds.
				     t.start();
				}
                CSIDebug.println("TratadorMensagensStatus -> trataMensagem -> fim");
                return getRespostaMensagem();
    } // fim trataMensagem
    
	static Class carregaClasse(String nome) {
		try {
			return Class.forName(nome);
		} catch (ClassNotFoundException error_p) {
			throw new NoClassDefFoundError(error_p.getMessage());
		}
	}
} // fim classe TratadorMensagensStatus
