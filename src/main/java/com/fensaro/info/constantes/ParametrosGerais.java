package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Armazena as constantes que são utilizadas ao longo do sistema por este pacote
 * Esta classe é estática para facilitar o acesso as constantes
 */
public class ParametrosGerais
{
	/**
	 * Loaded lazily on the first access and never reloaded once set. If loading fails, it stays
	 * null and the next call retries.
	 */
	private static ConstantesConfiguracao parametrosGerais = null;     

	/**
	 * Base name of the bundle passed to ConstantesConfiguracao with no Locale.
	 */
	private static final String NOMEARQUIVO="parametrosGerais";
	 
	/**
	 * Define a visibilidade do construtor da classe e por consequencia determina o acesso 
	 * a novas instancias da mesma
	 */
	private ParametrosGerais()
	{
	}
	
	/**
	 * Indica se existe alguma constante cadastrada para o código especificado 
	 * @param codigo Codigo que identifica a constante desejada
	 * @return boolean Indica se o código existe
	 */
	public static boolean existeConstante(String codigo)
	{
		// The check and the load are not synchronized. Concurrent first callers may each construct
		// an instance, and one of them overwrites the other.
		if (parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.existeConstante(codigo);
	}
	
	/**
	 * Devolve uma instância da classe Constante, que tem como código e descrição 
	 * os valores da constante identificada por 'codigo'
	 * @param codigo Codigo que a constante deseja obter
	 * @return Constante Instância da classe Constante com o valor desejado 
     * @exception ExcecaoObjetoInexistente É lançada se o código não existe no '.properties'
     */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente
	{
		if (parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.getConstante(codigo);
	}
	
	/**
	 * Devolve um array com instâncias da classe Constante, que tem como código e descrição 
	 * os valores do arquivo de propriedades
	 * @return Constante[] Array de instâncias de Constante com suas descrições do '.properties'
	 */
	public static Constante[] getConstantes()
	{
		if (parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.getConstantes();
	}
	
	/**
	 * Devolve uma String com a descrição da constante obtida pelo código específicado em 'codigo'
	 * @param codigo Código associado a constante desejada
 	 * @exception ExcecaoObjetoInexistente É lançada se o código não existe no '.properties'
	 * @return String Com a descrição da constante desejada
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente
	{
		if (parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.getDescricao(codigo);
	}
	
	/**
	 * Carrega o arquivo com as constantes
	 */
	private static void inicializaConstantes()
	{
		try
		{
			parametrosGerais = new ConstantesConfiguracao(NOMEARQUIVO);
		}
		catch (Exception ex) 
		{
			// Wraps any load failure in the unchecked ErroP2k, so getConstantes and
			// existeConstante declare no checked exception.
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
	/**
	 * Testes...
	 * @param args Parametros de entrada do programa
	 */
	public static void main(String args[])
	{
		try
		{
			Constante c = null;
			// Each lookup throws ExcecaoObjetoInexistente if its key is absent, which ends the run
			// with exit status 1.
			CSIDebug.println("enderecoMainServer: " + getDescricao("enderecoMainServer"));
			CSIDebug.println("portaMainServer: " + getDescricao("portaMainServer"));
			CSIDebug.println("portaPadraoAV: " + getDescricao("portaPadraoAV"));
			CSIDebug.println("portaPadraoEP: " + getDescricao("portaPadraoEP"));
			CSIDebug.println("portaPadraoPDV: " + getDescricao("portaPadraoPDV"));
			c = getConstante("enderecoMainServer");
			CSIDebug.println(c.getCodigo()+ "-"+ c.getDescricao());
		}
		catch (ExcecaoObjetoInexistente ex)
		{
			System.out.println("Erro: " + ex);
			System.exit(1);
		}
	}	
}
