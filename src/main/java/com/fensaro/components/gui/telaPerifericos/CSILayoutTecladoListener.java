/*
 * Declares four callbacks, each receiving a plain EventObject, for item-state changes of two
 * combos and two radio buttons; an implementer must provide all four.
 */
package com.fensaro.components.gui.telaPerifericos;

public interface CSILayoutTecladoListener extends java.util.EventListener{
	public void cmbLayoutItem_itemStateChanged(java.util.EventObject newEvent);

	public void cmbZoomItem_itemStateChanged(java.util.EventObject newEvent);

	public void rdbAlfaNumericoItem_itemStateChanged(java.util.EventObject newEvent);

	public void rdbNumericoItem_itemStateChanged(java.util.EventObject newEvent);
}
