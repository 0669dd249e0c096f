/*
 * Registers the credit-client query message class and answers that query synchronously. The class
 * is resolved by name once and cached in a static field. trataMensagem checks the runtime type,
 * passes the client identification key to montaRespostaConsultaCrediario and returns whatever that
 * method builds. Exceptions are logged, and any other message type gets null.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaClienteCrediario;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

/**
 * Tratador da mensagem de consulta de cliente do crediário.
 *
 */
public class TratadorMensagensConsultaClienteCreiario extends TratadorGenericoMensagensImediatas{

	// Mensagem recebida para consulta de cliente do crediário
	static Class classeMensagemConsultaClienteCrediario;
	
	/**
	 * Construtor.
	 */
	public TratadorMensagensConsultaClienteCreiario() throws ExcecaoTipoMensagemInvalido{
		
		if(classeMensagemConsultaClienteCrediario == null)
		{
			try{
				// The class is resolved only while the static cache is empty. A missing class
				// shows up as NoClassDefFoundError instead of a checked exception.
				classeMensagemConsultaClienteCrediario = Class.forName("com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaClienteCrediario");
			}
			catch(ClassNotFoundException ex){
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		
		incluiTipoDeMensagem(classeMensagemConsultaClienteCrediario);
		
	}
	
	/**
	 * Este trata verifica a mensagem de consulta.
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		CSIDebug.println("TratadorMensagensConsultaCrediario :: trataMensagem() :: tratando mensagem...");

		try
		{
			if (msg instanceof MensagemConsultaClienteCrediario)
			{
				MensagemConsultaClienteCrediario msgSolicitacao = (MensagemConsultaClienteCrediario)msg;
				
				RespostaConsultaClienteCrediario resposta = montaRespostaConsultaCrediario(msgSolicitacao.getChaveIdentificacaoCliente()) ;
				
				CSIDebug.println("** TratadorMensagensDevolucao :: trataMensagem()"
						+ ":: retornando resposta -> " + resposta);
				
				return resposta;
			}
		}
		catch(Exception ex)
		{	
			// The exception is logged instead of rethrown, so the caller sees the same null as for
			// an unknown message type.
			CSIDebug.println(ex);
		}

		return null;
	}
	
	private RespostaConsultaClienteCrediario montaRespostaConsultaCrediario(String chaveIdentificacaoCliente)
	{
		return null;
	}
}
