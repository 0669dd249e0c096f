package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Hashtable;

/**
 * Representa a coleção de bancos para consulta de informações de crédito, indexada pela chave em forma de String.
 */
public class ConjuntoBancoInformacoesCredito
{
	private Hashtable colecao;
	
	public ConjuntoBancoInformacoesCredito()
	{
		colecao = new Hashtable();	
	}
	/**
	 * Procura o objeto referente a esta chave na coleção
	 * @param chave Chave de busca
	 * @return Objeto encontrado conforme a chave
	 */
	public CADBancoInformacoesCredito busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// Entries are looked up by chave.toString(), so keys with equal strings find the same
		// element.
		Object result = colecao.get(chave.toString());
		if (result == null)
		{
			throw new ExcecaoObjetoInexistente();
		}
		return((CADBancoInformacoesCredito)result);
	}
	/**
	 * Consulta a existência do objeto referênte a esta chave na coleção
	 * @param chave Chave de consulta
	 * @return Retorna true se a chave existe na coleção, false caso contrário
	 */
	public boolean consulta(Chave chave)
	{
		return(colecao.containsKey(chave.toString()));
	}
	
	/**
	 * Exclui o objeto referênte a esta chave na coleção
	 * @param chave Chave para exclusão
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{		
		// A missing key is ignored here; no exception is raised.
		colecao.remove(chave.toString());
	}
	
	/**
	 * inclui o objeto referente a esta chave na coleção.
	 * @param chave Chave de inserção
	 * @param elemento Elemento para inserção
	 */
	public void inclui(String chave,CADBancoInformacoesCredito elemento) throws ExcecaoObjetoJaExistente
	{
		// put replaces any existing entry with the same key instead of rejecting it.
		colecao.put(chave,elemento);
	}
	
	/** Verifica o tamanho do conjunto.
	 * @return int tamanho do conjunto
	 */
	public int tamanho()
	{
		return(colecao.size());
	}
}
