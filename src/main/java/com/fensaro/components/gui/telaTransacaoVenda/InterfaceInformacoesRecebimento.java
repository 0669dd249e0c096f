/*
 * Declares two no-argument callbacks, ajustaCamposAposInclusao and ajustaCamposAposExclusao, with
 * no return value.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

public interface InterfaceInformacoesRecebimento {	
	public void ajustaCamposAposInclusao();
	public void ajustaCamposAposExclusao();
}
