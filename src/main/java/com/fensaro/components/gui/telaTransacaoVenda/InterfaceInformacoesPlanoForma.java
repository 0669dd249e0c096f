/*
 * Declares an int getter, getNumeroMaximoParcelas, and getDescricaoAssociada, which returns a
 * String for a given code String.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

public interface InterfaceInformacoesPlanoForma {

	public abstract int getNumeroMaximoParcelas();

	public abstract String getDescricaoAssociada(String codigo);

}
