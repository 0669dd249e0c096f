/*
 * Batch GUI constants: three transaction codes, one registration code, and the bank list read from
 * IntConstantesLote when the interface initializes.
 */
package com.fensaro.info.tiposGerais;

public interface IntConstantesLoteGui
{
	// constantes de transacao
	public static final int operacaoInclusao = 1;
	public static final int operacaoExclusao = 2;
	public static final int operacaoAlteracao = 3;

	public static final int cadastroConfComponente = 34;

	public static final int[] bancosTransmissiveis = IntConstantesLote.getBancosTransmissiveis();
}
