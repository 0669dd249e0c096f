/*
 * Key listener for the money editor: it writes the field's value into the table model at the
 * editor's cell, then hands the key to the screen's key handler.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class TelaItensVendidosListaCasamentoClosure10 extends KeyAdapter {
	private final TelaItensVendidosListaCasamento.CSIMoneyEditor editor;
	TelaItensVendidosListaCasamentoClosure10(TelaItensVendidosListaCasamento.CSIMoneyEditor editor) {
		this.editor = editor;
	}

	@Override
	public void keyPressed(KeyEvent e) {
	                // Column 4 is left unwritten, but the key is still handled.
	                if (editor.colunaGeral != 4)
			editor.casamento.getJTable().getModel().setValueAt(editor.resposta.getValor(),
				editor.linhaGeral, editor.colunaGeral);

			editor.casamento.tratarTeclas(e, editor.linhaGeral, editor.colunaGeral);
	}
}
