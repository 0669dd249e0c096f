/*
 * JTable whose cells always report not editable, blocking in-place editing.
 */
package com.fensaro.components.gui.telaListaBranca;

import javax.swing.JTable;

  final class TelaHistoricoChequesClosure extends JTable  {
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	}
