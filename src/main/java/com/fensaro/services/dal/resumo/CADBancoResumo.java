/*
 * Database handle for the summary store: it relies on BancoDAL for opening the database and
 * overrides only the lookup of constant descriptions.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.constantes.CADConfigBdResumo;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoResumo extends BancoDAL {

	public CADBancoResumo() throws ExcecaoCADFatal {
		super();
	}

	public CADBancoResumo(boolean diaCorrente) throws ExcecaoCADFatal {
		super(diaCorrente);
	}

	public CADBancoResumo(String caminho, String identificadorDiario) throws ExcecaoCADFatal {
		super(null, caminho, identificadorDiario);
	}

	@Override
	public String getDescricaoConstante(String id) throws ExcecaoObjetoInexistente {
		// Descriptions come from CADConfigBdResumo, and an unknown id propagates
		// ExcecaoObjetoInexistente unchanged.
		return CADConfigBdResumo.getDescricao(id);
	}
}
