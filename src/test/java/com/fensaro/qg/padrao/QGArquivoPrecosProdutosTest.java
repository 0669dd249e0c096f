/*
 * Checks the price-file tool. The test installs the base, adds one product through
 * EmPastaPropria.roda calling produtoNaBase, runs the tool for store 0001, and compares the single
 * line it writes with a fixed-width layout.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.produtosEP.InfProdDepLoja;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.qg.Ferramenta;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.util.CSIBigDecimal;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class QGArquivoPrecosProdutosTest
{
	@Test
	public void cadaCodigoDeBarrasDoProdutoComPrecoNaLojaDaUmaLinha() throws Exception
	{
		File pasta = Ferramenta.pasta("arquivoPrecos");
		Ferramenta.roda(pasta, "com.fensaro.services.install.InstaladorBaseDadosP2K", "N");
		// The product has to be stored before the tool runs, because the tool reads it from the
		// base.
		EmPastaPropria.roda(pasta, QGArquivoPrecosProdutosTest.class, "produtoNaBase");

		// The store argument "0001" matches the store of the product's price below, so the product
		// is included.
		String saida = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QGArquivoPrecosProdutos", "0001");
		assertTrue(saida, saida.contains("GERADO COM SUCESSO"));
		// code and digit, sale price, no promotion (price, start, end), bar code and digit, product type
		assertEquals(Arrays.asList("0123456" + "1" + "00001290" + "00000000" + "000000" + "000000" + "0789123456789" + "5" + "01"),
			Files.readAllLines(new File(pasta, "arquivoPrecosProdutos.txt").toPath()));
	}

	/** A product of type 01 with one bar code, sold at 12.90 in store 0001, as the host's loads leave it. */
	public static void produtoNaBase() throws Exception
	{
		// All writes below happen in one transaction on the product bank.
		ConcentradorCadastrosP2K base = new ConcentradorCadastrosP2K();
		base.getCadastroBancoProdutos().beginTransaction(7);
		ConjuntoMultiplaEmbalagem embalagens = new ConjuntoMultiplaEmbalagem();
		embalagens.inclui(new MultiplaEmbalagem(new CodAutomacao("789123456789"), null));
		// General code 123456 with its modulo-11 check digit, which the expected line holds as 1.
		// Product type 01 is looked up in the base installed above.
		ProdutoEP produto = new ProdutoEP(new CodGeral("123456", CalculadorDigito.calculaDigito("123456", CalculadorDigito.MODULO11)),
			"ARROZ 5KG", embalagens, new Mercadologico("01"), base.getCadastroTipoProduto().busca(new ChaveString("01")), null);
		Precos precos = new Precos();
		precos.setPrecoVenda(new PrecoVenda(new CSIBigDecimal("12.90"), TiposOrigensPreco.getConstanteDefault()));
		Constante etiqueta = new Constante("1", "Etiqueta padrao");
		// Store 0001's data holds the 12.90 sale price, status N, and the same label constant for
		// both label slots.
		produto.getConjuntoInfProdDepLoja().inclui(new InfProdDepLoja("0001", precos, new SituacaoProduto(new Constante("N", "Normal"), new Data()),
			etiqueta, etiqueta, CSIBigDecimal.getZero()));
		base.getCadastroProduto().inclui(produto);
		// The commit makes the product visible to the tool's later run.
		base.getCadastroBancoProdutos().commitTransaction();
	}
}
