/*
 * Registers MensagemTransacaoInclusaoPedidoAssincrona as a non-immediate message type and accepts
 * such messages without processing their content. The handler's only effect is a brief
 * synchronization on the shared notification control object.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;

class TratadorNaoImediatoMensagensInclusaoPedido extends TratadorGenericoMensagensNaoImediatas
{

	public TratadorNaoImediatoMensagensInclusaoPedido() throws ExcecaoTipoMensagemInvalido
	{
		super();
		incluiTipoDeMensagem(classeMensagemTransacaoInclusaoPedidoAssincrona == null ? (classeMensagemTransacaoInclusaoPedidoAssincrona = carregaClasse("com.fensaro.info.mensagens.transacoesPedido.MensagemTransacaoInclusaoPedidoAssincrona")) : classeMensagemTransacaoInclusaoPedidoAssincrona);
	}



	/**
	 * The empty synchronized block makes the call wait until it can take the monitor of the
	 * notification control, so it does not return while another thread holds that lock.
	 */
	public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado
	{
		// apenas sincroniza com o controle de notificacao; nada e processado
		synchronized(getControleNotificacao())
		{
		}
	}

	static Class	classeMensagemTransacaoInclusaoPedidoAssincrona;

	static Class carregaClasse(String nomeDaClasse)
	{
		try
		{
			return Class.forName(nomeDaClasse);
		}
		catch (ClassNotFoundException erro)
		{
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}
}
