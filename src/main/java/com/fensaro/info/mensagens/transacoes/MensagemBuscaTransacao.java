/*
 * Request message for fetching a transaction by its key. The one-argument constructor goes through
 * setChaveTransacao, which rejects null. The no-argument constructor, which several subclasses
 * here use, leaves the key null.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemBuscaTransacao
implements Mensagem {

	private static final long serialVersionUID = 3833465119609927222L;
	private ChaveTransacao chaveTransacao;
	private String numeroCupom;

public MensagemBuscaTransacao () {
  super();
}

public MensagemBuscaTransacao (ChaveTransacao newChaveTransacao) throws ExcecaoDadoInvalido {
	setChaveTransacao (newChaveTransacao);
}

public ChaveTransacao getChaveTransacao () {
	return chaveTransacao;
}

public void setChaveTransacao (ChaveTransacao newChaveTransacao) throws ExcecaoDadoInvalido {
	// A null key throws ExcecaoDadoInvalido with no message and leaves any earlier key unchanged.
	if (newChaveTransacao != null) {
		chaveTransacao = newChaveTransacao;
	} else {
		throw new ExcecaoDadoInvalido();
	}
}
}
