/*
 * Runs the customers' contingency import end to end against an in-memory H2 base. The test creates
 * the CLIENTES table and writes a tab-separated file that holds a blank line and a record with
 * empty fields. It then runs the importer subclass, reads the rows back ordered by CPF and checks
 * that the file was removed. DB_CLOSE_DELAY=-1 keeps the named in-memory base alive between
 * connections, so the table the test creates is the one it reads afterwards.
 */
package com.fensaro.components.sc.integracao.entrada.contingencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.Test;

/** SC contingency: the customers' text file goes into its table, in batches, and is removed. */
public class ImportadorClientesTest {

	/** The importer with the test's settings (importadorClientesTeste.properties, an H2 base in memory). */
	static class Importador extends ImportadorClientes {
		/**
		 * Both overrides return the same name, so the service settings and the database settings
		 * come from the one test configuration.
		 */
		public String getArquivoConfiguracaoServico() { return "importadorClientesTeste"; }
		public String getArquivoConfiguracaoBD() { return "importadorClientesTeste"; }
	}

	@Test
	public void importaArquivoNaTabela() throws Exception {
		Connection banco = DriverManager.getConnection("jdbc:h2:mem:contingencia;DB_CLOSE_DELAY=-1", "sa", "");
		banco.createStatement().execute("create table CLIENTES (CPF varchar(11), NOME varchar(40), LIMITE numeric(12,2))");
		File dir = new File("target/importacaoClientesTeste");
		dir.mkdirs();
		File arquivo = new File(dir, "clientes.txt");
		FileWriter saida = new FileWriter(arquivo);
		// Three records with a blank line after the first; three rows are expected, so the blank
		// line yields no row, and the second record's empty name and limit must come out as SQL
		// NULL.
		saida.write("11111111111\tANA\t150.50\n\n22222222222\t\t\n33333333333\tCAIO\t10\n");
		saida.close();

		new Importador().processarArquivos();

		// Ordering by CPF fixes the row order as 111…, 222…, 333…, which the checks below walk in
		// turn.
		ResultSet rs = banco.createStatement().executeQuery("select CPF, NOME, LIMITE from CLIENTES order by CPF");
		rs.next();
		assertEquals("ANA", rs.getString(2));
		assertEquals(150.5, rs.getDouble(3), 0.001);
		rs.next();
		assertNull(rs.getString(2));
		assertNull(rs.getObject(3));
		rs.next();
		assertEquals("33333333333", rs.getString(1));
		// A fourth row would mean the blank line had been imported as a record.
		assertFalse(rs.next());
		assertFalse(arquivo.exists());
		banco.close();
	}
}
