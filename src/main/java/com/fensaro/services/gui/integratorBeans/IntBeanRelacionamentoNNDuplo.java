package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
  * Interface de validação para relacionamentos N:N duplos.
  * Pacote : Tela
  */

public interface IntBeanRelacionamentoNNDuplo {
	/**
	 * Notifica se o código já foi cadastrado.
	 */
	public abstract boolean notificaInclusaoCodigoRepetido();

	/**
	 * Valida o valor do relacionamento.
	 */
	public abstract DadoAssociacaoDuplo validaValorRelacionamento(DadoAssociacaoDuplo depName) throws ExcecaoDadoInvalido;
}
