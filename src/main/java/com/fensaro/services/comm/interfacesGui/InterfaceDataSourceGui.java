/*
 * Gives GUI code access to a query result cell by line and column, along with its formatting
 * queue, line count and underlying ResultQuery, plus atualiza to reload it from SQL.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.query.ResultQuery;

import java.util.Vector;

/**
 * 
 * Algo que seja DataSource possui resultados de consultas
 */
public interface InterfaceDataSourceGui
{

	public Dado getDado(int l, int col) throws ExcecaoInvalidLine, ExcecaoInvalidColumn;
	
	public FilaParametrosFormatacao getParametros ();
	
	public int getQtdeLinhas ();
	
	public ResultQuery getResultQuery();
	
	/**
	 * parData is a raw Vector, so the implementation decides its element types, and a failed
	 * reload surfaces as either declared exception.
	 */
	public void atualiza(String sql, Vector parData, String tipo_query) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;
}
