package com.fensaro.components.cmos.pos;

import com.fensaro.info.transacoes.ChaveTransacao;

import java.io.Serializable;

/**
 * One cupom to reverse when a CD sale order is cancelled (state ESTORNO_VENDA_CD): the key of its
 * transaction, its type ("TIPO_VENDA" for a sale) and how far its reversal went (status 1 when
 * the TEF cancellation was confirmed, 2 when the sale was found). The CMOS keeps the list of them
 * (listaDadosEstorno) and the index of the one in progress.
 */
public class DadosEstorno implements Serializable {

	private ChaveTransacao chaveTransacao;

	private String tipo;

	private int status;

	public DadosEstorno(ChaveTransacao chaveTransacao, String tipo)
	{
		super();
		this.chaveTransacao = chaveTransacao;
		this.tipo = tipo;
	}

	public ChaveTransacao getChaveTransacao()
	{
		return chaveTransacao;
	}

	public String getTipo()
	{
		return tipo;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
}
