/*
 * Declares the repository contract for PlanejamentoVendas records keyed by Chave, built on
 * IntRepositorioGeral. It covers existence check, lookup by key or all, insert, update, delete and
 * an identifier getter, plus one filtered search.
 */
package com.fensaro.services.dal.interfaces.consultas;

import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.List;

public interface IntRepositorioPlanejamentoVendas extends IntRepositorioGeral
{
	boolean consulta( Chave chave )
		throws ExcecaoErroCAD;

	void exclui( Chave chave )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD,
		ExcecaoIntegridadeReferencial;

	Collection busca()
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	void atualiza( PlanejamentoVendas planejamentoVendas )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	PlanejamentoVendas busca( Chave chave )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;
	
	/**
	 * The filtered search takes codigoLoja as Integer and both dates as String. It also takes two
	 * int row-window values. Of the trailing parameters, seg, qui and sex are int while ter and
	 * qua are String, so callers must match this exact type order. It returns a List, where
	 * busca() returns a Collection.
	 */
	List buscaPlanejVendas(Integer codigoLoja, String dataInicial, String dataFinal,
		    int inicioCotaRegistro, int numeroCotaRegistros,int seg,String ter,String qua,int qui,int sex)
		  throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	String getIdentificador()
		throws ExcecaoErroCAD;

	void inclui( PlanejamentoVendas planejamentoVendas )
		throws ExcecaoObjetoJaExistente,
		ExcecaoErroCAD;
}
