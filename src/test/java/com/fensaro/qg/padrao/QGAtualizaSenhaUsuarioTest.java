/*
 * Checks that the password tool makes a user's plain password from the user header table valid at
 * login. Everything runs inside senhaNova through EmPastaPropria.roda on a new folder. The method
 * writes the tool's connection settings, inserts a profile, a user, an employee login and a header
 * row, runs the tool, and checks the password through the relational user repository.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.qg.Ferramenta;
import com.fensaro.services.dal.relacional.usuarios.RepositorioUsuarioRelacional;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.Test;

public class QGAtualizaSenhaUsuarioTest
{
	/**
	 * H2 in-memory base in Oracle mode. DB_CLOSE_DELAY=-1 keeps the base alive after its last
	 * connection closes, so the rows inserted here are still there for the tool and the repository
	 * in the same JVM. INIT runs the schema script from the class path when a connection opens.
	 */
	private static final String URL = "jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'";

	@Test
	public void aSenhaAbertaDoCabecalhoPassaAValerNoLogin() throws Exception
	{
		EmPastaPropria.roda(Ferramenta.pasta("senhaUsuario"), QGAtualizaSenhaUsuarioTest.class, "senhaNova");
	}

	public static void senhaNova() throws Exception
	{
		// the tool's connection, from the working directory: the relational base of the tests
		Files.write(new File("bdRelOracle.properties").toPath(), Arrays.asList("NOME_CLASS_DRIVER=org.h2.Driver", "URL_BANCO=" + URL, "USUARIO=sa", "PASSWORD="));
		try (Connection con = DriverManager.getConnection(URL, "sa", ""); Statement st = con.createStatement())
		{
			// Profile 72 is the one the user row below refers to.
			st.execute("INSERT INTO PERFIL (CODIGO_PERFIL, TIPO_FUNCAO, DESCRICAO) VALUES ('72', 'F', 'Gerente')");
			// Validity dates are set a year ahead with SYSDATE + 365, so the account is in its
			// valid period on the day the test runs.
			st.execute("INSERT INTO USUARIO (CODIGO_USUARIO, NOME, TIPO_USUARIO, CODIGO_PERFIL, CODIGO_FUNCAO, DATA_CADASTRAMENTO, "
				+ "DATA_INICIAL_VAL, DATA_FINAL_VALID, DATA_FIN_VAL_SENHA, DATA_HORA_INCL, DATA_HORA_ALTR) "
				+ "VALUES (72, 'Gerente da loja', 1, '72', '72', SYSDATE, SYSDATE, SYSDATE + 365, SYSDATE + 365, SYSDATE, SYSDATE)");
			// Login '072' is the value the repository looks up after the tool runs.
			st.execute("INSERT INTO USUARIO_FUNCIONARIO (CODIGO_USUARIO, LOGIN_USUARIO, LOGIN_USUARIO_PDV, MATRICULA) VALUES (72, '072', 72, 72)");
			// The header row holds the plain password 654321 that the tool is expected to carry
			// over.
			st.execute("INSERT INTO P2K_CAB_USUARIO (CODIGO_USUARIO, NOME, SENHA) VALUES (72, 'Gerente da loja', '654321')");
		}

		QGAtualizaSenhaUsuario.main(new String[0]);

		// what the store server's login checks in the relational mode
		Usuario usuario = new RepositorioUsuarioRelacional("BANCO_EP", "BANCO_ORACLE").buscaPorLogin("072");
		assertTrue(usuario.senhaValida("654321"));
		// A different password must fail, which shows the check compares against 654321 and does
		// not accept any value.
		assertFalse(usuario.senhaValida("123456"));
	}
}
