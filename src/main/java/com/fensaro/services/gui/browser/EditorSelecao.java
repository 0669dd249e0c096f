/*
 * Property editor offering three fixed selection-mode names as tags; its protected constructors
 * limit creation to subclasses and this package.
 */
package com.fensaro.services.gui.browser;

import java.beans.PropertyEditorSupport;

public class EditorSelecao extends PropertyEditorSupport {
	protected EditorSelecao() {
		super();
	}
	
	protected EditorSelecao(Object source) {
		super(source);
	}
	
	public String[] getTags() {
		String retorno[] = {
			"SINGLE_SELECTION", 
			"MULTIPLE_SELECTION", 
			"MULTIPLE_INTERVAL_SELECTION" };
		return retorno;
	}

}
