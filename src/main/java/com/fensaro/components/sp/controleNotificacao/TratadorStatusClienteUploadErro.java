/*
 * Handles message errors reported with a destination and error text: it prints the message class
 * and the error text to the debug log, returns false in every case and does nothing else with the
 * message.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.util.CSIDebug;

import java.util.Date;

public class TratadorStatusClienteUploadErro extends TratadorDeErrosDeMensagens {

	public boolean trataErroMensagem(Mensagem msg, Date dataMsg, Servico destino, String erro) {

		CSIDebug.println("** TratadorDeMensagensErroComponente: trataErroMensagem(): recebi mensagem");
		CSIDebug.println("\t\t==> Mensagem ->"+msg.getClass().getName());
		CSIDebug.println("\t\t==> Erro  ->"+erro);

		return false;
	}

}
