package com.fensaro.info.transacoes.erro;

/**
 * Dados da transacao de erro de perifericos; nao tem dados alem dos de DadosTransacaoErro.
 */
public class DadosTransacaoErroPerifericos extends DadosTransacaoErro
{
	public DadosTransacaoErroPerifericos()
	{
		super();
	}
}
