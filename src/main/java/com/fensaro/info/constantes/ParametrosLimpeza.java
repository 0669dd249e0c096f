/*
 * Gives static read access to the "parametrosLimpeza" configuration. It loads that configuration
 * into the parametrosLotes field on the first call to any accessor and then delegates each lookup
 * to it. getConstante and getDescricao pass ExcecaoObjetoInexistente from the configuration on to
 * the caller.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class ParametrosLimpeza {
	private static ConstantesConfiguracao parametrosLotes = null;

	private ParametrosLimpeza() {}

	public static boolean existeConstante(String codigo) {
		if (parametrosLotes == null) {
			inicializaConstantes();
		}

		return parametrosLotes.existeConstante(codigo);
	}

	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (parametrosLotes == null) {
			inicializaConstantes();
		}

		return parametrosLotes.getConstante(codigo);
	}

	public static Constante[] getConstantes() {
		if (parametrosLotes == null) {
			inicializaConstantes();
		}

		return parametrosLotes.getConstantes();
	}

	public static String getDescricao(String codigo)
		throws ExcecaoObjetoInexistente {
		if (parametrosLotes == null) {
			inicializaConstantes();
		}

		return parametrosLotes.getDescricao(codigo);
	}

	private static void inicializaConstantes() {
		// Construction errors are not wrapped here; they reach the caller of whichever accessor
		// triggered the load.
		parametrosLotes = new ConstantesConfiguracao("parametrosLimpeza");
	}
}
