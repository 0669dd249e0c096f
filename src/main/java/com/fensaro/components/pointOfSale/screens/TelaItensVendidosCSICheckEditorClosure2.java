/*
 * Mouse listener on the check editor that toggles the boolean in column 0 of the editor's current
 * row on mouse press rather than on click. The screen's hemouse flag is raised while the pointer
 * is over the editor and during press handling, and lowered on exit and once the press has been
 * handled.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaItensVendidosCSICheckEditorClosure2 extends MouseAdapter {
    private final TelaItensVendidos vendidos;
    private final TelaItensVendidos.CSICheckEditor editor;

    TelaItensVendidosCSICheckEditorClosure2(TelaItensVendidos.CSICheckEditor editor, TelaItensVendidos vendidos) {
	this.editor = editor;
	this.vendidos = vendidos;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
	vendidos.hemouse = true;

	Boolean valor = (Boolean) editor.tabela.getValueAt(editor.linhaGeral, 0);
	// A false value is switched on through the editor's own Space key handling. A true value is
	// cleared directly in the component and the table, the cell is reopened for editing, and focus
	// is adjusted.
	if (!valor) {
	    editor.tecla(KeyEvent.VK_SPACE);
	} else {
	    editor.resposta.setSelected(false);
	    editor.tabela.setValueAt(Boolean.valueOf(false), editor.linhaGeral, 0);
	    editor.tabela.editCellAt(editor.linhaGeral, 0);
	    vendidos.ajustaFocoElementosTabelaInverso(editor.tabela, editor.linhaGeral, 0);
	}
	vendidos.hemouse = false;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
	vendidos.hemouse = true;
    }

    @Override
    public void mouseExited(MouseEvent e) {
	vendidos.hemouse = false;
    }

}
