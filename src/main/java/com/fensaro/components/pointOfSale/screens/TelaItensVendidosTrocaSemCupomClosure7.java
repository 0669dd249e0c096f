/*
 * Highlights the text editor's field while focused: gaining focus selects all text and paints it
 * yellow; losing focus restores the "TableCell.background" colour from UIManager.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

	class TelaItensVendidosTrocaSemCupomClosure7 extends FocusAdapter 
	{
		private final TelaItensVendidosTrocaSemCupom.CSITextEditor editor;

		TelaItensVendidosTrocaSemCupomClosure7(TelaItensVendidosTrocaSemCupom.CSITextEditor editor)
		{
			this.editor = editor;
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
