/*
 * A focus listener for the entry dialog's jTextField: gaining focus moves the selection start to
 * the beginning, and losing focus at once asks for focus back.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaSolicitaEntradaClosure extends FocusAdapter
{
	private final TelaSolicitaEntrada entrada;
	
	TelaSolicitaEntradaClosure(TelaSolicitaEntrada entrada)
	{
		super();
		this.entrada = entrada;
	}

	public void focusGained(FocusEvent e)
	{
		entrada.jTextField.setSelectionStart(0);
	}

	public void focusLost(FocusEvent e)
	{
		entrada.jTextField.requestFocus();
	}
}
