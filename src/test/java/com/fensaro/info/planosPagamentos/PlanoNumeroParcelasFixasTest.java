/*
 * Checks the fixed-instalment plan's financing arithmetic and the deferred receipt it builds, on a
 * plan of code 7 over a parcelable form with an entry of 200 and a monthly rate of 2. Each test
 * gets a fresh plan from plano, which also resets the shared form.
 */
package com.fensaro.info.planosPagamentos;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.recebimentos.FormaDinheiro;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

public class PlanoNumeroParcelasFixasTest
{
	/**
	 * Shorthand for building the decimal operands and expected values.
	 */
	private static CSIBigDecimal v(String s)
	{
		return new CSIBigDecimal(s);
	}

	/**
	 * Reassigned by every plano call, so criaRecebimento receives the same form the plan's
	 * FormaComprovante wraps.
	 */
	private static FormaDinheiro forma;

	/** Crediario em 3 meses, juros de 2% ao mes sobre o total ou sobre o valor financiado. */
	private static PlanoNumeroParcelasFixas plano(String tipoJuros, int base) throws Exception
	{
		forma = new FormaDinheiro(1, "Carne", "CRN");
		forma.setParcelavel(true);
		// The plan's code is 7, which the receipt reports back as the plan used; base chooses what
		// the interest is charged on.
		PlanoNumeroParcelasFixas p = new PlanoNumeroParcelasFixas("Crediario", 7, new FormaComprovante(forma), base,
			TiposJuros.getConstante(tipoJuros), 0, new Parcela(0, new DiasMesesVenc(3, 1), v("100")));
		p.setTaxaJurosMes(v("2"));
		p.setEntrada(v("200"));
		return p;
	}

	@Test
	public void jurosSimplesECompostosPorMesEPorDia() throws Exception
	{
		Data movimento = new Data(1, 3, 2024);
		Data vencimento = new Data(31, 3, 2024);

		PlanoNumeroParcelasFixas simples = plano("1", 0);
		// With 1000 over 3 months, 1000 minus the 200 entry is 800; base 0 adds 2% × 3 on 1000, so
		// 800 + 60 = 860.00.
		assertEquals("860.00", simples.calculaValorFinanciamentoMes(v("1000"), 3).toString());
		assertEquals("821.00", simples.calculaValorFinanciamentoData(v("1000"), vencimento, movimento).toString());
		// Base 1 charges the same 6% on the financed 800 only: 800 + 48 = 848.00.
		assertEquals("848.00", plano("1", 1).calculaValorFinanciamentoMes(v("1000"), 3).toString());

		PlanoNumeroParcelasFixas composto = plano("2", 0);
		assertEquals("861.30", composto.calculaValorFinanciamentoMes(v("1000"), 3).toString());
		assertEquals("821.30", composto.calculaValorFinanciamentoData(v("1000"), vencimento, movimento).toString());
	}

	@Test
	public void criaORecebimentoComEntradaEncargosEEncargoDeFinanciamento() throws Exception
	{
		PlanoNumeroParcelasFixas p = plano("1", 0);
		// The charge of 50 is kept apart from the financed value.
		p.setEncargo(v("50"));
		RecebimentoAPrazo r = (RecebimentoAPrazo) p.criaRecebimento(v("1000"), new Moeda("Real", "1", "R$", v("1")), forma,
			new Data(1, 3, 2024), null, v("12.34"), new ParametrosInternacionalizacao());
		// The gross value is 1000 minus the 200 entry plus the 12.34 financing charge passed in:
		// 812.34. The separate charge of 50 is not added to it.
		assertEquals("812.34 812.34 50.00 0.00 7 1", r.getValorBruto() + " " + r.getValorBrutoMoedaUtilizada() + " " + r.getEncargo()
			+ " " + r.getDesconto() + " " + r.getPlanoUtilizado() + " " + r.getStatus().getCodigo());
		// The entry becomes its own receipt of 200.
		assertEquals("200.00 2", r.getEntrada().getValorBruto() + " " + r.getEntrada().getStatus().getCodigo());
		assertEquals("12.34", r.getEncargoFinanciamento().toString());
		// The receipt value is the sale of 1000 plus the 12.34 financing charge.
		assertEquals("1012.34", r.getValorRecebimento().toString());
	}
}
