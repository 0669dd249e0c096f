/*
 * Parses a lot text line for the product-supplier relation. The fields sit between {ProdFrnc}
 * markers, are separated by {#$#}, and are assigned by position to the internal product code, the
 * external code, the supplier code and the supplier name.
 */
package com.fensaro.info.fornecedores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.services.exceptions.ExcecaoLocal;

import org.junit.Test;

public class MontaDadosProdutoFornecedorTest
{
	@Test
	public void aLinhaDoLoteDaOsCamposPelaPosicao() throws Exception
	{
		DadosRelProdutoFornecedor d = (DadosRelProdutoFornecedor) MontaDadosProdutoFornecedor.getMyInstance()
			.montarDadoGeralFromLinhaTexto("{ProdFrnc}123321{#$#}ext9{#$#}f456{#$#}XYZ_ABC{ProdFrnc}");
		assertEquals("123321", ((Codigo) d.getCodigoInternoProduto().getValor()).getCodigo());
		assertEquals("ext9", d.getCodigoExternoProduto().getValor());
		assertEquals("f456", d.getCodFornecedor().getValor());
		assertEquals("XYZ_ABC", d.getNomeFornecedor().getValor());
	}

	@Test
	public void semOMarcadorFinalALinhaEhRecusada()
	{
		try {
			// Without the closing {ProdFrnc} marker the parser throws ExcecaoLocal instead of
			// returning partial data.
			MontaDadosProdutoFornecedor.getMyInstance().montarDadoGeralFromLinhaTexto("{ProdFrnc}123321{#$#}ext9");
			fail();
		} catch (ExcecaoLocal e) {
		}
	}
}
