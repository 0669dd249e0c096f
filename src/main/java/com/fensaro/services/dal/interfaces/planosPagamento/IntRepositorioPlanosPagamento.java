/*
 * Declares the repository contract for PlanoPagamento keyed by the generic Chave type, covering an
 * existence check, lookup, inclusion, update and removal. It adds a numeric identifier getter and
 * several searches that return a ResultQuery, a raw Collection or an array of Vectors. Update
 * declares ExcecaoAssociacaoPlanoComEventoNaoPermitida, but inclusion does not.
 */
package com.fensaro.services.dal.interfaces.planosPagamento;

import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoAssociacaoPlanoComEventoNaoPermitida;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;
import java.util.Vector;

public interface IntRepositorioPlanosPagamento extends IntRepositorioGeral {

	public boolean consulta(Chave chavePlano) throws ExcecaoErroCAD;

	public void exclui(Chave chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void atualiza(PlanoPagamento plano) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoAssociacaoPlanoComEventoNaoPermitida;

	public PlanoPagamento busca(Chave chavePlano) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void inclui(PlanoPagamento plano) throws ExcecaoObjetoJaExistente,ExcecaoErroCAD;

	/**
	 * Takes plan identifiers as a String array and returns an array of raw Vectors; this signature
	 * does not fix how the positions of the two arrays correspond.
	 */
	public Vector[] buscaNomesMacroOper(String[] identificadoresPlanos) throws ExcecaoErroCAD;

	/**
	 * Besides the name, three int selectors are passed, and their types do not constrain which
	 * values are accepted.
	 */
	public ResultQuery buscaPlanosPorNomeTipo(String nomePlano,int tipoPlano,int tipoConsulta,int tipoData) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public int getIdentificador() throws ExcecaoErroCAD;

	public ResultQuery buscaPlanosEventoRecPorNome(String nomePlano) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Takes plan codes as Strings, while busca takes a single Chave.
	 */
	public Collection buscaPlanoPorCodsPlano(String[] codsPlanos) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

}
