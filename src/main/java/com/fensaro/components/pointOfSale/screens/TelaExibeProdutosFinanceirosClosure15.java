/*
 * Logs each key pressed in a text editor; on Tab it calls ajustaFocoElementosTabela with the
 * editor's tabela, linhaGeral and colunaGeral, so that the owning screen moves focus.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeProdutosFinanceirosClosure15 extends KeyAdapter {
			private final TelaExibeProdutosFinanceiros.CSITextEditor editor;

			TelaExibeProdutosFinanceirosClosure15(TelaExibeProdutosFinanceiros.CSITextEditor editor) {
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
