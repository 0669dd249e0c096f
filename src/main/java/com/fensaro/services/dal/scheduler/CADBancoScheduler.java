/*
 * Scheduler database binding built on BancoDAL that only supplies how constant ids become
 * descriptions, taking them from CADConfigBdScheduler.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.info.constantes.CADConfigBdScheduler;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoScheduler extends BancoDAL {

    public CADBancoScheduler() throws ExcecaoCADFatal {
    }


	public CADBancoScheduler(boolean ativaCodigoDoDiaCorrente) throws ExcecaoCADFatal {
		super(ativaCodigoDoDiaCorrente);
	}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.BancoDAL#getDescricaoConstante(java.lang.String)
	 */
	protected String getDescricaoConstante(String id) throws ExcecaoObjetoInexistente {
		// Whatever CADConfigBdScheduler.getDescricao returns or throws goes straight to the
		// caller.
		return CADConfigBdScheduler.getDescricao(id);
	}
}
