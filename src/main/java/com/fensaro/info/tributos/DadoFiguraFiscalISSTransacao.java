/*
 * Figure data holding one DadoPercentualImpostoComCodigoTransacao; setPercentualImposto stores it
 * and calls setAltera(true), and the ICMS figure class inherits both methods.
 */
package com.fensaro.info.tributos;

public class DadoFiguraFiscalISSTransacao extends DadoFiguraFiscalTransacao {
 	private DadoPercentualImpostoComCodigoTransacao percentualImposto;	
	
 	
	public DadoPercentualImpostoComCodigoTransacao getPercentualImposto(){return this.percentualImposto;}	
 	
	
	public void setPercentualImposto(DadoPercentualImpostoComCodigoTransacao novoValor){
		this.percentualImposto = novoValor;
		this.setAltera(true);
	}

 	
}
