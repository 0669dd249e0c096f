/*
 * Declares the repository contract for fiscal figures. It supports lookup by key, by type (whole
 * or paged), by state and operation, and across states, plus insert, update and delete. A boolean
 * check tells whether a figure is tied to a category.
 */
package com.fensaro.services.dal.interfaces.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioFiguraFiscal extends IntRepositorioGeral 
{
	public boolean consulta(Chave objId) throws ExcecaoErroCAD;

	/**
	 * Returns a boolean and declares only ExcecaoErroCAD, so the absence of a relation comes back
	 * as a value rather than an exception.
	 */
	public boolean buscaFiguraCategoria(Chave objId) throws ExcecaoErroCAD;

	public void exclui(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	/**
	 * Filters on a state string and an operation string together, both passed as raw String
	 * values.
	 */
	public Collection buscaUfOperacao(String pEstado, String pOperacao) throws ExcecaoObjetoInexistente,	ExcecaoErroCAD;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Collection buscaUf() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void atualiza(FiguraFiscal pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public FiguraFiscal busca(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void inclui(FiguraFiscal pObj) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	public Collection buscaPorTipo(String pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Paged form of buscaPorTipo. pPgAtual and pQtdReg are plain ints with no range stated here,
	 * and the result is an EstruturaPagina rather than a Collection.
	 */
	public EstruturaPagina buscaPorTipoPaginada(String pObj, int pPgAtual, int pQtdReg) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public String getIdentificador() throws ExcecaoErroCAD;
}
