package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;

/**
 * Unlike the other wrappers here, this class has no persistence hooks, so the value is kept only
 * in memory.
 */
public class DadoMacroOperacao extends Dado 
{

	private MacroOperacao valor;

	/**
	 * @return Retorna valor.
	 */
	public MacroOperacao getValor() 
	{
		return valor;
	}
	/**
	 * @param valor O valor a ser configurado:
	 */
	public void setValor(MacroOperacao valor) 
	{
		// Marks the value as altered, even when the same value is set again.
		this.valor = valor;
		setAltera( true );
	}
}
