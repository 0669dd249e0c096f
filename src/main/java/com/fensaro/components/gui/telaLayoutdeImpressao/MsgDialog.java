/*
 * Declares one method mapping a String array to another String array.
 */
package com.fensaro.components.gui.telaLayoutdeImpressao;

public interface MsgDialog {

	public String[] getMsgDialog(String [] crit);
}
