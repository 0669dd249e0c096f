/*
 * Declares the contract for a query-backed data source: atualiza takes an SQL string, a parameter
 * Vector and internationalization settings, and the other methods read back cells, row count,
 * formatting queue and the ResultQuery.
 */
package com.fensaro.services.query;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Vector;

public interface InterfaceDataSource {
	public void atualiza(String SQL,Vector Parametros,ParametrosInternacionalizacao config) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;
	/**
	 * Column index comes before row index; bad indices are signalled through the two checked
	 * exceptions.
	 */
	public Dado getDado(int Coluna, int Linha) throws ExcecaoInvalidLine, ExcecaoInvalidColumn;	
	public FilaParametrosFormatacao getParametros();
	public ResultQuery getResultQuery();
	public int getQtdeLinhas();

}
