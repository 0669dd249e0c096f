/*
 * Checks a full export of the currency register to a host file. The test prepares a temporary
 * folder with empty base folders, the two SDI table property files and an XML layout named MOEDAS,
 * then runs cenario there. cenario registers a generated mapper for register 21 and stores the
 * layout and one currency in a transaction. It then calls SpImportExport.executaSaida for search
 * 12. Back in the test, the export file for today's date must hold exactly one fixed-width line.
 */
package com.fensaro.components.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.sdi.mapeamento.CreateClass;
import com.fensaro.components.sdi.mapeamento.MapeadorObjeto;
import com.fensaro.components.sdi.mapeamento.RepositorioMapeadorImplArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Xml2Object;

/**
 * A register's full load exported to a host file (SpImportExport.executaSaida, as the export page
 * calls it for search 12, the currencies) through a layout loaded from XML and the register's
 * generated mapper: the file of the movement date holds the currency of the relational base in the
 * layout's fixed-width fields.
 */
public class SpImportExportSaidaTest {

	private static final String L = "com.fensaro.info.sdi.layouts.";

	@Test
	public void cargaGeralDeMoedasVaiParaOArquivo() throws Exception {
		File pasta = Files.createTempDirectory("exportSP").toFile();
		// Empty folders for the object bases the scenario opens.
		for (String d : new String[] { "bases", "target/basesTeste", "target/bases" })
			new File(pasta, d).mkdirs();
		for (String tabela : new String[] { "tabelaElementosVetor", "tabelaSubclasses" })
			Files.copy(Paths.get("src/main/resources/programas/sdi/" + tabela + ".properties"), pasta.toPath().resolve(tabela + ".properties"));
		// Layout MOEDAS with entradaSaida 2 and one detail set with identificadorMCB 21 for
		// DadosMoeda. Its three text fields are codigo (width 3), nome (width 10) and simbolo
		// (width 3), in that order.
		Files.writeString(pasta.toPath().resolve("layout.xml"), "<root tp=\"" + L + "LayoutSDI\" pt=\"1\"><nome tp=\"java.lang.String\" pt=\"2\">MOEDAS</nome>"
				+ "<entradaSaida tp=\"int\">2</entradaSaida><atributos tp=\"com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo\" pt=\"3\">"
				+ "<fileName tp=\"java.lang.String\" pt=\"4\">MOEDAS</fileName><tipo tp=\"int\">1</tipo></atributos><cabecalho tp=\"" + L + "CabecalhoSDI\" pt=\"5\"/>"
				+ "<rodape tp=\"" + L + "RodapeSDI\" pt=\"6\"/><conjuntosDetalhes tp=\"com.fensaro.util.CSIVector\" pt=\"7\"><ec tp=\"" + L + "ConjuntoDetalhesSDI\" pt=\"8\">"
				+ "<identificadorMCB tp=\"java.lang.Integer\" pt=\"9\"><value>21</value></identificadorMCB><detalhes tp=\"com.fensaro.util.CSIVector\" pt=\"10\">"
				+ "<ec tp=\"" + L + "DetalheSDI\" pt=\"11\"><classeAssociada tp=\"java.lang.String\" pt=\"12\">com.fensaro.info.moeda.DadosMoeda</classeAssociada>"
				+ "<camposArquivo tp=\"com.fensaro.util.CSIVector\" pt=\"13\">" + campo(20, "codigo", 3) + campo(30, "nome", 10) + campo(40, "simbolo", 3)
				+ "</camposArquivo></ec></detalhes></ec></conjuntosDetalhes></root>");
		EmPastaPropria.roda(pasta, SpImportExportSaidaTest.class, "cenario");
		Data hoje = new Data();
		// The file path is "bkp", then a four-digit year and two-digit month and day, then
		// export/MOEDAS.001. The suffix 001 matches the one passed to executaSaida.
		List<String> linhas = Files.readAllLines(pasta.toPath().resolve(String.format("bkp%04d%02d%02d/export/MOEDAS.001", hoje.getAno(), hoje.getMes(), hoje.getDia())));
		assertEquals(1, linhas.size());
		// Worked line: "002" fills 3 places, "Dolar" is padded to 10 as "Dolar" plus five spaces,
		// and "US$" fills 3, giving 16 characters. The price has no field in the layout, so it is
		// not written.
		assertEquals("002Dolar     US$", linhas.get(0));
	}

	/**
	 * Each mask name is the DadosMoeda class name plus the attribute, and nomeExterno is "c" plus
	 * pt, e.g. c20. The pt ids run from base to base+4, with bases spaced by 10.
	 */
	private static String campo(int pt, String mascara, int tamanho) {
		return "<ec tp=\"" + L + "CampoTexto\" pt=\"" + pt + "\"><ma tp=\"com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos\" pt=\"" + (pt + 1)
				+ "\"><nome tp=\"java.lang.String\" pt=\"" + (pt + 2) + "\">com.fensaro.info.moeda.DadosMoeda." + mascara + "</nome></ma><referenciaExterna tp=\"" + L
				+ "Posicao\" pt=\"" + (pt + 3) + "\"><tamanho tp=\"int\">" + tamanho + "</tamanho></referenciaExterna><nomeExterno tp=\"java.lang.String\" pt=\""
				+ (pt + 4) + "\">c" + pt + "</nomeExterno></ec>";
	}

	public static void cenario() throws Exception {
		// The mapper is registered for register 21, the same identificadorMCB as the layout's
		// detail set.
		RepositorioMapeadorImplArquivo.inclui((MapeadorObjeto) new CreateClass().geraMapeador(21, "com.fensaro.info.moeda.DadosMoeda", "", "", false, false, null, null));
		// as XML2LayoutSDI loads a layout (its main ends the JVM)
		FabricaDALEP.getBancoEP().beginTransaction(7);
		FabricaDALEP.getCadastroLayoutSDI().inclui((LayoutSDI) new Xml2Object().convert(new File("layout.xml")));
		FabricaDALGeral.getCadastroMoeda().inclui(new Moeda("Dolar", "002", "US$", new CSIBigDecimal("5.20")));
		FabricaDALEP.getBancoEP().commitTransaction();

		ConfSpServers conf = new ConfSpServers();
		// The root directory is the current folder, so the bkp export folder is created under
		// pasta.
		conf.setDiretorioRaiz(new File("").getAbsolutePath());
		SpImportExport sp = new SpImportExport("00", conf, null, null);
		// Only a non-null result is asserted here; the test method checks the file's content.
		assertTrue(sp.executaSaida(new ChaveString("MOEDAS"), 12, new Data(), null, "001", null, null, true) != null);
	}
}
