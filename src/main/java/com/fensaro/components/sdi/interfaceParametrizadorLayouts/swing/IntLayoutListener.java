package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

/**
 * O método confirma recebe o objeto novo, no caso Expressao, Constante, Chave, etc.
 * Na confirmação da tela de campo o método confirma deve ser chamado, em caso de
 * cancelamento o método cancela deve ser chamado.
 */
public interface IntLayoutListener {
	/**
	 * Called when the field screen is cancelled; confirma must not be called as well.
	 */
	public abstract void cancela();
	/**
	 * Receives the new object built by the screen. Its type depends on the screen, so callers must
	 * cast it.
	 */
	public abstract void confirma(Object novo);
}
