package com.fensaro.components.sc.importacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.install.InstaladorBaseDadosP2K;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SC's import of the host's store movement: a movHost file (a product's type 1 line and its
 * store's type 2 line, 302 characters each) in its zip, taken from DIR_ARQUIVO_ZIP (no FTP server
 * here), becomes a product of the SC's products base with its prices, and the component bases are
 * generated. The SC's base holds the installers' registers, a merchandise structure and the last
 * lot of each base, as the store server's lots give them. The bases are written under the working directory, so the scenario
 * runs in JVMs of its own in a temporary folder.
 */
public class ImportadorMovHostSPTest {
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void produtoDoMovHostEntraNaBaseDoSC() throws Exception {
		preparaSC(pasta.getRoot());
		EmPastaPropria.roda(pasta.getRoot(), ImportadorMovHostSPTest.class, "importa");
		EmPastaPropria.roda(pasta.getRoot(), ImportadorMovHostSPTest.class, "confere");
		assertTrue(new File(pasta.getRoot(), "bases/componentes/Comercial0000000001.zip").exists());
	}

	/** The SC's working directory with its registers and a movHost in arquivoZip/ (used by the query server's test too). */
	public static void preparaSC(File sc) throws Exception {
		for (String d : new String[] {"bases", "target/bases", "target/basesTeste", "bases/componentes", "arquivoZip", "movHost"})
			new File(sc, d).mkdirs();
		FileWriter constantes = new FileWriter(new File(sc, "constantesImportacao.properties"));
		constantes.write("DIR_REMOTO_MOVHOST=/\nDIR_LOCAL_MOVHOST=movHost/\nNOME_ARQ_COMPACTADO=movHost.zip\nNOME_MOVHOST=produtop2k.csi.001\n"
				+ "NOME_MOVHOST_ESPECIFICO=produto\nNOME_SERVICO_SP=SP_LJ\nGERA_BASE=true\nLIBERA_BASE=false\nFORCA_BUSCA_POR_COD_AUTOMACAO=true\n"
				+ "BUSCA_POR_COD_AUTOMACAO=false\nTIMEOUT_FTP=1000\nCOPIA_ARQUIVO_MOVHOST=true\nANEXA_LOGGER=false\nDIR_ARQUIVO_ZIP=arquivoZip/\n"
				+ "FROM_NOTIFICACAO=p2k@localhost\nTO_NOTIFICACAO=suporte@localhost\n");
		constantes.close();
		// type 1: inclusion of internal code 0000012345-5, external code 1234, merchandise 01, type 01,
		// fiscal category 101, EAN13 7891234567895 sold by unit; type 2: its prices in store 1
		String tipo1 = String.format("%-302s", String.format("1I%010d5%-14s%-40s%-29s%-20sUN00100N0%-5s%-5s00010000001000%110sUN000011%-14sUN00100",
				12345, "1234", "CAFE TORRADO 500G", "CAFE TORRADO 500G", "01", "01", "101", "", "7891234567895"));
		String tipo2 = String.format("%-302s", String.format("2I%-14s0%-5s%011d%011d%011d%011d01010000000N", "1234", "1", 1234, 1234, 1234, 1234));
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(sc, "arquivoZip/movHost.zip")));
		zip.putNextEntry(new ZipEntry("produtop2k.csi.001"));
		zip.write((tipo1 + "\r\n" + tipo2 + "\r\n").getBytes());
		zip.close();
		EmPastaPropria.roda(sc, ImportadorMovHostSPTest.class, "instala");
		EmPastaPropria.roda(sc, ImportadorMovHostSPTest.class, "estrutura");
	}

	public static void instala() throws Exception {
		InstaladorBaseDadosP2K.main(new String[] {"N"});
	}

	public static void estrutura() throws Exception {
		ConcentradorCadastrosComponente conc = new ConcentradorCadastrosComponente();
		conc.getCadastroBancoProdutos().beginTransaction(7);
		NivelMercadologico nivel = new NivelMercadologico("SECAO", 2, null);
		conc.getCadastroNivelMercadologico().inclui(nivel);
		Mercadologico mercearia = new Mercadologico("MERCEARIA", "01", null, nivel);
		mercearia.setCategoriaFiscal((CategoriaFiscalFrenteLoja) conc.getCadastroCategoriasFiscais().busca(new ChaveString("101")));
		conc.getCadastroMercadologico().inclui(mercearia);
		conc.getCadastroBancoProdutos().commitTransaction();
		ConcentradorCadastrosNumeracaoLote.getCadastroBancoNumeracaoLote().beginTransaction(7);
		ConcentradorCadastrosNumeracaoLote.getCadastroMapeamentoLoteBanco().inclui(new MapeamentoLoteBanco(new Data(), "Comercial", 1));
		ConcentradorCadastrosNumeracaoLote.getCadastroMapeamentoLoteBanco().inclui(new MapeamentoLoteBanco(new Data(), "Parametrizacao", 2));
		ConcentradorCadastrosNumeracaoLote.getCadastroBancoNumeracaoLote().commitTransaction();
	}

	public static void importa() throws Exception {
		new ImportadorMovHostSP().importaMovHost();
	}

	public static void confere() throws Exception {
		ConcentradorCadastrosComponente conc = new ConcentradorCadastrosComponente();
		conc.getCadastroBancoProdutos().beginTransaction(6);
		Produto produto = conc.getCadastroProduto().buscaPorCodigoExterno("1234");
		assertEquals("CAFE TORRADO 500G", produto.getDescricaoCompleta());
		assertEquals("12.34", produto.getPrecoVenda().getValor().toString());
		conc.getCadastroBancoProdutos().commitTransaction();
	}
}
