/*
 * Declares the repository contract for fiscal categories. It covers an existence check, lookup by
 * key, by type or from a cache, insert, full and flat update, delete, and adding or removing links
 * between a category and a fiscal figure. Each method lists its checked exceptions, and only
 * delete declares ExcecaoIntegridadeReferencial.
 */
package com.fensaro.services.dal.interfaces.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.List;

public interface IntRepositorioCategoriaFiscal extends IntRepositorioGeral 
{
	/**
	 * Returns a boolean and declares only ExcecaoErroCAD, so callers can test a key before calling
	 * inclui or busca without handling ExcecaoObjetoInexistente.
	 */
	public boolean consulta(Chave objId) throws ExcecaoErroCAD;

	/**
	 * The only operation here that declares ExcecaoIntegridadeReferencial, which callers must
	 * handle alongside the other two exceptions.
	 */
	public void exclui(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void atualiza(CategoriaFiscal pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public CategoriaFiscal busca(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void inclui(CategoriaFiscal pObj) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	public Collection buscaPorTipo(String pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public String getIdentificador() throws ExcecaoErroCAD;

	public void atualizaFlat(CategoriaFiscal pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * The category-figure link is addressed by two ChaveString keys, not by the Chave type the
	 * other methods take.
	 */
	public void excluiRelacionamentoFiguraFiscal(ChaveString pCategoria, ChaveString pFigura) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public void incluiRelacionamentoFiguraFiscal(ChaveString pCategoria, ChaveString pFigura)throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
	
	public List buscaListaCodsTipos() throws ExcecaoErroCAD;

	/**
	 * Takes the same key type and returns the same type as busca(Chave), but it is a separate
	 * entry point with its own implementation.
	 */
	public CategoriaFiscal buscaDaCache(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
}
