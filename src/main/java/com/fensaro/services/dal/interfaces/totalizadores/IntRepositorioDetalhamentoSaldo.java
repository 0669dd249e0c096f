/*
 * Declares storage operations for balance breakdown records, identified by ChaveDetalhamentoSaldo
 * and built on the generic repository type. Records are added with inclui, which declares
 * ExcecaoObjetoJaExistente, and changed with atualizaDetalhamentoSaldo, which declares
 * ExcecaoObjetoInexistente. Reads return a Collection for one store or a ResultQueryLight for
 * arrays of stores. consultaDetalhamentoSaldo returns a boolean and declares only ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.totalizadores;

import com.fensaro.info.datas.Data;
import com.fensaro.info.totalizadores.ChaveDetalhamentoSaldo;
import com.fensaro.info.totalizadores.DetalhamentoSaldo;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;

public interface IntRepositorioDetalhamentoSaldo extends IntRepositorioGeral {
	
	public boolean consultaDetalhamentoSaldo(ChaveDetalhamentoSaldo detalhamento) throws ExcecaoErroCAD;

	public Collection buscaDetalhamentosSaldo(String loja, String[] componente, Data data, String tipoTransacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Takes arrays of stores, components and operation types but only one date, where
	 * buscaDetalhamentosSaldo takes one store and one transaction type.
	 */
	public com.fensaro.services.query.ResultQueryLight buscaDetalhamentosSaldoAcumuladoAteData(java.lang.String[] loja, 
			   															  		        java.lang.String[] componente, 
			   															  		        com.fensaro.info.datas.Data data, 
			   															  		        java.lang.String[] tipoOperacao) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoInexistente;	
	
	public void inclui(DetalhamentoSaldo detalhamento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente;

	void atualizaDetalhamentoSaldo(ChaveDetalhamentoSaldo identDetalhe, CSIBigDecimal valor) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	 /**
	  * Filters on a start and end Data plus one tipoSaldo string, with no component filter, unlike
	  * the other reads here.
	  */
	 ResultQueryLight buscaDetalhamentosSaldoAgrupandoNoPeriodo(String[] loja, 
			   													Data dataInicio, 
			   													Data dataFim, 
			   													String tipoSaldo) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
}
