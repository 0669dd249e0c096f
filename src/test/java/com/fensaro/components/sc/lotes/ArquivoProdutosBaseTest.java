/*
 * Seeds an Oracle-mode H2 base from the relational schema with one product, its prices for store
 * 0931 and one EAN. It then asks the products DAL for that store's records inside a transaction
 * and expects exactly one concatenated string. That string goes by reflection to ScLibera's
 * private montaDadosGeraisProduto, and the resulting product's code, description, prices and EAN
 * are checked against the inserted values.
 */
package com.fensaro.components.sc.lotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * A store's product in the store server's relational base goes into the store's base file as the
 * base generation writes it (one record per product and EAN, TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT),
 * and the store's server reads the record back into the product it puts in its products base.
 */
public class ArquivoProdutosBaseTest {

	@Test
	public void produtoDaLojaVaiAoArquivoDaBaseELidoComoProduto() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory base alive after this connection closes at the end
		// of the block, so the inserted rows remain for the DAL query that follows.
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
				Statement st = con.createStatement()) {
			st.execute("RUNSCRIPT FROM 'classpath:schemaRelacional.sql'");
			st.execute("INSERT INTO PRODUTO (COD_PROD, DIGITO_VERIFICADOR, CODIGO_EXTERNO, COD_MERCADOLOGICO, DESCRICAO_COMPLETA, "
					+ "DESCRICAO_COMPACTA, COD_TIPO_PRODUTO, COD_CATEGORIA_FISCAL, TIPO_INF_ESPEC, DATA_CADASTRO) VALUES "
					+ "('4321', '6', '4321', '01', 'FEIJAO PRETO 1KG', 'FEIJAO PRETO', '01', '101', 0, DATE '2026-12-01')");
			// VAL_PRECO_VENDA 8.75 is asserted below as the practised price and VAL_PRECO_PADR
			// 9.50 as the standard price; the cost and transfer values are not checked.
			st.execute("INSERT INTO PRODUTO_LOJA (COD_PROD, COD_EMPRESA, NUMERO_LOJA, CODIGO_SITUACAO, TIPO_PRECO_CUSTO, VAL_PRECO_CUSTO, "
					+ "ORIGEM_PRECO_CUSTO, TIPO_PRECO_PADR, VAL_PRECO_PADR, ORIGEM_PRECO_PADR, TIPO_PRECO_TRANS, VAL_PRECO_TRANS, "
					+ "ORIGEM_PRECO_TRANS, TIPO_PRECO_VENDA, VAL_PRECO_VENDA, ORIGEM_PRECO_VENDA, DT_PRECO_VENDA) VALUES "
					+ "('4321', '00001', '0931', 'N', 3, 6.10, 'LJ', 1, 9.50, 'LJ', 3, 0, 'LJ', 3, 8.75, 'LJ', DATE '2026-12-01')");
			st.execute("INSERT INTO MULTIPLA_EMBALAGEM (COD_PROD, CODIGO_AUTOMACAO, QTD_PROD_EMB_VDA, CODIGO_TIPO_EMBALAGEM) "
					+ "VALUES ('4321', '789100000123', 1, 'UN')");
		}
		AcopladorBDRelacional acoplador = AcopladorBDRelacional.getMyInstance();
		// The transaction is opened before the DAL query and committed with the same two base
		// names once the record has been read.
		acoplador.beginTransaction(6, "BANCO_ORACLE", "BANCO_EP", 60000);
		IteratorRegistroConsultaRelacional it = FabricaDALEP.getCadastroProduto().buscaRegistrosPorLoja("0931");
		assertTrue(it.hasNext());
		String registro = (String) it.next();
		// One product with one EAN must give exactly one record.
		assertTrue(!it.hasNext());
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");

		// The method is private, hence setAccessible; ScLibera is built with all four arguments
		// null and only the record string is passed.
		Method monta = ScLibera.class.getDeclaredMethod("montaDadosGeraisProduto", String.class);
		monta.setAccessible(true);
		DadosProduto produto = (DadosProduto) monta.invoke(new ScLibera(null, null, null, null), registro);
		assertEquals("4321", produto.getNscu().getValor().getCodigo());
		assertEquals("FEIJAO PRETO 1KG", produto.getDescricaoCompleta().getValor());
		assertEquals(8.75, produto.getPrecoPraticado().getValor().getValor().doubleValue(), 0.001);
		assertEquals(9.50, produto.getPrecoPadrao().getValor().getValor().doubleValue(), 0.001);
		DadoOpcaoVetorMultiplaEmbalagem ean = (DadoOpcaoVetorMultiplaEmbalagem) produto.getMultiplasEmbalagens().getValor().get(0);
		// The automation code read back is the EAN followed by a hyphen and more text, so only
		// that prefix is compared.
		assertTrue(ean.getMultiplaEmbalagem().getCodigoAutomacao().getCodigo().startsWith("789100000123-"));
	}
}
