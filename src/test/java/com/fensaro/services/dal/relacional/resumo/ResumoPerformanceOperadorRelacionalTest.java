package com.fensaro.services.dal.relacional.resumo;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.consultas.ResumoPerformanceOperador;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.TransacaoColetaOperador;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

/**
 * An operator's performance in the relational base, as the store server's processing adds it
 * from the operator's collections (GeradorResumoRelacional, ResumoPerformanceOperador into
 * RES_PER_OPER) and the Desempenho por Operador report reads it (BUSCA_DADOS_PER_OPER): two
 * collections of one operator make one line with their items and times summed.
 */
public class ResumoPerformanceOperadorRelacionalTest {

	@Test
	public void coletasDoOperadorSomadasERelidasNoRelatorio() throws Exception {
		IntRepositorioResumos resumos = FabricaDALEP.getCadastroResumo();
		Data dia = new Data(11, 12, 2026);
		// an operator of its own each run: the base (./bancoRelacional) outlives the run
		String codOperador = String.valueOf(System.currentTimeMillis() % 1000000000L);
		ChaveString operador = new ChaveString(codOperador);

		FabricaDALEP.getBancoEP().beginTransaction(7);
		for (int i = 1; i <= 2; i++) {
			TransacaoColetaOperador coleta = new TransacaoColetaOperador(i, "001", dia, operador, "0087", 1, i, 1,
					CSIBigDecimal.getZero(), 0, CSIBigDecimal.getZero(), new Hora(8, 0, 0), new Hora(9, 0, 0),
					1800, 600, 300, 120, CSIBigDecimal.getZero());
			coleta.setQuantidadeItens(new CSIBigDecimal("10"));
			ResumoPerformanceOperador resumo = new ResumoPerformanceOperador("0087", new VigenciaDiaria(dia), operador);
			resumo.atualizaResumo(coleta);
			resumos.updateInclIncremental(resumo);
		}
		FabricaDALEP.getBancoEP().commitTransaction();

		ResultQueryLight res = resumos.buscaDadosRelatorioPerformanceOper(new String[] {"0087"}, dia, dia, 1, 1, -1);
		res.moveFirst();
		QueryLineLigth linha = res.getLine();
		while (!codOperador.equals(linha.getElemento(0)) && res.next()) {
			linha = res.getLine();
		}
		assertEquals(codOperador, linha.getElemento(0));
		assertEquals("0087", linha.getElemento(3));
		assertEquals(3600, Double.valueOf(linha.getElemento(5).toString().replace(",", ".")).intValue());
		assertEquals(20, Double.valueOf((String) linha.getElemento(9)).intValue());
		assertEquals("2", linha.getElemento(11));
	}
}
