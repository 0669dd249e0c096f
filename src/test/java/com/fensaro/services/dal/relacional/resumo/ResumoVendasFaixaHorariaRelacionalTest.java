package com.fensaro.services.dal.relacional.resumo;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

/**
 * A store's sales by time band in the relational base, as the store server's processing of the
 * day's sales adds them (GeradorResumoRelacional) and the Vendas por Faixa Horaria reads them:
 * two sales of one PDV in one band make one row with two customers and their total.
 */
public class ResumoVendasFaixaHorariaRelacionalTest {

	@Test
	public void vendasDaFaixaSomadasERelidas() throws Exception {
		IntRepositorioResumos resumos = FabricaDALEP.getCadastroResumo();
		Data dia = new Data(11, 12, 2026);
		FaixaHoraria faixa = new FaixaHoraria(new Hora(10, 0, 0), new Hora(10, 59, 59));

		FabricaDALEP.getBancoEP().beginTransaction(7);
		resumos.updateInclIncremental(new ResumoVendasFaixaHoraria(new VigenciaDiaria(dia), "0083", faixa, "001", new CSIBigDecimal("12.50"), 1));
		resumos.updateInclIncremental(new ResumoVendasFaixaHoraria(new VigenciaDiaria(dia), "0083", faixa, "001", new CSIBigDecimal("7.50"), 1));
		FabricaDALEP.getBancoEP().commitTransaction();

		List lidos = resumos.buscaVendasPorFaixaHoraria(dia, dia, new String[] {"0083"}, true);
		assertEquals(1, lidos.size());
		ResumoVendasFaixaHoraria lido = (ResumoVendasFaixaHoraria) lidos.get(0);
		assertEquals("001", lido.getPdv());
		assertEquals(2, lido.getQtdeClientes());
		assertEquals(0, new BigDecimal("20.00").compareTo(new BigDecimal(lido.getValorVendas().toString())));
	}
}
