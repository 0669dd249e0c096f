/*
 * Answers a MensagemRequisicaoOVSAP synchronously by wrapping it in an EventoRequisicaoPedido and
 * handing it to the ProcessListenerController singleton, which runs the process tied to the
 * event's id. The constructor registers the request class with the base handler, loading that
 * class by name only once. trataMensagem returns the reply message carried in the process
 * response. It returns null when the input is another type, when the response is another type, or
 * when the process fails.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.pedido.MensagemRequisicaoOVSAP;
import com.fensaro.info.mensagens.pedido.MensagemRespostaRequisicaoOVSAP;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.pedido.EventoRequisicaoPedido;
import com.fensaro.services.consultasOnline.pedido.ResponseProcessoRequisicaoPedido;
import com.fensaro.utilities.processListener.ProcessListenerController;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.EventNotFoudException;
import com.fensaro.utilities.processListener.exceptions.InvalidEventListException;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;
import com.fensaro.utilities.processListener.exceptions.InvalidListenersException;
import com.fensaro.utilities.processListener.exceptions.ProcessExecutionException;
import com.fensaro.utilities.processListener.exceptions.ProcessInExecutionException;

public class TratadorRequisicaoPedido extends TratadorGenericoMensagensImediatas{

	/**
	 * Cached Class object of the request message, shared by every instance, so Class.forName runs
	 * only while it is still null.
	 */
	static Class classeMensagemRequisicaoOVSAP;

	public TratadorRequisicaoPedido() throws ExcecaoTipoMensagemInvalido{			
  	  
  	  Class c = classeMensagemRequisicaoOVSAP;
 	 if(c==null){
 		try {
 			c = Class.forName("com.fensaro.info.mensagens.pedido.MensagemRequisicaoOVSAP"  );
     	}catch(ClassNotFoundException e){
     		// A missing message class becomes an Error, so construction fails outright instead of
     		// going ahead with no registered type.
     		throw new NoClassDefFoundError(e.getMessage());
   		}
 		  classeMensagemRequisicaoOVSAP=c;
	 } 
 		incluiTipoDeMensagem( c );
	}
	
	public Mensagem trataMensagem(Mensagem msg,Servico origem){
		MensagemRespostaRequisicaoOVSAP msgResposta=null;
		if(msg instanceof MensagemRequisicaoOVSAP){
			try{
				MensagemRequisicaoOVSAP msgRequisicao = (MensagemRequisicaoOVSAP) msg;
				// The event is built with the fixed process id constant and carries the request
				// message itself.
				EventoRequisicaoPedido evento = new EventoRequisicaoPedido(EventoRequisicaoPedido.ID_PROCESSO_REQUISICAO_PEDIDO);
				evento.setMensagem(msgRequisicao);
				ResponseProcessExecution resposta = ProcessListenerController.getMyInstance().notifyProcessEvent(evento);
				// A response of any other type, or a null response, fails this test and leaves
				// msgResposta null, so the caller receives null.
				if (resposta instanceof ResponseProcessoRequisicaoPedido){
					msgResposta =  ((ResponseProcessoRequisicaoPedido)resposta).getMsgResposta();
				}
			}catch (InvalidIdProcessException e) {
				// Each process failure is only printed; the method then returns null instead of
				// throwing.
				e.printStackTrace();
			}catch (ProcessInExecutionException e) {
				e.printStackTrace();
			}catch (EventNotFoudException e) {
				e.printStackTrace();
			}catch (InvalidListenersException e) {
				e.printStackTrace();
			}catch (ProcessExecutionException e) {
				e.printStackTrace();
			}catch (InvalidEventListException e) {
				e.printStackTrace();
			}
		}
		
		return msgResposta;
		
	}
	
	
	
}
