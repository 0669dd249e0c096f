/*
 * Looks up a CHAVE value for a UF and a date. The first template binds the UF and the same date
 * twice; when it returns no row, a second template is prepared with the UF bound twice. The method
 * returns the first row's key from whichever query matched, or null when neither query matched,
 * and cleans up through the inherited close and procAutoBeginBusca helpers.
 */
package com.fensaro.services.dal.relacional.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioOlhoNoPosto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;


public class RepositorioOlhoNoImpostoRelacional extends RepositorioRelacionalGenerico
		implements IntRepositorioOlhoNoPosto {
	
	/**
	 * Column read from both templates.
	 */
	private static final String CAMPO_CHAVE = "CHAVE";

	public RepositorioOlhoNoImpostoRelacional(String idfBancoLogico,
			String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}

	
	public String consultarParametroOlhoNoImposto(String uf, Data dtAtual) throws ExcecaoErroCAD,
	ExcecaoObjetoInexistente{
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false;
		boolean sucesso = false;

		String chave = null;
		
		// This lookup sits outside the try, so a missing first template propagates as
		// ExcecaoObjetoInexistente, while a missing fallback template is wrapped as
		// ExcecaoErroCAD.
		String template =
				GerenciadorTemplateStatement
						.getTemplate("CONSULTA_CHAVE_OLHO_NO_IMPOSTO_POR_UF");
		try {
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(
					template);
			statement.clearParameters();
			statement.setString(1, uf);
			// The same date fills markers 2 and 3.
			statement.setDate(2, ConversorTiposBanco.toSqlDate(dtAtual));
			statement.setDate(3, ConversorTiposBanco.toSqlDate(dtAtual));
			resultado = statement.executeQuery();

			// Only the first row is used; sucesso becomes true only when a key is found.
			if (resultado.next()) {
				chave = resultado.getString(CAMPO_CHAVE);
				sucesso = true;
			} else {
				// no key valid for the date: fall back to the latest valid one for the UF
				template =
						GerenciadorTemplateStatement
								.getTemplate("CONSULTA_CHAVE_OLHO_NO_IMPOSTO_ULTIMA_DATA_VALIDA");
				
				statement = getStatementAutoBegin().getPreparedStatement(template);
				statement.clearParameters();
				statement.setString(1, uf);
				statement.setString(2, uf);
				
				resultado = statement.executeQuery();
				
				if(resultado.next()){
					chave = resultado.getString(CAMPO_CHAVE);
					sucesso = true;
				}
			}

		} catch (ExcecaoObjetoInexistente e) {			
				throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} finally {
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		return chave;
	}
	

}
