package com.fensaro.info.usuarios;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import org.junit.Test;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;

/**
 * The users the users' page writes to the store server's relational register, as its searches and
 * the access control read them (H2 in its Oracle mode): a salesperson found by the beginning of his
 * name, and the store he was given, which the pages with a store list offer him; an operator found
 * by the beginning of his SP login and by his PDV login, as the users' query (the browser of the
 * password page) asks, and a login nobody has found by neither.
 */
public class BuscadorDadosUsuarioTest {

	@Test
	public void vendedorAchadoPeloInicioDoNomeComASuaLoja() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
				Statement st = con.createStatement()) {
			st.execute("INSERT INTO USUARIO (CODIGO_USUARIO, NOME, TIPO_USUARIO, CODIGO_PERFIL, CODIGO_FUNCAO, IND_EXCLUIDO) "
					+ "VALUES (73, 'Vendedor Um', 1, '1', '1', 'N')");
			st.execute("INSERT INTO USUARIO_FUNCIONARIO (CODIGO_USUARIO, LOGIN_USUARIO, LOGIN_USUARIO_PDV, MATRICULA) VALUES (73, '101', 101, 101)");
			st.execute("INSERT INTO USUARIO_LOJA (CODIGO_USUARIO, NUMERO_LOJA) VALUES (73, '0001')");
		}
		Vector parametros = new Vector();
		parametros.add("ven");
		ResultQuery achados = BuscadorDadosUsuario.getMyInstance().buscaUsuariosPorNome(parametros, new ParametrosInternacionalizacao());
		assertEquals(1, achados.getQtdeLines());
		assertEquals("Vendedor Um", ((DadoString) achados.getLine(0).getDado(1)).getValor());
		assertEquals("[0001]", FabricaDALGeral.getCadastroUsuario().buscaLojasAssociadas(new ChaveString("73")).toString());
	}

	@Test
	public void operadorAchadoPelosLogins() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
				Statement st = con.createStatement()) {
			st.execute("INSERT INTO USUARIO (CODIGO_USUARIO, NOME, TIPO_USUARIO, CODIGO_PERFIL, CODIGO_FUNCAO, IND_EXCLUIDO) "
					+ "VALUES (74, 'Operador Dois', 1, '3', '3', 'N')");
			st.execute("INSERT INTO USUARIO_FUNCIONARIO (CODIGO_USUARIO, LOGIN_USUARIO, LOGIN_USUARIO_PDV, MATRICULA) VALUES (74, '702', 702, 702)");
		}
		BuscadorDadosUsuario buscador = BuscadorDadosUsuario.getMyInstance();
		ResultQuery porLogin = buscador.buscaUsuariosPorLoginAlfa(new Vector(java.util.Arrays.asList("70")), new ParametrosInternacionalizacao());
		assertEquals(1, porLogin.getQtdeLines());
		assertEquals("Operador Dois", ((DadoString) porLogin.getLine(0).getDado(1)).getValor());
		ResultQuery porLoginPdv = buscador.buscaUsuariosPorLoginNumerico(new Vector(java.util.Arrays.asList("702")), new ParametrosInternacionalizacao());
		assertEquals("702", ((DadoString) porLoginPdv.getLine(0).getDado(3)).getValor());
		assertEquals(0, buscador.buscaUsuariosPorLoginAlfa(new Vector(java.util.Arrays.asList("99")), new ParametrosInternacionalizacao()).getQtdeLines());
		assertEquals(0, buscador.buscaUsuariosPorLoginNumerico(new Vector(java.util.Arrays.asList("999")), new ParametrosInternacionalizacao()).getQtdeLines());
	}
}
