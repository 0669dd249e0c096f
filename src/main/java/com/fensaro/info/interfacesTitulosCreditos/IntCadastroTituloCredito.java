/*
 * A storage contract for credit titles, each addressed by a ChaveString code together with an
 * IntChaveTitulo key. It reads single titles, the titles of one bordero and the unassociated
 * titles of a deposit account, optionally for a date range. It writes back a changed title and
 * confirms or cancels a batch of titles against one bordero number.
 */
package com.fensaro.info.interfacesTitulosCreditos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

public interface IntCadastroTituloCredito extends IntFuncoesBasicasBancosTitulos {
	public boolean consulta (ChaveString codFiliado, IntChaveTitulo chave) throws ExcecaoErroCAD;
	public void atualiza (TituloCredito novoTitulo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	/**
	 * Works on an array of keys under one bordero number and code. Besides missing titles, it can
	 * reject input with ExcecaoDadoInvalido.
	 */
	public void confirmaTitulos (IntChaveTitulo idfTitulos[], long numBordero, ChaveString codigo, Data dataConfirmacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido;
	public void cancelaTitulos (IntChaveTitulo idfTitulos[], long numBordero, ChaveString codigo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido;


	public TituloCredito busca (ChaveString codigo, IntChaveTitulo chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public Collection buscaPorNumeroDeBordero (ChaveString codigo, String numeroContaDeposito, long numBordero) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public Collection buscaTitulosNaoAssociados (
			ChaveString codigo,
			String numeroContaDeposito) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public Collection buscaTitulosNaoAssociadosPorDataMovto (
			ChaveString codigo,
			String numeroContaDeposito,
			Data startDate,
			Data endDate) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	/**
	 * Parses a key from its string form and declares plain Exception, so callers must catch
	 * broadly.
	 */
	public IntChaveTitulo strToChaveTitulo (String s) throws Exception;
}
