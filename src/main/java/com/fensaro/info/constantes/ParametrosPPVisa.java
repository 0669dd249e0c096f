package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Facade over "ParametrosPPVisa"; the name is capitalized, unlike the other files. Lookups never
 * throw for missing codes: they return "Message not Found: " followed by the code.
 */
public class ParametrosPPVisa {
	private static ConstantesConfiguracao parametrosPPVisa = null;
	private static final String NOMEARQUIVO = "ParametrosPPVisa";

	private ParametrosPPVisa() {
	}

	public static boolean existeConstante(String codigo) {
		if (parametrosPPVisa == null)
			inicializaConstantes();
			
		return parametrosPPVisa.existeConstante(codigo);
	}

	/**
	 * @param codigo
	 * @return mensagem correspondente ao "codigo"
	 */
	public static Constante getConstante(String codigo) {
		if (parametrosPPVisa == null)
			inicializaConstantes();

		try {
			// A missing code yields a Constante describing "Message not Found: " plus the code,
			// not an exception.
			return (parametrosPPVisa.getConstante(codigo));
		} catch (ExcecaoObjetoInexistente inexistente) {
			Constante constante = null;

			try {
				constante = new Constante(codigo, 
					new StringBuffer("Message not Found: ")
					.append(codigo).toString());
			} catch(ExcecaoStringInvalido invalido) {
				System.out.println("N\u00e3o entra!");
			}
			
			return constante;
		}
	}

	/**
	 * Retorna um array de constantes com todas as contantes
	 * definidas no arquivo: "ParametrosPPVisa.properties"
	 *
	 * @return Um array com todas as Constantes
	 */
	public static Constante[] getConstantes() {
		if (parametrosPPVisa == null) 
			inicializaConstantes();

		return parametrosPPVisa.getConstantes();
	}

	/**
	 * Retorna a descricao de uma mensagem definida no arquivo de
	 * configuracoes "ParametrosPPVisa.properties"
	 *
	 * @param codigo parametro para a busca
	 *
	 * @return String contendo a descricao
	 */
	public static String getDescricao(String codigo) {
		if (parametrosPPVisa == null) 
			inicializaConstantes();

		try {
			return (parametrosPPVisa.getDescricao(codigo));
		} catch (ExcecaoObjetoInexistente inexistente) {
			// Same fallback text as getConstante, e.g. "Message not Found: X", so callers cannot
			// distinguish it from a stored value with that text.
			return new StringBuffer("Message not Found: ")
						.append(codigo).toString();
		}
	}

	/**
	 * Load failures become an unchecked ErroP2k.
	 */
	private static void inicializaConstantes() {
		try {
			parametrosPPVisa = new ConstantesConfiguracao(NOMEARQUIVO);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}	
	}
}
