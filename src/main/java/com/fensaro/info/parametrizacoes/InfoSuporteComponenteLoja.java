/*
 * Serializable holder pairing a DadosGrupoComponente with an int, through plain getters and
 * setters with no checks; the fields stay null and 0 until set.
 */
package com.fensaro.info.parametrizacoes;

import java.io.Serializable;

public class InfoSuporteComponenteLoja implements Serializable {
	private DadosGrupoComponente dadosGrupo;
	private int ulgLoja;

	public DadosGrupoComponente getDadosGrupo() {
		return dadosGrupo;
	}

	public int getUlgLoja() {
		return ulgLoja;
	}

	public void setDadosGrupo(DadosGrupoComponente newDadosGrupo) {
		dadosGrupo = newDadosGrupo;
	}

	public void setUlgLoja(int newUlgLoja) {
		ulgLoja = newUlgLoja;
	}

}
