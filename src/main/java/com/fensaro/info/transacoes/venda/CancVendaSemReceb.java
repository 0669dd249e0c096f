package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * A cancellation event keyed by NSU and transaction time.
 */
public class CancVendaSemReceb extends EventoTransacao
{
	/**
	 * construtor da classe
	 */
	private CancVendaSemReceb()
	{
		// Private so callers must supply an NSU and time.
		super();
	}

	/**
	 * Cria o cancelamento a partir do NSU e da hora da transacao.
	 */
	public CancVendaSemReceb(
		String NSU,
		Hora hora_transacao)
		throws ExcecaoStringInvalido, ExcecaoHoraInvalida
	{
		// Validation of NSU and hora is left to EventoTransacao, which may reject them with the
		// declared exceptions.
		super(NSU, hora_transacao);
	}
}
