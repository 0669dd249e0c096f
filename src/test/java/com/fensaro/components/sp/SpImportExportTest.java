/*
 * Runs a product import end to end in its own folder. The test writes configuration copies and an
 * XML input layout PRODUTOS with four fixed-width fields. It also writes a two-record host file
 * under today's import folder, then runs cenario through EmPastaPropria.roda. cenario installs the
 * store, configuration, base, product mapper and layout in child JVMs, points the installed
 * configuration at this folder and starts the store server. It then calls executaEntrada over RMI
 * and checks the base through H2: the first record is stored with its store price, while the
 * second is rejected and logged. A marker file written last tells the test that every step passed.
 */
package com.fensaro.components.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntImportExport;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

/**
 * A host product file imported by the store server (SpImportExport.executaEntrada, as the import
 * page calls it) through a layout loaded from XML and the products' generated mapper: the good
 * record's product stands in the relational base with its store's price; the record whose price
 * does not parse is counted and kept as SDIPE02 with its line.
 */
public class SpImportExportTest {

	private static final String L = "com.fensaro.info.sdi.layouts.";
	/**
	 * Prefix that turns an attribute path into a DadosProdutoEP mask name.
	 */
	private static final String P = "com.fensaro.info.produtosEP.DadosProdutoEP.";

	@Test
	public void importaArquivoDeProdutos() throws Exception {
		File pasta = Files.createTempDirectory("importSP").toFile();
		// This is where the installed confSpServers.xml ends up; cenario reads and rewrites it
		// there.
		new File(pasta, "src/main/webapp/p2k/bin").mkdirs();
		// the object bases (the test resources name target/basesTeste for some)
		new File(pasta, "bases").mkdirs();
		new File(pasta, "target/basesTeste").mkdirs();
		new File(pasta, "target/bases").mkdirs();
		Files.copy(Paths.get("src/main/resources/bancoOracle.properties"), pasta.toPath().resolve("bancoOracle.properties"));
		for (String tabela : new String[] { "tabelaElementosVetor", "tabelaSubclasses" })
			Files.copy(Paths.get("src/main/resources/programas/sdi/" + tabela + ".properties"), pasta.toPath().resolve(tabela + ".properties"));
		// Field widths are codigoExterno 6, descricaoCompleta 16, codigoLoja 4 and precoVenda 9,
		// so each record is 35 characters long. The price is numeric with 2 decimals, a suppressed
		// sign and an empty decimal separator.
		Files.writeString(pasta.toPath().resolve("layout.xml"), "<root tp=\"" + L + "LayoutSDI\" pt=\"1\"><nome tp=\"java.lang.String\" pt=\"2\">PRODUTOS</nome>"
				+ "<atributos tp=\"com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo\" pt=\"3\"><fileName tp=\"java.lang.String\" pt=\"4\">PRODUTOS</fileName>"
				+ "<tipo tp=\"int\">1</tipo></atributos><cabecalho tp=\"" + L + "CabecalhoSDI\" pt=\"5\"/><rodape tp=\"" + L + "RodapeSDI\" pt=\"6\"/>"
				+ "<conjuntosDetalhes tp=\"com.fensaro.util.CSIVector\" pt=\"7\"><ec tp=\"" + L + "ConjuntoDetalhesSDI\" pt=\"8\">"
				+ "<identificadorMCB tp=\"java.lang.Integer\" pt=\"9\"><value>9</value></identificadorMCB><detalhes tp=\"com.fensaro.util.CSIVector\" pt=\"10\">"
				+ "<ec tp=\"" + L + "DetalheSDI\" pt=\"11\"><classeAssociada tp=\"java.lang.String\" pt=\"12\">com.fensaro.info.produtosEP.DadosProdutoEP</classeAssociada>"
				+ "<camposArquivo tp=\"com.fensaro.util.CSIVector\" pt=\"13\">" + campo("CampoTexto", 20, "codigoExterno", 6, "")
				+ campo("CampoTexto", 30, "descricaoCompleta", 16, "") + campo("CampoTexto", 40, "conjuntoInfProdDepLoja.infProdDepLoja.codigoLoja", 4, "")
				+ campo("CampoNumericoSimples", 50, "conjuntoInfProdDepLoja.infProdDepLoja.precoVenda", 9, "<qtdDecimais tp=\"int\">2</qtdDecimais>"
						+ "<suprimeSinal tp=\"boolean\">true</suprimeSinal><separadorDecimal tp=\"java.lang.String\" pt=\"56\"></separadorDecimal>")
				+ "</camposArquivo></ec></detalhes></ec></conjuntosDetalhes></root>");
		LocalDate hoje = LocalDate.now();
		Path importacao = pasta.toPath().resolve(String.format("bkp%04d%02d%02d/import", hoje.getYear(), hoje.getMonthValue(), hoje.getDayOfMonth()));
		Files.createDirectories(importacao);
		// First record: "100001", "ARROZ TIPO 1 5KG" (16 characters), store "0001" and price
		// "000001990", which is 19.90 with two implied decimals. The second record has the same
		// layout but its price "0000004X9" holds a letter, so it does not parse.
		Files.writeString(importacao.resolve("PRODUTOS.001"), "100001ARROZ TIPO 1 5KG0001000001990\n100002FEIJAO 1KG      00010000004X9\n");
		EmPastaPropria.roda(pasta, SpImportExportTest.class, "cenario");
		// the store server's start ends its JVM with 0 when it fails
		assertTrue(new File(pasta, "importado").exists());
	}

	/**
	 * extra is placed before the mask element; only the numeric price field passes anything in it.
	 */
	private static String campo(String classe, int pt, String mascara, int tamanho, String extra) {
		return "<ec tp=\"" + L + classe + "\" pt=\"" + pt + "\">" + extra + "<ma tp=\"com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos\" pt=\""
				+ (pt + 1) + "\"><nome tp=\"java.lang.String\" pt=\"" + (pt + 2) + "\">" + P + mascara + "</nome></ma><referenciaExterna tp=\"" + L
				+ "Posicao\" pt=\"" + (pt + 3) + "\"><tamanho tp=\"int\">" + tamanho + "</tamanho></referenciaExterna><nomeExterno tp=\"java.lang.String\" pt=\""
				+ (pt + 4) + "\">c" + pt + "</nomeExterno></ec>";
	}

	/**
	 * The installers run one after another, each waited for. The mapper for DadosProdutoEP is
	 * generated for register 9, the layout's identificadorMCB, and is installed before the layout
	 * is loaded.
	 */
	public static void cenario() throws Exception {
		LocalDate hoje = LocalDate.now();
		instala("com.fensaro.services.installComponent.InstaladorLojas", "0001", "127.0.0.1", "4000", "SP");
		instala("com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal", "3", "" + hoje.getDayOfMonth(), "" + hoje.getMonthValue(), "" + hoje.getYear(), "0001");
		instala("com.fensaro.services.install.InstaladorBaseDadosP2K");
		instala("com.fensaro.components.sdi.mapeamento.GeraMapeadorAutomatico", "com.fensaro.info.produtosEP.DadosProdutoEP", "9",
				"com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.MapeadorDadosEntradaProdutoEP.entrada");
		instala("com.fensaro.components.sdi.util.XML2LayoutSDI", "layout.xml");
		// the host files under this folder (the installed configuration names /p2k/sp)
		Path conf = Paths.get("src/main/webapp/p2k/bin/confSpServers.xml");
		// Replaces the root ">/p2k/sp<" with the absolute current folder, so the server looks for
		// bkp.../import under this folder. If that text is absent, the file stays unchanged.
		Files.writeString(conf, Files.readString(conf).replace(">/p2k/sp<", ">" + new File("").getAbsolutePath() + "<"));

		// Unlike the layout-register test, the registry port here is simply a fresh free port.
		int registro = portaLivre();
		LocateRegistry.createRegistry(registro);
		System.setProperty("SvcCtrlNetID", "127.0.0.1:" + portaLivre());
		SpStartUp.main(new String[] { "127.0.0.1", "" + registro, "" + portaLivre(), "120000" });
		SessaoComponente sessao = new SessaoComponente("1", new UsuarioFuncionario("Administrator", "1", "csi", new ParametrosInternacionalizacao()), new Data(), "02");
		// as the import page's client calls it, over RMI
		IntImportExport servidor = (IntImportExport) Naming.lookup("rmi://127.0.0.1:" + registro + "/server1");
		// Exactly one error is expected: the record whose price does not parse.
		DadoResultadoSDI resultado = servidor.executaEntrada(new Data(), new ChaveString("PRODUTOS"), "001", true, sessao);
		assertEquals(1, resultado.getNumErros());

		// AUTO_SERVER=TRUE lets this connection open the base file while the server's own
		// connection still holds it.
		try (Connection con = DriverManager.getConnection("jdbc:h2:./bancoRelacional/ep;MODE=Oracle;AUTO_SERVER=TRUE", "sa", "")) {
			ResultSet rs = con.createStatement().executeQuery("SELECT P.COD_PROD, P.DESCRICAO_COMPLETA, L.NUMERO_LOJA, L.VAL_PRECO_VENDA "
					+ "FROM PRODUTO P JOIN PRODUTO_LOJA L ON L.COD_PROD = P.COD_PROD WHERE P.CODIGO_EXTERNO = '100001'");
			assertTrue(rs.next());
			assertEquals("100001", rs.getString(1));
			// The description is trimmed because the stored column may be padded.
			assertEquals("ARROZ TIPO 1 5KG", rs.getString(2).trim());
			assertEquals("0001", rs.getString(3));
			// "000001990" with 2 implied decimals gives 19.90.
			assertEquals(19.90, rs.getDouble(4), 0.001);
			// The rejected record's product is not inserted at all.
			assertFalse(con.createStatement().executeQuery("SELECT 1 FROM PRODUTO WHERE CODIGO_EXTERNO = '100002'").next());
			rs = con.createStatement().executeQuery("SELECT COD_MENSAGEM, COMPLEMENTO FROM INF_EXCECAO");
			assertTrue(rs.next());
			assertEquals("SDIPE02", rs.getString(1));
			// The complement holds 2, the file line of the rejected record.
			assertEquals("2", rs.getString(2));
		}
		// The marker is written last, so it exists only if every check above passed.
		new File("importado").createNewFile();
	}

	/**
	 * Runs a class's main in a child JVM that uses this JVM's java binary and classpath plus the
	 * two --add-exports. Its output goes to this console, and the exit code is ignored after
	 * waitFor.
	 */
	private static void instala(String classe, String... args) throws Exception {
		List<String> comando = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-exports", "java.base/sun.util.calendar=ALL-UNNAMED", "--add-exports", "java.base/com.sun.crypto.provider=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), classe));
		comando.addAll(Arrays.asList(args));
		new ProcessBuilder(comando).inheritIO().start().waitFor();
	}

	private static int portaLivre() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
