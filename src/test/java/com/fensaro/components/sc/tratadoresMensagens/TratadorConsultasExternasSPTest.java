package com.fensaro.components.sc.tratadoresMensagens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.sc.importacao.ImportadorMovHostSPTest;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.qg.padrao.QGRoborSocket;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SC's external query server, opened as ScStartUp opens it (PORTA_SERVIDOR_CONSULTA and
 * MAX_CON_SERV_CONS of parametrosGerais), asked "ip;key" by the code's own caller (QGRoborSocket):
 * a product of the SC's products base is answered "ip;code;description;price in cents", an unknown
 * key "ip;code;;0" once the EP does not answer either, a key without digits nothing. The product comes into the SC's base by its
 * import of the host's store movement; the bases are written under the working directory, so the
 * scenario runs in JVMs of its own in a temporary folder.
 */
public class TratadorConsultasExternasSPTest {
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void consultaExternaRespondidaPeloServidorDoSC() throws Exception {
		ImportadorMovHostSPTest.preparaSC(pasta.getRoot());
		EmPastaPropria.roda(pasta.getRoot(), ImportadorMovHostSPTest.class, "importa");
		EmPastaPropria.roda(pasta.getRoot(), TratadorConsultasExternasSPTest.class, "consulta");
	}

	public static void consulta() throws Exception {
		GerenciadorDeAcesso.getInstanciaServidor("TCP/IP", new Servico(new Host("127.0.0.1"),
				ParametrosGerais.getDescricao("PORTA_SERVIDOR_CONSULTA")), new TratadorConsultasExternasSP(),
				Integer.parseInt(ParametrosGerais.getDescricao("MAX_CON_SERV_CONS")));
		FileWriter chaves = new FileWriter("chaves.txt");
		chaves.write("789123456789\n7891000100103\nABC\n");
		chaves.close();
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(saida, true));
		QGRoborSocket robo = new QGRoborSocket("127.0.0.1", Integer.parseInt(ParametrosGerais.getDescricao("PORTA_SERVIDOR_CONSULTA")), "chaves.txt");
		robo.setDaemon(true);
		robo.start();
		// until the caller goes on after the last key
		for (int i = 0; i < 300 && (saida.toString().indexOf("127.0.0.1;ABC") < 0
				|| saida.toString().indexOf("Conectado", saida.toString().indexOf("127.0.0.1;ABC")) < 0); i++)
			Thread.sleep(100);
		System.setOut(console);
		String respostas = saida.toString().replace("\u0000", "");
		assertTrue(respostas, respostas.contains("127.0.0.1;789123456789;CAFE TORRADO 500G;1234"));
		assertTrue(respostas, respostas.contains("127.0.0.1;7891000100103;;0"));
		// a key without digits (PR88) is not answered, and not with the answer before it
		int abc = respostas.indexOf("127.0.0.1;ABC") + 13;
		assertFalse(respostas, respostas.substring(abc, respostas.indexOf("Conectado", abc)).contains("127.0.0.1;"));
	}
}
