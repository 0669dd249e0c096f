package com.fensaro.components.sc.integracao.entrada.contingencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.Test;

/**
 * SP contingency: each run exports the customers not yet exported to a zipped text file numbered by
 * the next value of sequence 2008 (SP_PROXIMO_SEQUENCIAL) and marks them exported.
 */
public class ExportadorClientesTest {

	/** The exporter with the test's settings (exportadorClientesTeste.properties, the relational base in memory). */
	static class Exportador extends ExportadorClientes {
		public String getArquivoConfiguracaoServico() { return "exportadorClientesTeste"; }
		public String getArquivoConfiguracaoBD() { return "exportadorClientesTeste"; }
	}

	@Test
	public void exportaNumeraEMarcaOsRegistros() throws Exception {
		Connection banco = DriverManager.getConnection(
				"jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
		banco.createStatement().execute("create table CLIENTES_EXP (CPF varchar(11), NOME varchar(40), STATUS_REGISTRO varchar(2))");
		banco.createStatement().execute("insert into CLIENTES_EXP values ('11111111111', 'ANA', null), ('22222222222', 'CAIO', null)");

		Vector primeiro = new Exportador().exportarTabelas();
		assertTrue(((String) primeiro.get(0)).endsWith("clientes_0001.zip"));
		assertTrue(new File((String) primeiro.get(0)).exists());
		ResultSet rs = banco.createStatement().executeQuery("select count(*) from CLIENTES_EXP where STATUS_REGISTRO = 'PR'");
		rs.next();
		assertEquals(2, rs.getInt(1));

		Vector segundo = new Exportador().exportarTabelas();
		assertTrue(((String) segundo.get(0)).endsWith("clientes_0002.zip"));
		banco.close();
	}
}
