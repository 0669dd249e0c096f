/*
 * Declares the repository contract for a company's daily campaign totals, keyed by empresa and
 * movement date. It covers reading, updating, deleting and resetting the client count and the
 * sales total separately.
 */
package com.fensaro.services.dal.interfaces.totaisCampanha;

import com.fensaro.info.campanhasEP.TotaisLojaCampanha;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntRepositorioTotaisCampanha extends IntRepositorioGeral {

	public TotaisLojaCampanha buscaTotaisDiaCampanha(String empresa, Data dataMovto) throws ExcecaoErroCAD;

	/**
	 * The client count is a long and the sales total a double, so sales are held in binary
	 * floating point.
	 */
	public void atualizaTotaisDiaCampanha(String empresa, Data dataMovto, long qdtCliente, double totalVendas) throws ExcecaoErroCAD;

	/**
	 * Only deletion declares ExcecaoObjetoInexistente for a missing day.
	 */
	public void deleteTotaisDiaCampanha(String empresa, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public void resetQtdClientes(String empresa, Data dataMovto) throws ExcecaoErroCAD;

	public void resetTotalVendas(String empresa, Data dataMovto) throws ExcecaoErroCAD;

}
