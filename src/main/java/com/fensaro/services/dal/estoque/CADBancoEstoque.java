/*
 * Database handle for the estoque area: both constructors defer to BancoDAL, and message
 * descriptions are looked up in the CADConfigBdEstoque constant table.
 */
package com.fensaro.services.dal.estoque;

import com.fensaro.info.constantes.CADConfigBdEstoque;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoEstoque extends BancoDAL {
	public CADBancoEstoque() throws ExcecaoCADFatal {
		super();
	}

	public CADBancoEstoque(boolean diaCorrente) throws ExcecaoCADFatal {
		super(diaCorrente);
	}

	/**
	 * Recupera as descrições das mensagens.
	 * @param msg
	 * @return String descrição.
	 * @throws ExcecaoObjetoInexistente
	 */
	public String getDescricaoConstante(String msg)
		throws ExcecaoObjetoInexistente {
			// Any lookup failure surfaces to the caller as ExcecaoObjetoInexistente.
			return CADConfigBdEstoque.getDescricao(msg);
	}
}
