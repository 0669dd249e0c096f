/*
 * Transmissible contract that holds and replaces an array of AWT components.
 */
package com.fensaro.info.tiposGerais;

import java.awt.Component;

public interface IntTelas extends IntObjetoTransmissivel
{
	Component[] getListaComponentes();
	void setListaComponentes(Component[] listaComponentes);
}
