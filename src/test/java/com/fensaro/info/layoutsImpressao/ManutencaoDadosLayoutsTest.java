package com.fensaro.info.layoutsImpressao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * A print layout as the coupon editor (TelaLayoutdeImpressao) keeps it through the batch entry
 * (register 19, ManutencaoDadosLayouts) in the relational base of the test settings: found, its
 * description and unit changed and saved under the next version with its components; a change
 * from a stale version is refused.
 */
public class ManutencaoDadosLayoutsTest {

	@Test
	public void layoutAchadoAlteradoESalvo() throws Exception {
		Layout layout = new Layout("T37");
		layout.setDescricao("CUPOM DE ENTREGA");
		layout.setNumeroVias(1);
		layout.incluiComponentes(new ComponenteLayoutTexto(0, 0, 1, 10, "1", "TOTAL"));
		IntBancoProdutos banco = FabricaDALGeral.getBancoProdutos();
		banco.beginTransaction(7);
		FabricaDALGeral.getCadastroLayout().inclui(layout);
		banco.commitTransaction();

		DadosLayout dados = (DadosLayout) FabricaDALGeral.getCadastroLayout().busca(new ChaveString("T37")).getDados();
		dados.getDescricao().setValor("CUPOM DE ENTREGA LOJA");
		dados.getUnidade().setValor("CENT");
		banco.beginTransaction(7);
		ManutencaoDadosLayouts.getMyInstance().atualiza(dados, true);
		banco.commitTransaction();

		Layout salvo = FabricaDALGeral.getCadastroLayout().busca(new ChaveString("T37"));
		assertEquals("CUPOM DE ENTREGA LOJA", salvo.getDescricao());
		assertEquals("CENT", salvo.getUnidade().getCodigo());
		assertEquals(1, salvo.getNumeroVersao());
		assertEquals(1, salvo.getComponentes().tamanho());

		banco.beginTransaction(7);
		try {
			ManutencaoDadosLayouts.getMyInstance().atualiza(dados, true);
			fail("a change from version 0 after version 1 was saved");
		} catch (ExcecaoDadoInvalido e) {
			assertTrue(e.getExcecaoOriginal() instanceof com.fensaro.services.exceptions.ExcecaoVersaoIncorreta);
		} finally {
			banco.rollbackTransaction();
		}
	}
}
