package com.fensaro.services.dal.relacional.loginAuditoria;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import com.fensaro.components.sc.logAuditoria.ControladorLoginAuditoria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.logAuditoria.LoginAuditoria;

/**
 * The login page's audit (ServletManagerSP.login through ControladorLoginAuditoria) on H2 in its Oracle
 * mode, with a limit of three attempts: wrong passwords stay pending for the user, a right one clears
 * them, and the third wrong one in a row files the attempts in the audit log.
 */
public class RepositorioLoginAuditoriaTest {

	private static final String URL = "jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'";

	private static int conta(Statement st, String sql) throws Exception {
		try (ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static LoginAuditoria tentativa() {
		return new LoginAuditoria("077", "Login Usuario", "1", "maquina", "8", new Data());
	}

	@Test
	public void tentativasErradasVaoParaOLogNoLimite() throws Exception {
		ControladorLoginAuditoria controle = ControladorLoginAuditoria.getMyInstance();
		try (Connection con = DriverManager.getConnection(URL, "sa", ""); Statement st = con.createStatement()) {
			st.execute("MERGE INTO P2K_PARAMETROS KEY (COD_PARAMETRO) VALUES ('3006', '3')");
			String pendentes = "SELECT COUNT(*) FROM LOGIN_AUDITORIA_DETALHE_ERRO WHERE CODIGO_USUARIO = '077'";

			controle.inserirTentativaFalha(tentativa());
			controle.inserirTentativaFalha(tentativa());
			assertEquals(2, conta(st, pendentes));
			controle.inserirTentativaCerta("077");
			assertEquals(0, conta(st, pendentes));
			assertEquals(0, conta(st, "SELECT COUNT(*) FROM LOGIN_AUDITORIA_ERRO WHERE CODIGO_USUARIO = '077'"));

			controle.inserirTentativaFalha(tentativa());
			controle.inserirTentativaFalha(tentativa());
			controle.inserirTentativaFalha(tentativa());
			assertEquals(0, conta(st, pendentes));
			assertEquals(1, conta(st, "SELECT COUNT(*) FROM P2K_LOG_AUDITORIA WHERE CODIGO_USUARIO = '077'"));
			assertEquals(3, conta(st, "SELECT COUNT(*) FROM P2K_LOG_AUDITORIA_DETALHE D, P2K_LOG_AUDITORIA L "
					+ "WHERE D.NUM_SEQ_LOG_AUDITORIA = L.NUM_SEQ_LOG_AUDITORIA AND L.CODIGO_USUARIO = '077'"));
		}
	}
}
