package com.fensaro.services.dal.relacional.monitoramento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.monitoramento.EmailMonitoramento;
import com.fensaro.info.monitoramento.TipoOcorrencia;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/**
 * The occurrence type the monitoring server looks up for each log (H2 in its Oracle mode, on the
 * settings shipped with the code): a type written through the repository comes back with its
 * process name and the signalling set for its severity; an unknown code is "not
 * found", which the server takes as a log without a type.
 */
public class RepositorioRelacionalTipoOcorrenciaTest {

	@Test
	public void tipoGravadoVoltaComSinalizacoes() throws Exception {
		RepositorioRelacionalTipoOcorrencia rep = new RepositorioRelacionalTipoOcorrencia("BANCO_EP", "BANCO_ORACLE");
		TipoOcorrencia tipo = new TipoOcorrencia("TST0001", "Status do transmissor", "S", 2, "N", "N",
				"UPLOAD", 3, "N", 30, "N");

		AcopladorBDRelacional acoplador = AcopladorBDRelacional.getMyInstance();
		acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		rep.inclui(tipo);
		Connection con = acoplador.getMyConnection(7, "BANCO_ORACLE", "BANCO_EP");
		Statement st = con.createStatement();
		st.executeUpdate("INSERT INTO PROCESSO_PRINCIPAL VALUES ('UPLOAD', 'Upload de transacoes')");
		st.executeUpdate("INSERT INTO SINAL_EMAIL_MON VALUES ('TST0001', 3, 'suporte@loja', 'Suporte', 'Atencao', 'Erro')");
		st.close();
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");

		TipoOcorrencia lido = rep.busca("TST0001");
		assertEquals("Status do transmissor", lido.getDescricao());
		assertTrue(lido.gravaLog());
		assertFalse(lido.eOcorrenciaErro());
		assertEquals(3, lido.getSeveridade());
		assertEquals(2, lido.getNumeroVersao());
		assertEquals(30, lido.getPeriodicidadeLimpeza());
		assertEquals("Upload de transacoes", lido.getNomeProcessoPrincipal());
		assertTrue(lido.existeSinalizacao("SINAL_EMAIL_MON", 3));
		assertFalse(lido.existeSinalizacao("SINAL_MSG_FONE_MON", 3));
		EmailMonitoramento email = (EmailMonitoramento) lido.getConfSinalizacao("SINAL_EMAIL_MON", 3).elementAt(0);
		assertEquals("suporte@loja", email.getEndEmail());
		assertEquals("Erro", email.getAssuntoEmail());
		try {
			rep.busca("TST9999");
			fail();
		} catch (ExcecaoObjetoInexistente e) {
		}
	}
}
