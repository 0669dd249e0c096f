package com.fensaro.components.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.install.InstaladorBaseDadosP2K;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.tiposGerais.DadoString;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The AV's product search over its products base: by code as MicBuscaProduto looks it up (the
 * automation code of the type the bar code reader gives), an unknown code not found, and by
 * description as the search browser of MicBrowserProduto asks BuscaDadosGeraisAV. The product is put in as the base load puts it, through the
 * products register. The bases are written under the working directory, so the scenario runs in
 * JVMs of their own in a temporary folder.
 */
public class ProdutoAVTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void produtoPeloCodigoEPelaDescricao() throws Exception
	{
		new File(pasta.getRoot(), "target/bases").mkdirs();
		new File(pasta.getRoot(), "bases").mkdir();
		EmPastaPropria.roda(pasta.getRoot(), ProdutoAVTest.class, "instala");
		EmPastaPropria.roda(pasta.getRoot(), ProdutoAVTest.class, "inclui");
		EmPastaPropria.roda(pasta.getRoot(), ProdutoAVTest.class, "busca");
	}

	public static void instala() throws Exception
	{
		InstaladorBaseDadosP2K.main(new String[] {"N"});
	}

	public static void inclui() throws Exception
	{
		ConcentradorCadastrosComponente conc = new ConcentradorCadastrosComponente();
		conc.getCadastroBancoProdutos().beginTransaction(7);
		Produto p = new Produto(new CodGeral("1002"));
		p.setDescricaoCompleta("ACUCAR REFINADO 1KG");
		p.setTipoProduto((TipoProduto) conc.getCadastroTipoProduto().busca(new ChaveString("01")));
		p.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja) conc.getCadastroCategoriasFiscais().busca(new ChaveString("101")));
		CodAutomacao codigo = new CodAutomacao("7891000100110", "EAN13");
		ConjuntoMultiplaEmbalagem embalagens = new ConjuntoMultiplaEmbalagem();
		embalagens.inclui(new MultiplaEmbalagem(codigo, new EmbalagemQuantidade(
			(ConstanteBDUnidadeEmbalagem) conc.getCadastroConstanteBDUnidadeEmbalagem().busca(new ChaveString("UN")), CSIBigDecimal.UM)));
		p.setMultiplasEmbalagens(embalagens);
		PrecoVenda preco = new PrecoVenda();
		preco.setValor(new CSIBigDecimal("4.50"));
		preco.setDataInicio(new Data());
		p.setPrecoVenda(preco);
		p.setSituacaoProduto(new SituacaoProduto(TiposSituacoesProduto.getConstante("N"), new Data()));
		codigo.setProdutos(p);
		conc.getCadastroProduto().inclui(p);
		conc.getCadastroBancoProdutos().commitTransaction();
	}

	public static void busca() throws Exception
	{
		ConcentradorCadastrosComponente conc = new ConcentradorCadastrosComponente();
		// by description, as the search browser asks: its row holds the description and the
		// automation code's key
		Vector filtro = new Vector();
		filtro.add("ACUCAR");
		InterfaceLine linha = new BuscaDadosGeraisAV(conc).executeQuery("BUSCA_PRODUTO_POR_DESC", filtro,
			new ParametrosInternacionalizacao()).getLine(0);
		assertEquals("ACUCAR REFINADO 1KG", ((DadoString) linha.getDado(1)).getValor());
		assertEquals("789100010011", ((DadoString) linha.getDado(3)).getValor());
		// by the code typed, as MicBuscaProduto looks it up
		conc.getCadastroBancoProdutos().beginTransaction(6);
		assertEquals("ACUCAR REFINADO 1KG", conc.getCadastroProduto().buscaPorCodAutomacaoPDV(new CodAutomacao("7891000100110",
			InterpretadorCodigosBarras.getTipoCodigoBarra("7891000100110"))).getDescricaoCompleta());
		try
		{
			conc.getCadastroProduto().buscaPorCodAutomacaoPDV(new CodAutomacao("7891000100103", "EAN13"));
			fail("codigo inexistente achado");
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		conc.getCadastroBancoProdutos().commitTransaction();
	}
}
