/*
 * Adds the item-kit-NCM data store on top of BancoDAL. The three constructors only pass their
 * arguments up to the superclass, and constant descriptions are read from CADConfigBdItemKitNCM.
 */
package com.fensaro.services.dal.kit;

import com.fensaro.info.constantes.CADConfigBdItemKitNCM;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoItemKitNCM
				extends BancoDAL {
		
	public CADBancoItemKitNCM() throws ExcecaoCADFatal 
	{
		super();
	}

	public CADBancoItemKitNCM(boolean pProdCorrente) throws ExcecaoCADFatal 
	{
		super(pProdCorrente);
	}

	public String getDescricaoConstante(String parConstante) throws ExcecaoObjetoInexistente 
	{
		return CADConfigBdItemKitNCM.getDescricao(parConstante);
	}

	/**
	 * Passes null as the superclass's first argument, followed by the directory and the store
	 * name.
	 */
	public CADBancoItemKitNCM(String parDiretorio, String parNomBanco)  throws ExcecaoCADFatal 
	{
		super(null,parDiretorio,parNomBanco);
	}
}
