/*
 * Stand-in for the jBoleto bank-slip library (org.jboleto), written for this build from its
 * callers; no registry serves it. It lays the slips out as plain text lines and writes them into a
 * simple PDF (one Courier text block per page), without bar-code drawing.
 */
package org.jboleto;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jboleto.control.PDFGenerator;

/** Collects slips and writes them to one PDF file, a given number of slips to a page. */
public class JBoleto {

    /** Bank codes as their FEBRABAN numbers. */
    public static final int BRADESCO = 237;

    private final List paginas = new ArrayList();
    private List paginaAtual;
    private int porPagina;

    /**
     * Adds a slip with the bean's values as they are now; the bean may be changed and added
     * again. A new page starts when the current one holds slipsPerPage slips.
     */
    public void addBoleto(JBoletoBean bean, int banco, int slipsPerPage) {
        if (paginaAtual == null || paginaAtual.size() >= porPagina) {
            paginaAtual = new ArrayList();
            paginas.add(paginaAtual);
            porPagina = Math.max(1, slipsPerPage);
        }
        paginaAtual.add(bean.linhas(nomeBanco(banco)));
    }

    private static String nomeBanco(int banco) {
        String numero = String.valueOf(banco);
        while (numero.length() < 3) {
            numero = "0" + numero;
        }
        return (banco == BRADESCO ? "Banco Bradesco S.A." : "Banco") + " | " + numero + " |";
    }

    public void writeToFile(String fileName) throws IOException {
        List textoPaginas = new ArrayList();
        for (int p = 0; p < paginas.size(); p++) {
            List pagina = (List) paginas.get(p);
            List linhas = new ArrayList();
            for (int b = 0; b < pagina.size(); b++) {
                if (b > 0) {
                    linhas.add("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
                }
                String[] boleto = (String[]) pagina.get(b);
                for (int i = 0; i < boleto.length; i++) {
                    linhas.add(boleto[i]);
                }
            }
            textoPaginas.add(linhas);
        }
        OutputStream out = new FileOutputStream(fileName);
        try {
            new PDFGenerator().writePages(textoPaginas, out);
        } finally {
            out.close();
        }
    }
}
