/*
 * Stand-in for the jBoleto bank-slip library (org.jboleto), written for this build from its
 * callers; no registry serves it. It lays the slips out as plain text lines and writes them into a
 * simple PDF (one Courier text block per page), without bar-code drawing.
 */
package org.jboleto.control;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Writes pages of text lines as a PDF of A4 pages in 8-point Courier. */
public class PDFGenerator {

    public void writePages(List pages, OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List offsets = new ArrayList();
        int n = pages.size();
        // objects: 1 catalog, 2 page tree, 3 font, then a page and its content for each page
        write(pdf, "%PDF-1.4\n");
        offsets.add(Integer.valueOf(pdf.size()));
        write(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        StringBuffer kids = new StringBuffer();
        for (int i = 0; i < n; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        offsets.add(Integer.valueOf(pdf.size()));
        write(pdf, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>\nendobj\n");
        offsets.add(Integer.valueOf(pdf.size()));
        write(pdf, "3 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>\nendobj\n");
        for (int i = 0; i < n; i++) {
            StringBuffer text = new StringBuffer("BT /F1 8 Tf 10 TL 30 800 Td\n");
            List lines = (List) pages.get(i);
            for (int l = 0; l < lines.size(); l++) {
                text.append('(').append(escape(String.valueOf(lines.get(l)))).append(") Tj T*\n");
            }
            text.append("ET\n");
            byte[] content = text.toString().getBytes("ISO-8859-1");
            offsets.add(Integer.valueOf(pdf.size()));
            write(pdf, (4 + 2 * i) + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] "
                    + "/Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>\nendobj\n");
            offsets.add(Integer.valueOf(pdf.size()));
            write(pdf, (5 + 2 * i) + " 0 obj\n<< /Length " + content.length + " >>\nstream\n");
            pdf.write(content);
            write(pdf, "endstream\nendobj\n");
        }
        int xref = pdf.size();
        write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < offsets.size(); i++) {
            String o = String.valueOf(offsets.get(i));
            write(pdf, "0000000000".substring(o.length()) + o + " 00000 n \n");
        }
        write(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("ISO-8859-1"));
    }

    private static String escape(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '(' || c == ')' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c > 255 ? '?' : c);
        }
        return sb.toString();
    }
}
