package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import java.util.StringTokenizer;

/**
 * Helpers for the layout parametrizer screens.
 */
public class Util {

	/**
	 * Faz um split no argumento pelos pontos.
	 *
	 * O primeiro token que começa com letra maiuscula é considerado o nome da
	 * Classe; os tokens seguintes a ele, unidos por ponto, formam o nome da
	 * mascara. Se nao houver ponto, devolve o proprio argumento; se nenhum
	 * token começar com letra maiuscula, devolve null.
	 */
	public static String trataNomeMascara(String nomeMascara) {
		// Delimiters are not returned as tokens, so consecutive dots produce no empty tokens.
		StringTokenizer st = new StringTokenizer(nomeMascara, ".", false);
		String token = null;
		boolean chegou = false;
		String resultado = null;

		// With a single token the argument is returned as given.
		if (st.countTokens() > 1) {
			while (st.hasMoreTokens()) {
				token = st.nextToken();

				if (chegou) {
					resultado += "." + token;
					continue;
				}

				// The capitalized token itself is skipped: the result starts at the token after
				// it. For example, "a.b.Classe.m1.m2" gives "m1.m2".
				if (Character.isUpperCase(token.charAt(0))) {
					// If the capitalized token is the last one, nextToken throws
					// NoSuchElementException.
					resultado = st.nextToken();
					chegou = true;
				}
			}
		}
		else
			resultado = nomeMascara;
		return resultado;
	}
}
