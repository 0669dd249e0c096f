/*
 * Text field that asks its CSITable to sort by the field's column each time the field gains focus.
 * associarFocu attaches the listener and then runs the posFoco hook. It is reached from the
 * (table, column) constructor and from setTabelaCampo, which first checks the table and column.
 * The listener reads the table and column from the field when focus arrives, so later setTabela or
 * setCampo calls change what gets sorted without attaching anything again. The other constructors
 * do not call associarFocu here.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.util.CSIDebug;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.Document;

public class CSITextFieldFocus extends CSITextField {

	/**
	 * Stays null until a constructor or setter supplies a table; campo starts at 0.
	 */
	private CSITable tabela = null;
	private int campo;

	public CSITextFieldFocus() {
		super();
	}
	public CSITextFieldFocus(int columns) {
		super(columns);
	}
	/**
	 * Only stores the table, with no focus listener and column 0, so setTabelaCampo or
	 * associarFocu must follow before focus has any effect.
	 */
	public CSITextFieldFocus(CSITable tb) {
		tabela = tb;
	}
	public CSITextFieldFocus(CSITable tb, int ind) {
		// A rejected table or column is swallowed, leaving both fields unchanged, and associarFocu
		// still runs below.
		try {
			setTabelaCampo(tb, ind);
		}
		catch (ExcecaoParametroInvalido epi) {
		}
		associarFocu();
	}
	public CSITextFieldFocus(String text) {
		super(text);
	}
	public CSITextFieldFocus(String text, int columns) {
		super(text, columns);
	}
	public CSITextFieldFocus(Document doc, String text, int columns) {
		super(doc, text, columns);
	}
	public void associarFocu() {
		CSIDebug.println("CSITextFieldFocus:associarFocu:inicio");

		this.addFocusListener(
			new FocusListener() {
				public void focusGained(FocusEvent f) {
					try {
						// The table and column are fetched from the focused component at event
						// time, not captured when the listener was created.
						if	(((CSITextFieldFocus)f.getComponent()).getTabela()
							== null) {
							CSIDebug.println("Nulo!!!!!!!!!!!!!!!!!!");
						}
CSIDebug.println("CSITextFieldFocus:associarFocu:ordenandotabela");
						((CSITextFieldFocus)f.getComponent()).getTabela()
						.ordenarPorColuna(
						((CSITextFieldFocus)f.getComponent()).getCampo());
					}
					catch (ExcecaoParametroInvalido epi) {
// A parameter error from the sort is only logged, and focus handling carries on.
CSIDebug.println("Erro parametro inv\u00e1lido!!!");
CSIDebug.println(epi.toString());
CSIDebug.println(epi.getMessage());
					}
				}

				public void focusLost(FocusEvent f) {

				}
			}
		);
		posFoco();
		CSIDebug.println("CSITextFieldFocus:associarFocu:fim");
	}
	public int getCampo() {
		return campo;
	}
	public CSITable getTabela() {
		return tabela;
	}
	/**
	 * Empty hook run at the end of associarFocu, available for subclasses to override.
	 */
	public void posFoco() {

	}
	public void setCampo(int newCampo) {
		campo = newCampo;
	}
	public void setTabela(CSITable newTabela) {
		tabela = newTabela;
	}
	public void setTabelaCampo(CSITable newTabela, int camp)
	throws ExcecaoParametroInvalido {
		if (newTabela == null) {
CSIDebug.println("CSITextFieldFocus:setTabelaCampo:tabela nula");
			throw new ExcecaoParametroInvalido();
		}
		// Only the upper bound is checked: with 3 columns, camp 3 is rejected and 2 is accepted.
		if (camp >= newTabela.getColumnCount()) {
CSIDebug.println("CSITextFieldFocus:setTabelaCampo:campo inv\u00e1lido");
			throw new ExcecaoParametroInvalido();
		}
		// Fields are assigned only after both checks pass, and only then is the listener attached.
		tabela = newTabela;
		campo = camp;
		associarFocu();
	}
}
