/*
 * Pairs a campaign product group code with a CSIBigDecimal value as a vector option. The group
 * code doubles as the option's key, wrapped in a ChaveString.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.CSIBigDecimal;

public class DadoOpcaoVetorGrupoValor extends DadoOpcaoVetorGeral {

	private String codGrupoProdutoCampanha;

	private CSIBigDecimal valor;

	public DadoOpcaoVetorGrupoValor(String novoGrupo, CSIBigDecimal novoValor) {
		valor = CSIBigDecimal.getZero();
		this.setCodGrupoProdutoCampanha(novoGrupo);
		this.setValor(novoValor);
	}

	/**
	 * Builds a new key from the current group code on each call, so changing the code changes the
	 * key.
	 */
	public Chave getChave() {
		return new ChaveString(this.getCodGrupoProdutoCampanha());
	}

	/**
	 * Gives the key's string form, built through getChave.
	 */
	public String getChaveString() {
		return this.getChave().toString();
	}

	public String getCodGrupoProdutoCampanha() {
		return codGrupoProdutoCampanha;
	}

	public void setCodGrupoProdutoCampanha(String novoGrupo) {
		codGrupoProdutoCampanha = novoGrupo;
	}

	public void setValor(CSIBigDecimal novoValor) {
		valor = novoValor;
	}

	public CSIBigDecimal getValor() {
		return valor;
	}

}
