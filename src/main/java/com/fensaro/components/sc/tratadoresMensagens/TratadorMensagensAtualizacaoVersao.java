/*
 * Looks up version-update information for a store's request and returns it synchronously. The
 * constructor registers MensagemRequisicaoAtualizacao and caches its Class statically.
 * trataMensagem passes a matching request to the facade and returns whatever the facade builds.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.mensagens.RespostaMensagemImediata;
import com.fensaro.info.mensagens.atualizacaoComponente.MensagemRequisicaoAtualizacao;
import com.fensaro.info.mensagens.atualizacaoComponente.MensagemRespostaAtualizacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

/**
* TratadorMensagensAtualizacaoVersao. Utilizado para buscar as informações de atualização de versão solicitadas <br>
*/  
public class TratadorMensagensAtualizacaoVersao extends TratadorMensagensSincronasSC {
		private RespostaMensagemImediata respostaMensagem;
		static Class classeMensagemRequisicaoAtualizacao;

		public TratadorMensagensAtualizacaoVersao() { // NO_UCD
				try {
						// The static cache is filled only while it is empty. A missing class
						// escapes as NoClassDefFoundError, because the catch covers Exception
						// only.
						incluiTipoDeMensagem((classeMensagemRequisicaoAtualizacao == null ? classeMensagemRequisicaoAtualizacao = carregaClasse("com.fensaro.info.mensagens.atualizacaoComponente.MensagemRequisicaoAtualizacao") : classeMensagemRequisicaoAtualizacao));
				} catch (Exception error_p) {
						// ignore
				}
	}

	private RespostaMensagemImediata getRespostaMensagem() {
		if(respostaMensagem == null){
			respostaMensagem = new RespostaMensagemImediata();
		}
			
		return respostaMensagem;
	}

public Mensagem trataMensagem(Mensagem mensagem_p, Servico host_p) { // NO_UCD
    		CSIDebug.println("TratadorMensagensAtualizacaoVersao -> trataMensagem -> inicio");
        	
    		// A default value: a message of another type gets this empty
    		// MensagemRespostaAtualizacao back instead of null.
    		MensagemRespostaAtualizacao mensagem = new MensagemRespostaAtualizacao();

        	CSIDebug.println("TratadorMensagensAtualizacaoVersao -> trataMensagem -> msg  = " + mensagem_p);
        	
        	
            if (mensagem_p instanceof MensagemRequisicaoAtualizacao ){
                    MensagemRequisicaoAtualizacao msgAtualizacao = (MensagemRequisicaoAtualizacao) mensagem_p;                    
                    host_p.getHost();
                    // Replaces the default with the facade's result, so for a matching request the
                    // returned value is exactly what the facade returns.
                    mensagem = getFachada().buscaInformacoesAtualizacao(msgAtualizacao);
            }
        CSIDebug.println("TratadorMensagensAtualizacaoVersao -> trataMensagem -> fim");
        return mensagem;
    
    } // fim trataMensagem
    
	/**
	 * Wraps Class.forName so that the checked ClassNotFoundException becomes an unchecked Error
	 * usable inside an expression.
	 */
	static Class carregaClasse(String nome) {
		try {
			return Class.forName(nome);
		} catch (ClassNotFoundException error_p) {
			throw new NoClassDefFoundError(error_p.getMessage());
		}
	}

}
