package com.fensaro.services.gui.dataInput;

import java.util.EventListener;

/**
 * <font color=831100><b>Descrição</b></font>
 * RadioButtonGroupListener para a classe que captura os eventos propagados pelos javax.swing.JRadioButton's associados a um radiogroup.
 */
public interface RadioButtonGroupListener extends EventListener 
{
	/**
	 * Called once for each event a radio group delivers to this listener.
	 */
	void radioButtonGroupEncontrado( RadioButtonGroupEvent e );
}
