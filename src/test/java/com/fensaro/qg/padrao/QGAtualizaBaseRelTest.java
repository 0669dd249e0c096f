/*
 * Checks that the layout-update tool copies a layout from the object base to the relational base.
 * The test writes a one-field layout for the file PRODUTOS as XML and loads it into the object
 * base through XML2LayoutSDIOO. After the tool runs, it expects a count of one layout and reads
 * the field's external name straight from the relational base's file in the folder.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.sdi.util.XML2LayoutSDIOO;
import com.fensaro.qg.Ferramenta;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class QGAtualizaBaseRelTest
{
	/**
	 * Package prefix of the layout classes, which keeps the XML type names short.
	 */
	private static final String L = "com.fensaro.info.sdi.layouts.";

	@Test
	public void oLayoutDaBaseDeObjetosVaiParaABaseRelacional() throws Exception
	{
		File pasta = Ferramenta.pasta("atualizaBaseRel");
		// the programs' own relational base, ./bancoRelacional/ep (the test resources hold an in-memory one)
		Files.copy(new File("src/main/resources/bancoOracle.properties").toPath(), new File(pasta, "bancoOracle.properties").toPath());
		// a layout of the host's product file with one field, in Xml2Object's form, loaded into the object base
		Files.write(new File(pasta, "layout.xml").toPath(), ("<root tp=\"" + L + "LayoutSDI\" pt=\"1\"><nome tp=\"java.lang.String\" pt=\"2\">PRODUTOS</nome>"
			+ "<atributos tp=\"com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo\" pt=\"3\"><fileName tp=\"java.lang.String\" pt=\"4\">PRODUTOS</fileName>"
			+ "<tipo tp=\"int\">1</tipo></atributos><cabecalho tp=\"" + L + "CabecalhoSDI\" pt=\"5\"/><rodape tp=\"" + L + "RodapeSDI\" pt=\"6\"/>"
			+ "<conjuntosDetalhes tp=\"com.fensaro.util.CSIVector\" pt=\"7\"><ec tp=\"" + L + "ConjuntoDetalhesSDI\" pt=\"8\">"
			+ "<identificadorMCB tp=\"java.lang.Integer\" pt=\"9\"><value>9</value></identificadorMCB><detalhes tp=\"com.fensaro.util.CSIVector\" pt=\"10\">"
			+ "<ec tp=\"" + L + "DetalheSDI\" pt=\"11\"><classeAssociada tp=\"java.lang.String\" pt=\"12\">com.fensaro.info.produtosEP.DadosProdutoEP</classeAssociada>"
			+ "<camposArquivo tp=\"com.fensaro.util.CSIVector\" pt=\"13\"><ec tp=\"" + L + "CampoTexto\" pt=\"20\"><ma tp=\"com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos\" pt=\"21\">"
			+ "<nome tp=\"java.lang.String\" pt=\"22\">codigo</nome></ma><referenciaExterna tp=\"" + L + "Posicao\" pt=\"23\"><tamanho tp=\"int\">6</tamanho></referenciaExterna>"
			+ "<nomeExterno tp=\"java.lang.String\" pt=\"24\">codigo</nomeExterno></ec></camposArquivo></ec></detalhes></ec></conjuntosDetalhes></root>").getBytes());
		// The XML names the layout PRODUTOS and gives one text field, codigo, six long. These are
		// the values the query below looks for.
		EmPastaPropria.roda(pasta, QGAtualizaBaseRelTest.class, "layoutNaBaseDeObjetos");

		String saida = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QGAtualizaBaseRel");
		// One layout in the object base gives a count of one.
		assertTrue(saida, saida.contains("Quantidade de layouts atualizados/incluidos: 1"));
		// Opens the H2 file base in Oracle mode at the folder's bancoRelacional/ep, the path the
		// copied settings name.
		try (Connection con = DriverManager.getConnection("jdbc:h2:" + pasta + "/bancoRelacional/ep;MODE=Oracle", "sa", "");
				ResultSet rs = con.createStatement().executeQuery("SELECT C.NOME_EXTERNO FROM CAMPO_ARQUIVO C WHERE C.COD_LAYOUT = 'PRODUTOS'"))
		{
			// The row for layout PRODUTOS must exist and must carry the external name from the
			// XML.
			assertTrue(rs.next() && "codigo".equals(rs.getString(1)));
		}
	}

	/**
	 * Public and static because it is named by a string. It passes the XML file by its relative
	 * name.
	 */
	public static void layoutNaBaseDeObjetos()
	{
		XML2LayoutSDIOO.main(new String[] { "layout.xml" });
	}
}
