/*
 * Declares storage for MapeamentoLoteBanco records: add, read, update and delete by ChaveString,
 * plus queries and a purge bounded by a Data. consulta returns a boolean and declares only
 * ExcecaoErroCAD, so a key can be tested before calling inclui, which declares
 * ExcecaoObjetoJaExistente, or atualiza, busca and exclui, which declare ExcecaoObjetoInexistente.
 */
package com.fensaro.services.dal.interfaces.numeracaoLote;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioMapeamentoLoteBanco {


	void apagaMapeamentoAteAntesData(Data data) throws ExcecaoErroCAD;


	void atualiza(MapeamentoLoteBanco mapeamento) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;


	Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente;


	MapeamentoLoteBanco busca(ChaveString chave) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;


	int buscaUltimoLoteAteAntesData(Data data) throws ExcecaoErroCAD;

	
	/**
	 * Takes a codBanco string alongside the Data, and like the lookup above it returns an int with
	 * no not-found exception declared.
	 */
	int buscaUltimoLoteNaDataBanco(Data data, String codBanco)
			throws ExcecaoErroCAD;


	boolean consulta(ChaveString chave) throws ExcecaoErroCAD;


	void exclui(ChaveString chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;


	void inclui(MapeamentoLoteBanco mapeamento) throws ExcecaoErroCAD,
			ExcecaoObjetoJaExistente;

}
