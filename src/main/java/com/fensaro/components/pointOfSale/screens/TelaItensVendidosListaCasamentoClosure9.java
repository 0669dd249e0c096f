/*
 * Highlights the money editor's field during focus, selecting its text and painting it yellow, and
 * restores the table cell background once focus leaves.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

	class TelaItensVendidosListaCasamentoClosure9 extends FocusAdapter {private final TelaItensVendidosListaCasamento.CSIMoneyEditor editor;
	TelaItensVendidosListaCasamentoClosure9(TelaItensVendidosListaCasamento.CSIMoneyEditor editor) {
			this.editor = editor;
		}

			@Override
			public void focusGained(FocusEvent e) {
	                		// Full selection makes typing overwrite the old amount.
	                		editor.resposta.selectAll();
					editor.resposta.setBackground(Color.YELLOW);
			}

			@Override
			public void focusLost(FocusEvent e) {
				editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
			}
		}
