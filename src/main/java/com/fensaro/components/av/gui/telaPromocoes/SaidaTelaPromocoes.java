/*
 * Output side of the promotions screen that only hands the AssistenteVendas to SaidaDadosTela;
 * that constructor may throw ExcecaoDadoInvalido.
 */
package com.fensaro.components.av.gui.telaPromocoes;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * @stereotype boundary
 */
public class SaidaTelaPromocoes extends SaidaDadosTela implements IntSaidaTelaPromocoes {

	public SaidaTelaPromocoes(AssistenteVendas av) throws ExcecaoDadoInvalido {
		super(av);
	}	
}
