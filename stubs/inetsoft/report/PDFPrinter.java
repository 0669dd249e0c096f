/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import inetsoft.report.internal.PSGraphics;

/** Prints a report into a PDF file: one Courier text block a page. */
public class PDFPrinter extends PSGraphics {

    public PDFPrinter(File file) throws IOException {
        super(file);
    }

    public void setPageSize(Size size) {
        setPageSize(size.width, size.height);
    }

    protected void write(OutputStream out, List pages, double width, double height) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List offsets = new ArrayList();
        int n = pages.size();
        int w = (int) Math.round(width * 72);
        int h = (int) Math.round(height * 72);
        texto(pdf, "%PDF-1.4\n");
        offsets.add(Integer.valueOf(pdf.size()));
        texto(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        StringBuffer kids = new StringBuffer();
        for (int i = 0; i < n; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        offsets.add(Integer.valueOf(pdf.size()));
        texto(pdf, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>\nendobj\n");
        offsets.add(Integer.valueOf(pdf.size()));
        texto(pdf, "3 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>\nendobj\n");
        for (int i = 0; i < n; i++) {
            String[] linhas = (String[]) pages.get(i);
            StringBuffer s = new StringBuffer("BT /F1 " + FONT_SIZE + " Tf " + LINE_HEIGHT + " TL " + MARGIN + " "
                    + (h - MARGIN - FONT_SIZE) + " Td\n");
            for (int l = 0; l < linhas.length; l++) {
                s.append('(').append(escape(linhas[l])).append(") Tj T*\n");
            }
            s.append("ET\n");
            byte[] conteudo = s.toString().getBytes("ISO-8859-1");
            offsets.add(Integer.valueOf(pdf.size()));
            texto(pdf, (4 + 2 * i) + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] "
                    + "/Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>\nendobj\n");
            offsets.add(Integer.valueOf(pdf.size()));
            texto(pdf, (5 + 2 * i) + " 0 obj\n<< /Length " + conteudo.length + " >>\nstream\n");
            pdf.write(conteudo);
            texto(pdf, "endstream\nendobj\n");
        }
        int xref = pdf.size();
        texto(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < offsets.size(); i++) {
            String o = String.valueOf(offsets.get(i));
            texto(pdf, "0000000000".substring(o.length()) + o + " 00000 n \n");
        }
        texto(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    private static void texto(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("ISO-8859-1"));
    }
}
