/*
 * Button whose funcaoHabilitada flag, when false, locks it disabled. habilita, desabilita and
 * setEnabled pass through only while the flag is true, and setting the flag false disables the
 * button at once. Setting it true again does not re-enable the button; a separate enable call is
 * needed.
 */
package com.fensaro.services.gui.dataInput;

import javax.swing.Icon;

public class CSIFunctionButton extends CSIButton {
	private boolean funcaoHabilitada = true;
public CSIFunctionButton() {
	super();
}
public CSIFunctionButton(String text) {
	super(text);
}
public CSIFunctionButton(String text, Icon icon) {
	super(text, icon);
}
public CSIFunctionButton(Icon icon) {
	super(icon);
}
public void desabilita() {
    if (getFuncaoHabilitada()) {
       super.setEnabled(false);
    }
}
public boolean getFuncaoHabilitada() {
	return funcaoHabilitada;
}
public void habilita() {
    if (getFuncaoHabilitada()) {
        super.setEnabled(true);
    }
}
public void setEnabled(boolean value) {
	if (getFuncaoHabilitada()) {
		super.setEnabled(value);
	}
}
public void setFuncaoHabilitada(boolean funcaoHabilitada) {
	this.funcaoHabilitada = funcaoHabilitada;
	if(!funcaoHabilitada)
		super.setEnabled(funcaoHabilitada);
}
}
