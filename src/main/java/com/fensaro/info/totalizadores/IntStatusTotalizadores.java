/*
 * Status strings for balance totals, compared with String.equals by the key classes. The value
 * counts, not the constant name: STATUS_PREST_CONTAS_RECEBIDO holds "NAO_DEPOSITADO".
 */
package com.fensaro.info.totalizadores;

public interface IntStatusTotalizadores
{
   public static final String STATUS_SALDO_FINANCEIRO = "SALDO_FINANCEIRO";
    public static final String STATUS_REEMBOLSADO = "REEMBOLSADO";
    public static final String STATUS_DEPOSITO_BORDERO = "DEP_BORDERO";	
	public static final String STATUS_PREST_CONTAS_CANCELADO = "CANCELADO";
	public static final String STATUS_PREST_CONTAS_DEVOLVIDO = "DEVOLVIDO";
	public static final String STATUS_PREST_CONTAS_PENDENTE = "PENDENTE";
	public static final String STATUS_PREST_CONTAS_RECEBIDO = "NAO_DEPOSITADO";
}
