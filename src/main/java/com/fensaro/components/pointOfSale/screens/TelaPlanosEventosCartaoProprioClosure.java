/*
 * Focus listener that, on the first focus gain while focoInicial is set, starts editing cell (0,0)
 * of the screen's jTable and moves keyboard focus into that cell's editor component.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class TelaPlanosEventosCartaoProprioClosure extends
		FocusAdapter {
	final TelaPlanosEventosCartaoProprio telaPlanosEventosCartaoProprio;
	
	TelaPlanosEventosCartaoProprioClosure (TelaPlanosEventosCartaoProprio telaPlanosEventosCartaoProprio){
		this.telaPlanosEventosCartaoProprio = telaPlanosEventosCartaoProprio;
	}
	
	public void focusGained(FocusEvent e) {
		if (telaPlanosEventosCartaoProprio.focoInicial) {
			try {
				telaPlanosEventosCartaoProprio.jTable.editCellAt(0, 0);
				telaPlanosEventosCartaoProprio.jTable.getCellEditor().getTableCellEditorComponent(
						telaPlanosEventosCartaoProprio.jTable, telaPlanosEventosCartaoProprio.jTable.getValueAt(0, 0), true, 0, 0).
						requestFocus();
				// Cleared only after success; if any step throws, the exception is swallowed and
				// the flag stays set, so the next focus gain retries.
				telaPlanosEventosCartaoProprio.focoInicial = false;
			} catch (Exception ex){}
		}
	}
}
