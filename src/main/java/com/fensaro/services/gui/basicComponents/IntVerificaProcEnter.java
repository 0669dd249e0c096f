package com.fensaro.services.gui.basicComponents;

import java.awt.Component;

import javax.swing.JButton;

/**
 * Implementors handle Enter from a field and may then click btnAutomatico. The meaning of the
 * return value depends on the implementation.
 */
public interface IntVerificaProcEnter
{
	/**
	 * Método que processa o enter que acontece em componentes como CSIEfield, CSIFField entre outros da hierarquia do CSI.
	 *
	 * @param Component  componente que gerou o evento de pressionar o ENTER.
	 * @param JButton btn_automatico indicação do botão que deve ser clicado de maneira automatica após para a execução da 
	 * função de ENTER, depende da implementação e utilização do métoto de acordo com cada classe. 
	 */
	public boolean processaEnter(Component source, JButton btnAutomatico);
}
