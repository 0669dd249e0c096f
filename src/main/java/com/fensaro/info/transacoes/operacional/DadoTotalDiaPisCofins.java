/*
 * Extends DadoTotalDia with a ConjuntoInformacoesPisCofins. Unlike the inherited setters,
 * setTotaisPisCofins does not call setAltera, so replacing it leaves the altered flag as it was.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;

public class DadoTotalDiaPisCofins extends DadoTotalDia {

public DadoTotalDiaPisCofins () { }

	private static final long serialVersionUID = 8636737338056092332L;
	
	private ConjuntoInformacoesPisCofins totaisPisCofins;

public ConjuntoInformacoesPisCofins getTotaisPisCofins(){
	return totaisPisCofins;
}

public void setTotaisPisCofins(ConjuntoInformacoesPisCofins newTotaisPisCofins){
	totaisPisCofins=newTotaisPisCofins;
}

}
