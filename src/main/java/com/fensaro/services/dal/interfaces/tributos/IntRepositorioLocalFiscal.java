/*
 * Declares the repository contract for fiscal locations. It covers an existence check, lookup by
 * key, listing all, insert, update, delete, a description search and getIdentificador.
 */
package com.fensaro.services.dal.interfaces.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;

public interface IntRepositorioLocalFiscal extends IntRepositorioGeral 
{
	public boolean consulta(Chave objId) throws ExcecaoErroCAD;

	public void exclui(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public void atualiza(LocalFiscal pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public LocalFiscal busca(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void inclui(LocalFiscal pObj) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	/**
	 * Unlike busca(), which returns a Collection, the description search returns a ResultQuery, so
	 * callers handle two result shapes.
	 */
	public ResultQuery buscaLocaisPorDescricao(String pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Declares only ExcecaoErroCAD, so it never reports a missing record through
	 * ExcecaoObjetoInexistente.
	 */
	public String getIdentificador() throws ExcecaoErroCAD;

}
