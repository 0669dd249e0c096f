package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.mensagens.loja.MensagemCargaDeBaseDosComponentesDaLoja;
import com.fensaro.info.mensagens.loja.MensagemRespostaCargaDeBase;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 *
 * Participa do fluxo referente ao recebimento e inicio da validação da base destinado
 * para um componente existente. Classe responsavel por tratar as mensagens.
 *
**/
public class TratadorMensagemCargaDeBase extends TratadorMensagensSincronasSC {

	/**
	 * This is one reply per handler instance, created lazily and reused for every message.
	 */
	private MensagemRespostaCargaDeBase respostaMensagem;

	static Class classeMensagemCargaDeBase;

	public TratadorMensagemCargaDeBase() {
		super();
		
		try {
			if (classeMensagemCargaDeBase == null) {
				try {
					classeMensagemCargaDeBase = Class.forName("com.fensaro.info.mensagens.loja.MensagemCargaDeBaseDosComponentesDaLoja");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			incluiTipoDeMensagem(classeMensagemCargaDeBase);
			
		} catch (Exception ignore) {
		}
	}

	/**
	 * 
	 * Método para garantir que a resposta sempre seje a mesma, apenas sendo diferente em caso do objeto nao ser inicializado.
	 * 
	 * @return - <code>MensagemRespostaCargaDeBase</code>
	 * 
	 **/
	private MensagemRespostaCargaDeBase getRespostaMensagem() {

		// The lazy creation is not synchronized, so concurrent first calls may each create a
		// reply.
		if (respostaMensagem == null)
			respostaMensagem = new MensagemRespostaCargaDeBase();

		return respostaMensagem;
	}

	/**
	 * Método para tratar a mensagem recebida
	 * 
	 * @param msg - <code>Mensagem</code>
	 * 		  Mensagem recebida
	 *     
	 * @param origem - <code>Servico</code>
	 *        Servico(componente ) de origem.
	 * 
	 * @return <code>Mensagem</code>
	 * 
	 **/
	public Mensagem trataMensagem(final Mensagem msg, Servico origem) {

		if (msg instanceof MensagemCargaDeBaseDosComponentesDaLoja) {

			final MensagemCargaDeBaseDosComponentesDaLoja msgCargaBase = (MensagemCargaDeBaseDosComponentesDaLoja) msg;

			// liberaBase runs on a new thread, so the reply returns right away and does not
			// reflect whether the release succeeded. Each matching message starts another thread.
			Thread t = new Thread(new Runnable() {
				public void run() {
					getFachada().liberaBase(
							msgCargaBase.getBanco(),
							msgCargaBase.getConfComponentes());
				}
			});
			
			t.start();
		}
		
		// The same reply object is returned even for messages of other types.
		return getRespostaMensagem();
	}
}
