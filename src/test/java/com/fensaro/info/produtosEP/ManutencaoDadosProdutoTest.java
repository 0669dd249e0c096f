/*
 * Sets up, once, what every product names: type 79, packaging unit C8 and ICMS category 191. It
 * then adds a merchandise level if there is none, plus item 07, and runs the product steps inside
 * a try whose finally removes what it made. Products go through one GerenciadorDados and are read
 * back straight from FabricaDALEP's product register. The level is removed only if it was added
 * here, so a base that already had one keeps it.
 */
package com.fensaro.info.produtosEP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.BuscadorDadosTipoProduto;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIBigDecimal;

/**
 * The products the SP's product screen sends (cadastro 9), through the store server's main base
 * manager into the relational base (the product procedures and the fiscal category it reads back):
 * two made with type, unit, merchandise item, category, EAN and a store's prices, one found and
 * changed, the other deleted; an EAN of another product refused (PR58).
 */
public class ManutencaoDadosProdutoTest {

	/**
	 * Wraps a string as a DadoString.
	 */
	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Wraps an int as a DadoInt.
	 */
	private static DadoInt numero(int valor) {
		DadoInt dado = new DadoInt();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * The code's check digit is worked out by CodGeral.calculaDigito and stored with it. The EAN
	 * goes in as the single packaging of one C8, and store 0001 gets the same value as both sale
	 * and standard price. Every entry is tagged "inclusao"; the change step retags the store one.
	 */
	private static DadosProdutoEP produto(String codigo, String descricao, String ean, String preco) throws Exception {
		DadosProdutoEP dado = new DadosProdutoEP();
		DadoCodGeral nscu = new DadoCodGeral();
		nscu.setValor(new CodGeral(codigo, new CodGeral(codigo).calculaDigito(codigo)));
		dado.setNscu(nscu);
		dado.setDescricaoCompleta(texto(descricao));
		dado.setTipoProduto(texto("79"));
		dado.setMercadologico(texto("07"));
		dado.setCategoriaFrenteLoja(texto("191"));
		DadoCodAutomacao codAut = new DadoCodAutomacao();
		codAut.setCodigo(ean);
		DadosEmbalagemQuantidade embalagem = new DadosEmbalagemQuantidade();
		embalagem.setUnidade("C8");
		embalagem.setQuantidade(new CSIBigDecimal("1"));
		DadoMultiplaEmbalagem multipla = new DadoMultiplaEmbalagem();
		multipla.setCodigoAutomacao(codAut);
		multipla.setEmbalagemVenda(embalagem);
		DadoOpcaoVetorMultiplaEmbalagem opcaoEmb = new DadoOpcaoVetorMultiplaEmbalagem();
		opcaoEmb.setTipoOperacao("inclusao");
		opcaoEmb.setMultiplaEmbalagem(multipla);
		dado.setMultiplasEmbalagens(vetor(opcaoEmb));
		DadosInfProdDepLoja loja = new DadosInfProdDepLoja();
		loja.setCodigoLoja(texto("0001"));
		DadoPrecoVenda precoVenda = new DadoPrecoVenda();
		PrecoVenda pv = new PrecoVenda();
		pv.setValor(new CSIBigDecimal(preco));
		precoVenda.setValor(pv);
		loja.setPrecoVenda(precoVenda);
		DadoPrecoPadrao precoPadrao = new DadoPrecoPadrao();
		PrecoPadrao pp = new PrecoPadrao();
		pp.setValor(new CSIBigDecimal(preco));
		precoPadrao.setValor(pp);
		loja.setPrecoPadrao(precoPadrao);
		DadoOpcaoVetorInfProdDepLoja opcaoLoja = new DadoOpcaoVetorInfProdDepLoja();
		opcaoLoja.setTipoOperacao("inclusao");
		opcaoLoja.setInfProdDepLoja(loja);
		dado.setConjuntoInfProdDepLoja(vetor(opcaoLoja));
		return dado;
	}

	/**
	 * A one-element DadoVetor, which is all the product's lists need here.
	 */
	private static DadoVetor vetor(Object elemento) {
		Vector valores = new Vector();
		valores.addElement(elemento);
		DadoVetor dado = new DadoVetor();
		dado.setValor(valores);
		return dado;
	}

	/**
	 * Level 1 with two-digit codes, marked as the one that identifies the merchandise item.
	 */
	private static DadosNivelMercadologico nivel() {
		DadosNivelMercadologico nivel = new DadosNivelMercadologico();
		nivel.setOrdemNivel(numero(1));
		nivel.setNome(texto("DEPARTAMENTO"));
		nivel.setQtdeDigitosCodigo(numero(2));
		DadoBoolean sim = new DadoBoolean();
		sim.setValor(true);
		nivel.setIdentificaMercadologico(sim);
		return nivel;
	}

	/**
	 * Item "07" at level 1 and marked as the top level; the products name it.
	 */
	private static DadosMercadologico mercadologico() throws Exception {
		DadosMercadologico merc = new DadosMercadologico();
		merc.setCodMercadologico(texto("07"));
		merc.setDescricaoCompleta(texto("BAZAR"));
		merc.setDescricaoCompacta(texto("BAZ"));
		merc.setNivel(numero(1));
		DadoBoolean topo = new DadoBoolean();
		topo.setValor(true);
		merc.setNivelTopo(topo);
		return merc;
	}

	// The type, packaging unit and ICMS category a product names.
	private static void cadastrosDoProduto(GerenciadorDados gerenciador) throws Exception {
		// Only type 79 is checked, and the unit and category are made in the same call. A base
		// that has the type skips all three, so none of them is made twice.
		if (BuscadorDadosTipoProduto.getMyInstance().consultaTipoProduto("79"))
			return;
		DadosTipoProduto tipo = new DadosTipoProduto();
		tipo.setCodigo(texto("79"));
		tipo.setDescricao(texto("Revenda"));
		tipo.setModalidade(texto("UN"));
		tipo.setQtdeMaxDigitoCodAutomacao(numero(13));
		tipo.setValorMinimoNscu(numero(1));
		tipo.setValorMaximoNscu(numero(999999));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 10, tipo, false, false));
		DadosConstanteUnidadeEmbalagem caixa = new DadosConstanteUnidadeEmbalagem();
		caixa.setCodigo("C8");
		caixa.setDescricao(texto("Caixa"));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 23, caixa, false, false));
		// The category is written straight through the DAL, so a transaction is opened and
		// committed by hand around it.
		FabricaDALEP.getBancoEP().beginTransaction(7);
		FabricaDALGeral.getCadastroCategoriaFiscal().inclui(new CategoriaFiscalICMS("191"));
		FabricaDALEP.getBancoEP().commitTransaction();
	}

	@Test
	public void produtosFeitosAchadosAlteradosExcluidos() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		cadastrosDoProduto(gerenciador);
		// The merchandise level (if none) and item go again at the end: a level is refused once
		// products exist (NM22).
		boolean nivelNovo = !FabricaDALGeral.getCadastroNivelmercadologico().consulta(new ChaveInteira(1));
		if (nivelNovo)
			gerenciador.processaEntrada(new EntradaProcessamento(1, 8, nivel(), false, false));
		// The item is sent on every run and removed in the finally.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 7, mercadologico(), false, false));
		try {
			// Kept in its own method so the finally below runs whichever assertion fails.
			fazAchaAlteraExclui(gerenciador);
		} finally {
			// Product 900001 outlives the steps, so it is deleted here before its merchandise item
			// and level, which the deletions need.
			gerenciador.processaEntrada(new EntradaProcessamento(2, 9, produto("900001", "SABAO EM PO", "7891000100103", "5.90"), false, false));
			gerenciador.processaEntrada(new EntradaProcessamento(2, 7, mercadologico(), false, false));
			if (nivelNovo)
				gerenciador.processaEntrada(new EntradaProcessamento(2, 8, nivel(), false, false));
		}
	}

	private void fazAchaAlteraExclui(GerenciadorDados gerenciador) throws Exception {
		gerenciador.processaEntrada(new EntradaProcessamento(1, 9, produto("900001", "SABAO EM PO", "7891000100103", "5.90"), false, false));
		// A second product, so a deletion can be shown to leave the first in place.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 9, produto("900002", "DETERGENTE", "7891000200209", "2.49"), false, false));
		try {
			// Product 900003 reuses 900001's EAN. The manager wraps the refusal in ExcecaoDAL, and
			// the original ExcecaoDadoInvalido carries PR58.
			gerenciador.processaEntrada(new EntradaProcessamento(1, 9, produto("900003", "ESPONJA", "7891000100103", "1.00"), false, false));
			fail("EAN de outro produto aceito");
		} catch (ExcecaoDAL e) {
			assertEquals("PR58", ((ExcecaoDadoInvalido) e.getExcecaoOriginal()).getCodigo());
		}

		DadosProdutoEP alterado = produto("900001", "SABAO EM PO 1KG", "7891000100103", "6.50");
		((DadoOpcaoVetorInfProdDepLoja) alterado.getConjuntoInfProdDepLoja().getValor().elementAt(0)).setTipoOperacao("alteracao");
		gerenciador.processaEntrada(new EntradaProcessamento(3, 9, alterado, false, false));
		// Read through the product register itself, by the code without its digit.
		DadosProdutoEP achado = (DadosProdutoEP) FabricaDALEP.getCadastroProduto().busca(new CodGeral("900001")).getDados();
		assertEquals("SABAO EM PO 1KG", achado.getDescricaoCompleta().getValor());
		// The category, item and price come back as the change sent them.
		assertEquals("191", achado.getCategoriaFrenteLoja().getValor());
		assertEquals("07", achado.getMercadologico().getValor());
		DadosInfProdDepLoja loja = ((DadoOpcaoVetorInfProdDepLoja) achado.getConjuntoInfProdDepLoja().getValor().elementAt(0)).getInfProdDepLoja();
		assertEquals("6.50", ((PrecoVenda) loja.getPrecoVenda().getValor()).getValor().toString());
		DadoMultiplaEmbalagem ean = ((DadoOpcaoVetorMultiplaEmbalagem) achado.getMultiplasEmbalagens().getValor().elementAt(0)).getMultiplaEmbalagem();
		// The EAN comes back with its last digit split off by a dash.
		assertEquals("789100010010-3", ean.getCodigoAutomacao().getCodigo());

		// 900002 is deleted in these steps; the finally removes only 900001.
		gerenciador.processaEntrada(new EntradaProcessamento(2, 9, produto("900002", "DETERGENTE", "7891000200209", "2.49"), false, false));
		assertFalse(FabricaDALEP.getCadastroProduto().consulta(new CodGeral("900002")));
		assertTrue(FabricaDALEP.getCadastroProduto().consulta(new CodGeral("900001")));
	}
}
