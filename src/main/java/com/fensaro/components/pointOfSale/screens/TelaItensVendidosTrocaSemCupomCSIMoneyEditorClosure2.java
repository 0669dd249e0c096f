/*
 * Key listener for the money editor that copies the field's current value into the table model at
 * the editor's cell, then hands the key to the screen's tratarTeclas.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class TelaItensVendidosTrocaSemCupomCSIMoneyEditorClosure2 extends KeyAdapter 
	{
		private final TelaItensVendidosTrocaSemCupom telaItens;
		private final TelaItensVendidosTrocaSemCupom.CSIMoneyEditor editor;

		TelaItensVendidosTrocaSemCupomCSIMoneyEditorClosure2(TelaItensVendidosTrocaSemCupom.CSIMoneyEditor editor, TelaItensVendidosTrocaSemCupom telaItens)
		{
			this.editor = editor;
			this.telaItens = telaItens;
		}

		public void keyPressed(KeyEvent e) 
		{
			// The model is written before tratarTeclas runs, so anything tratarTeclas reads from
			// that cell already holds the edited value.
			editor.telaItens.getJTable().getModel().setValueAt(editor.resposta.getValor(), editor.linhaGeral, editor.colunaGeral);
			editor.telaItens.tratarTeclas(e, editor.linhaGeral, editor.colunaGeral);
		}
	}
