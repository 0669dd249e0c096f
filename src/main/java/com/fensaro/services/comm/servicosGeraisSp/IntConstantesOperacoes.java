/*
 * Distinct integer codes 1 to 9, named after the SP component operations, from base generation,
 * status and operational transactions through the PDV calls to sale and order transactions.
 */
package com.fensaro.services.comm.servicosGeraisSp;

public interface IntConstantesOperacoes 
{
	public static final int GERA_BASE =1;
    public static final int RECEBE_STATUS =2;
    public static final int RECEBE_TRANSACAO_OPERACIONAL = 3;
    public static final int ENVIA_ENTRADA_VASILHAME = 4;
    public static final int ENVIA_PEDIDO = 5;
    public static final int ENVIA_VENDA_VIRTUAL = 6;
    public static final int RECEBE_DEVOLUCAO_VASILHAME = 7;
    public static final int RECEBE_TRANSACAO_VENDA = 8;
    public static final int RECEBE_TRANSACAO_PEDIDO = 9;
}
