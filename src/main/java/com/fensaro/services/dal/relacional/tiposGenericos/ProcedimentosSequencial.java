package com.fensaro.services.dal.relacional.tiposGenericos;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The stored procedure SP_PROXIMO_SEQUENCIAL (template SP_PROXIMO_SEQUENCIAL) that
 * RepositorioRelacionalGenerico.getProximoSequencial_ViaProcedure and the customer export
 * (ExportadorClientes) call, for H2 in its Oracle mode, which has no stored procedures:
 * schemaRelacional.sql declares it as a function alias (CREATE ALIAS ... FOR), run on the caller's
 * connection, inside its transaction. It numbers through the SEQUENCIAL table as the select-update
 * path does: the table's value plus one, which it writes back. H2's CallableStatement reads the OUT
 * parameter 2 from column 2 of the call's result.
 */
public class ProcedimentosSequencial {

	private static final String URL_LISTA_COLUNAS = "jdbc:columnlist:connection";

	private static final String INCREMENTA = "UPDATE SEQUENCIAL SET VALOR_SEQUENCIAL = VALOR_SEQUENCIAL + 1 WHERE IDF_TABELA = ?";

	private static final String CONSULTA = "SELECT VALOR_SEQUENCIAL FROM SEQUENCIAL WHERE IDF_TABELA = ?";

	/**
	 * SP_PROXIMO_SEQUENCIAL(idfTabela, OUT proximo): the next value of that table's sequence.
	 */
	public static ResultSet proximoSequencial(Connection con, Integer idfTabela, BigDecimal saida) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("IDF_TABELA", Types.INTEGER, 10, 0);
		rs.addColumn("VALOR_SEQUENCIAL", Types.NUMERIC, 18, 0);
		if (URL_LISTA_COLUNAS.equals(con.getMetaData().getURL()))
			return rs;
		PreparedStatement ps = con.prepareStatement(INCREMENTA);
		try {
			ps.setObject(1, idfTabela);
			if (ps.executeUpdate() == 0)
				throw new SQLException("Nao existe entrada na tabela de sequenciais para o identificador: " + idfTabela);
		} finally {
			ps.close();
		}
		ps = con.prepareStatement(CONSULTA);
		try {
			ps.setObject(1, idfTabela);
			ResultSet valor = ps.executeQuery();
			valor.next();
			rs.addRow(new Object[] { idfTabela, valor.getBigDecimal(1) });
		} finally {
			ps.close();
		}
		return rs;
	}
}
