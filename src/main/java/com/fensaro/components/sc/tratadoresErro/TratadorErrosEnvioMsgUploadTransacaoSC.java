/*
 * Error handler for operational transaction messages: it registers that message class as its type
 * and, on a delivery error, writes a communication-error transaction log. It returns false in
 * every case.
 */
package com.fensaro.components.sc.tratadoresErro;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;

import java.util.Date;

public class TratadorErrosEnvioMsgUploadTransacaoSC extends TratadorErrosMensagensSC {

	/**
	 * Loaded by name once and cached here, so later handlers reuse the same Class object.
	 */
	static Class classeMensagemTransacaoOperacional;
	
	public TratadorErrosEnvioMsgUploadTransacaoSC() {
		super();	
		try {
			// A missing class gives NoClassDefFoundError, an Error that the catch of Exception
			// below does not stop, so it leaves the constructor.
			incluiTipoDeMensagem(classeMensagemTransacaoOperacional == null ? (classeMensagemTransacaoOperacional = carregaClasse("com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional")) : classeMensagemTransacaoOperacional);
		}
		catch(Exception e){
			
		}
	}

	/**
	 * Any failure while logging is swallowed, so the false result does not depend on the log call.
	 */
	public boolean trataErroMensagem(Mensagem msg, Date dataMsg, Servico destino, String erro) {
		try {
			getServTratMsg().getErrorLogger().geraLogTransacaoErroComunicacao(erro);
		}
		catch(Exception e){
			
		}
		return false;
	}
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);			
		}
		catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}					
	}	
	
}
