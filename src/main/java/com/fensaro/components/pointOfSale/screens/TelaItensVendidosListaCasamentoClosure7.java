/*
 * Marks the text editor's field as active on focus, selecting all and turning it yellow, and
 * resets it to the table cell background on focus loss. For column 2 it disables the field when
 * the row's product carries a discount.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.listaCasamento.ProdutoListaCasamentoExtensivel;
import com.fensaro.util.CSIBigDecimal;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

	class TelaItensVendidosListaCasamentoClosure7 extends FocusAdapter {
	private final TelaItensVendidosListaCasamento.CSITextEditor editor;
	TelaItensVendidosListaCasamentoClosure7(TelaItensVendidosListaCasamento.CSITextEditor editor) {
		this.editor = editor;
	}

			@Override
			public void focusGained(FocusEvent e) {
				editor.resposta.selectAll();
				editor.resposta.setBackground(Color.YELLOW);
				// The check expects a SimpleTableModel with a ProdutoListaCasamentoExtensivel at
				// linhaGeral; a discount of 2.50 locks the field, and zero keeps it editable.
				if (editor.colunaGeral == 2)
				{
					// items that already carry a discount cannot be edited in this column
					if (((ProdutoListaCasamentoExtensivel) ((TelaItensVendidosListaCasamento.SimpleTableModel) editor.casamento.getJTable()
							.getModel()).getLinhas().get(editor.linhaGeral)).getDesconto().greater(CSIBigDecimal.ZERO))
					{
						// Nothing in this listener turns these back on.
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
