/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report.internal;

import java.awt.print.PageFormat;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import inetsoft.report.StyleSheet;

/**
 * Prints reports into a file: the pages are collected as lines of text and written, as
 * PostScript here, when the printer is closed.
 */
public class PSGraphics implements Serializable {

    protected static final int MARGIN = 36;
    protected static final int FONT_SIZE = 10;
    protected static final int LINE_HEIGHT = 12;

    private transient OutputStream out;
    private double width = 8.5;
    private double height = 11;
    private int orientation = PageFormat.PORTRAIT;
    private final List pages = new ArrayList();
    private boolean closed;

    protected PSGraphics(File file) throws IOException {
        out = new FileOutputStream(file);
    }

    /** Page size in inches. */
    public void setPageSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public PSGraphics getPrintJob() {
        return this;
    }

    /** Lays the report out on this printer's pages. */
    public void print(StyleSheet report) {
        pages.addAll(report.layout(pageWidth(), pageHeight()));
    }

    private double pageWidth() {
        return orientation == PageFormat.LANDSCAPE ? Math.max(width, height) : width;
    }

    private double pageHeight() {
        return orientation == PageFormat.LANDSCAPE ? Math.min(width, height) : height;
    }

    /** Writes the pages printed so far and closes the file. */
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            write(out, pages, pageWidth(), pageHeight());
        } finally {
            out.close();
        }
    }

    protected void write(OutputStream out, List pages, double width, double height) throws IOException {
        int w = (int) Math.round(width * 72);
        int h = (int) Math.round(height * 72);
        StringBuffer ps = new StringBuffer("%!PS-Adobe-3.0\n%%Pages: " + pages.size() + "\n%%BoundingBox: 0 0 " + w + " " + h
                + "\n%%EndComments\n/Courier findfont dup length dict begin {1 index /FID ne {def} {pop pop} ifelse} forall"
                + " /Encoding ISOLatin1Encoding def currentdict end /Courier-Latin1 exch definefont pop\n");
        for (int p = 0; p < pages.size(); p++) {
            String[] linhas = (String[]) pages.get(p);
            ps.append("%%Page: ").append(p + 1).append(' ').append(p + 1).append('\n');
            ps.append("/Courier-Latin1 findfont ").append(FONT_SIZE).append(" scalefont setfont\n");
            int y = h - MARGIN - FONT_SIZE;
            for (int l = 0; l < linhas.length; l++, y -= LINE_HEIGHT) {
                ps.append(MARGIN).append(' ').append(y).append(" moveto (").append(escape(linhas[l])).append(") show\n");
            }
            ps.append("showpage\n");
        }
        ps.append("%%EOF\n");
        out.write(ps.toString().getBytes("ISO-8859-1"));
    }

    /** A line as a string literal of PostScript and PDF, in Latin-1. */
    protected static String escape(String s) {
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
