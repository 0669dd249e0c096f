/*
 * Handles MensagemRequisicaoRemotaOVSAP requests by passing the message's event to a
 * ProcessoRequisicaoPedidoSAP and wrapping the ResponseProcessoRequisicaoPedido it returns in a
 * MensagemRespostaRequisicaoRemotaOVSAP. The constructor creates the process object and registers
 * the message class with the inherited handler base, and trataMensagem casts the request, runs the
 * process and returns the reply, or null on failure.
 */
package com.fensaro.components.sdi.tratadores;

import com.fensaro.components.sdi.mensagens.MensagemRequisicaoRemotaOVSAP;
import com.fensaro.components.sdi.mensagens.MensagemRespostaRequisicaoRemotaOVSAP;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.consultasOnline.pedido.ProcessoRequisicaoPedidoSAP;
import com.fensaro.services.consultasOnline.pedido.ResponseProcessoRequisicaoPedido;

public class TratadorRequisicaoPedidoSAP extends TratadorDeMensagensImediatas {
    private ProcessoRequisicaoPedidoSAP proc;
    static Class classeMensagem;

    public TratadorRequisicaoPedidoSAP() {
        this.setProc(new ProcessoRequisicaoPedidoSAP());
		try {
		    Class c;
		    // The resolved Class is kept in the static field, so Class.forName runs only for the
		    // first instance; if the class is absent the resulting NoClassDefFoundError is not
		    // caught by the handler below.
		    if ((c = classeMensagem) == null) {
		        try {
		            c = Class.forName("com.fensaro.components.sdi.mensagens.MensagemRequisicaoRemotaOVSAP");
		        } catch (ClassNotFoundException e) {
		            throw new NoClassDefFoundError(e.getMessage());
		        }
		        classeMensagem = c;
		    }
		    incluiTipoDeMensagem(c);
		} catch (ExcecaoTipoMensagemInvalido e) {
		    e.printStackTrace();
		}
    }

	private ProcessoRequisicaoPedidoSAP getProc() {
		return proc;
	}
	private void setProc(ProcessoRequisicaoPedidoSAP newProc) {
		this.proc = newProc;
	}
    public Mensagem trataMensagem(Mensagem msg, Servico origem) {
        
        // This cast precedes the try, so a message of any other type throws ClassCastException out
        // of this method rather than returning null.
        MensagemRequisicaoRemotaOVSAP msgRequisicao = (MensagemRequisicaoRemotaOVSAP)msg;
        MensagemRespostaRequisicaoRemotaOVSAP retorno = null;
        
        if (getProc() == null){
        	this.setProc( new ProcessoRequisicaoPedidoSAP() );
		}
        
        ResponseProcessoRequisicaoPedido resposta = null;
	    try{
	        resposta = (ResponseProcessoRequisicaoPedido)getProc().notifyProcessExecution(msgRequisicao.getEvento());
	        retorno = new MensagemRespostaRequisicaoRemotaOVSAP();
	        retorno.setResposta(resposta);
	    } catch ( Exception e ) {
	    }

        // Null here means the process or the reply construction threw, as the empty catch leaves
        // retorno unset; a null result from the process still produces a reply carrying null.
        return retorno;
    }
}
