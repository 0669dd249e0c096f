package com.fensaro.services.dal.relacional.usuarios;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

import com.fensaro.info.usuarios.Usuario;

/**
 * The store server's login on the relational base (ControleAcesso.login in the relational mode, through
 * RepositorioUsuarioRelacional.buscaPorLogin) on H2 in its Oracle mode: the user found by his login
 * carries the function of his profile, which the login reads (with none it stopped on a null function).
 */
public class RepositorioUsuarioRelacionalTest {

	@Test
	public void usuarioAchadoPeloLoginTrazASuaFuncao() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
				Statement st = con.createStatement()) {
			st.execute("INSERT INTO PERFIL (CODIGO_PERFIL, TIPO_FUNCAO, DESCRICAO) VALUES ('72', 'F', 'Gerente')");
			st.execute("INSERT INTO USUARIO (CODIGO_USUARIO, NOME, TIPO_USUARIO, CODIGO_PERFIL, CODIGO_FUNCAO, DATA_CADASTRAMENTO, "
					+ "DATA_INICIAL_VAL, DATA_FINAL_VALID, DATA_FIN_VAL_SENHA, DATA_HORA_INCL, DATA_HORA_ALTR) "
					+ "VALUES (72, 'Gerente da loja', 1, '72', '72', SYSDATE, SYSDATE, SYSDATE + 365, SYSDATE + 365, SYSDATE, SYSDATE)");
			st.execute("INSERT INTO USUARIO_FUNCIONARIO (CODIGO_USUARIO, LOGIN_USUARIO, LOGIN_USUARIO_PDV, MATRICULA) "
					+ "VALUES (72, '072', 72, 72)");
		}
		Usuario lido = new RepositorioUsuarioRelacional("BANCO_EP", "BANCO_ORACLE").buscaPorLogin("072");
		assertEquals("Gerente da loja", lido.getNome());
		assertEquals("72", lido.getFuncaoExercida().getCodigo());
		assertEquals("Gerente", lido.getFuncaoExercida().getDescricao());
	}
}
