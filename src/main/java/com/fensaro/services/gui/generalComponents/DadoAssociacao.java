/*
 * Pairs a persistent key (codigo) with a description that starts as an empty string; getChave and
 * getCodigo return the same key.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;

public class DadoAssociacao implements  Persistente {

	private Chave codigo;
	private String descricao = "";
	
	public DadoAssociacao()
	{		
	}

	public Chave getChave() {
		return this.codigo;
	}

	/**
	 * Calls toString on the key, so it throws NullPointerException until setCodigo has stored a
	 * key.
	 */
	public String getChaveString() {
		return this.codigo.toString();
	}

	public Chave getCodigo() {
		return codigo;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setCodigo(Chave newValue) {
		this.codigo = newValue;
	}

	public void setDescricao(String newValue) {
		this.descricao = newValue;
	}

}
