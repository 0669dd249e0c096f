/*
 * Authorization manager that adds nothing to GerenciadorAutorizacoes beyond a no-argument
 * constructor.
 */
package com.fensaro.components.av;

import com.fensaro.components.GerenciadorAutorizacoes;

public class GerenciadorAutorizacoesAV extends GerenciadorAutorizacoes {

	
	public GerenciadorAutorizacoesAV() {
		super();
	}

}
