package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Classe base dos montadores de transacoes (e demais classes de servico) que leem do banco
 * relacional: fecha os recursos JDBC que abriram, normalmente num bloco finally.
 */
public class InstanciadorUtilGenerico {

	/**
	 * Fecha o result set, se houver. Um erro no fechamento e ignorado.
	 * 
	 * @param rs result set a ser fechado (pode ser null)
	 */
	protected void closeResultSet(ResultSet rs) {

		if (rs != null) {
			try {
				rs.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fecha o statement, se houver. Um erro no fechamento e ignorado.
	 * 
	 * @param stmt statement a ser fechado (pode ser null)
	 */
	protected void closeStatement(Statement stmt) {

		if (stmt != null) {
			try {
				stmt.close();
			} catch (Exception e) {
			}
		}
	}
}
