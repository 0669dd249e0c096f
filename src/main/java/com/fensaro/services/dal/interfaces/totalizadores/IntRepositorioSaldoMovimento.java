/*
 * Declares storage operations for SaldoMovimento records identified by ChaveSaldo. Two update
 * methods take a ChaveSaldo and a CSIBigDecimal: atualizaSaldo, whose parameter is named as an
 * amount to add, and atualizaSaldoRemanescente, which takes a remaining quantity. Lookups by
 * store, component array, date and transaction type return a Collection, and
 * buscaSaldosAPartirDaData filters on store and date only.
 */
package com.fensaro.services.dal.interfaces.totalizadores;

import com.fensaro.info.datas.Data;
import com.fensaro.info.totalizadores.ChaveSaldo;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;

public interface IntRepositorioSaldoMovimento extends IntRepositorioGeral {

	public boolean consultaSaldo(ChaveSaldo detalhamento) throws ExcecaoErroCAD;

	public Collection buscaSaldoFinanceiro(String loja, String[] componente, Data data, String tipoTransacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public void inclui(SaldoMovimento detalhamento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente;

	void atualizaSaldo(ChaveSaldo chaveSaldo, CSIBigDecimal valorAAdicionar) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Has the same parameter list and exceptions as buscaSaldoFinanceiro and differs from it only
	 * in name.
	 */
	public Collection buscaUltimoSaldoFinanceiro(String loja, String[] componente, Data data, String tipoTransacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	public void atualizaSaldoRemanescente(ChaveSaldo identificador, CSIBigDecimal quantidadeRemanescente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public Collection buscaSaldosAPartirDaData(String loja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
}
