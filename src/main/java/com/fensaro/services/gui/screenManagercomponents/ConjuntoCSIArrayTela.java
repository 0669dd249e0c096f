/*
 * Wraps a Conjunto and exposes typed operations for CSIArrayTela elements. Each method passes its
 * call to the wrapped collection, so lookup, removal and insertion behave as that collection does.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Representa um Conjunto <code>CSIArrayTela</code>.
 * 
 */
public class ConjuntoCSIArrayTela {
	
	private Conjunto colecao;
	
	public ConjuntoCSIArrayTela() {
		colecao = new Colecao();
	}
	
	/**
	 * A null collection is rejected with ExcecaoConjuntoInvalido, so colecao is never null after
	 * this constructor returns.
	 */
	public ConjuntoCSIArrayTela(Conjunto conjunto)throws ExcecaoConjuntoInvalido {
		
		if (conjunto == null) {
			throw new ExcecaoConjuntoInvalido();
		}
		colecao = conjunto;
	}
	
	public CSIArrayTela busca(Chave chave)throws ExcecaoObjetoInexistente {
		
		Object result = colecao.busca(chave);
		// The cast throws ClassCastException if the key maps to an object that is not a
		// CSIArrayTela.
		return (CSIArrayTela) result;
	}
	
	public boolean consulta(Chave chave) {
		return colecao.consulta(chave);
	}
	
	public void deleta(Chave chave)throws ExcecaoObjetoInexistente {
		colecao.deleta(chave);
	}
	
	public Enumeration elementos() {
		return colecao.elementos();
	}
	
	public void inclui(CSIArrayTela elemento)throws ExcecaoObjetoJaExistente {
		colecao.inclui(elemento);
	}
	
	public int tamanho() {
		return colecao.tamanho();
	}
	
	public boolean vazio() {
		// Emptiness is worked out from the size, not from the collection's own vazio.
		if (colecao.tamanho() == 0) {
			return true;
		}
		return false;
	}
}
