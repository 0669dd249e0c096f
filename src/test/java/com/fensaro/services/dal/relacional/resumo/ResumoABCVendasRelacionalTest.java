/*
 * Adds two sales of one product, and two of its mercadologico, for store 0085 on one day through
 * updateInclIncremental in a single EP transaction, then reads them back through the ABC queries.
 * The footer query gives the store's total, and that total is passed into the line query to build
 * the body. Both the footer and the product line must show 25.00 + 14.50 = 39.50.
 */
package com.fensaro.services.dal.relacional.resumo;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * A store's sales per product and per mercadologico in the relational base, as the store
 * server's processing of the day's sales adds them (GeradorResumoRelacional, GERA_RES_VENDA_PRD
 * and GERA_RES_MERC) and the ABC de Vendas reads them: two sales of one product make one line
 * with their quantity and total, under its mercadologico's line.
 */
public class ResumoABCVendasRelacionalTest {

	@Test
	public void vendasDoProdutoSomadasERelidasNoABC() throws Exception {
		IntRepositorioResumos resumos = FabricaDALEP.getCadastroResumo();
		Data dia = new Data(9, 12, 2026);
		String[] lojas = new String[] {"0085"};
		// The product code carries its modulo 11 check digit, and the line's code column, trimmed,
		// must match produto.toString().
		CodGeral produto = new CodGeral("1002", CalculadorDigito.calculaDigito("1002", CalculadorDigito.MODULO11));

		FabricaDALEP.getBancoEP().beginTransaction(7);
		// Each pass adds quantity 1 with one value under the same key, so the two passes must
		// merge into one row per summary.
		for (String valor : new String[] {"25.00", "14.50"}) {
			resumos.updateInclIncremental(new ResumoVendasProduto("0085", new VigenciaDiaria(dia), "1", produto,
					new CSIBigDecimal("1"), new CSIBigDecimal(valor), new CSIBigDecimal("10.00"), new CSIBigDecimal("0.00")));
			ResumoVendasMercadologico merc = new ResumoVendasMercadologico("0085", new VigenciaDiaria(dia), "1", 1, 1,
					new CSIBigDecimal("1"), new CSIBigDecimal(valor), new CSIBigDecimal("10.00"), new CSIBigDecimal("0.00"));
			merc.setVendedor("0");
			resumos.updateInclIncremental(merc);
		}
		FabricaDALEP.getBancoEP().commitTransaction();

		// compareTo ignores scale, so a total read as 39.5 or 39.50 both pass.
		CSIBigDecimal total = (CSIBigDecimal) resumos.buscaABCTotaisLojaRodape(lojas, dia, dia, "", "").getElemento(0);
		assertEquals(0, new BigDecimal("39.50").compareTo(new BigDecimal(total.toString())));
		GrupoConsulta linhas = resumos.buscaABCLinhasMercProd(total, lojas, dia, dia, "", "", 1, 2, 1, null, null,
				new ParametrosInternacionalizacao());
		// Two body lines: the mercadologico line first, then the product line at index 1.
		assertEquals(2, linhas.getNumeroElementosCorpo());
		LinhaConsulta linha = (LinhaConsulta) linhas.getElementoCorpo(1);
		assertEquals(produto.toString(), linha.getElemento(1).trim());
		// The value is formatted with "." for thousands and "," for decimals; "1.039,50" would
		// become "1039.50", and here "39,50" becomes "39.50".
		assertEquals(0, new BigDecimal("39.50").compareTo(new BigDecimal(linha.getElemento(4).replace(".", "").replace(',', '.'))));
	}
}
