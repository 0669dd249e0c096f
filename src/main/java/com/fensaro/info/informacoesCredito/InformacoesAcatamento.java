/*
 * Groups a required cheque history with optional restrictions for the own-card account and for
 * cheques. It is a plain, non-persistent holder.
 */
package com.fensaro.info.informacoesCredito;

public class InformacoesAcatamento {
	private HistoricoCheques historicoCheques;
	private ContaCartaoProprio restricoesCartaoProprio;
	private RestricoesCheque restricoesCheques;
	/**
	 * Goes through the setter so that the non-null rule also holds at construction.
	 */
	public InformacoesAcatamento(HistoricoCheques histCheques) throws ExcecaoHistoricoChequesInvalido {
		this.setHistoricoCheques(histCheques);
	}
	public HistoricoCheques getHistoricoCheques() {
		return historicoCheques;
	}
	public ContaCartaoProprio getRestricoesCartaoProprio() {
		return restricoesCartaoProprio;
	}
	public RestricoesCheque getRestricoesCheques() {
		return restricoesCheques;
	}
	/**
	 * Refuses null with ExcecaoHistoricoChequesInvalido, so historicoCheques is never null after
	 * construction. The restriction setters accept null.
	 */
	public void setHistoricoCheques(HistoricoCheques newHistoricoCheques) throws ExcecaoHistoricoChequesInvalido {
		if (newHistoricoCheques == null)
			throw new ExcecaoHistoricoChequesInvalido();
		this.historicoCheques = newHistoricoCheques;
	}
	public void setRestricoesCartaoProprio(ContaCartaoProprio newRestricoesCartaoProprio) {
		this.restricoesCartaoProprio = newRestricoesCartaoProprio;
	}
	public void setRestricoesCheques(RestricoesCheque newRestricoesCheques) {
		this.restricoesCheques = newRestricoesCheques;
	}
}
