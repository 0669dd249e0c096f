/*
 * Checked exception whose message is always the constant EXCECAO_BDREL_HA_TRANSACAO.
 */
package com.fensaro.services.bancoRelacional.excecoes;

public class ExcecaoBDRelacionalNaoHaTransacaoEmAndamento
		extends Exception{
	public ExcecaoBDRelacionalNaoHaTransacaoEmAndamento () {
		super(ConstantesExcecoesBDRelacional.EXCECAO_BDREL_HA_TRANSACAO);
	}
}
