/*
 * Declares two no-argument callbacks, ajustaValoresAposInclusao and ajustaValoresAposExclusao,
 * with no return value.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

public interface InterfaceInformacoesChequeTEF {
	public void ajustaValoresAposInclusao();
	public void ajustaValoresAposExclusao();
}
