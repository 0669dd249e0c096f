package com.fensaro.info.transacoes.erro;

/**
 * Dados da transacao de erro de sistema; nao tem dados alem dos de DadosTransacaoErro.
 */
public class DadosTransacaoErroSistema extends DadosTransacaoErro
{
	public DadosTransacaoErroSistema()
	{
		super();
	}
}
