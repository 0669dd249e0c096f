/*
 * Watches key presses in a text editor and, on Tab, asks the owning screen to move focus within
 * the table, starting from the editor's stored row and column.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeProdutosFinanceirosCSITextEditorClosure2 extends KeyAdapter {
	private final TelaExibeProdutosFinanceiros financeiros;
	private final TelaExibeProdutosFinanceiros.CSITextEditor editor;

	TelaExibeProdutosFinanceirosCSITextEditorClosure2(TelaExibeProdutosFinanceiros.CSITextEditor editor, TelaExibeProdutosFinanceiros financeiros) {
		this.editor = editor;
		this.financeiros = financeiros;
	}

	public void keyPressed(KeyEvent e) {
		// Every key press is logged to standard output, whatever the key; only Tab goes on to move
		// focus.
		System.out.println("CSItext - keyPressed()");
		if (e.getKeyCode() == KeyEvent.VK_TAB) {
			editor.financeiros.ajustaFocoElementosTabela(editor.tabela,
					editor.linhaGeral, editor.colunaGeral);
		}
	}
}
