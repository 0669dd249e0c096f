/*
 * Returns the available keyboards as strings; can throw ExcecaoErroConexao.
 */
package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.services.exceptions.ExcecaoErroConexao;

public interface IntTecladosDisponiveis {
	
	public String[] buscaTeclados() throws ExcecaoErroConexao;

}
