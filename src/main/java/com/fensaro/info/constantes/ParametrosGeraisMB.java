package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Disponibiliza as constantes de configuração do MB que estão armazenadas no arquivo
 * '.properties' adequado.
 */
public class ParametrosGeraisMB
{
	/**
	 * Loaded on the first access. If loading fails, it stays null, and the next access tries
	 * again.
	 */
	private static ConstantesConfiguracao constantes = null;     
	private static final String NOME_ARQUIVO = "ParametrosGeraisMB";
	
	/**Define a visibilidade do construtor da classe.
	 */
	private ParametrosGeraisMB()
	{
	}
	
	/**
	 * Indica se existe alguma constante cadastrada para o código especificado
	 * @param codigo Código da constante.
	 * @return boolean true se existe, false senão
	 */
	public static boolean existeConstante(String codigo)
	{
		// As constantes sao carregadas no primeiro acesso.
		if (constantes == null)
		{
			inicializaConstantes();
		}
		
		// existeConstante does not trim, while getDescricao below does.
		return constantes.existeConstante(codigo);
	}
	
	/**
	 * Retorna o conteúdo da constante obtida a partir do código especificado
	 * @param codigo Código identificador da constante.
	 * @return String Conteúdo da constante obtida a partir do código.
     * @exception ExcecaoObjetoInexistente Se o código não existe no '.properties'.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente
	{
		// As constantes sao carregadas no primeiro acesso.
		if (constantes == null)
		{
			// The check and the load are not synchronized. Parallel first calls may each load the
			// bundle, and the last one assigned wins.
			inicializaConstantes();
		}
		
		// trim() é executado nos String retornados.
		return constantes.getDescricao(codigo).trim();
	}
	
	/**Instancia uma nova ConstantesConfiguracao em 'constantes'.
	 */
	private static void inicializaConstantes()
	{
		try
		{
			constantes = new ConstantesConfiguracao(NOME_ARQUIVO);
		}
		catch (Exception ex) 
		{
			// Any failure becomes an unchecked ErroP2k that names the bundle.
			throw new ErroP2k("Resource bundle not found: " + NOME_ARQUIVO);
		}
	}
}
