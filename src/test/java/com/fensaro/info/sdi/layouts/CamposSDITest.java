/*
 * Checks fixed-width fields of the SDI layouts: numeric fields with implied or explicit decimals,
 * date fields whose parts can come in any order, and a detail line that takes its type from the
 * field placed as the type.
 */
package com.fensaro.info.sdi.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

public class CamposSDITest {

    @Test
    public void numericoSimplesEscreveELeLarguraFixa() throws Exception {
        CampoNumericoSimples campo = new CampoNumericoSimples("valor", null, new Posicao(6), 2, true);
        // With two implied decimals, 1234.5 becomes 123450, six digits for the width of 6.
        campo.setValor(new CSIBigDecimal("1234.5"));
        assertEquals("123450", campo.getValorString());

        campo = new CampoNumericoSimples("valor", null, new Posicao(6), 2, true);
        // Reading reverses it: "12345" splits two places from the right into 123.45.
        campo.setValorString("12345");
        assertTrue(new CSIBigDecimal("123.45").equals(campo.getValor()));

        campo = new CampoNumericoSimples("valor", null, new Posicao(7), 2, true);
        campo.setSeparador(",");
        // With a separator set, the decimal point is read from the text, so "1234,50" gives
        // 1234.50 in a width of 7.
        campo.setValorString("1234,50");
        assertTrue(new CSIBigDecimal("1234.50").equals(campo.getValor()));
    }

    @Test
    public void dataLidaEEscritaNaOrdemDoLayout() throws Exception {
        // The three numbers give the order of day, month and year, here 25/12/2024; the 4 matches
        // the four-digit year.
        CampoData campo = new CampoData("data", null, new Posicao(10), "/", 0, 1, 2, 4);
        campo.setValorString("25/12/2024");
        Data lida = campo.getValor();
        assertEquals(25, lida.getDia());
        assertEquals(12, lida.getMes());
        assertEquals(2024, lida.getAno());

        // With order 2, 1, 0 and no separator the year comes first, so 5 March 2021 is written
        // 20210305.
        campo = new CampoData("data", null, new Posicao(8), "", 2, 1, 0, 4);
        campo.setValor(new Data(5, 3, 2021));
        assertEquals("20210305", campo.getValorString());
    }

    @Test
    public void tipoDaLinhaVemDosCamposDeTipoNaSuaPosicao() {
        DetalheSDI detalhe = new DetalheSDI("item", new CampoArquivo[] {
                new CampoArquivo("loja", new Posicao(3)),
                new CampoTipo("tipo", new Posicao(2)),
                new CampoArquivo("codigo", new Posicao(4)) });
        // The line splits into loja "001", tipo "02" and codigo "ABCD" by the widths 3, 2 and 4,
        // and only the CampoTipo's slice is returned.
        assertEquals("02", detalhe.valorTipificacaoLinha("00102ABCD"));
    }
}
