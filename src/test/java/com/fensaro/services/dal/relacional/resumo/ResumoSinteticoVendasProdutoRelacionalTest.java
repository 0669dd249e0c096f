package com.fensaro.services.dal.relacional.resumo;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * A store's sales per product in the relational base, as the store server's processing of the
 * day's sales adds them (GeradorResumoRelacional, GERA_RES_VENDA_PRD) and the Sintetico de Vendas
 * reads them by the product's code: two sales of one day give its day's quantity and total.
 */
public class ResumoSinteticoVendasProdutoRelacionalTest {

	@Test
	public void vendasDoProdutoSomadasERelidasNoSintetico() throws Exception {
		IntRepositorioResumos resumos = FabricaDALEP.getCadastroResumo();
		Data dia = new Data(7, 12, 2026);
		CodGeral produto = new CodGeral("2003", CalculadorDigito.calculaDigito("2003", CalculadorDigito.MODULO11));

		FabricaDALEP.getBancoEP().beginTransaction(7);
		for (String valor : new String[] {"25.00", "14.50"}) {
			resumos.updateInclIncremental(new ResumoVendasProduto("0087", new VigenciaDiaria(dia), "1", produto,
					new CSIBigDecimal("1"), new CSIBigDecimal(valor), new CSIBigDecimal("10.00"), new CSIBigDecimal("0.00")));
		}
		FabricaDALEP.getBancoEP().commitTransaction();

		ResultQueryLight lidos = resumos.buscaSinteticoVendasProduto(dia, new String[] {"0087"}, produto);
		assertEquals("0087", lidos.getLine(0).getElemento(0));
		assertEquals(0, new BigDecimal("2").compareTo(new BigDecimal(lidos.getLine(0).getElemento(3).toString())));
		assertEquals(0, new BigDecimal("39.50").compareTo(new BigDecimal(lidos.getLine(0).getElemento(4).toString())));
	}
}
