/*
 * Builds two SDI layouts that differ only by name, saves both through the layout register in one
 * transaction, and reads every layout back to check that the nested structure survived. Each
 * layout has a one-field header and footer and two detail sets. The first set holds an operation
 * field (an insert at two key positions and a delete at one), a text field, and a substitution
 * field with two value pairs. The second set has a single price field.
 */
package com.fensaro.services.dal.relacional.layoutSDI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

import com.fensaro.info.sdi.layouts.CabecalhoSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.sdi.layouts.ParDeValores;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.layouts.RodapeSDI;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.layoutSDI.IntRepositorioLayoutSDI;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;

/**
 * The layouts' register reads back, from one row per field, what it wrote: the header's and footer's
 * fields, each detail set, a substitution field's pairs and an operation field's operations with their
 * key positions, for each of several layouts.
 */
public class RepositorioLayoutSDIRelacionalTest {

	/**
	 * Each text field gets a mask named like the field, with 0 as its second argument, and a
	 * position of the given size.
	 */
	private static CampoTexto texto(String nome, int tamanho) {
		return new CampoTexto(nome, new MascaraAtributos(nome, 0), new Posicao(tamanho));
	}

	private static LayoutSDI layout(String nome) throws Exception {
		OperacaoCadastroSDI inclusao = new OperacaoInclusaoSDI();
		inclusao.setValor("I");
		inclusao.insere(new Posicao(1));
		inclusao.insere(new Posicao(3));
		OperacaoCadastroSDI exclusao = new OperacaoExclusaoSDI();
		exclusao.setValor("E");
		exclusao.insere(new Posicao(2));
		// Operation order matters, because the read-back expects the insert first and the delete
		// second.
		CampoOperacaoSDI operacao = new CampoOperacaoSDI("operacao", new OperacaoCadastroSDI[] {inclusao, exclusao}, new Posicao(1));
		CampoDeSubstituicaoSDI situacao = new CampoDeSubstituicaoSDI("situacao", new MascaraAtributos("situacao", 0), new Posicao(1),
				new ParDeValores[] {new ParDeValores("ATIVO", "A"), new ParDeValores("INATIVO", "I")});
		// The number given here is read back as getIdentificadorMCB, as the check of 14 on the
		// price set shows.
		ConjuntoDetalhesSDI conjunto = new ConjuntoDetalhesSDI(9);
		conjunto.inclui(new DetalheSDI("produto", new CampoArquivo[] {operacao, texto("codigo", 13), situacao}));
		ConjuntoDetalhesSDI precos = new ConjuntoDetalhesSDI(14);
		precos.inclui(new DetalheSDI("preco", new CampoArquivo[] {texto("preco", 9)}));
		return new LayoutSDI(nome, new CabecalhoSDI(new CampoArquivo[] {texto("data", 8)}), new ConjuntoDetalhesSDI[] {conjunto, precos},
				new RodapeSDI(new CampoArquivo[] {texto("total", 6)}), null, "", LayoutSDI.ENTRADA);
	}

	@Test
	public void layoutsLidosComoGravados() throws Exception {
		IntRepositorioLayoutSDI repositorio = FabricaDALEP.getCadastroLayoutSDI();
		IntBancoEP bd = FabricaDALEP.getBancoEP();
		bd.beginTransaction(7);
		repositorio.inclui(layout("LAYOUT_A"));
		repositorio.inclui(layout("LAYOUT_B"));
		bd.commitTransaction();

		int lidos = 0;
		// lidos is incremented in the loop's update step, so the final check of 2 shows that busca
		// returned exactly the two saved layouts, and every one of them passes the same checks.
		for (Iterator it = repositorio.busca().iterator(); it.hasNext(); lidos++) {
			LayoutSDI lido = (LayoutSDI) it.next();
			assertEquals("data", lido.getCabecalho().getListaCampo()[0].getNomeExterno());
			assertEquals("total", lido.getRodape().getListaCampo()[0].getNomeExterno());
			CampoArquivo[] campos = lido.getConjuntoDetalhes()[0].getDetalhes()[0].getListaCampo();
			assertEquals(3, campos.length);
			OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI) campos[0]).getOperacoes();
			assertEquals(2, operacoes.length);
			assertTrue(operacoes[0] instanceof OperacaoInclusaoSDI);
			// The insert's second key position was created with size 3, so this shows the
			// positions keep their insertion order.
			assertEquals(3, ((Posicao) java.util.Collections.list(operacoes[0].posicoes()).get(1)).getTamanho());
			assertTrue(operacoes[1] instanceof OperacaoExclusaoSDI);
			assertEquals("codigo", campos[1].getNomeExterno());
			ParDeValores[] pares = ((CampoDeSubstituicaoSDI) campos[2]).getParDeValores();
			assertEquals("INATIVO", pares[1].getValorInterno());
			assertEquals("I", pares[1].getValorExterno());
			assertEquals(14, lido.getConjuntoDetalhes()[1].getIdentificadorMCB().intValue());
			assertEquals("preco", lido.getConjuntoDetalhes()[1].getDetalhes()[0].getNomeExterno());
		}
		assertEquals(2, lidos);
		assertTrue(repositorio.consulta(new ChaveString("LAYOUT_B")));
	}
}
