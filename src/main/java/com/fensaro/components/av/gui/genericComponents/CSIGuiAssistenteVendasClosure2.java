/*
 * Implements ActionListener with an empty actionPerformed, so any action event delivered to an
 * instance has no effect.
 */
package com.fensaro.components.av.gui.genericComponents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CSIGuiAssistenteVendasClosure2
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
	}

}
