/*
 * Sends a MensagemExportacaoTabelas to the given Servico through the message controller singleton.
 * A null message is rejected at once with code SDIEXP12, before the controller is touched. Any of
 * the controller's three checked failures is printed, logged through CSIDebug and rethrown as
 * ExcecaoNotificacaoExportTabelas, so callers have to handle only one exception type.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoNotificacaoExportTabelas;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

public class NotificadorMensagemExportacao {
	
	public static void enviaMensagem(MensagemExportacaoTabelas msg, Servico servLoja) throws ExcecaoNotificacaoExportTabelas
	{		
		// Checked first, so a missing message never reaches the controller or produces the
		// start-of-send trace line.
		if(msg == null)
			throw new ExcecaoNotificacaoExportTabelas("SDIEXP12");
		
		try
		{
			System.out.println("com.fensaro.components.sdi.exportacaoTabelas.NotificadorMensagemExportacao.enviaMensagem::" + 
				"iniciando o envio da mensagem");
			ControladorDeMensagens.getInstanciaControladorDeMensagens().enviaMensagem(msg,servLoja);
		}
		catch (ExcecaoErroInstanciacaoControlador e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new ExcecaoNotificacaoExportTabelas(e.getCodigo(), e);
		} catch (ExcecaoParametroInvalido e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new ExcecaoNotificacaoExportTabelas(e.getCodigo(), e);
		} catch (ExcecaoErroEnvioMensagem e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new ExcecaoNotificacaoExportTabelas(e.getCodigo(), e);
		}
			
	}
	
}
