package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Tabela com as constantes de números inteiros correspondentes aos possíveis
 * tipos de aumento que podem ser aplicados.
 */
public class TiposAumento 
{	
	/**
	 * Constantes de configuração
	 */
	private static ConstantesConfiguracao constantes = null;
	
	/**
	 * Nome do arquivo de resource bundles que contém as informações relativas
	 * a tabela de tipos de aumento
	 */
	private static final String NOMEARQUIVO = "tiposAumento";
	
	/**
	 * Método construtor da classe (Inhibido)
	 */
	private TiposAumento()
	{
	}	
	
	/**
	 * Informa se a constante existe
	 * 
	 * @return <b>true</b> caso seja uma constante, <b>false</b> em caso contrário.
	 *
	 * @param codigo Código da constante desejada
	 */
	public static boolean existeConstante(String codigo)
	{
		// Loaded once, on the first call; later calls reuse it.
		if (constantes == null)
		{
			inicializaConstantes();
		}		
		return constantes.existeConstante(codigo);
	}
	
	/**
	 * Obtém a constante correspondente ao código informado.
	 * 
	 * @return A constante correspondente ao código informado
	 * 
	 * @param codigo Código da constante desejada
	 * 
	 * @exception ExcecaoObjetoInexistente Se a constante não existir.
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente	
	{
		if (constantes == null)
		{
			inicializaConstantes();
		}		
		return constantes.getConstante(codigo);
	}

	/**
	 * Obtém todas as constantes.
	 *
	 * @return Array com todos as constantes.
	 */
	 
	public static Constante[] getConstantes()
	{
		if (constantes == null)
		{
			inicializaConstantes();
		}		
		return constantes.getConstantes();
	}

	/**
	 * Obtém a descrição de acordo com o código informado.
	 *
	 * @param codigo Código da constante para a qual a descrição é desejada.
	 *
	 * @exception ExcecaoObjetoInexistente Se o código informado não existir.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente
	{
		if (constantes == null)
		{
			inicializaConstantes();
		}		
		return constantes.getDescricao(codigo);
	}

	/**
	 * Inicializa as constantes
	 */
	private static void inicializaConstantes()
	{
		try
		{
			// Obtém o resource bundle
			constantes = new ConstantesConfiguracao(NOMEARQUIVO);
		}
		catch (Exception e)
		{
			// The field stays null on failure, so each later call tries to load again.
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}	
}
