package com.fensaro.sql.util;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * Every SQL template the relational repositories read, as GerenciadorTemplateStatement hands it
 * out, is valid SQL over schemaRelacional.sql on H2 in its Oracle mode (a missing table or column
 * fails here, not in the repository at run time).
 */
public class TemplatesSQLTest {

	@Test
	public void todoTemplatePreparaSobreOEsquema() throws Exception {
		Connection con = DriverManager.getConnection("jdbc:h2:mem:templates;MODE=Oracle;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
		List falhas = new ArrayList();
		for (Enumeration e = ResourceBundle.getBundle("templatesSQL").getKeys(); e.hasMoreElements();) {
			String codigo = (String) e.nextElement();
			// a #NOME# slot takes a literal the handler writes in (a formatted date); fragments
			// (tables, conditions) and the SELECTs assembled from them with "%" are checked by the
			// jobs that assemble them; an "IN #NOME#" slot takes the parenthesised list the handler builds
			String sql = GerenciadorTemplateStatement.getTemplate(codigo).replaceAll("(?i)\\bIN\\s+#\\w+#", "IN (NULL)")
					.replaceAll("#\\w+#", "NULL");
			if (!sql.matches("(?is)\\s*(SELECT|INSERT|UPDATE|DELETE|MERGE|WITH)\\b.*")
					|| sql.replaceAll("'[^']*'", "").indexOf('%') >= 0
					// a SELECT ending in "," or "ORDER BY" takes the ordering its handler appends (ABC, Demonstrativo)
					|| sql.trim().matches("(?is).*(,|ORDER BY)"))
				continue;
			try {
				con.prepareStatement(sql).close();
			} catch (SQLException ex) {
				falhas.add(codigo + ": " + ex.getMessage());
			}
		}
		con.close();
		assertTrue(falhas.toString(), falhas.isEmpty());
	}
}
