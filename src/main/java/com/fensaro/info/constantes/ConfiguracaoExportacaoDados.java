package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/** Classe com as configurações de exportação de dados. */

public class ConfiguracaoExportacaoDados {
	

    /**
     * Loaded once on first use and kept; there is no way to reload it.
     */
    private static ConstantesConfiguracao parametrosGerais = null;
	private static final String NOMEARQUIVO = "configuracaoExportacaoDados";

	public static String SERVER_IP = "Server";
	public static String SERVER_PORT = "Port";

	/**
 	* Construtor Padrão.
	*/
	private ConfiguracaoExportacaoDados() {
	}

	/**
	 * @return true se o código passado como parâmetro for uma chave
	 * para uma constante, false caso contrário.
	 */
	public static boolean existeConstante(String codigo) {

		// If loading fails, ErroP2k is thrown and the field stays null, so the next call tries
		// again.
		if (parametrosGerais == null) {
			inicializaConstantes();
		}
		return parametrosGerais.existeConstante(codigo);
	}

	/**
	 * Método para obter uma constante pelo seu código.
	 * @return A constante desejada.
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {

		if(parametrosGerais == null) {
			inicializaConstantes();
		}
		return (parametrosGerais.getConstante(codigo));
	}

	/**
	 * Método para obter todas as constantes.
	 * @return as constantes.
	 */
	public static Constante[] getConstantes() {

		if(parametrosGerais == null) {
			inicializaConstantes();
		}
		return parametrosGerais.getConstantes();
	}

	/**
	 * @param codigo a chave para obter a constante.
	 * @return a descrição da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {

		if (parametrosGerais == null) {
			inicializaConstantes();
		}
		return parametrosGerais.getDescricao(codigo);
	}

	/**
	 * Este método lê e carrega as constantes do arquivo
	 */
	private static void inicializaConstantes() {

		try {
			parametrosGerais = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
        }
	}

	/**
	 * Manual check that prints ParametrosGerais values; it does not read this class's bundle.
	 */
	public static void main(String[] args) {

        try {

            Constante c = null;

            CSIDebug.println("enderecoMainServer: " + ParametrosGerais.getDescricao("enderecoMainServer"));
            CSIDebug.println("portaMainServer: " + ParametrosGerais.getDescricao("portaMainServer"));

            CSIDebug.println("portaPadraoAV: " + ParametrosGerais.getDescricao("portaPadraoAV"));
            CSIDebug.println("portaPadraoEP: " + ParametrosGerais.getDescricao("portaPadraoEP"));
            CSIDebug.println("portaPadraoPDV: " + ParametrosGerais.getDescricao("portaPadraoPDV"));

            c = ParametrosGerais.getConstante("enderecoMainServer");
            CSIDebug.println(c.getCodigo() + "-" + c.getDescricao());
		} catch (ExcecaoObjetoInexistente e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		}
	}
}
