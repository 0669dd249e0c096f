package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Tabela com as constantes de números inteiros correspondentes a times out
 * possíveis para os processos java relacionados com a base de dados relacional.
 */
public class TimesOutBDRel 
{	
	/**
	 * Constantes de configuração
	 */
	private static ConstantesConfiguracao constantes = null;
	
	/**
	 * Nome do arquivo de resource bundles que contém as informações relativas
	 * a tabela de times out
	 */
	private static final String NOMEARQUIVO = "timesOutBDRel";
	
	/**
	 * Método construtor da classe (Inhibido)
	 */
	private TimesOutBDRel()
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
		// Loaded lazily once; after a successful load the same instance serves every later call.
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
			// On failure the field stays null, so the next call tries to load again.
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}	
}
