package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/** Classe com as configurações de entrada SDI. */

public class ConfiguracoesEntradaSDI
{
    /**
     * Holds only one bundle: the last locale loaded replaces the earlier one for every caller.
     */
    private static ConstantesConfiguracao tipoCadastro = null;
    private static Locale localPadrao = Locale.getDefault();
	private static final String NOMEARQUIVO = "ConfiguracoesEntradaSDI";

    //Constantes
    public static final int DIRETORIO_CONTA_NEGOCIADA_POR_MNEMONICO = 1;
    public static final int DIRETORIO_CONTA_NEGOCIADA_PARAMETRIZADO = 2;
    public static final String SUBDIRETORIO_PGTOS_CONTAS_NEGOCIADAS_POR_ESTADO = "SUBDIRETORIO_PGTOS_CONTAS_NEGOCIADAS_POR_ESTADO";
    public static final String TIPO_SUBDIRETORIO_PGTOS_CONTAS_NEGOCIADAS = "TIPO_SUBDIRETORIO_PGTOS_CONTAS_NEGOCIADAS";

	/**
 	* Construtor Padrão.
	*/
	private ConfiguracoesEntradaSDI() {
	}

	/**
	 * @return true se o código passado como parâmetro for uma chave
	 * para uma constante, false caso contrário.
	 */
	public static boolean existeConstante(String codigo) {

        if(tipoCadastro == null) {
            inicializaConstantes(localPadrao);
        }
		return tipoCadastro.existeConstante(codigo);

	}

	/**
	 * @return true se o código passado como parâmetro for uma chave
	 * para uma constante, false caso contrário.
	 */
	public static boolean existeConstante(String codigo, Locale loc) {

		// The Locale variants reload the file on every call and overwrite the shared bundle, so
		// later calls without a locale use this locale too.
		inicializaConstantes(loc);
		return tipoCadastro.existeConstante(codigo);
	}

	/**
	 * Método para obter uma constante pelo seu código.
	 * @return A constante desejada.
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {

        if(tipoCadastro == null) {
            inicializaConstantes(localPadrao);
        }
		return (tipoCadastro.getConstante(codigo));
	}

	/**
	 * Método para obter uma constante pelo seu código.
	 * @return A constante desejada.
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente {

		inicializaConstantes(loc);
		return (tipoCadastro.getConstante(codigo));
	}

	/**
	 * Método para obter todas as constantes.
	 * @return as constantes.
	 */
	public static Constante[] getConstantes() {

        if(tipoCadastro == null) {
            inicializaConstantes(localPadrao);
        }
		return tipoCadastro.getConstantes();
	}

	/**
	 * Método para obter todas as constantes.
	 * @return as constantes.
	 */
	public static Constante[] getConstantes(Locale loc) {

		inicializaConstantes(loc);
		return tipoCadastro.getConstantes();
	}

	/**
	 * @param codigo a chave para obter a constante.
	 * @return a descrição da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {

        if(tipoCadastro == null) {
            inicializaConstantes(localPadrao);
        }
		return tipoCadastro.getDescricao(codigo);
	}

	/**
	 * @param codigo a chave para obter a constante.
	 * @return a descrição da constante.
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente {

		inicializaConstantes(loc);
		return tipoCadastro.getDescricao(codigo);
	}

	/**
	 * Este método lê e carrega as constantes do arquivo
	 */
	private static void inicializaConstantes(Locale loc) {

        try {
			tipoCadastro = new ConstantesConfiguracao(NOMEARQUIVO, loc);
        } catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
        }

	}
}
