/*
 * Registers five message types whose send failures this handler receives: lot processing message
 * and response, base load response and request, and operational transaction. When a failure is
 * reported, trataErroMensagem logs the message class and the error text and returns false.
 */
package com.fensaro.components;

import com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoCargaDeBase;
import com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.info.mensagens.lote.RespostaProcessamentoLote;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.util.CSIDebug;

import java.util.Date;

/**
 * Trata os erros de envio das mensagens do componente
 */
public class TratadorDeMensagensErroComponente
	extends TratadorDeErrosDeMensagens {
	private Componente componente;
	private Mensagem mensagemRecebida;

	/**
	 * Construtor comum
	 */
	public TratadorDeMensagensErroComponente(Componente comp) {
		// inicializa atributos
		componente = comp;

		// inclui tipo de mensagem
		try {
			// The types are added in sequence inside one try, so an exception on any of them skips
			// the ones after it.
			incluiTipoDeMensagem(MensagemProcessamentoLote.class);
			incluiTipoDeMensagem(RespostaProcessamentoLote.class);
			incluiTipoDeMensagem(RespostaCargaDeBase.class);
			incluiTipoDeMensagem(MensagemTransacaoOperacional.class);
			incluiTipoDeMensagem(MensagemSolicitacaoCargaDeBase.class);
		} catch (ExcecaoTipoMensagemInvalido e) {
			// A registration failure is only logged, leaving the handler built with whichever
			// types were added before it.
			CSIDebug.println(
				"** TratadorDeMensagensErroComponente: construtor(): erro na inclusao do tipo de mensagem");
			CSIDebug.println(e);
		}
	}

	/**
	 * Recebe uma mensagem abstrata e trata o erro de forma especificada
	 */
	public boolean trataErroMensagem(Mensagem msg, Date dataMsg, Servico destino, String erro) {
		CSIDebug.println(
			"** TratadorDeMensagensErroComponente: trataErroMensagem(): recebi mensagem");
		// Reads the class name from msg, so a null message would throw NullPointerException here.
		CSIDebug.println("\t\t==> Mensagem ->" + msg.getClass().getName());
		CSIDebug.println("\t\t==> Erro  ->" + erro);


		// Returns false for every message and error, with no retry and no change to component
		// state.
		return false;
	}
}
