package com.fensaro.info.transacoes.erro;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;

/**
 * Dados da transacao de erro: os da transacao e a descricao da excecao ocorrida.
 */
public class DadosTransacaoErro extends DadosTransacao
{
	private DadoString excecao;

	public DadosTransacaoErro()
	{
		super();
	}

	/**
	 * Retorna a descricao da excecao
	 */
	public DadoString getExcecao()
	{
		return excecao;
	}

	/**
	 * Altera a descricao da excecao
	 */
	public void setExcecao(DadoString novoValor)
	{
		excecao = novoValor;
	}
}
