package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

public class TabelaFormasRecebimento
{
	/**
	 * Resource bundle com as constantes das formas de recebimento.
	 */
	private static ConstantesConfiguracao constantes = null;
	
	/**
	 * Locale padrão
	 */
	private static Locale localPadrao = Locale.getDefault();
	
	/**
	 * Nome do arquivo de resource bundles que contém as informações relativas
	 * a tabela de tipos de formas de recebimento
	 */
	private static final String NOMEARQUIVO = "tabelaFormasRecebimento";

	// Construtor que impede a instanciação da classe.
	private TabelaFormasRecebimento()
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
		// The bundle is rebuilt on every call, so the shared field always reflects the locale of
		// the latest call.
		inicializaConstantes(localPadrao);

		return constantes.existeConstante(codigo);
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
		// Because the field is shared, a concurrent call with another locale can replace it
		// between this line and the lookup.
		inicializaConstantes(loc);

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
		inicializaConstantes(localPadrao);

		return constantes.getConstante(codigo);
	}

	/**
	 * Obtém a constante correspondente ao código informado.
	 * 
	 * @return A constante correspondente ao código informado
	 * 
	 * @param codigo Código da constante desejada
	 * 
	 * @exception ExcecaoObjetoInexistente Se a constante não existir.
	 * @param loc Localidade
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente
	{
		inicializaConstantes(loc);

		return constantes.getConstante(codigo);
	}	
	
	/**
	 * Obtém todas as constantes.
	 *
	 * @return Array com todos as constantes.
	 */
	 
	public static Constante[] getConstantes()
	{
		inicializaConstantes(localPadrao);

		return constantes.getConstantes();
	}

	/**
	 * Obtém todas as constantes.
	 *
	 * @return Array com todas as constantes.
	 */
	 
	public static Constante[] getConstantes(Locale loc)
	{
		inicializaConstantes(loc);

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
		inicializaConstantes(localPadrao);

		return constantes.getDescricao(codigo);
	}

	/**
	 * Obtém a descrição de acordo com o código informado.
	 *
	 * @param codigo Código da constante para a qual a descrição é desejada.
	 *
	 * @exception ExcecaoObjetoInexistente Se o código informado não existir.
	 * @param loc Localidade
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente
	{
		inicializaConstantes(loc);

		return constantes.getDescricao(codigo);
	}		
	
	/**
	 * Inicializa as constantes
	 */
	private static void inicializaConstantes(Locale loc)
	{
		try
		{
			// Obtém o resource bundle
			constantes = new ConstantesConfiguracao(NOMEARQUIVO, loc);
		}
		catch (Exception e)
		{
			// Any failure building the bundle becomes the unchecked ErroP2k, so callers see no
			// checked exception.
			throw new ErroP2k("Resource bundle nao encontrado!");
		}
	}
}
