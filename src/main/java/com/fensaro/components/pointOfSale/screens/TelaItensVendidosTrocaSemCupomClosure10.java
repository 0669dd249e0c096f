/*
 * Key listener for the money editor: each key press stores the field's value in the table model at
 * the editor's row and column, then passes the key and that cell to tratarTeclas.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class TelaItensVendidosTrocaSemCupomClosure10 extends KeyAdapter 
	{
		private final TelaItensVendidosTrocaSemCupom.CSIMoneyEditor editor;

		TelaItensVendidosTrocaSemCupomClosure10(TelaItensVendidosTrocaSemCupom.CSIMoneyEditor editor)
		{
			this.editor = editor;
		}

		public void keyPressed(KeyEvent e) 
		{
			editor.telaItens.getJTable().getModel().setValueAt(editor.resposta.getValor(), editor.linhaGeral, editor.colunaGeral);
			editor.telaItens.tratarTeclas(e, editor.linhaGeral, editor.colunaGeral);
		}
	}
