package com.fensaro.services.gui.browser;

import javax.swing.JTable;

/**
 * Tabela do CSIBrowserDados: so apresenta o resultado da consulta, nenhuma celula e editavel.
 */
final class CSIBrowserDadosClosure extends JTable {
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
