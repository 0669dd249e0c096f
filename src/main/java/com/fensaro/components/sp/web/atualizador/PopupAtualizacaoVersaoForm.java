/*
 * Struts form that carries the version-update popup's state between requests. The filters are kept
 * as the strings typed, alongside the collection of schedules found and the selection joined into
 * one string. Nothing here validates, parses or splits these values.
 */
package com.fensaro.components.sp.web.atualizador;

import com.fensaro.components.sp.web.EpForm;

import java.util.Collection;

/**
 * Struts form of the version-update scheduling popup: the search filters, the schedules found
 * and the selected ones (records "empresa#loja#tipo#versao#...#ddMMyyyyHHmm" joined by ";").
 */
public class PopupAtualizacaoVersaoForm extends EpForm
{
	private static final long serialVersionUID = 1L;

	private String loja;
	private String versao;
	private String dataInicial;
	private String dataFinal;
	/**
	 * Raw Collection: the element type of the schedules is not fixed by this form.
	 */
	private Collection listaAgendamentos;
	/**
	 * Kept as one joined string; this form does not split it into records.
	 */
	private String registrosSelecionados;

	public String getLoja() {
		return loja;
	}

	public void setLoja(String loja) {
		this.loja = loja;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	public String getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	public Collection getListaAgendamentos() {
		return listaAgendamentos;
	}

	public void setListaAgendamentos(Collection listaAgendamentos) {
		this.listaAgendamentos = listaAgendamentos;
	}

	public String getRegistrosSelecionados() {
		return registrosSelecionados;
	}

	public void setRegistrosSelecionados(String registrosSelecionados) {
		this.registrosSelecionados = registrosSelecionados;
	}
}
