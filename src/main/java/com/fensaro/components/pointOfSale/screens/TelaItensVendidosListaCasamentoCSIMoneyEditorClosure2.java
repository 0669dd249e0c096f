/*
 * Key listener for the money editor: it stores the field's value in the table model at the
 * editor's cell, then hands the key to the screen's key handler.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosListaCasamentoCSIMoneyEditorClosure2 extends KeyAdapter {
		private final TelaItensVendidosListaCasamento.CSIMoneyEditor editor;
		private final TelaItensVendidosListaCasamento casamento;

		TelaItensVendidosListaCasamentoCSIMoneyEditorClosure2(
				TelaItensVendidosListaCasamento.CSIMoneyEditor editor, TelaItensVendidosListaCasamento casamento) {
			this.editor = editor;
			this.casamento = casamento;
		}

		@Override
		public void keyPressed(KeyEvent e) {
		                // Column 4 is skipped here. Because keyPressed fires before the character
		                // enters the field, the stored value is the one from before this key.
		                if (editor.colunaGeral != 4)
				editor.casamento.getJTable().getModel().setValueAt(editor.resposta.getValor(),
					editor.linhaGeral, editor.colunaGeral);

				editor.casamento.tratarTeclas(e, editor.linhaGeral, editor.colunaGeral);
		}
	}
