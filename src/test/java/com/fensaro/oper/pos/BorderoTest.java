/*
 * Checks the cash bordero of MicEmiteBorderoDinheiroCheques on an emulated PDV. Cash receipts are
 * grouped under their form and none go to the cheque table. The printed lines end with the total,
 * or with the cash withdrawal total when one is flagged, and a zero withdrawal prints nothing.
 */
package com.fensaro.oper.pos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class BorderoTest
{
	@Test
	public void borderoDeDinheiroSomaOsRecebimentosDaFormaUmOuTrazASangria() throws Exception
	{
		PDV pdv = PDVEmulado.novo();
		GerenciadorCMOS cmos = PDVEmulado.cmos(pdv);
		cmos.setDataDeposito(new Data(5, 3, 2025));
		MicEmiteBorderoDinheiroCheques mic = new MicEmiteBorderoDinheiroCheques();
		FormaGenerica dinheiro = new FormaGenerica(1, "DINHEIRO", "DIN", null, null);
		ArrayList recebimentos = new ArrayList();
		// DadosRecebimentoBordero is an inner class, so each one is created on the mic instance.
		recebimentos.add(mic.new DadosRecebimentoBordero(new RecebimentoGenerico(new CSIBigDecimal("100.00")), dinheiro, MicEmiteBordero.FORMA_DINHEIRO));
		recebimentos.add(mic.new DadosRecebimentoBordero(new RecebimentoGenerico(new CSIBigDecimal("50.50")), dinheiro, MicEmiteBordero.FORMA_DINHEIRO));

		assertTrue(mic.getDadosBorderoFormasCheque(recebimentos, MicEmiteBordero.FORMA_DINHEIRO).isEmpty());
		HashMap tabela = mic.getDadosBorderoFormasDinheiro(recebimentos, MicEmiteBordero.FORMA_DINHEIRO);
		assertEquals(2, ((ArrayList) tabela.get(dinheiro)).size());

		String[] linhas = mic.formataLinhasBordero(pdv, tabela, MicEmiteBordero.FORMA_DINHEIRO);
		assertEquals(3, linhas.length);
		// 100.00 + 50.50 gives 150,50, printed with a comma, and the deposit date shows as
		// 05032025.
		assertTrue(linhas[2], linhas[2].contains("05032025") && linhas[2].trim().endsWith("150,50"));

		cmos.setSangriaDinheiro(true);
		cmos.setTotalSagriaDinheiro(new CSIBigDecimal("80.00"));
		assertTrue(mic.formataLinhasBordero(pdv, tabela, MicEmiteBordero.FORMA_DINHEIRO)[2].trim().endsWith("80,00"));
		cmos.setTotalSagriaDinheiro(CSIBigDecimal.ZERO);
		// With the withdrawal flag still set but its total zero, no lines come back at all.
		assertArrayEquals(new String[0], mic.formataLinhasBordero(pdv, tabela, MicEmiteBordero.FORMA_DINHEIRO));
	}
}
