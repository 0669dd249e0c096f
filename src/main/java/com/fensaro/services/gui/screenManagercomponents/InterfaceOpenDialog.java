package com.fensaro.services.gui.screenManagercomponents;

/**
 * Interface para adicionar um servico openDialog a um componente,
 * recebendo a CSIImagemBorda a ser editada.
 */
public interface InterfaceOpenDialog {
	/**
	 * Receives the CSIImagemBorda that the dialog is to edit.
	 */
	public void openDialog(CSIImagemBorda DialogForm);
}
