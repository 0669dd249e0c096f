package com.fensaro.services.dal.util;

import com.fensaro.info.constantes.CADConfigBdGeral;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoUsoGeral extends BancoDAL{

	/**
	 * Any ExcecaoObjetoInexistente from the lookup passes straight to the caller.
	 */
	public  String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente{
			 return CADConfigBdGeral.getDescricao(msg);
	}

	public CADBancoUsoGeral(String dirBanco,String nomeArquivo) throws ExcecaoCADFatal {
		super("127.0.0.1",
			  dirBanco,
			  nomeArquivo
			  );
	}
}
