/*
 * Declares the screen's single output callback, atualizaFormas, which takes form names with
 * parallel values and may reject them.
 */
package com.fensaro.components.av.gui.telaFormasPagamento;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public interface IntSaidaTelaFormasPagamento extends InterfaceSaidaDadosTela {

	public void atualizaFormas(String[] formas, double[] valorFormas) throws ExcecaoParametroInvalido;

}
