package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;

/**
  * Interface de validação para relacionamentos N:N.
	Pacote : Tela
  */

public interface IntBeanRelacionamentoNN {
	/**
	 * Notifica se o código já foi cadastrado. 
	 * 
	 */
	public abstract boolean notificaInclusaoCodigoRepetido();

	/**
	 * Método implementado pela subclasse para a validação do código.
	 * 
	 */
	public abstract DadoAssociacaoString validaValorRelacionamento(DadoAssociacaoString depName) 
		throws ExcecaoDadoInvalido;
}
