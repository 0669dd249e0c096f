package com.fensaro.info.transacoes.erro;

/**
 * Dados da transacao de erro de processamento de lote; nao tem dados alem dos de DadosTransacaoErro.
 */
public class DadosTransacaoErroProcessamentoLote extends DadosTransacaoErro
{
	public DadosTransacaoErroProcessamentoLote()
	{
		super();
	}
}
