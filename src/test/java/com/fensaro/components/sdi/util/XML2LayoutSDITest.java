/*
 * Checks that XML2LayoutSDI stores a layout read from XML in the relational register. The test
 * writes bancoOracle.properties and a hand-built layout.xml into a temporary folder and runs
 * carrega there through EmPastaPropria.roda. It then queries the H2 base under that folder,
 * joining DETALHE_SDI, CAMPO_ARQUIVO and ATRIBUTOS_ES. The result must show the register id, the
 * associated class, both fields in order and the file name.
 */
package com.fensaro.components.sdi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fensaro.components.EmPastaPropria;

/**
 * XML2LayoutSDI, run in a folder of its own on its relational base, loads a layout written by hand in
 * Xml2Object's form (a detail set of register 9 with a text and a numeric field) into the layouts'
 * register.
 */
public class XML2LayoutSDITest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private static final String L = "com.fensaro.info.sdi.layouts.";

	/**
	 * Builds one file-field element whose pt ids run from base to base+4. Callers space bases by
	 * 10 (20, 30) so the ids never clash with each other or with the root's 1 to 13. The name is
	 * used both as the mask name and as nomeExterno.
	 */
	private static String campo(String classe, int pt, String nome, int tamanho) {
		return "<ec tp=\"" + L + classe + "\" pt=\"" + pt + "\"><ma tp=\"com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos\" pt=\""
				+ (pt + 1) + "\"><nome tp=\"java.lang.String\" pt=\"" + (pt + 2) + "\">" + nome + "</nome></ma><referenciaExterna tp=\"" + L
				+ "Posicao\" pt=\"" + (pt + 3) + "\"><tamanho tp=\"int\">" + tamanho + "</tamanho></referenciaExterna><nomeExterno tp=\"java.lang.String\" pt=\""
				+ (pt + 4) + "\">" + nome + "</nomeExterno></ec>";
	}

	@Test
	public void layoutDoXmlNoCadastro() throws Exception {
		File dir = pasta.getRoot();
		// the program's own base, ./bancoRelacional/ep under its folder (the test resources hold an in-memory one)
		Files.copy(new File("src/main/resources/bancoOracle.properties").toPath(), new File(dir, "bancoOracle.properties").toPath());
		// Layout PRODUTOS with file name PRODUTOS and one detail set with identificadorMCB 9 for
		// DadosProdutoEP. It has two fields: codigo, a text field of width 6, then preco, a
		// numeric field of width 9.
		Files.writeString(new File(dir, "layout.xml").toPath(), "<root tp=\"" + L + "LayoutSDI\" pt=\"1\"><nome tp=\"java.lang.String\" pt=\"2\">PRODUTOS</nome>"
				+ "<atributos tp=\"com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo\" pt=\"3\"><fileName tp=\"java.lang.String\" pt=\"4\">PRODUTOS</fileName>"
				+ "<tipo tp=\"int\">1</tipo></atributos><cabecalho tp=\"" + L + "CabecalhoSDI\" pt=\"5\"/><rodape tp=\"" + L + "RodapeSDI\" pt=\"6\"/>"
				+ "<conjuntosDetalhes tp=\"com.fensaro.util.CSIVector\" pt=\"7\"><ec tp=\"" + L + "ConjuntoDetalhesSDI\" pt=\"8\">"
				+ "<identificadorMCB tp=\"java.lang.Integer\" pt=\"9\"><value>9</value></identificadorMCB><detalhes tp=\"com.fensaro.util.CSIVector\" pt=\"10\">"
				+ "<ec tp=\"" + L + "DetalheSDI\" pt=\"11\"><classeAssociada tp=\"java.lang.String\" pt=\"12\">com.fensaro.info.produtosEP.DadosProdutoEP</classeAssociada>"
				+ "<camposArquivo tp=\"com.fensaro.util.CSIVector\" pt=\"13\">" + campo("CampoTexto", 20, "codigo", 6) + campo("CampoNumericoSimples", 30, "preco", 9)
				+ "</camposArquivo></ec></detalhes></ec></conjuntosDetalhes></root>");

		EmPastaPropria.roda(dir, XML2LayoutSDITest.class, "carrega");

		// The base file is <dir>/bancoRelacional/ep, opened in Oracle mode. ORDER BY SEQ_CAMPO
		// puts the codigo row first.
		try (Connection con = DriverManager.getConnection("jdbc:h2:" + dir + "/bancoRelacional/ep;MODE=Oracle", "sa", "");
				ResultSet rs = con.createStatement().executeQuery("SELECT D.IDENTIFICADOR_CADASTRO, D.CLASSE_ASSOCIADA, C.NOME_EXTERNO, C.TAMANHO, "
						+ "C.TIPO_CAMPO_ARQUIVO, A.NOME_ARQUIVO FROM DETALHE_SDI D JOIN CAMPO_ARQUIVO C ON C.COD_LAYOUT = D.COD_LAYOUT "
						+ "AND C.TIPO_DETALHE = D.TIPO_DETALHE JOIN ATRIBUTOS_ES A ON A.COD_LAYOUT = D.COD_LAYOUT WHERE D.COD_LAYOUT = 'PRODUTOS' ORDER BY C.SEQ_CAMPO")) {
			assertTrue(rs.next());
			assertEquals(9, rs.getInt(1));
			assertEquals("com.fensaro.info.produtosEP.DadosProdutoEP", rs.getString(2));
			assertEquals("codigo", rs.getString(3));
			assertEquals(6, rs.getInt(4));
			assertEquals("PRODUTOS", rs.getString(6));
			// The second row is preco; only its field type is checked, and it must read
			// CAMPO_NUMERICO_SIMPLES.
			assertTrue(rs.next());
			assertEquals("CAMPO_NUMERICO_SIMPLES", rs.getString(5));
		}
	}

	/**
	 * Runs inside the temporary folder, so the relative name layout.xml resolves to the file
	 * written above.
	 */
	public static void carrega() {
		XML2LayoutSDI.main(new String[] {"layout.xml"});
	}
}
