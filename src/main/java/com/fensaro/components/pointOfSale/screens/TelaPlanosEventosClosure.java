/*
 * Focus listener for TelaPlanosEventos: the first focus gain while focoInicial is set starts
 * editing cell (0,0) of its jTable and focuses that cell's editor.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaPlanosEventosClosure extends FocusAdapter {
    private final TelaPlanosEventos telaPlanosEventos;
    
    TelaPlanosEventosClosure(TelaPlanosEventos telaPlanosEventos){
        this.telaPlanosEventos = telaPlanosEventos;
    }
    
	public void focusGained(FocusEvent e) {
		if (telaPlanosEventos.focoInicial) {
			try {
				telaPlanosEventos.jTable.editCellAt(0, 0);
				telaPlanosEventos.jTable.getCellEditor().getTableCellEditorComponent(
						telaPlanosEventos.jTable, telaPlanosEventos.jTable.getValueAt(0, 0), true, 0, 0).
						requestFocus();
				// Set only after success; exceptions are swallowed, which leaves the flag set for
				// a retry.
				telaPlanosEventos.focoInicial = false;
			} catch (Exception ex){}
		}
	}
}
