package com.fensaro.services.dal.relacional.resumo;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * A store's receipts per receiving form in the relational base, as the store server's processing
 * of the day's sales adds them (GeradorResumoRelacional, GERA_RES_REC) and the Recebimentos reads
 * them: two cash sales of one day make one line with two customers and their total.
 */
public class ResumoRecebimentosRelacionalTest {

	@Test
	public void recebimentosDaFormaSomadosERelidos() throws Exception {
		IntRepositorioResumos resumos = FabricaDALEP.getCadastroResumo();
		Data dia = new Data(10, 12, 2026);

		FabricaDALEP.getBancoEP().beginTransaction(7);
		resumos.updateInclIncremental(recebimento(dia, "25.00"));
		resumos.updateInclIncremental(recebimento(dia, "14.50"));
		FabricaDALEP.getBancoEP().commitTransaction();

		ResultQueryLight lidos = resumos.buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(dia, dia, new String[] {"0084"});
		assertEquals(2, lidos.getQtdeLines());
		assertEquals("2", lidos.getLine(0).getElemento(0));
		assertEquals(0, new BigDecimal("39.50").compareTo(new BigDecimal(lidos.getLine(0).getElemento(1).toString())));
		assertEquals(Integer.valueOf(2), lidos.getLine(0).getElemento(2));
		assertEquals(1, resumos.buscaResumosRecebimentosNoPeriodo(dia, dia, new String[] {"0084"}).size());
	}

	private ResumoRecebimentos recebimento(Data dia, String valor) throws Exception {
		ResumoRecebimentos resumo = new ResumoRecebimentos(new VigenciaDiaria(dia), "0084", "2", new CSIBigDecimal(valor), 1, new CSIBigDecimal("0.00"));
		DetalheResumoRecebimento detalhe = new DetalheResumoRecebimento();
		detalhe.setDetForma("");
		detalhe.setPlano("1");
		detalhe.setDetPlano("");
		detalhe.setValorRecebimentos(new CSIBigDecimal(valor));
		detalhe.setQtdeClientes(1);
		resumo.incluiDetalhe(detalhe);
		return resumo;
	}
}
