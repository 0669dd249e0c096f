package com.fensaro.services.comm.transacoesOnLine.constantes;

public abstract class ConstantesTransacoesOnLine {

	/**
	 * Identificador da transa&ccedil;&atilde;o de acatamento de cheque.
	 */
	public static final int IDF_TR_ACATAMENTO_CHEQUE = '\u000b' ;

	/**
	 * C&oacute;digo do tipo de opera&ccedil;&atilde;o da transa&ccedil;&atilde;o de acatamento de cheque.
	 */
	public static final java.lang.String COD_OP_TR_ACATAMENTO_CHEQUE  = "0011" ;

	/**
	 * Valor que indica que a transa&ccedil;&atilde;o foi realizada com sucesso.
	 */
	public static final int TR_REALIZADA_COM_SUCESSO = 0 ;

	/**
	 * Valor que indica que a transa&ccedil;&atilde;o de acatamento de cheque n&atilde;o foi realizada com sucesso por erro de TIEM OUT.
	 */
	public static final int TR_TIMEOUT = '\u0001' ;

	/**
	 * Valor que indica que a transa&ccedil;&atilde;o de acatamento de cheque n&atilde;o foi realizada com sucesso por erro ocorrido na comunicação.
	 */
	public static final int TR_ERRO_COMM = '\u0002' ;

	/**
	 * Valor que indica que a transa&ccedil;&atilde;o de acatamento de cheque n&atilde;o foi realizada com sucesso por erro na montagem de dados.
	 */
	public static final int TR_ERRO_MONT_DADOS = '\u0003' ;

	/**
	 * Valor que indica que a transa&ccedil;&atilde;o de acatamento de cheque n&atilde;o foi realizada com sucesso por erro ligado ao limite do cliente.
	 */
	public static final int TR_ERRO_LIM_CLI = '\u0004' ;

	/**
	 * Valor que indica que a transa&ccedil;&atilde;o de acatamento de cheque n&atilde;o foi realizada com sucesso por erro ligado ao limite da loja.
	 */
	public static final int TR_ERRO_LIM_LOJ = '\u0005' ;

	/**
	 * Valor que indica que a transa&ccedil;&atilde;o de acatamento de cheque n&atilde;o foi realizada com sucesso por erro indicado na negociação.
	 */
	public static final int TR_ERRO_NEG_ACAT_CHEQUE = '\u0006' ;

}
