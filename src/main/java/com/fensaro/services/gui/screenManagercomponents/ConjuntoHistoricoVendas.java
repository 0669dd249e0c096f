/*
 * Typed wrapper over a Conjunto holding HistoricoVendas entries. The no-argument constructor
 * starts with a new Colecao and the other adopts the given one. Every operation passes its call to
 * that collection.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

 public class ConjuntoHistoricoVendas{

	private Conjunto colecao;

	public ConjuntoHistoricoVendas() {
		colecao = new Colecao();
	}

	public ConjuntoHistoricoVendas(Conjunto conjunto) 
	throws ExcecaoConjuntoInvalido {
		// Null is refused here, so colecao is never null after construction.
		if (conjunto == null)
			throw new ExcecaoConjuntoInvalido();
		colecao = conjunto; 
	}

	public HistoricoVendas busca(Chave chave) 
	throws ExcecaoObjetoInexistente {
		// A stored element of another type fails the cast with ClassCastException.
		return (HistoricoVendas) colecao.busca(chave);
	}

	public boolean consulta(Chave chave) {
		return colecao.consulta(chave);
	}

	public void deleta(Chave chave) 
	throws ExcecaoObjetoInexistente {
		colecao.deleta(chave);
	}

	public Enumeration elementos() {
		return colecao.elementos();
	}

	public void inclui(HistoricoVendas elemento) 
	throws ExcecaoObjetoJaExistente {
		colecao.inclui(elemento);
	}

	public int tamanho() {
		return colecao.tamanho();
	}

	public boolean vazio() {
		// Unlike the size check in ConjuntoCSIArrayTela, emptiness comes straight from the wrapped
		// collection.
		return colecao.vazio();
	}

}
