package com.fensaro.components;

import com.fensaro.oper.MicSolicitaBaseComponenteAutomatica;
import com.fensaro.util.CSIDebug;

/**
 * Solicitacao automatica de carga de base para um componente.
 */

final class ComponenteClosure implements Runnable {
	/**
	 * Component for which the base load is requested.
	 */
	private final Componente componente;
	
	/**
	 * Construtor
	 * 
	 * @param componente Componente para o qual será solicitada a carga.
	 */
	ComponenteClosure(Componente componente) {
		this.componente = componente;
	}
	
	/**
	 * Método disparado para realizar a solicitação de carga de base.
	 */
	public void run() {
		MicSolicitaBaseComponenteAutomatica m = 
			new MicSolicitaBaseComponenteAutomatica();
		// The two null arguments are passed unchanged to processa. The result code is only logged
		// and does not affect anything else.
		int res = m.processa(componente, null, null);

		CSIDebug.println("** Componente: criaTratadores(): " +
			"resultado da solicitacao de carga de base realizada - "+res);
	}
}
