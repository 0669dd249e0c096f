/*
 * Handles MensagemCupomTrocaSAP requests by passing the message's event to a
 * ProcessoConsultaCupomTrocaSAP and wrapping the ResponseConsultaCupomTroca it returns in a
 * MensagemRespostaCupomTrocaSAP. The constructor creates the process object and registers the
 * message class with the inherited handler base, and trataMensagem then casts the request, runs
 * the process and returns the reply, or null if any step inside its try throws.
 */
package com.fensaro.components.sdi.tratadores;

import com.fensaro.components.sdi.mensagens.MensagemCupomTrocaSAP;
import com.fensaro.components.sdi.mensagens.MensagemRespostaCupomTrocaSAP;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.consultasOnline.cupomTroca.ProcessoConsultaCupomTrocaSAP;
import com.fensaro.services.consultasOnline.cupomTroca.ResponseConsultaCupomTroca;

public class TratadorCupomTrocaSAP extends TratadorDeMensagensImediatas {
    private ProcessoConsultaCupomTrocaSAP proc;
    static Class classeMensagem;

    public TratadorCupomTrocaSAP() {
        this.setProc(new ProcessoConsultaCupomTrocaSAP());
		try {
		    Class c;
		    // The message Class is cached in the static field, so only the first construction
		    // calls Class.forName; a missing class surfaces as NoClassDefFoundError, which the
		    // catch below does not intercept.
		    if ((c = classeMensagem) == null) {
		        try {
		            c = Class.forName("com.fensaro.components.sdi.mensagens.MensagemCupomTrocaSAP");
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
        
        // The cast sits outside the try, so a message of another type throws ClassCastException to
        // the caller instead of yielding null.
        MensagemCupomTrocaSAP msgRequisicao = (MensagemCupomTrocaSAP)msg;
        MensagemRespostaCupomTrocaSAP retorno = null;
        
        if (getProc() == null){
        	this.setProc( new ProcessoConsultaCupomTrocaSAP() );
		}
        
        ResponseConsultaCupomTroca resposta = null;
	    try{
	        resposta = (ResponseConsultaCupomTroca)getProc().notifyProcessExecution(msgRequisicao.getEvento());
	        retorno = new MensagemRespostaCupomTrocaSAP();
	        retorno.setResposta(resposta);
	    } catch ( Exception e ) {
	    }

        return retorno;
    }

	private ProcessoConsultaCupomTrocaSAP getProc() {
		return proc;
	}
	private void setProc(ProcessoConsultaCupomTrocaSAP newProc) {
		this.proc = newProc;
	}
}
