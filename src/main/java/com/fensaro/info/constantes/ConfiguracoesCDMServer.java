package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/** Classe com as configurações do servidor CDM. */

public class ConfiguracoesCDMServer {
	private static final String NOMEARQUIVO = "configuracoesCDMServer";

	/**
	 * Construtor Padrão.
	 */
	private ConfiguracoesCDMServer() {
	}

	/**
	 * @return true se o código passado como parâmetro for uma chave para uma constante, false caso contrário.
	 */
	public static boolean existeConstante(String codigo) {

		inicializaConstantes();
		return (constantesConfig.existeConstante(codigo));
	}

	/**
	 * Método para obter uma constante pelo seu código.
	 * @return A constante desejada.
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {

		inicializaConstantes();
		return (constantesConfig.getConstante(codigo));
	}

	/**
	 * Método para obter todas as constantes.
	 * @return as constantes.
	 */
	public static Constante[] getConstantes() {
		inicializaConstantes();
		return (constantesConfig.getConstantes());
	}

	/**
	 * @param codigo a chave para obter a constante.
	 * @return a descrição da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {

		inicializaConstantes();
		return (constantesConfig.getDescricao(codigo));
	}

	/**
	 * Declared after its users but still starts null before any static method runs.
	 */
	private static ConstantesConfiguracao constantesConfig = null;
	/**
	 * Este método lê e carrega as constantes do arquivo
	 */
	private static void inicializaConstantes() {
		if (constantesConfig == null) {
			try {
				constantesConfig = new ConstantesConfiguracao(NOMEARQUIVO);
			} catch (Exception e) {
				throw new ErroP2k("Resource bundle nao encontrado");
			}
		}
	}
}
