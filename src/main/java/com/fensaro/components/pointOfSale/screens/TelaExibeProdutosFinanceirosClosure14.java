/*
 * Logs every key press in a text editor and, on Tab only, asks the owning screen to reposition
 * focus in the editor's table, starting from its stored row and column.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeProdutosFinanceirosClosure14 extends KeyAdapter {
	private final TelaExibeProdutosFinanceiros.CSITextEditor editor;

	TelaExibeProdutosFinanceirosClosure14(TelaExibeProdutosFinanceiros.CSITextEditor editor) {
		this.editor = editor;
	}

	public void keyPressed(KeyEvent e) {
		System.out.println("CSItext - keyPressed()");
		if (e.getKeyCode() == KeyEvent.VK_TAB) {

			editor.financeiros.ajustaFocoElementosTabela(editor.tabela,
					editor.linhaGeral, editor.colunaGeral);
		}
	}
}
