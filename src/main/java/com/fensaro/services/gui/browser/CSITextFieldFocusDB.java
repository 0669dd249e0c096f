/*
 * Variant of CSITextFieldFocus whose focus listener reloads the CSITableDB's initial model for the
 * field's column instead of sorting it. The superclass constructors and setTabelaCampo call
 * associarFocu, so through dynamic dispatch they attach this override's listener. The stored table
 * must be a CSITableDB, because the listener casts it at focus time.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.Document;

public class CSITextFieldFocusDB extends CSITextFieldFocus {

	public CSITextFieldFocusDB() {
		super();
	}
	public CSITextFieldFocusDB(int columns) {
		super(columns);
	}
	/**
	 * Stores the table only; no listener is attached until associarFocu or setTabelaCampo is
	 * called.
	 */
	public CSITextFieldFocusDB(CSITableDB tb) {
		super(tb);
	}
	public CSITextFieldFocusDB(CSITableDB tb, int ind) {
		super(tb, ind);
	}
	public CSITextFieldFocusDB(String text) {
		super(text);
	}
	public CSITextFieldFocusDB(String text, int columns) {
		super(text, columns);
	}
	public CSITextFieldFocusDB(Document doc, String text, int columns) {
		super(doc, text, columns);
	}
	public void associarFocu() {
		CSIDebug.println("CSITextFieldFocus:associarFocu:inicio");

		this.addFocusListener(
			new FocusListener() {
				public void focusGained(FocusEvent f) {
					// Loading is bracketed by setFlagCarregando(true) and
					// setFlagCarregando(false). If either exception is thrown, the reset is
					// skipped and the error is only logged.
					try {
							((CSITableDB)getTabela()
							).setFlagCarregando(true);
							((CSITableDB)getTabela()
							).carregarModeloInicial(getCampo());
							((CSITableDB)getTabela()
							).setFlagCarregando(false);
					}
					catch (ExcecaoObjetoInexistente eoi) {
CSIDebug.println("CSITextFieldFocus:associarFocu:Erro");
CSIDebug.println(eoi.toString());
					}
					catch (ExcecaoErroCAD eec) {
CSIDebug.println("CSITextFieldFocus:associarFocu:Erro");
CSIDebug.println(eec.toString());
					}
				}

				public void focusLost(FocusEvent f) {

				}
			}
		);
		// Runs the inherited posFoco hook after the listener is attached, as the superclass does.
		posFoco();
		CSIDebug.println("CSITextFieldFocus:associarFocu:fim");
	}
}
