/*
 * Key listener for the text editor: each key press stores the field's text in the table model at
 * the editor's cell, then passes the key and that cell to tratarTeclas.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class TelaItensVendidosTrocaSemCupomClosure8 extends KeyAdapter 
	{
		private final TelaItensVendidosTrocaSemCupom.CSITextEditor editor;

		TelaItensVendidosTrocaSemCupomClosure8(TelaItensVendidosTrocaSemCupom.CSITextEditor editor)
		{
			this.editor = editor;
		}

		public void keyPressed(KeyEvent e)
		{
			editor.telaItens.getJTable().getModel().setValueAt(editor.resposta.getText(), editor.linhaGeral, editor.colunaGeral);
			editor.telaItens.tratarTeclas(e, editor.linhaGeral, editor.colunaGeral);
		}
	}
