/*
 * Logs a failed message delivery via CSIDebug, printing the message class name and error text,
 * then returns false; no other state is touched.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.util.CSIDebug;

import java.util.Date;

public class TratadorMsgQtdTransacaoFilaErro extends TratadorDeErrosDeMensagens
{
	
	private Mensagem mensagemRecebida;
	
	public boolean trataErroMensagem(Mensagem msg, Date dataMsg, Servico destino, String erro)
	{
		CSIDebug.println("** TratadorDeMensagensErroComponente: trataErroMensagem(): recebi mensagem");
		// Dereferences msg, so a null message throws here.
		CSIDebug.println("\t\t==> Mensagem ->"+msg.getClass().getName());
		CSIDebug.println("\t\t==> Erro  ->"+erro);
		return false;
	}

}
