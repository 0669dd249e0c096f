/*
 * Holds the journal screen's filter state (store list, chosen stores, date range, problem-only and
 * refresh flags) and the batch summaries, through plain getters and setters.
 */
package com.fensaro.components.sp.web.jornal;

import com.fensaro.components.sp.web.EpForm;

import java.util.Collection;

public class JornalForm extends EpForm {

	private static final long serialVersionUID = 1L;

	Collection lojas;
	Collection transcoesLotes = null;
	String[] lojasEscolhidas = null;
	String dataInicio = "";
	String dataFim = "";
	Boolean flagSoProb;
	String flagRefresh = "";
	String tempoRefresh = "";

	/**
	 * Prints the list size before returning it, so lojas must be set; after limparForm or before
	 * setLojas it is null and this call throws.
	 */
	public Collection getLojas() {
		System.out.println(lojas.size());
		return lojas;
	}

	/**
	 * Resets only the dates and the store list; chosen stores, flags and batch summaries keep
	 * their values.
	 */
	public void limparForm() {
		setDataInicio("");
		setDataFim("");
		setLojas(null);
	}

	public void setLojas(Collection lojas) {
		this.lojas = lojas;
	}

	public String getDataFim() {
		return dataFim;
	}

	public void setDataFim(String dataFim) {
		this.dataFim = dataFim;
	}

	public String getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(String dataInicio) {
		this.dataInicio = dataInicio;
	}

	public String getFlagRefresh() {
		return flagRefresh;
	}

	public void setFlagRefresh(String flagRefresh) {
		this.flagRefresh = flagRefresh;
	}

	public Boolean getFlagSoProb() {
		return flagSoProb;
	}

	public void setFlagSoProb(Boolean flagSoProb) {
		this.flagSoProb = flagSoProb;
	}

	public String[] getLojasEscolhidas() {
		return lojasEscolhidas;
	}

	public void setLojasEscolhidas(String[] lojasEscolhidas) {
		this.lojasEscolhidas = lojasEscolhidas;
	}

	public String getTempoRefresh() {
		return tempoRefresh;
	}

	public void setTempoRefresh(String tempoRefresh) {
		this.tempoRefresh = tempoRefresh;
	}

	public Collection getTranscoesLotes() {
		return transcoesLotes;
	}

	public void setTranscoesLotes(Collection transcoesLotes) {
		this.transcoesLotes = transcoesLotes;
	}

}
