/*
 * Checks the installment micro-operation on an emulated PDV that holds one credit receipt of 200,
 * two installments of 100 and an accumulated down payment of 50. Each call is expected to remove
 * the installment with the lowest number. The first call returns 1 and keeps the down payment. The
 * second call removes the last installment, returns 0, empties the set and zeroes the down
 * payment.
 */
package com.fensaro.oper.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

public class ParcelasTest
{
	@Test
	public void cadaPassagemTiraAParcelaDeMenorNumeroEAUltimaZeraAEntrada() throws Exception
	{
		PDV pdv = PDVEmulado.novo();
		GerenciadorCMOS cmos = PDVEmulado.cmos(pdv);
		MoedaTransacao moeda = new MoedaTransacao("1", new CSIBigDecimal("1"));
		cmos.setRecebimento(1, new RecebimentoAPrazo("7", moeda, TiposStatusRecebimento.getConstante("1"), new CSIBigDecimal("200"),
			new CSIBigDecimal("0"), new CSIBigDecimal("0"), new CSIBigDecimal("200"), new ChaveInteira(998), "CRED", 3));
		ConjuntoParcela parcelas = new ConjuntoParcela();
		// Installment 2 is added before installment 1, so the test shows that removal goes by
		// installment number and not by insertion order.
		parcelas.inclui(new Parcela(2, new DataVenc(new Data()), new CSIBigDecimal("100")));
		parcelas.inclui(new Parcela(1, new DataVenc(new Data()), new CSIBigDecimal("100")));
		cmos.setConjuntoParcela(parcelas);
		cmos.setEntradaAcumulada(new CSIBigDecimal("50"));

		MicVerificaParcelas mic = new MicVerificaParcelas();
		// One installment still remains after this pass, and the expected return value for that
		// case is 1.
		assertEquals(1, mic.processa(pdv, null, null));
		assertFalse(cmos.getConjuntoParcela().consulta(new ChaveInteira(1)));
		assertEquals("50", cmos.getEntradaAcumulada().toString());
		assertEquals(0, mic.processa(pdv, null, null));
		assertEquals(0, cmos.getConjuntoParcela().tamanho());
		// The test compares with signum rather than with a string, so a zero at any scale passes.
		assertEquals(0, cmos.getEntradaAcumulada().signum());
	}
}
