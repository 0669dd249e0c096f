/*
 * Exercises Data and Hora: comparison, month and day arithmetic, round trips through milliseconds
 * and strings, Periodo's bounds, and day-of-week lookup. dataToString gives yyyyMMdd and toString
 * adds HHmmss, and the expected strings rely on both formats.
 */
package com.fensaro.info.datas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DataTest
{
	@Test
	public void antesEDepoisComparamADataRecebidaComEsta() throws Exception
	{
		Data dia10 = new Data(10, 3, 2023, new Hora(9, 0, 0));
		Data dia11 = new Data(11, 3, 2023, new Hora(8, 0, 0));
		Data dia11Tarde = new Data(11, 3, 2023, new Hora(18, 0, 0));

		// x.antes(y): y is earlier than x
		assertTrue(dia11.antes(dia10));
		assertFalse(dia10.antes(dia11));
		assertTrue(dia10.depois(dia11));
		// The time of day counts, so 18:00 is after 8:00 on the same day. antesSemHora ignores the
		// time and therefore returns false for two times on the same day.
		assertTrue(dia11Tarde.antes(dia11));
		assertTrue(dia11.depois(dia11Tarde));
		assertFalse(dia11.antesSemHora(dia11Tarde));
		// With the last flag true the later time on the same day is accepted; with it false it is
		// not.
		assertTrue(dia11.antes(dia11Tarde, false, true));
		assertFalse(dia11.antes(dia11Tarde, false, false));
	}

	@Test
	public void somaDiasEMeses() throws Exception
	{
		Data fimJaneiro = new Data(31, 1, 2024);
		// Adding one month to 31 January clamps to the last day of February, which is 29 in a leap
		// year.
		assertEquals("20240229", fimJaneiro.somaMeses(1).dataToString());
		assertEquals("20231215", new Data(15, 3, 2024).subtraiMeses(3).dataToString());
		// In a leap year, 31 January plus 30 days is 1 March, and subtraiDatas gives back exactly
		// 30.
		assertEquals("20240301", fimJaneiro.somaDias(30).dataToString());
		assertEquals(30, fimJaneiro.somaDias(30).subtraiDatas(fimJaneiro));
		assertEquals("20231231", new Data(15, 1, 2024).getDataFimMesAnterior().dataToString());
	}

	@Test
	public void valorEmMilissegundosVoltaAMesmaData() throws Exception
	{
		Data data = new Data(5, 7, 1997, new Hora(23, 59, 58));
		// The millisecond value rebuilds an equal Data, seconds included.
		Data lida = new Data(data.valorMilissegundos());
		assertTrue(lida.equals(data));
		assertEquals("19970705235958", lida.toString());
		// The two-digit year 98 resolves to 1998.
		assertEquals("19981014", Data.recuperaData("14/10/98", "dd/MM/yy").dataToString());
	}

	@Test
	public void periodoRecusaFimAntesDoInicio() throws Exception
	{
		Periodo periodo = new Periodo(new Data(1, 8, 2001), new Data(31, 8, 2001));
		// Setting the end equal to the start is allowed. An end before the start, or a start after
		// the end, throws, and the end stays at 1 August.
		periodo.setFim(new Data(1, 8, 2001));
		try {
			periodo.setFim(new Data(31, 7, 2001));
			fail();
		} catch (ExcecaoDataFinalInvalida e) {
		}
		try {
			periodo.setInicio(new Data(2, 8, 2001));
			fail();
		} catch (ExcecaoDataInicialInvalida e) {
		}
		assertEquals("20010801", periodo.getFim().dataToString());
	}

	@Test
	public void diaDaSemana() throws Exception
	{
		Data sabado = new Data(1, 1, 2011);
		// A Saturday has code 5, and the first day of its week comes back as the Sunday six days
		// earlier.
		assertEquals(5, sabado.getDiaDaSemana().getCodigo());
		assertEquals("Sábado", sabado.getDiaDaSemana().getNome());
		assertEquals("20101226", sabado.obtemPrimeiroDiaSemana().dataToString());
		// Going 601 seconds back from 00:10:00 crosses midnight, so somaSegundos returns null,
		// while somaMinutos wraps around to 23:50:00.
		assertNull(new Hora(0, 10, 0).somaSegundos(-601));
		assertEquals("235000", new Hora(0, 10, 0).somaMinutos(-20).horaToString());
	}
}
