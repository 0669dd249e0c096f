/*
 * Declares the repository contract for campaign prize tiers (faixas), keyed by company, movement
 * date and campaign code. Callers can list tiers without a prize, change a tier's status, insert a
 * RegistroPremiacao, increment a tier's winner count, check all tiers and read the day's
 * PremiosCampanha.
 */
package com.fensaro.services.dal.interfaces.totaisCampanha;

import com.fensaro.info.campanhasEP.PremiosCampanha;
import com.fensaro.info.campanhasEP.RegistroPremiacao;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.ArrayList;

public interface IntRepositorioPremioCampanha extends IntRepositorioGeral {

	/**
	 * The raw ArrayList fixes no element type, so callers must cast each element themselves.
	 */
	public abstract ArrayList buscaFaixasNaoPremiadas(final String empresa, final Data dtMovto, final String codigoCampanha) throws ExcecaoErroCAD;

	/**
	 * Unlike incrementaQdtPremiacao, this returns an int result to the caller.
	 */
	public abstract int alteraStatusParaZerado(String empresa, Data dtMovto, String codigoCampanha, int numFaixa) throws ExcecaoErroCAD;

	/**
	 * Inclui o registro de premiação.
	 * 
	 * @param regPremiacao
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public abstract void inclui(final RegistroPremiacao regPremiacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	/**
	 * Incrementa a quantidade de ganhadores da faixa.
	 * 
	 * @param empresa
	 * @param data
	 * @param codigoCampanha
	 * @param numFaixa
	 * @throws ExcecaoErroCAD
	 */
	public abstract void incrementaQdtPremiacao(final String empresa, final Data data, final String codigoCampanha, final int numFaixa) throws ExcecaoErroCAD;

	/**
	 * The campaign code comes before the date here, the reverse of the methods above. Because the
	 * types differ, a swapped call fails to compile.
	 */
	public abstract boolean todasFaixasPremiadas(final String empresa, final String CodCampanha, final Data dtMovto) throws ExcecaoErroCAD;

	public abstract PremiosCampanha buscaDadosPremiosDia(final String empresa, final String CodCampanha, final Data dtInicial) throws ExcecaoErroCAD;
}
