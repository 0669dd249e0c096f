/*
 * Puts keyboard focus into the editor of cell (0,0) of the screen's jTable the first time focus
 * arrives while focoInicial is true, starting that cell's edit first.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class TelaPlanosEventosCartaoProprioClosure3 extends
		FocusAdapter {
	final TelaPlanosEventosCartaoProprio telaPlanosEventosCartaoProprio;
	
	TelaPlanosEventosCartaoProprioClosure3 (TelaPlanosEventosCartaoProprio telaPlanosEventosCartaoProprio){
		this.telaPlanosEventosCartaoProprio = telaPlanosEventosCartaoProprio;
	}
	
	public void focusGained(FocusEvent e) {
		if (telaPlanosEventosCartaoProprio.focoInicial) {
			try {
				telaPlanosEventosCartaoProprio.jTable.editCellAt(0, 0);
				telaPlanosEventosCartaoProprio.jTable.getCellEditor().getTableCellEditorComponent(
						telaPlanosEventosCartaoProprio.jTable, telaPlanosEventosCartaoProprio.jTable.getValueAt(0, 0), true, 0, 0).
						requestFocus();
				// Reached only when editing and focusing succeeded, so a failure, silently caught
				// below, leaves focoInicial true and the next focus gain tries again.
				telaPlanosEventosCartaoProprio.focoInicial = false;
			} catch (Exception ex){}
		}
	}
}
