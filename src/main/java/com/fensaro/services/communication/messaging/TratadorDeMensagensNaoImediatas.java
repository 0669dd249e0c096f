package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;

/**
 * Classe abstrata para os objetos responsaveis pelo tratamento de mensagens assincronas. Estes tratadores sao
 * definidos pela aplicacao, e sao cadastrados no controlador de mensagens do servico. Cada tipo de tratador de
 * mensagens lida com um subconjunto de subclasses de <code>Mensagem</code>.
 * @see ControladorDeMensagens
 */
 
public abstract class TratadorDeMensagensNaoImediatas extends TratadorDeMensagens
{
	/**
	 * Trata a mensagem recebida do servico remoto.
	 * @param msg <code>Mensagem</code> recebida.
	 * @param mgrPortaria servico remoto de origem da mensagem.
	 * @exception ExcecaoTratadorOcupado especifica que o tratador nao consegue aceitar a mensagem no momento.
	 */
	public abstract void trataMensagem(Mensagem msg, Servico mgrPortaria) throws ExcecaoTratadorOcupado;
}
