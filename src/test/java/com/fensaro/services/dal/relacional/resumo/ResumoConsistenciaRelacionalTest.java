package com.fensaro.services.dal.relacional.resumo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.TotalFz;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

/**
 * A PDV's day consistency summary in the relational base (H2 in its Oracle mode), as the relational
 * day closing's reprocessing writes it from the day's transactions and the closing and the
 * Consistencia das Vendas read it back: the Z with its receipts, and the situation decided from the
 * Z, X and sales-log totals.
 */
public class ResumoConsistenciaRelacionalTest {

	@Test
	public void resumoDoDiaGravadoRelidoEComSituacao() throws Exception {
		IntRepositorioResumos resumos = FabricaDALEP.getCadastroResumo();
		Data dia = new Data(12, 12, 2026);
		ResumoConsistencia resumo = new ResumoConsistencia("001", "01", "0081", new VigenciaDiaria(dia));
		TotalFz z = new TotalFz(202);
		z.setNumeroComponente("001");
		z.setFzHora(new Hora(23, 56, 0));
		z.setFzCupomInicial("196");
		z.setFzGT(new CSIBigDecimal("16176.80"));
		CSIHashMap recebimentos = new CSIHashMap();
		recebimentos.put(new ChaveInteira(1), new CSIBigDecimal("50.00"));
		z.setFzRecebimentos(recebimentos);
		resumo.setTotalFz(z);

		FabricaDALEP.getBancoEP().beginTransaction(7);
		resumos.updateInclIncremental(resumo);
		// the Z took 50,00 that no X reading nor sale of the day accounts for
		resumos.atualizaStatusConsistencia((ChaveResumo) resumo.getChave());
		FabricaDALEP.getBancoEP().commitTransaction();

		List lidos = resumos.buscaConsistenciaVendas(dia, "0081");
		assertEquals(1, lidos.size());
		ResumoConsistencia lido = (ResumoConsistencia) lidos.get(0);
		assertEquals("001", lido.getComponente());
		assertEquals("FECHZ_DIFERENTE_FECHX", lido.getSituacao());
		assertFalse(lido.isConsistido());
		assertEquals(202, lido.getTotalFz().getNumero());
		assertEquals(0, new BigDecimal("16176.80").compareTo(new BigDecimal(lido.getTotalFz().getFzGT().toString())));
		assertEquals(0, new BigDecimal("50").compareTo(new BigDecimal(lido.getTotalFz().getFzRecebimentos().get(new ChaveInteira(1)).toString())));
	}
}
