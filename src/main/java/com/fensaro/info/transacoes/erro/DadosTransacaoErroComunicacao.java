package com.fensaro.info.transacoes.erro;

/**
 * Dados da transacao de erro de comunicacao; nao tem dados alem dos de DadosTransacaoErro.
 */
public class DadosTransacaoErroComunicacao extends DadosTransacaoErro
{
	public DadosTransacaoErroComunicacao()
	{
		super();
	}
}
