package com.fensaro.info.transacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Hashtable;

/**
 * Implementa um conjunto de adaptadores do Banco de Dados das Transacoes.
 *
 * 
 */

public class ConjuntoBancoTransacoes
{
	/**
	 * Keys are chave.toString() strings, not Chave objects. Hashtable rejects null keys and
	 * values.
	 */
	private Hashtable colecao = new Hashtable(); //Conjunto de Adaptadores a Banco de Transacao
		
	
	public ConjuntoBancoTransacoes()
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

	public CADBancoTransacoes busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// A null chave throws NullPointerException when toString is called.
		Object result = colecao.get(chave.toString());

		if (result == null)
			throw new ExcecaoObjetoInexistente();

		return (CADBancoTransacoes) result;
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
		// Uses the same toString key as busca, so the results agree.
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
		// Removing an absent key does nothing and never throws, despite the throws clause.
		colecao.remove(chave.toString());
	}

	

	/**
	 * Inclui o elemento recebido no conjunto, substituindo o existente com a mesma chave.
	 * 
	 * @param chave Chave associada ao elemento
	 * @param elemento
	 *            Objeto ser incluido.
	 */

	public void inclui(String chave, CADBancoTransacoes elemento) throws ExcecaoObjetoJaExistente
	{
		// The string key must equal the toString of the Chave later passed to busca, or the
		// element cannot be found. An existing entry is replaced and nothing is thrown.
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
