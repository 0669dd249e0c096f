/*
 * Wraps a Conjunto as a keyed set of PlanosEscolhidos objects, with each method a direct call on
 * that set. The default constructor creates an empty Colecao, and the other constructor requires a
 * non-null set. The class is Serializable, has no persistence hooks, and adds vazio for an
 * emptiness check.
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
 * @element-type PlanosEscolhidos
 * @link aggregationByValue
 * @stereotype Conjunto
 */
public class ConjuntoPlanosEscolhidos implements java.io.Serializable
{
	private Conjunto colecao;

	public ConjuntoPlanosEscolhidos()
	{
		colecao = new Colecao();
	}

	/**
	 * construtor da classe
	 */
	public ConjuntoPlanosEscolhidos(Conjunto colecao)
		throws ExcecaoConjuntoInvalido
	{
		super();
		// A null set is turned away so the delegating methods never dereference it; otherwise the
		// given set is used by reference.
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
	public PlanosEscolhidos busca(Chave chave)
		throws ExcecaoObjetoInexistente
	{
		Object obj = colecao.busca(chave);
		// Casting succeeds while only PlanosEscolhidos objects were added through inclui; elements
		// of another type in a caller-supplied set would raise ClassCastException.
		return (PlanosEscolhidos) obj;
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
	 *          com.fensaro.info.transacoes.venda.PlanosEscolhidos
	 * @exception
	 *            com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
	*/
	public void inclui(PlanosEscolhidos objeto)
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
		return colecao.tamanho();
	}

	/**
	 * vazio
	 * 
	 * @return boolean
	 */
	public boolean vazio()
	{
		// Emptiness comes from the Conjunto directly; for a fresh default instance, an empty
		// Colecao, this is expected to be true.
		return colecao.vazio();
	}
}
