package com.fensaro.info.transacoes.erro;

/**
 * Dados da transacao de erro de dado invalido; nao tem dados alem dos de DadosTransacaoErro.
 */
public class DadosTransacaoErroDadoInvalido extends DadosTransacaoErro
{
	public DadosTransacaoErroDadoInvalido()
	{
		super();
	}
}
