/*
 * Source of keyboard layout configurations; fetching them can fail with ExcecaoErroConexao.
 */
package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.services.exceptions.ExcecaoErroConexao;

public interface IntLayoutsTeclado {
	
	public TecladoLayout[] buscaLayouts() throws ExcecaoErroConexao;

}
