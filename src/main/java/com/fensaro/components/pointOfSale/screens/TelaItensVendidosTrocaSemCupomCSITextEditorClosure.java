/*
 * Highlights the text editor's input field while it has focus: gaining focus selects all its text
 * and turns its background yellow, and losing focus restores the look-and-feel's
 * "TableCell.background" colour.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

	class TelaItensVendidosTrocaSemCupomCSITextEditorClosure extends FocusAdapter 
	{
		private final TelaItensVendidosTrocaSemCupom telaItens;
		private final TelaItensVendidosTrocaSemCupom.CSITextEditor editor;

		TelaItensVendidosTrocaSemCupomCSITextEditorClosure(TelaItensVendidosTrocaSemCupom.CSITextEditor editor, TelaItensVendidosTrocaSemCupom telaItens)
		{
			this.editor = editor;
			this.telaItens = telaItens;
		}

		public void focusGained(FocusEvent e) 
		{
			editor.resposta.selectAll();
			editor.resposta.setBackground(Color.YELLOW);
		}

		public void focusLost(FocusEvent e) 
		{
			editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
		}
	}
