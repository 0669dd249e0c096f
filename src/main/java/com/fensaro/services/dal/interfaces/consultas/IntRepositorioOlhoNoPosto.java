package com.fensaro.services.dal.interfaces.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Despite the interface name, the only operation reads the store's Olho no Imposto parameter that
 * applies on the given date.
 */
public interface IntRepositorioOlhoNoPosto extends IntRepositorioGeral
{
	/**
	 * Método que consulta o parâmetro do Olho no Imposto da loja na data informada
	 * 
	 * @param codigoLoja
	 * @param data
	 * @return
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoErroCAD
	 */
	String consultarParametroOlhoNoImposto(String codigoLoja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
}
