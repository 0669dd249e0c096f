package com.fensaro.info.transacoes.erro;

/**
 * Dados da transacao de erro de regra de negocio; nao tem dados alem dos de DadosTransacaoErro.
 */
public class DadosTransacaoErroRN extends DadosTransacaoErro
{
	public DadosTransacaoErroRN()
	{
		super();
	}
}
