/*
 * Holds one ValorPorPlano value, and setting it also marks the value as altered through
 * setAltera(true).
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Dado;

public class DadoValorPorPlano extends Dado 
{		
	private ValorPorPlano  valor ;

	public DadoValorPorPlano(){}
	
	public ValorPorPlano getValor() 
	{
		return valor ;
	}

	public void setValor( ValorPorPlano valor ) 
	{
		this.valor = valor ;
		this.setAltera(true) ;
	}

}
