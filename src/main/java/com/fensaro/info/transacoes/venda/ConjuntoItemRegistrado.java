/*
 * Wraps a Conjunto as a keyed set of ItemRegistrado objects, forwarding lookup, insert, delete,
 * enumeration and size unchanged. It starts from an empty Colecao, or from a non-null set the
 * caller gives. It is Serializable but has no persistence hooks, and unlike ConjuntoItemLido it
 * offers no vazio.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * @element-type ItemRegistrado
 * @link aggregationByValue
 * @stereotype Conjunto
 */
public class ConjuntoItemRegistrado implements java.io.Serializable
{
	private Conjunto colecao;

	public ConjuntoItemRegistrado()
	{
		colecao = new Colecao();
	}

	/**
	 * construtor da classe
	 */
	public ConjuntoItemRegistrado(Conjunto colecao)
		throws ExcecaoConjuntoInvalido
	{
		super();
		// Rejecting null here means no later call can hit a missing set; the accepted set is
		// shared with the caller, not copied.
		if (colecao == null)
			throw new ExcecaoConjuntoInvalido();
		this.colecao = colecao;
	}

	/**
	 * busca
	 * 
	 * @param chave
	 *          com.fensaro.info.tiposGerais.Chave
	 * @exception
	 *            com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	*/
	public ItemRegistrado busca(Chave chave)
		throws ExcecaoObjetoInexistente
	{
		Object obj = colecao.busca(chave);
		// The cast is sound only if every element is an ItemRegistrado, which inclui ensures for
		// items added through this class.
		return (ItemRegistrado) obj;
	}

	/**
	 * consulta
	 * 
	 * @param chave
	 *          com.fensaro.info.tiposGerais.Chave
	*/
	public boolean consulta(Chave chave)
	{
		return colecao.consulta(chave);
	}

	/**
	 * deleta
	 * 
	 * @param chave
	 *          com.fensaro.info.tiposGerais.Chave
	 * @exception
	 *            com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	*/
	public void deleta(Chave chave)
		throws ExcecaoObjetoInexistente
	{
		colecao.deleta(chave);
	}

	/**
	 * elementos
	 * 
	 * @return java.util.Enumeration
	*/
	public Enumeration elementos()
	{
		return colecao.elementos();
	}

	/**
	 * inclui
	 * 
	 * @param objeto
	 *          com.fensaro.info.transacoes.venda.ItemRegistrado
	 * @exception
	 *            com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
	*/
	public void inclui(ItemRegistrado objeto)
		throws ExcecaoObjetoJaExistente
	{
		colecao.inclui(objeto);
	}

	/**
	 * tamanho
	 * 
	 * @return int
	*/
	public int tamanho()
	{
		// The count comes straight from the Conjunto, so it reflects every element, including any
		// already present in a caller-supplied set.
		return colecao.tamanho();
	}
}
