/*
 * Specializes BancoDAL so that constant descriptions resolve through CADConfigBdNumeracaoLote.
 * Both constructors pass straight to BancoDAL, and the lookup is delegated without change.
 */
package com.fensaro.services.dal.numeracaoLote;

import com.fensaro.info.constantes.CADConfigBdNumeracaoLote;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoNumeracaoLote extends BancoDAL
{

	/**
	 * Construtor de CADBancoNumeracaoLote.
	 */
	public CADBancoNumeracaoLote() throws ExcecaoCADFatal
	{
		super();
	}

	/**
	 * Construtor de CADBancoNumeracaoLote.
	 *
	 * @param lote repassado ao construtor de BancoDAL.
	 */
	public CADBancoNumeracaoLote(boolean lote) throws ExcecaoCADFatal
	{
		super(lote);
	}

	protected String getDescricaoConstante(String constante) throws ExcecaoObjetoInexistente 
	{
		// No caching or validation happens here; the result and any exception are those of
		// CADConfigBdNumeracaoLote.getDescricao.
		return CADConfigBdNumeracaoLote.getDescricao(constante);
	}
}
