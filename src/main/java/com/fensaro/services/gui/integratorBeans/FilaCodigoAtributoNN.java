package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.tiposGerais.Fila;

import java.util.Enumeration;

/**
 * Uma fila de CodigoAtributoNN.
 */

public class FilaCodigoAtributoNN {
	private Fila fila;

	/**
	 * FilaCodigoAtributoNN constructor comment.
	 * 
	 */
	public FilaCodigoAtributoNN() {
		super();
		fila = new Fila();
	}

	/**
	 * Retorna o elemento atual sem removê-lo da fila.
	 * 
	 * @return CodigoAtributoNN
	 */
	public CodigoAtributoNN elementoAtualCodigoAtributoNN() {
		// Returns null on an empty queue instead of throwing an exception.
		if (fila.elementoAtual() != null) {
			return (CodigoAtributoNN) fila.elementoAtual();
		} else {
			return null;
		}
	}

	/**
	 * Insere um elemento na fila.
	 * 
	 * @param linha
	 *            CodigoAtributoNN
	 */
	public void incluiCodigoAtributoNN(CodigoAtributoNN linha) {
		fila.inclui(linha);
	}

	/**
	 * Remove um elemento da fila.
	 * 
	 * @return CodigoAtributoNN
	 */
	public CodigoAtributoNN removeCodigoAtributoNN() {
		// Checked first so that removing from an empty queue returns null instead of calling
		// fila.remove.
		if (fila.elementoAtual() != null) {
			// Any object other than a CodigoAtributoNN that was put in fila would fail this cast.
			return (CodigoAtributoNN) fila.remove();
		} else {
			return null;
		}
	}

	/**
	 * Retorna a fila.
	 * 
	 * @return Enumeration
	 */
	public Enumeration retornaFila() {
		return fila.elementos();
	}

	/**
	 * Retorna o tamanho da fila.
	 * 
	 * @return int
	 */
	public int tamanhoFila() {
		return fila.tamanho();
	}
}
