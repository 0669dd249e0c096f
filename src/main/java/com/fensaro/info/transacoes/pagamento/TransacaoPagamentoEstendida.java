/*
 * Adds to TransacaoPagamento a Vector of additional information, set and read as a whole through
 * plain accessors.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Vector;

public class TransacaoPagamentoEstendida extends TransacaoPagamento
{
	private static final long	serialVersionUID	= -5093491885565557549L;

	/**
	 * Leaves every field at its default, so listaInfAdicionais is null until set.
	 */
	protected TransacaoPagamentoEstendida() {}

	public TransacaoPagamentoEstendida(final int numeroTrans, final String numeroPDV, final Data dataHora,
																																																			final Chave operador, final String loja) throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super(numeroTrans, numeroPDV, dataHora, operador, loja);
	}
	
	/**
	 * Null after either constructor; no default list is created.
	 */
	private Vector	listaInfAdicionais;

	public Vector getListaInfAdicionais() {
		return listaInfAdicionais;
	}

	/**
	 * Keeps the caller's Vector reference, so later changes the caller makes to it show through
	 * getListaInfAdicionais.
	 */
	public void setListaInfAdicionais(Vector valor) {
		this.listaInfAdicionais = valor;
	}	
}
