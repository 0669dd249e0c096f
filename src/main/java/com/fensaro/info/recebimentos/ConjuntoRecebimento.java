/*
 * Holds Recebimento entries in a Conjunto and forwards each operation to it, with busca and inclui
 * typed to Recebimento. Unlike ConjuntoFormasTroco, it has no store hooks and never calls
 * ObjectStore.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

public class ConjuntoRecebimento implements Serializable {
	private Conjunto colecao;

	public ConjuntoRecebimento() {
		super();
		this.colecao = new Colecao();
	}

	/**
	 * A null set is rejected with ExcecaoConjuntoInvalido, so colecao is never null after
	 * construction.
	 */
	public ConjuntoRecebimento(Conjunto colecao) throws ExcecaoConjuntoInvalido {
		super();

		if(colecao == null)
			throw new ExcecaoConjuntoInvalido();

		this.colecao = colecao;
	}

	/**
	 * The cast assumes the key maps to a Recebimento. A set handed to the constructor may already
	 * hold other types.
	 */
	public Recebimento busca(Chave chave) throws ExcecaoObjetoInexistente {
		return (Recebimento) colecao.busca(chave);
	}

	public Collection collection() {
		return colecao.collection();
	}

	public boolean consulta(Chave chave) {
		return colecao.consulta(chave);
	}

	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		colecao.deleta(chave);
	}

	public Enumeration elementos() {
		return colecao.elementos();
	}

	public void inclui(Recebimento elemento) throws ExcecaoObjetoJaExistente {
		colecao.inclui(elemento);
	}

	public int tamanho() {
		return colecao.tamanho();
	}

	public void touch() {
		colecao.touch();
	}

}
