/*
 * Callback that EditableBehaviorTable.isCellEditable calls with each cell's final editability
 * result.
 */
package com.fensaro.services.gui.generalComponents;

public interface IntListenerBehaviorTable 
{
	
	public void resultadoCelulaEditavel(int linha, int coluna, boolean editavel);
	
}
