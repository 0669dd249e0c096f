/*
 * Checks the next run date of each periodicity kind: a fixed interval in minutes or hours, chosen
 * weekdays, a day of the month, and weekends only. Each is asked from the date it starts on.
 */
package com.fensaro.info.tarefas;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

import org.junit.Test;

public class PeriodicidadeTest
{
	/**
	 * Formats without zero padding, so midnight plus ten minutes shows as 0:10.
	 */
	private static String texto(Data d)
	{
		return d.getDia() + "/" + d.getMes() + "/" + d.getAno() + " " + d.getHora().getHoras() + ":" + d.getHora().getMinutos();
	}

	@Test
	public void generica() throws Exception
	{
		Data noite = new Data(10, 1, 2020, new Hora(23, 50, 0));
		FaixaPeriodicidade vinteMinutos = new FaixaPeriodicidade(20, "20 min", FaixaPeriodicidade.MINUTOS);
		// 23:50 plus 20 minutes crosses into the next day, giving 11 January at 0:10.
		assertEquals("11/1/2020 0:10", texto(new PeriodicidadeGenerica(noite, 0, vinteMinutos, true, true, true).verificaProximaDataExecucao(noite)));

		// sexta 20h + 12h cai no sabado; sem fins de semana vai a segunda
		Data sexta = new Data(10, 1, 2020, new Hora(20, 0, 0));
		FaixaPeriodicidade dozeHoras = new FaixaPeriodicidade(12, "12h - 12h", FaixaPeriodicidade.HORAS);
		// 20:00 plus 12 hours is Saturday 8:00; with the three flags false, the run moves to
		// Monday 13 January and keeps 8:00.
		assertEquals("13/1/2020 8:0", texto(new PeriodicidadeGenerica(sexta, 0, dozeHoras, false, false, false).verificaProximaDataExecucao(sexta)));
	}

	@Test
	public void porSemanaPorDiaESoFeriados() throws Exception
	{
		Data sexta = new Data(10, 1, 2020, new Hora(20, 0, 0));
		// Index 1 marks Monday, so from Friday 10 January the next run is the 13th, at the start
		// hour of 20:00.
		boolean[] soSegunda = new boolean[7];
		soSegunda[1] = true;
		assertEquals("13/1/2020 20:0", texto(new PeriodicidadePorSemana(sexta, 0, soSegunda, false).verificaProximaDataExecucao(sexta)));

		// ultimo dia de fevereiro de 2020 e sabado: posterga para segunda
		boolean[] todosOsMeses = new boolean[12];
		java.util.Arrays.fill(todosOsMeses, true);
		Data janeiro = new Data(31, 1, 2020, new Hora(23, 0, 0));
		DiaMeses ultimoDia = new DiaMeses(DiaMeses.ULTIMO_DIA_MES, "ULTIMO DIA DO MES");
		// Starting 31 January at 23:00, the next last day of a month is 29 February; it is moved
		// to Monday 2 March and keeps 23:00.
		assertEquals("2/3/2020 23:0", texto(new PeriodicidadePorDia(janeiro, 0, ultimoDia, todosOsMeses, true, true, true).verificaProximaDataExecucao(janeiro)));

		// de uma quarta, o proximo sabado vem antes do domingo
		Data quarta = new Data(8, 1, 2020, new Hora(10, 0, 0));
		assertEquals("11/1/2020 10:0", texto(new PeriodicidadeSoFeriados(quarta, 0, true, true).verificaProximaDataExecucao(quarta)));
	}
}
