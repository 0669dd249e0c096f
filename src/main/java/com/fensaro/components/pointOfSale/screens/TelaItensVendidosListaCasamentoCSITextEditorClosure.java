/*
 * Highlights the text editor's field while it is focused, painting it yellow with its text
 * selected, and restores the table cell background on focus loss. In column 2 it locks the field
 * when the row's product already has a discount.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.listaCasamento.ProdutoListaCasamentoExtensivel;
import com.fensaro.util.CSIBigDecimal;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

	class TelaItensVendidosListaCasamentoCSITextEditorClosure extends FocusAdapter {
			private final TelaItensVendidosListaCasamento.CSITextEditor editor;
			TelaItensVendidosListaCasamentoCSITextEditorClosure(TelaItensVendidosListaCasamento.CSITextEditor editor) {
				this.editor = editor;
			}

			@Override
			public void focusGained(FocusEvent e) {
				editor.resposta.selectAll();
				editor.resposta.setBackground(Color.YELLOW);
				// Expects a SimpleTableModel holding a ProdutoListaCasamentoExtensivel at
				// linhaGeral; a discount of 5.00 locks the field, and 0 leaves it editable.
				if (editor.colunaGeral == 2)
				{
					// items that already carry a discount cannot be edited in this column
					if (((ProdutoListaCasamentoExtensivel) ((TelaItensVendidosListaCasamento.SimpleTableModel) editor.casamento.getJTable()
							.getModel()).getLinhas().get(editor.linhaGeral)).getDesconto().greater(CSIBigDecimal.ZERO))
					{
						// This listener never switches these three back on.
						editor.resposta.setEditable(false);
						editor.resposta.setEnabled(false);
						editor.resposta.setFocusable(false);
					}
				}
				editor.resposta.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
			}
		}
