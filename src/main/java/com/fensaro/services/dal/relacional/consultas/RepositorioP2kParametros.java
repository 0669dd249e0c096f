/*
 * Reads parameter values from a relational store through named SQL templates, each bound to one
 * string code as its first parameter. One method returns the value column of the first matching
 * row, or null when no row matches. The other method gathers key/value pairs from every row into a
 * map. Both read the auto-begin flag, prepare the statement from the inherited statement source,
 * run the query, and then, in finally, close the result set and statement and call
 * procAutoBeginBusca.
 */
package com.fensaro.services.dal.relacional.consultas;

import com.fensaro.services.dal.interfaces.consultas.IntRepositorioP2kParametros;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class RepositorioP2kParametros extends RepositorioRelacionalGenerico
		implements IntRepositorioP2kParametros {
	
	private static final String CAMPO_CHAVE_PARAMETRO = "COD_PARAMETRO";

	private static final String CAMPO_VALOR_PARAMETRO = "VALOR";
	
	public RepositorioP2kParametros(String idfBancoLogico,
			String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);

	}

	/**
	 * Only the first row is read. sucesso becomes true only when a row exists, and that flag is
	 * passed on to procAutoBeginBusca.
	 */
	public String consultaP2kParametros(String codParametro)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false, sucesso = false;
		String chave = null;
		String template = GerenciadorTemplateStatement.getTemplate("BUSCA_PARAMETRO_NUM_TENTATIVAS");
		try {
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(template);
			// Clearing parameters first keeps earlier bindings from carrying over to this run of
			// the prepared statement.
			statement.clearParameters();
			statement.setString(1, codParametro);
			resultado = statement.executeQuery();
			if (resultado.next()) {
				chave = resultado
						.getString(RepositorioP2kParametros.CAMPO_VALOR_PARAMETRO);
				sucesso = true;
			} 
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} finally {
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		return chave;
		
	}

	
	public HashMap retornaColecaoP2kParametros(String codParametro) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false, sucesso = false;
		// The map is created before the try, so a query with no rows returns an empty map. On
		// SQLException the trace is printed and the pairs collected so far are returned.
		HashMap parametros = new HashMap();
		
		try {						
			String template = GerenciadorTemplateStatement.getTemplate("BUSCA_P2K_PARAMETRO");
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(template);
			statement.clearParameters();
			statement.setString(1, codParametro);
			resultado = statement.executeQuery();
			while (resultado.next()) {
				String chave = resultado.getString(RepositorioP2kParametros.CAMPO_CHAVE_PARAMETRO);
				String valor = resultado.getString(RepositorioP2kParametros.CAMPO_VALOR_PARAMETRO);
				// When keys repeat, the first row wins: rows (A,1) then (A,2) give A mapped to 1.
				if(!parametros.containsKey(chave)){
					parametros.put(chave, valor);
				}
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		return parametros;
		
	}
}
