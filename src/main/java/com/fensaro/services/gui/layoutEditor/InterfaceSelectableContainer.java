/*
 * Exposes the selectable components a container holds, as an array.
 */
package com.fensaro.services.gui.layoutEditor;

public interface InterfaceSelectableContainer {
	public SelectableComponent[] getSelectableComponents();
}
