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
 * The Acompanhamento de Produtividade report (BUSCA_DADOS_PRODUTIV_ANALITICA) over the operators'
 * performance summary (RES_PER_OPER) as the processing adds it from a collection: its day, and the
 * share of working time in the session.
 */
public class AcompProdutividadeRelacionalTest {

	@Test
	public void coletaDoOperadorLidaNoRelatorioAnalitico() throws Exception {
		IntRepositorioResumos resumos = FabricaDALEP.getCadastroResumo();
		Data dia = new Data(12, 12, 2026);
		// an operator of its own each run: the base (./bancoRelacional) outlives the run
		String codOperador = String.valueOf(System.currentTimeMillis() % 1000000000L);
		ChaveString operador = new ChaveString(codOperador);

		FabricaDALEP.getBancoEP().beginTransaction(7);
		TransacaoColetaOperador coleta = new TransacaoColetaOperador(1, "001", dia, operador, "0088", 1, 1, 1,
				CSIBigDecimal.getZero(), 0, CSIBigDecimal.getZero(), new Hora(8, 0, 0), new Hora(9, 0, 0),
				1800, 600, 300, 120, CSIBigDecimal.getZero());
		coleta.setQuantidadeItens(new CSIBigDecimal("10"));
		ResumoPerformanceOperador resumo = new ResumoPerformanceOperador("0088", new VigenciaDiaria(dia), operador);
		resumo.atualizaResumo(coleta);
		resumos.updateInclIncremental(resumo);
		FabricaDALEP.getBancoEP().commitTransaction();

		ResultQueryLight res = resumos.buscaDadosRelatorioAcompProdutividade(new String[] {"0088"}, dia, dia, 4, 1, -1, (byte) 1);
		res.moveFirst();
		QueryLineLigth linha = res.getLine();
		while (!codOperador.equals(linha.getElemento(1)) && res.next()) {
			linha = res.getLine();
		}
		assertEquals(codOperador, linha.getElemento(1));
		assertEquals("0088", linha.getElemento(4));
		assertEquals("20261212000000", linha.getElemento(0).toString());
		// 1800 s of work in a session of one hour
		assertEquals(50, Double.valueOf(linha.getElemento(6).toString().replace(",", ".")).intValue());
	}
}
