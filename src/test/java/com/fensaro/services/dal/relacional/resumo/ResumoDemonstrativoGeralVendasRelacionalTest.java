package com.fensaro.services.dal.relacional.resumo;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * A store's sales per mercadologico in the relational base, as the store server's processing of
 * the day's sales adds them (GeradorResumoRelacional, GERA_RES_MERC) and the Demonstrativo Geral
 * de Vendas reads them: two sales of one mercadologico give the store's day total and its line.
 */
public class ResumoDemonstrativoGeralVendasRelacionalTest {

	@Test
	public void vendasDoMercadologicoSomadasERelidasNoDemonstrativo() throws Exception {
		IntRepositorioResumos resumos = FabricaDALEP.getCadastroResumo();
		Data dia = new Data(8, 12, 2026);

		FabricaDALEP.getBancoEP().beginTransaction(7);
		for (String valor : new String[] {"25.00", "14.50"}) {
			ResumoVendasMercadologico merc = new ResumoVendasMercadologico("0086", new VigenciaDiaria(dia), "1", 1, 1,
					new CSIBigDecimal("1"), new CSIBigDecimal(valor), new CSIBigDecimal("10.00"), new CSIBigDecimal("0.00"));
			merc.setVendedor("0");
			resumos.updateInclIncremental(merc);
		}
		FabricaDALEP.getBancoEP().commitTransaction();

		ResultQueryLight lidos = resumos.buscaDemonstrativoGeralVendas(dia, new String[] {"0086"}, "", "", 1, 5);
		assertEquals(2, lidos.getQtdeLines());
		assertEquals(0, new BigDecimal("39.50").compareTo(new BigDecimal(lidos.getLine(0).getElemento(2).toString())));
		assertEquals("1", lidos.getLine(1).getElemento(0));
	}
}
