/*
 * Distinct integer codes 1 to 11, named after the component-service operations: configuration,
 * journal and status delivery, start and stop, transmissible objects, customers, blacklist,
 * note-issuer transactions and products.
 */
package com.fensaro.services.comm.servicosGeraisComponentes;

public interface IntConstantesServicosComponentes 
{
	public static final int ENVIA_CONFIGURACAO = 1;
	public static final int ENVIA_JORNAL = 2;
	public static final int ENVIA_STATUS = 3;
	public static final int FINALIZA_SERVICO = 4;
	public static final int INICIALIZA = 5;
	public static final int RECEBE_OBJ_TRANSMISSIVEL = 6;
	
	public static final int RECEBE_CLIENTES = 7;
	public static final int RECEBE_LISTA_NEGRA = 8;
	public static final int ENVIA_TRANS_CADASTR_CLIENTES = 9;
	public static final int ENVIA_TRANS_NF_EMITIDAS = 10;
	public static final int RECEBE_PRODUTOS = 11;	
	
}
