/*
 * Declares a text display addressed by line and column, with size and cursor queries, printing at
 * the cursor or at a given position, clear-then-print, backspace, enabling and disabling, resource
 * release and readback of the shown text. Every method except the four int getters declares
 * ExcecaoPerifericos.
 */
package com.fensaro.devices;

public interface Display {

	// Posicionamento
	public abstract int getNumLinhas();

	public abstract int getNumColunas();

	public abstract int getLinhaAtual();

	public abstract int getColunaAtual();

	public abstract void posicionaCursor(int linha, int coluna) throws ExcecaoPerifericos;

	// Impressão
	public abstract void imprimeEm(int linha, int coluna, String texto) throws ExcecaoPerifericos;

	public abstract void imprime(String texto) throws ExcecaoPerifericos;

	/**
	 * The DisplayFisico version does nothing at column zero, so a backspace never moves back onto
	 * the previous line.
	 */
	public abstract void imprimeBackSpace() throws ExcecaoPerifericos;

	public abstract void limpaEImprime(String texto) throws ExcecaoPerifericos;

	public abstract void limpaEImprimeEm(int linha, int coluna, String texto) throws ExcecaoPerifericos;

	// Outros
	public abstract void desabilita() throws ExcecaoPerifericos;

	public abstract void habilita() throws ExcecaoPerifericos;

	public abstract void liberaRecursos() throws ExcecaoPerifericos;

	public abstract void limpa() throws ExcecaoPerifericos;

	public abstract String getTexto() throws ExcecaoPerifericos;

}
