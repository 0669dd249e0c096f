/*
 * Writes a file with ProcessadorArquivo in output mode, then reads it back in input mode. It
 * checks that blank lines are written but skipped on reading, and that the line count follows the
 * physical lines.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class ProcessadorArquivoTest {

    @Test
    public void escreveELeLinhasPulandoAsEmBrancoComONumeroFisico() throws Exception {
        File arquivo = File.createTempFile("sdi", ".txt");
        arquivo.deleteOnExit();
        ProcessadorArquivo saida = new ProcessadorArquivo(arquivo.getPath(), ProcessadorGenerico.SAIDA);
        saida.conecta();
        for (String linha : Arrays.asList("", "A1", "  ", "", "B2")) {
            // Blank and whitespace-only lines are written as given, so the file holds all five.
            saida.writeLine(linha);
        }
        saida.desconecta();
        assertEquals(5, Files.readAllLines(arquivo.toPath(), StandardCharsets.ISO_8859_1).size());

        ProcessadorArquivo entrada = new ProcessadorArquivo(arquivo.getPath(), ProcessadorGenerico.ENTRADA);
        entrada.conecta();
        assertEquals("A1", entrada.readLine());
        assertEquals(2, entrada.getLineCount());
        assertFalse(entrada.eof());
        assertEquals("B2", entrada.readLine());
        assertEquals(5, entrada.getLineCount());
        // End of file is reported as soon as the last line has been read.
        assertTrue(entrada.eof());
        entrada.desconecta();
    }

    @Test(expected = ExcecaoErroLeitura.class)
    public void lerSemConectarFalha() throws Exception {
        // Reading before conecta fails with ExcecaoErroLeitura.
        new ProcessadorArquivo("inexistente.txt", ProcessadorGenerico.ENTRADA).readLine();
    }
}
