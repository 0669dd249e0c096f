package com.fensaro.services.manutencaoDados;

import com.fensaro.info.tiposGerais.VetorCSI;

/**
 * Esta classe redefine o buscaEm, incluiArray, inclui e o set para que nao seja
 * convertido os elementos.
 */
public class VetorResultadoProcessamento extends VetorCSI
{
	/**
	 * Retorna o resultado de processamento em determinada posicao.
	 */
	public ResultadoProcessamento buscaEm(int pos)
	{
		// Narrows the stored element back to ResultadoProcessamento. This relies on elements being
		// added only through the typed methods of this class.
		return (ResultadoProcessamento) super.buscaPelaPosicao(pos);
	}
	
	/**
	 * Inclui um resultado de processamento.
	 */
	public void inclui(ResultadoProcessamento o)
	{
		super.incluiElemento(o);
	}
	
	/**
	 * Inclui um array de resultado de processamento.
	 */
	public void incluiArray(ResultadoProcessamento[] array)
	{
		super.incluiArrayElemento(array);
	}
	
	/**
	 * Seta o valor de um resultado de processamento em uma determinada posicao.
	 */
	public void set(int pos, ResultadoProcessamento o)
	{
		// Replaces the element at pos with o.
		super.setElemento(pos, o);
	}
}
