package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Tabela de valores correspondentes a todos os tipos de entradas para campos
 * de um cadastro.
 */
public class TipoCampoCadastro 
{
	/**
	 * Resource bundle com as constantes dos tipos de cadastro possíveis para
	 * campos de cadastro.
	 */
	private static ConstantesConfiguracao tipoCadastro = null;
	
	/**
	 * Nome do arquivo de resource bundles que contém as informações relativas
	 * a tabela de tipos de campos de cadastros.
	 */
	private static final String NOMEARQUIVO = "tiposCampoCadastro";	
	
	/**
	 * Método construtor da classe (Inhibido)
	 */
	private TipoCampoCadastro()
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
		// The first call loads the bundle once and later calls reuse it.
		if (tipoCadastro == null)
		{
			inicializaConstantes();
		}		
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
			inicializaConstantes();
		}		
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
			inicializaConstantes();
		}		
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
			inicializaConstantes();
		}		
		return tipoCadastro.getDescricao(codigo);
	}

	/**
	 * Inicializa as constantes
	 */
	private static void inicializaConstantes()
	{
		try
		{
			// Obtém o resource bundle
			tipoCadastro = new ConstantesConfiguracao(NOMEARQUIVO);
		}
		catch (Exception e)
		{
			// The original cause is dropped; only this message reaches the caller.
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
}
