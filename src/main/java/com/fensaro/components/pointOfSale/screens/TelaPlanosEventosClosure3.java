/*
 * On focus gain while the TelaPlanosEventos screen's focoInicial flag is set, begins editing cell
 * (0,0) of its jTable and hands focus to that editor component.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaPlanosEventosClosure3 extends FocusAdapter {
    private final TelaPlanosEventos telaPlanosEventos1;
    
    TelaPlanosEventosClosure3(TelaPlanosEventos telaPlanosEventos){
        this.telaPlanosEventos1 = telaPlanosEventos;
    }
    
	public void focusGained(FocusEvent e) {
		if (telaPlanosEventos1.focoInicial) {
			try {
				telaPlanosEventos1.jTable.editCellAt(0, 0);
				telaPlanosEventos1.jTable.getCellEditor().getTableCellEditorComponent(
						telaPlanosEventos1.jTable, telaPlanosEventos1.jTable.getValueAt(0, 0), true, 0, 0).
						requestFocus();
				// An exception from any step is ignored and skips this line, so the flag stays set
				// until an attempt succeeds.
				telaPlanosEventos1.focoInicial = false;
			} catch (Exception ex){}
		}
	}

}
