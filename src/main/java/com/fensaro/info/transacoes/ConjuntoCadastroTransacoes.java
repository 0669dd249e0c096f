package com.fensaro.info.transacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Hashtable;

/**
 * Implementa um conjunto de objetos de Log de Transacoes.
 */

public class ConjuntoCadastroTransacoes
{
	/**
	 * Keys are chave.toString() strings, and Hashtable rejects null keys and values.
	 */
	private Hashtable colecao = new Hashtable(); //Conjunto de Logs de Transacoes
		
	
	public ConjuntoCadastroTransacoes()
	{
		
	}
		
	/**
	 * Busca o objeto identificado pela chave.
	 * 
	 * @param chave
	 * 
	 * @returns Elemento.
	 * 
	 * @exception ExcecaoObjetoInexistente
	 *                if an object is not found for chave .
	 */

	public TLog busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// A missing key gives null here, which is reported as ExcecaoObjetoInexistente.
		Object result = colecao.get(chave.toString());

		if (result == null)
			throw new ExcecaoObjetoInexistente();

		return (TLog) result;
	}

	/**
	 * Consulta se existe o objeto identificado pela chave.
	 * 
	 * @param chave
	 * 
	 * @returns <code>true</code> caso exista e <code>false</code> caso contrario.
	 */

	public boolean consulta(Chave chave)
	{
		return colecao.containsKey(chave.toString());
	}

	/**
	 * Deleta elemento do conjunto. Chave inexistente eh ignorada.
	 * 
	 * @param chave
	 *            Chave do objeto.
	 */

	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{
		// Removing an absent key does nothing and never throws.
		colecao.remove(chave.toString());
	}

	

	/**
	 * Inclui o elemento recebido no conjunto, substituindo o existente com a mesma chave.
	 * 
	 * @param chave Chave associada ao elemento
	 * @param elemento
	 *            Objeto ser incluido.
	 */

	public void inclui(String chave, TLog elemento) throws ExcecaoObjetoJaExistente
	{
		// The caller must pass the same string that chave.toString() would produce. A duplicate
		// key replaces the earlier log.
		colecao.put(chave, elemento);
	}

	/**
	 * Calcula e retorna o tamanho do conjunto.
	 */

	public int tamanho()
	{
		return colecao.size();
	}
	
}
