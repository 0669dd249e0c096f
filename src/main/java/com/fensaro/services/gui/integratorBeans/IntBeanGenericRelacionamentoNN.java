package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public interface IntBeanGenericRelacionamentoNN {
	/**
	 * Notifica se o código já foi cadastrado. 
	 * 
	 */
	public abstract boolean notificaInclusaoCodigoRepetido();

	/**
	 * Método implementado pela subclasse para a validação do código.
	 * 
	 */
	public abstract DadoOpcaoVetorGenerico validaValorRelacionamento(DadoOpcaoVetorGenerico depName) 
		throws ExcecaoDadoInvalido;
	}
