/*
 * Defines the string result codes of order integration, mostly two-digit values from "00" to "13".
 */
package com.fensaro.info.constantes;

public interface ConstantesIntegradorPedido {
	public static final String PROC_PEDIDO_OK = "00";
	public static final String PEDIDO_INEXISTENTE = "01";
	public static final String PEDIDO_JA_PROCESSADO = "02";
	public static final String PEDIDO_INVALIDO = "03";
	public static final String LOJA_INEXISTENTE = "04";
	public static final String PDV_INEXISTENTE = "05";
	public static final String ERRO_COMUNICACAO_SERV = "06";
	public static final String ERRO_COMUNICACAO_PDV = "07";
	public static final String INTEGRADOR_OFF = "08";
	public static final String ERRO_PROC_PEDIDO = "09";
	public static final String ERRO_BUSCA_SERVICO_PDV = "10"; 
	public static final String ESTADO_PDV_INVALIDO = "11"; 
	/**
	 * "1" has one digit, so it never equals "01" (PEDIDO_INEXISTENTE) when compared as strings.
	 */
	public static final String PROCESSADO = "1";
	/**
	 * This code ("13") is declared before "12", so the declarations are not in numeric order.
	 */
	public static final String PEDIDO_CANCELADO = "13";
	public static final String ERRO_CONFIGURACAO_INTEGRADOR = "12";

}
