/*
 * Output side of the payment-forms screen: it hands the AssistenteVendas to SaidaDadosTela on
 * construction and supplies the atualizaFormas callback required by IntSaidaTelaFormasPagamento.
 */
package com.fensaro.components.av.gui.telaFormasPagamento;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public class SaidaTelaFormasPagamento extends SaidaDadosTela implements IntSaidaTelaFormasPagamento {

	
/**
	 * Construtor para SaidaTelaFormasPagamento.
	 * @param av
	 */
	public SaidaTelaFormasPagamento(AssistenteVendas av)
		throws ExcecaoDadoInvalido {
		super(av);
		
	}


	
	public void atualizaFormas(String[] formas, double[] valorFormas) throws ExcecaoParametroInvalido {
	}



}
