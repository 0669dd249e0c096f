package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Classe que encapsula as constantes de configuração dos 
 * parâmetros do servico de notificacao.
 */
public class ParametrosServicoNotificacao {

	// Construtor privado: a classe possui apenas membros estaticos
	private ParametrosServicoNotificacao() {}
	/**
	 * Bundle base name handed to ConstantesConfiguracao.
	 */
	private static final String NOMEARQUIVO = "parametrosServicoNotificacao";
	private static ConstantesConfiguracao parametrosNotificacao = null;

	/**
	 * Retorna <tt>true</tt> se a constante existe.
	 * 
	 * @param codigo    código que identifica info de configuração DE PARAMETROS
	 * @return <tt>true</tt>             se a constante existe
	 */
	public static boolean existeConstante(String codigo) {
		// Lazy load on first access. A missing bundle surfaces as ErroP2k, and the field stays
		// null so later calls retry.
		if (parametrosNotificacao == null) {
			inicializaConstantes();
		}
		return parametrosNotificacao.existeConstante(codigo);
	}

	/**
	 * Retorna o objeto <tt>Constante</tt> associado ao código especificado.
	 * 
	 * @param codigo    código que identifica info de configuração DE PARAMETROS
	 * @return o objeto <tt>Constante</tt> associado ao código especificado
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (parametrosNotificacao == null) {
			inicializaConstantes();
		}
		return parametrosNotificacao.getConstante(codigo);
	}

	/**
	 * Retorna um array de objetos do tipo <tt>Constante</tt> contendo informações referentes
	 * às constantes de configuração DE PARAMETROS disponíveis neste arquivo de configuração.
	 * 
	 *  @return um array de objetos do tipo <tt>Constante</tt> 
	 */
	public static Constante[] getConstantes() {
		if (parametrosNotificacao == null) {
			inicializaConstantes();
		}
		return parametrosNotificacao.getConstantes();
	}

	/**
	 * Retorna a descrição associada ao código especificado.
	 * 
	 * @param codigo   código que identifica info de configuração DE PARAMETROS
	 * @return a descrição associada ao código especificado.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (parametrosNotificacao == null) {
			inicializaConstantes();
		}
		return parametrosNotificacao.getDescricao(codigo);
	}

	/**
	 * Inicializa o conjunto de informações de configuração DE parametros associado a este arquivo.
	 */
	private static void inicializaConstantes() {
		try {
			// Any failure, not only a missing file, is reported with the same ErroP2k message.
			parametrosNotificacao = new ConstantesConfiguracao(NOMEARQUIVO);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}

	/**
	 * Apenas para teste
	 * @param arg        argumentos da linha de comando
	 */
	public static void main(String[] arg) {
		// Manual check only. It prints keys read through ParametrosGerais, not this class's
		// bundle, and exits with status 1 if a key is missing.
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
