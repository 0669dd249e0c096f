/*
 * Runs the scenario in a fresh temporary folder through EmPastaPropria.roda, which takes the class
 * and the method name. The scenario writes a product and its merchandise, type and category rows
 * into the relational base with plain SQL and adds fiscal category 191 through the DAL. It then
 * sends serials through one GerenciadorDados and reads the store's serial register back inside a
 * transaction.
 */
package com.fensaro.info.produtosEP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ResourceBundle;

import org.junit.Test;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtoSerialNumber.ConcentradorCadastrosProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;

/**
 * The products' serial numbers the SP's serial page sends (cadastro 148), through the store
 * server's main base manager into the store's own base (bases/lojas/<store>), the product found
 * in the relational register where the product page writes it, by the code typed without its
 * digit (the external code) or by its code with the digit: two made, one changed, the other
 * deleted; a serial of a product not there refused (PS08).
 */
public class MontaProdutoSerialNumberEPTest {

	@Test
	public void seriaisFeitosAlteradosExcluidos() throws Exception {
		// A new temporary folder each run, under which the store base checked at the end is
		// created.
		EmPastaPropria.roda(Files.createTempDirectory("serialLoja").toFile(), MontaProdutoSerialNumberEPTest.class, "cenario");
	}

	/**
	 * How the product is named depends on the text: without a dash it goes as the external code;
	 * with one, the part before the dash becomes the product code and the digit is dropped. For
	 * example, "1001-4" becomes CodGeral("1001").
	 */
	private static DadosProdutoSerialNumber serial(String produto, String numero, int status) throws Exception {
		DadosProdutoSerialNumber dado = new DadosProdutoSerialNumber();
		dado.setCodigoLoja(texto("0001"));
		dado.setSerialNumber(texto(numero));
		if (produto.indexOf('-') < 0) {
			dado.setCodigoExternoProduto(texto(produto));
		} else {
			DadoCodGeral codigo = new DadoCodGeral();
			codigo.setValor(new CodGeral(produto.substring(0, produto.indexOf('-'))));
			dado.setCodigoProduto(codigo);
		}
		DadoByte situacao = new DadoByte();
		// The status goes in as a byte; the change sends 1 and the read-back expects 1.
		situacao.setValor((byte) status);
		dado.setStatusSerialNumber(situacao);
		// the start of validity the store server's entry gives every register change
		DadoData inicio = new DadoData();
		inicio.setValor(new Data(12, 12, 2025));
		dado.setDataInicioValidade(inicio);
		return dado;
	}

	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Public and static because roda calls it by name.
	 */
	public static void cenario() throws Exception {
		// a product as the product page leaves it: code 1001, digit 4, external code 1001
		try (Connection con = DriverManager.getConnection(ResourceBundle.getBundle("bancoOracle").getString("URL_BANCO"), "sa", "")) {
			// The level, item and type rows come first because the product row names them.
			Statement st = con.createStatement();
			st.execute("INSERT INTO NIVEL_MERCADOLOGICO (ORDEM_NIVEL, NOME_NIVEL, QTD_DIGITOS_NIVEL, IND_IDENTIFICA_MERC) VALUES (1, 'SECAO', 2, 'N')");
			st.execute("INSERT INTO MERCADOLOGICO (COD_MERCADOLOGICO, DESCRICAO_COMPLETA, DESCRICAO_SIMPLES, ORDEM_NIVEL) VALUES ('10', 'MERCEARIA', 'MERC', 1)");
			st.execute("INSERT INTO TIPO_PRODUTO (COD_TIPO_PRODUTO, DESCRICAO) VALUES ('01', 'REVENDA')");
			st.execute("INSERT INTO PRODUTO (COD_PROD, DIGITO_VERIFICADOR, CODIGO_EXTERNO, COD_MERCADOLOGICO, DESCRICAO_COMPLETA, DESCRICAO_COMPACTA, "
					+ "QTD_UNIT_LIQUIDA, VALOR_CUSTO_UNIT, IND_MARCA_PROPRIA, PESO_BRUTO, PESO_LIQUIDO, QTD_PRD_EMB_COMPRA, TIPO_INF_ESPEC, "
					+ "COD_TIPO_PRODUTO, COD_CATEGORIA_FISCAL, DATA_INIC_VALIDADE, DATA_HORA_INCL, DATA_HORA_ALTR) VALUES ('1001', '4', '1001', '10', 'ARROZ TIPO 1', 'ARROZ', 0, 0, 'N', 0, 0, 0, 0, '01', '191', DATE '2025-12-12', DATE '2025-12-12', DATE '2025-12-12')");
		}
		// The category the product row names is added through the DAL in its own transaction.
		FabricaDALEP.getBancoEP().beginTransaction(7);
		FabricaDALGeral.getCadastroCategoriaFiscal().inclui(new CategoriaFiscalICMS("191"));
		FabricaDALEP.getBancoEP().commitTransaction();
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		// The same product, once by external code and once by code and digit.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 148, serial("1001", "SN0001", 0), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 148, serial("1001-4", "SN0002", 0), false, false));
		try {
			// Product 9999 has no row; the refusal comes back as ExcecaoDAL around an
			// ExcecaoDadoInvalido coded PS08.
			gerenciador.processaEntrada(new EntradaProcessamento(1, 148, serial("9999", "SN0003", 0), false, false));
			fail("serial de produto inexistente");
		} catch (ExcecaoDAL e) {
			assertEquals("PS08", ((ExcecaoDadoInvalido) e.getExcecaoOriginal()).getCodigo());
		}
		// SN0001 changed to status 1 by the external code.
		gerenciador.processaEntrada(new EntradaProcessamento(3, 148, serial("1001", "SN0001", 1), false, false));
		// SN0002 is deleted by the code with its digit, the way it was made.
		gerenciador.processaEntrada(new EntradaProcessamento(2, 148, serial("1001-4", "SN0002", 0), false, false));

		// Both the register and its base are fetched per store code.
		CadastroProdutoSerialNumber cadastro = ConcentradorCadastrosProdutoSerialNumber.getCadastroProdutoSerialNumberPorLoja("0001");
		// The reads run inside a transaction on the store's own base, committed after them.
		ConcentradorCadastrosProdutoSerialNumber.getCadastroBancoProdutoSerialNumberPorLoja("0001").beginTransaction(6);
		assertEquals(1, cadastro.busca(new ChaveProdutoSerialNumber(new CodGeral("1001"), "0001", "SN0001")).getStatusSerialNumber());
		assertFalse(cadastro.consulta(new ChaveProdutoSerialNumber(new CodGeral("1001"), "0001", "SN0002")));
		ConcentradorCadastrosProdutoSerialNumber.getCadastroBancoProdutoSerialNumberPorLoja("0001").commitTransaction();
		// The store's base file sits under that store's folder, relative to the working folder
		// roda sets.
		assertTrue(new java.io.File("bases/lojas/0001/ProdutoSerialNumber.odb").isFile());
	}
}
