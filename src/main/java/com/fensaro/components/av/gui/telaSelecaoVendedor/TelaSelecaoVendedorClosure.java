/*
 * JTable subclass whose cells never accept editing, so the table is read-only.
 */
package com.fensaro.components.av.gui.telaSelecaoVendedor;

import javax.swing.JTable;

final class TelaSelecaoVendedorClosure
extends JTable {
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
