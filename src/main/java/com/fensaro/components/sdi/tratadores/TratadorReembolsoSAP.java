/*
 * Handles MensagemReembolsoSAP requests by passing the message's event to a
 * ProcessoConsultaReembolso and wrapping the ResponseConsultaReembolso it returns in a
 * MensagemRespostaReembolsoSAP. The constructor creates the process object and registers the
 * message class with the inherited handler base, and trataMensagem casts the request, runs the
 * process and returns the reply.
 */
package com.fensaro.components.sdi.tratadores;

import com.fensaro.components.sdi.mensagens.MensagemReembolsoSAP;
import com.fensaro.components.sdi.mensagens.MensagemRespostaReembolsoSAP;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.consultasOnline.reembolso.ProcessoConsultaReembolso;
import com.fensaro.services.consultasOnline.reembolso.ResponseConsultaReembolso;

public class TratadorReembolsoSAP extends TratadorDeMensagensImediatas {
    private ProcessoConsultaReembolso proc;
    static Class classeMensagem;

    public TratadorReembolsoSAP() {
        this.setProc(new ProcessoConsultaReembolso());
		try {
		    Class c;
		    // Only the first construction resolves the class by name; later instances reuse the
		    // static field, and a missing class escapes as NoClassDefFoundError.
		    if ((c = classeMensagem) == null) {
		        try {
		            c = Class.forName("com.fensaro.components.sdi.mensagens.MensagemReembolsoSAP");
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

    public Mensagem trataMensagem(Mensagem msg, Servico origem) {
        
        // The cast is outside the try, so any other message type throws ClassCastException to the
        // caller.
        MensagemReembolsoSAP msgRequisicao = (MensagemReembolsoSAP)msg;
        MensagemRespostaReembolsoSAP retorno = null;
        
        if (getProc() == null){
        	this.setProc( new ProcessoConsultaReembolso() );
		}
        
        ResponseConsultaReembolso resposta = null;
	    try{
	        resposta = (ResponseConsultaReembolso)getProc().notifyProcessExecution(msgRequisicao.getEvento());
	        retorno = new MensagemRespostaReembolsoSAP();
	        retorno.setResposta(resposta);
	    } catch ( Exception e ) {
	    }

        // Null is returned when the process or building the reply throws, since the empty catch
        // leaves retorno unset; a null answer from the process still gives a reply holding null.
        return retorno;
    }
	private ProcessoConsultaReembolso getProc() {
		return proc;
	}
	private void setProc(ProcessoConsultaReembolso newProc) {
		this.proc = newProc;
	}
}
