package com.fensaro.info.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Resposta a MensagemSolicitacaoCargaDeBaseEpSp; mensagemErro fica null
 * quando a geracao da base foi solicitada sem erro.
 */
public class RespostaSolicitacaoCargaDeBaseEpSp implements Mensagem {

	private String mensagemErro;

	public String getMensagemErro()
	{
		return mensagemErro;
	}

	public void setMensagemErro(String mensagemErro)
	{
		this.mensagemErro = mensagemErro;
	}
}
