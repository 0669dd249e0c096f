package com.fensaro.info.transacoes.erro;

/**
 * Dados da transacao de erro de TEF; nao tem dados alem dos de DadosTransacaoErro.
 */
public class DadosTransacaoErroTEF extends DadosTransacaoErro
{
	public DadosTransacaoErroTEF()
	{
		super();
	}
}
