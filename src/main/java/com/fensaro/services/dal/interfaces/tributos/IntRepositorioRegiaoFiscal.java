/*
 * Declares the repository contract for fiscal regions. It covers an existence check, lookup by
 * key, listing all, insert, update, delete and a description search. Unlike the other fiscal
 * repositories in this package, it declares no getIdentificador.
 */
package com.fensaro.services.dal.interfaces.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tributos.RegiaoFiscal;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;

public interface IntRepositorioRegiaoFiscal extends IntRepositorioGeral 
{
	public boolean consulta(Chave objId) throws ExcecaoErroCAD;

	public void exclui(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public void atualiza(RegiaoFiscal pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public RegiaoFiscal busca(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void inclui(RegiaoFiscal pObj) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	/**
	 * The description search returns a ResultQuery, while busca() returns a Collection.
	 */
	public ResultQuery buscaRegioesPorDescricao(String pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

}
