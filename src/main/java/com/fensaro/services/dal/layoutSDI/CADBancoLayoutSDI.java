/*
 * Specializes BancoDAL by passing each constructor's arguments on unchanged (the directory/file
 * form with null as the first argument) and by looking up constant descriptions through
 * CADConfigBdLayoutSDI, whose ExcecaoObjetoInexistente propagates to the caller.
 */
package com.fensaro.services.dal.layoutSDI;

import com.fensaro.info.constantes.CADConfigBdLayoutSDI;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoLayoutSDI extends BancoDAL
	{
	public CADBancoLayoutSDI() throws ExcecaoCADFatal
		{
		super();
		}

	public CADBancoLayoutSDI(boolean diaCorrente) throws ExcecaoCADFatal
		{
		super(diaCorrente);
		}

	public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente
		{
		return CADConfigBdLayoutSDI.getDescricao(msg);
		}

	/**
	 * Construtor que recebe o diretório e o arquivo do banco.
	 * 
	 * @throws ExcecaoCADFatal
	 */
	public CADBancoLayoutSDI(String diretorio, String verificar) throws ExcecaoCADFatal
		{
		super(null,diretorio,verificar);
		}

	}
