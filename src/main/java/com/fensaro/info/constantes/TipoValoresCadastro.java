package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * Constantes que correspondem os tipos possíveis para valores de entrada dos
 * campos de um cadastro.
 */
public class TipoValoresCadastro 
{
	/**
	 * Resource bundle com as constantes dos tipos de valores possíveis para 
	 * campos de cadastro.
	 */
	private static ConstantesConfiguracao tipoCadastro = null;
	
	/**
	 * Locale padrão
	 */
	private static Locale localPadrao = Locale.getDefault();	
	
	/**
	 * Nome do arquivo de resource bundles que contém as informações relativas
	 * a tabela de tipos de valores de entrada de campos de cadastros.
	 */
	private static final String NOMEARQUIVO = "tiposValoresCadastro";	
	
	/**
	 * Método construtor da classe (Inhibido)
	 */
	private TipoValoresCadastro()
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
		// Methods without a locale load only when nothing is cached, so they reuse whatever locale
		// the last locale call set rather than the default.
		if (tipoCadastro == null)
		{
			inicializaConstantes(localPadrao);
		}		
		return tipoCadastro.existeConstante(codigo);
	}	

	/**
	 * Informa se a constante existe na localidade especificada
	 * 
	 * @return <b>true</b> caso seja uma constante, <b>false</b> em caso contrário.
	 * 
	 * @param codigo Código da constante desejada
	 * @param loc Localidade
	 */
	public static boolean existeConstante(String codigo, Locale loc)
	{
		// The locale overloads always reload, replacing the cached bundle that the no-locale
		// overloads then keep using.
		inicializaConstantes(loc);

		return tipoCadastro.existeConstante(codigo);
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
		if (tipoCadastro == null)
		{
			inicializaConstantes(localPadrao);
		}		
		return tipoCadastro.getConstante(codigo);
	}
	
	/**
	 * Obtém a constante de acordo com o código informado
	 * 
	 * @return A constante correspondente ao código informado
	 * 
	 * @param codigo Código da constante desejada
	 * @param loc Localidade
	 * 
	 * @exception ExcecaoObjetoInexistente Se a constante não existir.
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente	
	{
		inicializaConstantes(loc);

		return tipoCadastro.getConstante(codigo);
	}

	/**
	 * Obtém todas as constantes.
	 *
	 * @return Array com todos as constantes.
	 */
	 
	public static Constante[] getConstantes()
	{
		if (tipoCadastro == null)
		{
			inicializaConstantes(localPadrao);
		}		
		return tipoCadastro.getConstantes();
	}

	/**
	 * Obtém todas as constantes.
	 *
	 * @return Array com todos as constantes.
	 * @param loc Localidade
	 */
	 
	public static Constante[] getConstantes(Locale loc)
	{
		inicializaConstantes(loc);
		return tipoCadastro.getConstantes();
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
		if (tipoCadastro == null)
		{
			inicializaConstantes(localPadrao);
		}		
		return tipoCadastro.getDescricao(codigo);
	}

	/**
	 * Obtém a descrição de acordo com o código informado.
	 *
	 * @param codigo Código da constante para a qual a descrição é desejada.
	 *
	 * @exception ExcecaoObjetoInexistente Se o código informado não existir.
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente
	{
		inicializaConstantes(loc);

		return tipoCadastro.getDescricao(codigo);
	}	

	/**
	 * Inicializa as constantes
	 */
	private static void inicializaConstantes(Locale loc)
	{
		try
		{
			// Obtém o resource bundle
			tipoCadastro = new ConstantesConfiguracao(NOMEARQUIVO, loc);
		}
		catch (Exception e)
		{
			// If loading fails the previously cached bundle is left in place.
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
}
