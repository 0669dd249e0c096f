/*
 * JTable subclass whose cells all report as non-editable, so users cannot edit its cells.
 */
package com.fensaro.components.gui.telaPerifericos;

import javax.swing.JTable;

final class TelaConfTeclaClosure extends JTable {
    public boolean isCellEditable(final int row, final int col)
    {
	return false;
    }

    TelaConfTeclaClosure() {
    }
}
