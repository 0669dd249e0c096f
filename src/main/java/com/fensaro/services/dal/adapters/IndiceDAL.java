/*
 * Immutable holder of an index description: a metodo string and ordenado and duplicacao flags, set
 * once by the constructor through private setters and readable only through the getters.
 */
package com.fensaro.services.dal.adapters;

public class IndiceDAL {
	private String metodo;
	private boolean ordenado;
	private boolean duplicacao;

	public IndiceDAL(String metodo, boolean ordenado, boolean duplicacao){
		setMetodo(metodo);
		setOrdenado(ordenado);
		setDuplicacao(duplicacao);
	}

	public boolean getDuplicacao() {
		return duplicacao;
	}
	public String getMetodo() {
		return metodo;
	}
	public boolean getOrdenado() {
		return ordenado;
	}
	private void setDuplicacao(boolean duplicacao) {
		this.duplicacao = duplicacao;
	}
	private void setMetodo(String metodo) {
		this.metodo = metodo;
	}
	private void setOrdenado(boolean ordenado) {
		this.ordenado = ordenado;
	}

}
