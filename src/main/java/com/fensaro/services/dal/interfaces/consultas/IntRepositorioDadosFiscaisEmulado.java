package com.fensaro.services.dal.interfaces.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface com métodos para utilização da base Emulador Fiscal
 */
public interface IntRepositorioDadosFiscaisEmulado extends IntRepositorioGeral
{
	/**
	 * Consultar o emulador com o código de loja, o código ecf e a data específica
	 * @param codigoLoja
	 * @param codigoEcf
	 * @param data
	 * @return Emulador
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public Emulador consultarDadosFiscaisEmulados(String codigoLoja, String codigoEcf, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	/**
	 * Unlike the dated lookup, this takes no date and returns the latest emulated fiscal record
	 * for the store and ECF; none at all throws ExcecaoObjetoInexistente.
	 */
	public Emulador consultarUltimoDadosFiscaisEmulados( String codigoLoja, String codigoEcf ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
}
