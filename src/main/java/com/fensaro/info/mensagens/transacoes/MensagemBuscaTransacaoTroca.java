/*
 * Marks a search for an exchange transaction by key and adds no fields; the parent constructor
 * rejects a null key with ExcecaoDadoInvalido.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemBuscaTransacaoTroca extends MensagemBuscaTransacao {

	private static final long serialVersionUID = 1L;
	
	public MensagemBuscaTransacaoTroca(ChaveTransacao chave) throws ExcecaoDadoInvalido {
		super(chave);
	}

}
