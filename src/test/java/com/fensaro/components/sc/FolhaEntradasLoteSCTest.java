package com.fensaro.components.sc;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.jdom.output.XMLOutputter;
import org.junit.Test;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Xml2Object;

/**
 * An entry of a store server's lot, as its XML goes into the lot, is read back by the SC through
 * its stylesheet sc.xsl (ScSuporteComponente configures the entries' reader with it).
 */
public class FolhaEntradasLoteSCTest {

    @Test
    public void entradaDoLoteLidaPelaFolhaDoSC() throws Exception {
        EntradaProcessamento entrada = new EntradaProcessamento(1, 22,
                new ConstanteBDUnidadeQuantidadeProduto("LTL", "LITRO LOTE").getDados(), false, false);
        entrada.setNumeroEntrada(4L);
        String xml = new XMLOutputter().outputString(new Object2xml().convert(entrada));

        EntradaProcessamento lida = (EntradaProcessamento) new Xml2Object().convert(
                new StringReader(xml), "src/main/resources/programas/sc/sc.xsl");

        assertEquals(22, lida.getCadastro());
        assertEquals("LTL", ((DadosConstante) lida.getDados()).getCodigo().getValor());
    }
}
