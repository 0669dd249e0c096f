package com.fensaro.info.usuarios;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collection;

import org.junit.Test;

/**
 * The user groups' page (AppletGrupoUsuarios, TelaFuncao): its users' tab lists the users of the
 * function shown, as the store server reads them from the relational register the users' page
 * writes (BUSCA_USUARIO_POR_PERFIL, H2 in its Oracle mode), by name; a deleted user and a user of
 * another function are not listed.
 */
public class UsuariosDaFuncaoTest {

	@Test
	public void usuariosDaFuncaoPorNome() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
				Statement st = con.createStatement()) {
			st.execute("INSERT INTO USUARIO (CODIGO_USUARIO, NOME, TIPO_USUARIO, CODIGO_PERFIL, CODIGO_FUNCAO, IND_EXCLUIDO) "
					+ "VALUES (81, 'Fiscal Zeta', 1, '13', '13', 'N'), (82, 'Fiscal Alfa', 1, '13', '13', 'N'), "
					+ "(83, 'Fiscal Antigo', 1, '13', '13', 'S'), (84, 'Gerente Um', 1, '14', '14', 'N')");
			st.execute("INSERT INTO PERFIL (CODIGO_PERFIL, DESCRICAO) VALUES ('13', 'Fiscais de caixa'), ('14', 'Gerentes')");
			// the dates the users' page writes with each user
			st.execute("UPDATE USUARIO SET DATA_CADASTRAMENTO = DATE '2026-12-13', DATA_INICIAL_VAL = DATE '2026-12-13', "
					+ "DATA_FINAL_VALID = DATE '2027-12-13', DATA_FIN_VAL_SENHA = DATE '2027-12-13', DATA_HORA_INCL = DATE '2026-12-13', "
					+ "DATA_HORA_ALTR = DATE '2026-12-13' WHERE CODIGO_USUARIO BETWEEN 81 AND 84");
		}
		Collection usuarios = BuscadorDadosUsuario.getMyInstance().buscaDadosUsuarioPorFuncao("13", null);
		assertEquals(2, usuarios.size());
		assertEquals("Fiscal Alfa", ((DadosUsuario) usuarios.iterator().next()).getNome().getValor());
	}
}
