package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;

/**
 * Classe abstrata para os objetos responsaveis pelo tratamento de mensagens imediatas. Estes tratadores sao
 * definidos pela aplicacao, e sao cadastrados no controlador de mensagens do servico. Cada tipo de tratador de
 * mensagens lida com um subconjunto de subclasses de <code>Mensagem</code>.
 * @see ControladorDeMensagens
 */
 
public abstract class TratadorDeMensagensImediatas extends TratadorDeMensagens
{
	/**
	 * Trata a mensagem recebida do servico remoto e retorna a resposta a ser enviada de volta.
	 * Caso seja retornado null, nenhuma resposta sera enviada.
	 * @param msg <code>Mensagem</code> recebida.
	 * @param mgrPortaria servico remoto de origem da mensagem.
	 * @return <code>Mensagem</code> de resposta ou null, conforme o caso.
	 */
	public abstract Mensagem trataMensagem(Mensagem msg, Servico mgrPortaria);
}
