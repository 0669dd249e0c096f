/*
 * Highlights the money editor's input field while it holds focus: gaining focus selects its whole
 * text and paints it yellow, and losing focus restores the look-and-feel's table cell background.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaItensVendidosListaCasamentoCSIMoneyEditorClosure extends FocusAdapter {
		private final TelaItensVendidosListaCasamento.CSIMoneyEditor editor;
		private final TelaItensVendidosListaCasamento casamento;
		TelaItensVendidosListaCasamentoCSIMoneyEditorClosure(
				TelaItensVendidosListaCasamento.CSIMoneyEditor editor, TelaItensVendidosListaCasamento casamento) {
			this.editor = editor;
			this.casamento = casamento;
		}

			@Override
			public void focusGained(FocusEvent e) {
	                		// Selecting everything lets the next keystroke replace the shown
	                		// amount instead of adding to it.
	                		editor.resposta.selectAll();
					editor.resposta.setBackground(Color.YELLOW);
			}

			@Override
			public void focusLost(FocusEvent e) {
				editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
			}
		}
