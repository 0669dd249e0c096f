package com.fensaro.services.dal.lojas;

import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Banco de persistencia de dados do modulo Lojas.
 */

public class CADBancoLojas extends BancoDAL {

	/**
	 * Uses the default BancoDAL setup.
	 */
	public CADBancoLojas() throws ExcecaoCADFatal{}
	
	public CADBancoLojas(boolean diaCorrente) throws ExcecaoCADFatal{
		super(diaCorrente);
	}

	/**
	 * @param mensagem mensagem a ser procurada.
	 * @return String Descricao da mensagem encontrada.
	 * @exception ExcecaoObjetoInexistente
	 */
	public String getDescricaoConstante (String mensagem)
			throws ExcecaoObjetoInexistente {
		return CADConfigBdLojas.getDescricao(mensagem);
	}

	public CADBancoLojas(String diretorio, String arquivo)
			throws ExcecaoCADFatal {
		// Passes null as the first BancoDAL argument and uses only the given directory and file.
		super(null, diretorio, arquivo);
	}

}
