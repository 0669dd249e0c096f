/*
 * Prepares a temporary SDI folder with the components' field dictionary and the generator's tables
 * copied from the source tree. Two steps then run in JVMs of their own rooted there: first the
 * mapper generation for register 9, then, once the .map file is confirmed, an RMI server whose
 * dictionary answers are checked. The second step runs only after the first has written its
 * output.
 */
package com.fensaro.components.sdi.servers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.sdi.mapeamento.GeraMapeadorAutomatico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dictionaries.Campo;

/**
 * The integration server's dictionary services: in the SDI's folder, with the components' field
 * dictionary and the generator's tables, GeraMapeadorAutomatico writes the product register's mapper
 * (delegating to MapeadorDadosEntradaProdutoEP) and dictionary; servidorSDI then answers the
 * register's classes and fields and the general dictionary's fields.
 */
public class ServidorSDIDicionarioTest {

	/**
	 * The product class is both the generator's first argument and the single class the server
	 * must report for register 9.
	 */
	private static final String PRODUTO = "com.fensaro.info.produtosEP.DadosProdutoEP";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void dicionarioDoCadastroGerado() throws Exception {
		File dir = pasta.getRoot();
		new File(dir, "dics").mkdirs();
		// These source paths are relative to the directory the test starts in, so they are copied
		// before any step runs in the temporary folder.
		Files.copy(new File("src/main/resources/componente/dics/dic campos.txt").toPath(), new File(dir, "dics/dic campos.txt").toPath());
		for (String tabela : new String[] {"tabelaElementosVetor.properties", "tabelaSubclasses.properties"})
			Files.copy(new File("src/main/resources/programas/sdi", tabela).toPath(), new File(dir, tabela).toPath());

		EmPastaPropria.roda(dir, ServidorSDIDicionarioTest.class, "geraMapeador");
		assertTrue(new File(dir, "mapeadores/com/fensaro/info/produtosEP/DadosProdutoEP.map").isFile());
		EmPastaPropria.roda(dir, ServidorSDIDicionarioTest.class, "servicos");
	}

	public static void geraMapeador() {
		// The arguments are the class, the register number 9 and the method that the generated
		// mapper delegates to.
		GeraMapeadorAutomatico.main(new String[] {PRODUTO, "9",
				"com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.MapeadorDadosEntradaProdutoEP.entrada"});
	}

	public static void servicos() throws Exception {
		int porta;
		// Binding port 0 and closing the socket yields a free port number for the registry.
		try (ServerSocket livre = new ServerSocket(0)) {
			porta = livre.getLocalPort();
		}
		// The registry lives in this JVM, so the rebind and lookup below both reach this server
		// object through it.
		LocateRegistry.createRegistry(porta);
		String nome = "rmi://127.0.0.1:" + porta + "/servidorSDI";
		Naming.rebind(nome, new ImplIntServidor(new ConcentradorCadastrosP2K()));
		IntCadastroDicionario servidor = (IntCadastroDicionario) Naming.lookup(nome);

		assertArrayEquals(new String[] {PRODUTO}, servidor.buscaClassesDoCadastro(Integer.valueOf(9), null));
		boolean temLoja = false;
		// With |= temLoja stays true once any field matches the store-code path in the product's
		// store-dependent info.
		for (Iterator it = servidor.buscaCampoDicionarioPorCadastro(9, null).iterator(); it.hasNext();)
			temLoja |= ((Campo) it.next()).getNome().equals(PRODUTO + ".conjuntoInfProdDepLoja.infProdDepLoja.codigoLoja");
		assertTrue(temLoja);
		// NUM_LOJA comes from the general dictionary, not from register 9's fields.
		assertNotNull(servidor.buscaCampoDicionario("NUM_LOJA", null));
		assertTrue(servidor.consultaCampoDicionario("NUM_LOJA"));
		assertNotNull(servidor.getDicionario());
	}
}
