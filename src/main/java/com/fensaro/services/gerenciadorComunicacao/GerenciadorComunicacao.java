/*
 * Gives callers one shared entry point for sending a communication message. getInstancia builds a
 * single GerenciadorComunicacao on its first call and returns that same object on every later
 * call. enviaMensagem hands the component and message straight to ComunicadorAutorizador's own
 * instance and returns whatever message that call produces.
 */
package com.fensaro.services.gerenciadorComunicacao;

import com.fensaro.components.Componente;
import com.fensaro.services.communication.access.ExcecaoConexaoJaEstabelecida;
import com.fensaro.services.communication.access.ExcecaoConexaoRecusada;
import com.fensaro.services.communication.access.ExcecaoImpossivelEncontrarHost;
import com.fensaro.services.communication.access.ExcecaoServicoLocalNaoDisponivel;
import com.fensaro.services.communication.access.ExcecaoServicoNaoDefinido;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gerenciadorComunicacao.mensagens.MensagemComunicacao;

import java.io.IOException;

public class GerenciadorComunicacao {

	private static GerenciadorComunicacao gerenciadorComunicacao = null;
	
	
	public static GerenciadorComunicacao getInstancia() {
		if (gerenciadorComunicacao == null) {
			gerenciadorComunicacao = new GerenciadorComunicacao();
		}
		return gerenciadorComunicacao;
	}
	
	
	/**
	 * Every listed exception comes from the delegated call and propagates unchanged. The returned
	 * message is the one ComunicadorAutorizador gives back, which need not be the object passed
	 * in.
	 */
	public MensagemComunicacao enviaMensagem(Componente componente,
			MensagemComunicacao mensagemComunicacao) throws ExcecaoParametroInvalido, ExcecaoServicoNaoDefinido, ExcecaoImpossivelEncontrarHost, ExcecaoServicoLocalNaoDisponivel, ExcecaoConexaoJaEstabelecida, ExcecaoConexaoRecusada, ExcecaoAutorizadorExternoOff, IOException, Exception {
		mensagemComunicacao = ComunicadorAutorizador.getInstancia().enviarMensagem(componente, mensagemComunicacao);
		return mensagemComunicacao;
	}
}
