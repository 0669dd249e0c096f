package com.fensaro.info.transacoes.erro;

/**
 * Dados da transacao de erro de banco de dados; nao tem dados alem dos de DadosTransacaoErro.
 */
public class DadosTransacaoErroBd extends DadosTransacaoErro
{
	public DadosTransacaoErroBd()
	{
		super();
	}
}
