/*
 * Covers several small calculators in the consultas package: profit margin, weekly, monthly and
 * yearly validity periods, hourly bands, and totals per payment form. Each test builds its values
 * directly and asserts the results, so no state is shared between tests.
 */
package com.fensaro.info.consultas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;

public class ConsultasTest {

    @Test
    public void margemPercentualSobreVendasEZeroSemVendas() {
        // The margin is the percentage of sales left after the two costs: (200 - 120 - 30) / 200 =
        // 25.00. With zero sales it returns 0.00 rather than failing.
        assertEquals("25.00", CalculadorDeLucro.calculaMargem(new CSIBigDecimal("200"),
                new CSIBigDecimal("120"), new CSIBigDecimal("30")).toString());
        assertEquals("0.00", CalculadorDeLucro.calculaMargem(CSIBigDecimal.getZero(),
                new CSIBigDecimal("120"), new CSIBigDecimal("30")).toString());
    }

    @Test
    public void vigenciaSemanalIncluiAsBordasEOrdenaPeloInicio() throws Exception {
        VigenciaSemanal semana = new VigenciaSemanal(new Data(8, 3, 2021), new Data(14, 3, 2021));
        // Both edges of the week count as inside; the day before the start and the day after the
        // end do not.
        assertTrue(semana.dataDentroDeVigencia(new Data(8, 3, 2021)));
        assertTrue(semana.dataDentroDeVigencia(new Data(14, 3, 2021)));
        assertFalse(semana.dataDentroDeVigencia(new Data(7, 3, 2021)));
        assertFalse(semana.dataDentroDeVigencia(new Data(15, 3, 2021)));

        VigenciaSemanal seguinte = new VigenciaSemanal(new Data(15, 3, 2021), new Data(21, 3, 2021));
        // compareTo orders periods by their start and returns exactly 1 or -1 here.
        assertEquals(1, seguinte.compareTo(semana));
        assertEquals(-1, semana.compareTo(seguinte));
        assertEquals(1, new VigenciaMensal(2022, 1).compareTo(new VigenciaMensal(2021, 12)));
        // The monthly check also compares the year, so a day in March 2020 is outside March 2021.
        assertFalse(new VigenciaMensal(2021, 3).dataDentroDeVigencia(new Data(10, 3, 2020)));
    }

    @Test(expected = ExcecaoVigenciaInvalida.class)
    public void vigenciasDeTiposDiferentesNaoSeComparam() throws Exception {
        // Comparing an annual period with a monthly one throws ExcecaoVigenciaInvalida.
        new VigenciaAnual(2021).compareTo(new VigenciaMensal(2021, 3));
    }

    @Test
    public void faixaHorariaFechadaNoInicioEAbertaNoFim() throws Exception {
        // With a band width of 0.5 the band is the half hour that contains the time, so 9:40 falls
        // in [9:30, 10:00).
        FaixaHoraria faixa = new FaixaHoraria().calculaFaixaHoraria(new Hora(9, 40, 0), 0.5);
        assertEquals(new Hora(9, 30, 0), faixa.getHoraInicio());
        assertEquals(new Hora(10, 0, 0), faixa.getHoraFim());

        // A time exactly on a boundary starts its own band: 0:30 gives 0:30 to 1:00.
        faixa = new FaixaHoraria().calculaFaixaHoraria(new Hora(0, 30, 0), 0.5);
        assertEquals(new Hora(0, 30, 0), faixa.getHoraInicio());
        assertEquals(new Hora(1, 0, 0), faixa.getHoraFim());
    }

    @Test
    public void totaisDoFxAcumulamPorFormaComOSinal() {
        ChaveInteira dinheiro = new ChaveInteira(1);
        TotalFx total = new TotalFx(1);
        total.acumulaTotalFx(mapa(dinheiro, "50"), new CSIBigDecimal("1"));
        // Receipts of 50 and -20, both with factor 1, total 70. Sangrias of 100 with factor 1 and
        // 30 with factor -1 also total 70, so for sangrias the factor sets the sign.
        total.acumulaTotalFx(mapa(dinheiro, "-20"), new CSIBigDecimal("1"));
        assertTrue(new CSIBigDecimal("70").equals(total.calculaValorTotalRecebimentos()));

        total.acumulaSangriasFx(mapa(dinheiro, "100"), new CSIBigDecimal("1"));
        total.acumulaSangriasFx(mapa(dinheiro, "30"), new CSIBigDecimal("-1"));
        assertTrue(new CSIBigDecimal("70").equals(total.calculaValorTotalSangrias()));
    }

    /**
     * Builds a one-entry map from payment form to amount, the shape both accumulate methods take.
     */
    private static CSIHashMap mapa(ChaveInteira forma, String valor) {
        CSIHashMap mapa = new CSIHashMap();
        mapa.put(forma, new CSIBigDecimal(valor));
        return mapa;
    }
}
