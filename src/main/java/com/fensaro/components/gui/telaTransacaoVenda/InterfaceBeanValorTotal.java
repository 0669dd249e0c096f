package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Contract for the sale screen to push the sale value and read back the displayed balance.
 */
public interface InterfaceBeanValorTotal {	
	/**
	 * Copia o valor da venda para o bean de valor total.
	 * @param a_venda java.lang.String
	 */
	public abstract void copiaValor(String a_venda) throws ExcecaoDadoInvalido;
	/**
	 * Retorna o valor atualmente setado no Label de saldo.
	 */
	public abstract String verificaUltimoValor();
}
