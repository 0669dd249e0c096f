/*
 * Checks that the associated-plan discount micro-operation works on an emulated PDV. The test sets
 * up a cash plan with a 5 percent discount, a debt and an existing sale discount in the CMOS, runs
 * the micro-operation once, and reads both totals back.
 */
package com.fensaro.oper.pos;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

/**
 * The test is its own event source: it passes `this` as the generator of the key event it builds
 * below.
 */
public class DescontosTest implements GeradorEventoTransicaoEstado
{
	@Test
	public void descontoDoPlanoAssociadoSaiDaDividaArredondadoEAcumulaNaVenda() throws Exception
	{
		PDV pdv = PDVEmulado.novo();
		GerenciadorCMOS cmos = PDVEmulado.cmos(pdv);
		PlanoAVista plano = new PlanoAVista(5);
		plano.setTipoDesconto(PlanoPagamento.PERCENTUAL);
		plano.setDesconto(new CSIBigDecimal("5"));
		cmos.setPlanoDescontoAssociado(plano);
		cmos.setTotalDivida(new CSIBigDecimal("33.33"));
		cmos.setDescontoVenda(new CSIBigDecimal("1.00"));

		// 5% de 33,33 = 1,6665: o desconto arredondado sai da divida e soma ao desconto da venda
		assertEquals(0, new MicProcessaDescontoAssociado().processa(pdv, new EventoTransicaoEstado(this, "TECLA_DESCONTO", "0"), null));
		// The rounded discount is 1.67. Taking it from the debt gives 33.33 - 1.67 = 31.66, and
		// adding it to the sale discount gives 1.00 + 1.67 = 2.67.
		assertEquals("31.66", cmos.getTotalDivida().toString());
		assertEquals("2.67", cmos.getDescontoVenda().toString());
	}
}
