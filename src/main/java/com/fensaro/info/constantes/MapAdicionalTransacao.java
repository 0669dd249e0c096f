package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/** 
 * Esta classe utiliza a interface <b>ResourceBundle</b> para ler um arquivo
 * de constantes de um componente, semelhante &agrave; classe <b>ConstantesConfiguracao</b>.
 * A diferente &eacute; que possui um m&eacute;todo para verificar se a constante
 * existe e outro m&eacute;todo para retornar a descri&ccedil;&atilde;o da constante.
 * Isso permite que o componente de exce&ccedil;&otilde;es do produto trabalhe
 * os c&oacute;digos com facilidade.
 * @see ConstantesConfiguracao
 * @see ResourceBundle
 */
public class MapAdicionalTransacao {

	//class variables
	//---------------
	private static ConstantesConfiguracao parametrosGerais = null;
	/**
	 * Base name of the bundle, loaded lazily and cached after the first successful load.
	 */
	private static final String NOMEARQUIVO = "mapAdicionalTransacao";
	
	//Constantes
	//--------------
	public static String MAPEADOR_ADICIONAL = "MAPEADOR_ADICIONAL";

	//constructors
	//------------
	private MapAdicionalTransacao() {
		// The private constructor blocks instantiation.
		super();
	}	 
	
	//class methods
	//-------------
	/**
	 * Verifica se um c&oacute;digo est&aacute; presente no arquivo de constantes.
	 * @param codigo o c&oacute;digo a ser verificado
	 * @return <b>true</b> se a constante existe e <b>false</b> em caso contr&aacute;rio
	 */
	public static boolean existeConstante(String codigo) {
		// The first call loads the bundle; later calls reuse it. The check is unsynchronized.
		if (parametrosGerais == null) {
			inicializaConstantes();
		}
		return parametrosGerais.existeConstante(codigo);
	}
	//----------------------------------------------------------------------------
	
	/**
	 * Retorna um objeto Constante que cont&eacute;m o c&oacute;digo passado como
	 * par&acirc;metro e sua descri&ccedil;&atilde;o.
	 * @param codigo o c&oacute;digo a ser verificado
	 * @return um objeto Constante
	 * @exception ExcecaoObjetoInexistente caso o c&oacute;digo n&atilde;o exista no arquivo
	 * de constantes
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		// A missing code propagates as ExcecaoObjetoInexistente.
		if (parametrosGerais == null) {
			inicializaConstantes();
		}
		return parametrosGerais.getConstante(codigo);
	}
	
	/**
	 * Retorna um vetor de Constantes onde cada &iacute;ndice cont&eacute;m um
	 * objeto Constante com seu c&oacute;digo e descri&ccedil;&atilde;o, para
	 * cada constante do arquivo de constantes.
	 * @return um vetor de constantes
	 */
	public static Constante[] getConstantes() {
		if (parametrosGerais == null) {
			inicializaConstantes();
		}
		// Returns all constants of the cached bundle.
		return parametrosGerais.getConstantes();
	}
	//----------------------------------------------------------------------------
	
	/**
	 * Retorna a descri&ccedil;&atilde;o de uma constante.
	 * @param codigo nome a ser verificado
	 * @return a descri&ccedil;&atilde;o da constante
	 * @exception ExcecaoObjetoInexistente caso a constante n&atilde;o exista
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (parametrosGerais == null) {
			inicializaConstantes();
		}
		// A missing code propagates to the caller.
		return parametrosGerais.getDescricao(codigo);
	}
	//----------------------------------------------------------------------------

	/**
	 * Inicializa o arquivo de constantes.
	 */
	private static void inicializaConstantes() {
		try {
			// Loaded with the default locale; the result is kept for the life of the class.
			parametrosGerais = new ConstantesConfiguracao(NOMEARQUIVO);
		} catch (Exception e) {
			// Any failure is wrapped as an unchecked ErroP2k.
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	//----------------------------------------------------------------------------
	
	
	//test method
	//-----------
	public static void main(String [] args) {
		try {
			Constante c = null;
			// This test run queries ParametrosGerais, not this class's bundle.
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
	//----------------------------------------------------------------------------
}
