/*
 * Receives a plain EventObject, whose source is the panel, each time the model combo's item state
 * changes.
 */
package com.fensaro.components.gui.telaPerifericos;

public interface CSIConfPerifericoListener extends java.util.EventListener {
	public void cmbModeloItem_itemStateChanged(java.util.EventObject newEvent);
}
