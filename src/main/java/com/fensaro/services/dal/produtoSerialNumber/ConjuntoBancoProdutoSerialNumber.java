/*
 * Maps keys to bank objects in a Hashtable. Lookups, checks and removal use the key's toString(),
 * while insertion takes the string directly.
 */
package com.fensaro.services.dal.produtoSerialNumber;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Hashtable;

public class ConjuntoBancoProdutoSerialNumber
{
    private Hashtable colecao = new Hashtable();

    public boolean consulta(Chave chave)
    {
		return colecao.containsKey(chave.toString());
    }

	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{
		colecao.remove(chave.toString());
	}

    public int tamanho()
    {
   		return colecao.size();
    }

	public CADBancoProdutoSerialNumber busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// A missing key raises ExcecaoObjetoInexistente instead of returning null.
		Object result = colecao.get(chave.toString());
		if(result == null)
		   throw new ExcecaoObjetoInexistente();
		return (CADBancoProdutoSerialNumber)result;
	}

	public void inclui(String chave, CADBancoProdutoSerialNumber elemento) throws ExcecaoObjetoJaExistente
	{
		// put replaces any bank already stored under the same key, and a null key or element makes
		// Hashtable throw NullPointerException.
		colecao.put(chave,elemento);
	}
}
