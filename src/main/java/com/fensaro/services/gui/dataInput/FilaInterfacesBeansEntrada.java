package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.Fila;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;

/**
 * Fila para controle das intefaces dos Objetos que implemente comportamentos de BeansEntrada e estejam seu respectivos containeres.
 * é usada pelos objetos de Cadastro.
 */
public class FilaInterfacesBeansEntrada {
	/**
	 * All access goes through Fila; the wrappers below return null on empty instead of calling
	 * remove.
	 */
	private Fila fila = new Fila();

	/**
	 * @return InterfaceBeansEntrada
	 */
	public InterfaceControleBeansEntrada elementoAtualBeansEntrada() {
		if (fila.elementoAtual() != null) {
			// Cast without a check: only incluiBeansEntrada adds elements, so every element is an
			// InterfaceControleBeansEntrada.
			return (InterfaceControleBeansEntrada) fila.elementoAtual();
		}
		else {
			return null;
		}
	}

	/**
	 * @param col
	 */
	public void incluiBeansEntrada(InterfaceControleBeansEntrada col) {
		fila.inclui(col);
	}

	/**
	 * @return InterfaceBeansEntrada
	 */
	public InterfaceControleBeansEntrada removeBeansEntrada() {
		// Checked first so an empty queue gives null rather than whatever Fila.remove does on
		// empty.
		if (fila.elementoAtual() != null) {
			return (InterfaceControleBeansEntrada) fila.remove();
		}
		else {
			return null;
		}

	}

	public java.util.Enumeration retornaFila() {
		return fila.elementos();
	}

	public int tamanhoFila() {
		return fila.tamanho();
	}
}
