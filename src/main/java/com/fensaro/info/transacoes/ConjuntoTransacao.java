package com.fensaro.info.transacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

/**
 * Serializable, so the wrapped set must also be serializable for this object to serialize.
 */
public class ConjuntoTransacao implements Serializable
{
	private Conjunto colecao;

	/**
	 * Construtor base.
	 */

	public ConjuntoTransacao()
	{
		// Starts empty with a new Colecao.
		colecao = new Colecao();
	}

	/**
	 * Cria um conjunto com o conjunto informado.
	 * @param conjunto
	 * @throws ExcecaoConjuntoInvalido
	 */

	public ConjuntoTransacao(Conjunto conjunto) throws ExcecaoConjuntoInvalido
	{
		// A null set is rejected here, so colecao is never null in the other methods.
		if (conjunto == null)
			throw new ExcecaoConjuntoInvalido();
		// The given set is shared, not copied.
		colecao = conjunto;
	}

	/**
	 * Busca o objeto identificado pela chave.
	 * 
	 * @param chave
	 * 
	 * @returns Elemento.
	 * 
	 * @exception ExcecaoObjetoInexistente if an object is not found for chave .
	 */

	public Transacao busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// The cast assumes every element is a Transacao. A set passed to the constructor may hold
		// other types.
		Object result = colecao.busca(chave);
		return (Transacao) result;
	}

	/**
	 * Retorna a coleção de objetos mantida por este conjunto.
	 * 
	 * @returns Collection a coleção de objetos deste conjunto.
	 */
	public Collection collection()
	{
		return colecao.collection();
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
		return colecao.consulta(chave);
	}

	/**
	 * Deleta elemento do conjunto.
	 * 
	 * @param chave Chave do objeto.
	 * 
	 * @exception ExcecaoObjetoInexistente if chave does not exist.
	 */

	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{
		// Throws ExcecaoObjetoInexistente when the key is absent.
		colecao.deleta(chave);
	}
	/**
	 * Retorna enumerador sobre o conjunto.
	 */
	public Enumeration elementos()
	{
		return colecao.elementos();
	}
	/**
	 * Inclui o elemento recebido no conjunto.
	 * 
	 * @param elemento Objeto ser incluido.
	 * 
	 * @exception ExcecaoObjetoJaExistente if an object with equal key already exists in the list.
	 */

	public void inclui(Transacao elemento) throws ExcecaoObjetoJaExistente
	{
		// Rejects an element whose key already exists.
		colecao.inclui(elemento);
	}

	/**
	 * Calcula e retorna o tamanho do conjunto.
	 */

	public int tamanho()
	{
		return colecao.tamanho();
	}

	/**
	 * Verifica se o conjunto está vazio.
	 * 
	 * @returns <code>true</code> caso o conjunto esteja vazio e
	 *          <code>false</code> caso contrário.
	 */

	public boolean vazio()
	{
		// Delegates to the underlying set.
		return colecao.vazio();
	}

}
