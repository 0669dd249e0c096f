/*
 * Writes the user's installment choice back into the sales assistant's processing configuration,
 * switching the current plan between the down payment's cash plan and the deferred plan.
 */
package com.fensaro.components.av.gui.telaSelecaoVendaAPrazo;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIDebug;

public class SaidaTelaSelecaoVendaAPrazo 
	extends SaidaDadosTela
	implements IntSaidaTelaSelecaoVendaAPrazo 
{
	
public SaidaTelaSelecaoVendaAPrazo(AssistenteVendas av)
	throws ExcecaoDadoInvalido {
	super(av);
}

/**
 * Seleciona o plano pago num recebimento à prazo e tambem limpa 
 * as formas escolhidas para o mesmo.
 */
public void setNumParcela(int parcela) throws ExcecaoTelaGenerica {
	PlanosAPrazo planoSelecionado = getAV().getConfigProc().getPlanoAPrazo();
	getAV().getConfigProc().setParcelaAProcessar(parcela);
	CSIDebug.println("SaidaTelaSelecaoVendaAPrazo::setNumParcela - 1");
	// Parcel 0 is the down payment, the code getParcelas gives that row; the current plan becomes
	// the first plan listed under the deferred plan's cash percentage.
	if(parcela == 0) {
		CSIDebug.println("SaidaTelaSelecaoVendaAPrazo::setNumParcela - 2");
		getAV().setPlanoCorrente((PlanoAVista) planoSelecionado.getPercentualValorAVista().consultaPlanos().nextElement());
	}
	else {
		// For an installment, the deferred plan becomes current before the forms are reset; an
		// invalid suggested value is wrapped as an abend with code 005.
		CSIDebug.println("SaidaTelaSelecaoVendaAPrazo::setNumParcela - 3");
		getAV().setPlanoCorrente(planoSelecionado);
		getAV().getConfigProc().setParcelaAProcessar(parcela);
		// zera as formas
		getAV().getConfigProc().limparFormas();
		// sugere a forma e valor correspondente a parcela
		try {
			getAV().getConfigProc().adicionarForma(getAV().getConfigProc().getFormaPlanoAPrazo(), getAV().getConfigProc().getValorParcela());
		} catch (ExcecaoDadoInvalido e){
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e);
		}
	}
	
}

}
