/*
 * Keeps CADBancoResumo instances in a Hashtable keyed by store directory. busca turns an absent
 * key into ExcecaoObjetoInexistente. inclui uses put, so a second call with the same key replaces
 * the first bank, and a null key or value throws NullPointerException.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Hashtable;

public class ConjuntoBancoResumos  {
	private java.util.Hashtable colecao = new Hashtable();

	public int tamanho() {
		return this.colecao.size();
	}

	public boolean consulta(String chave) {
		return this.colecao.containsKey(chave);
	}

	public void deleta(String chave) throws ExcecaoObjetoInexistente {
		colecao.remove(chave);
	}

	public CADBancoResumo busca(String chave) throws ExcecaoObjetoInexistente {
		Object result;
		result = colecao.get(chave);

		if (result == null) {
			throw new ExcecaoObjetoInexistente();
		}

		return (CADBancoResumo) result;
	}

	public void inclui(String chave, CADBancoResumo elemento)
			throws ExcecaoObjetoJaExistente {
		colecao.put(chave, elemento);
	}
}
