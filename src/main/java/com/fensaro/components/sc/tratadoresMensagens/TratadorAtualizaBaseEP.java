/*
 * Answers a base-update message synchronously by passing it to the facade's trataAtualizaBaseEP
 * and wrapping the result in a RespostaMsgAtualizaBaseEP. When the facade throws one of four
 * listed exceptions, the handler logs it and replies with a response built from an InformeExcecao
 * instead, so a matching message always gets a reply.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.components.sc.exceptions.ExcecaoRunTimeSC;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.epSc.MensagemAtualizaBaseEP;
import com.fensaro.info.mensagens.epSc.RespostaMsgAtualizaBaseEP;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class TratadorAtualizaBaseEP extends TratadorMensagensSincronasSC {

	private RespostaMsgAtualizaBaseEP respostaMensagem;

	/**
	 * Shared by all instances, so the class lookup runs only while this is still null.
	 */
	static Class classeMensagemAtualizaBaseEP;

	public TratadorAtualizaBaseEP(){
		super();
		try {
			if (classeMensagemAtualizaBaseEP == null) {
				try {
					classeMensagemAtualizaBaseEP = Class.forName("com.fensaro.info.mensagens.epSc.MensagemAtualizaBaseEP");
				} catch (ClassNotFoundException e) {
					// NoClassDefFoundError is an Error, so the catch (Exception) below does not
					// absorb it and construction fails.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			incluiTipoDeMensagem(classeMensagemAtualizaBaseEP);
		} catch (Exception ignore) {
		}		
	}
	
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		RespostaMsgAtualizaBaseEP resposta = null;
		
		// Any other message type skips the whole block, and null is returned as the reply.
		if (msg instanceof MensagemAtualizaBaseEP) {
			ExcecaoP2k excecao = null;
			try {
				
				MensagemAtualizaBaseEP msgAtualiza = (MensagemAtualizaBaseEP) msg;
				resposta = new RespostaMsgAtualizaBaseEP(getFachada().trataAtualizaBaseEP(msgAtualiza));
			} catch (ExcecaoObjetoInexistente e) {
				excecao = e;
				CSIDebug.println(e);
				
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				excecao = e;
				
			} catch (ExcecaoCompressao e){
				CSIDebug.println(e);
				excecao = e;
				
			} catch (ExcecaoRunTimeSC e) {
				CSIDebug.println(e);
				excecao = e;
				
			}
			
			// excecao is non-null only when one of the catches ran. The report copies the
			// exception's class name, code, detail and complement, and stamps it with the current
			// Hora.
			if (excecao != null) {
				InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(), excecao
						.getCodigo(), excecao.getInformacoesDetalhe(),
						new Hora(), excecao.getComplemento());
				resposta = new RespostaMsgAtualizaBaseEP(ie);

			}
		}
		return resposta;
	}
}
