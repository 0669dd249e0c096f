/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import inetsoft.report.internal.PSGraphics;
import inetsoft.report.internal.StyleCore;
import inetsoft.report.lens.AttributeTableLens;
import inetsoft.report.lens.DefaultChartLens;

/**
 * A report: a page header and a body, each a list of elements (text fields, line breaks,
 * tables). Text fields run on one line until a break; each table starts on a line of its own.
 * The header is repeated on each page, with {P} as the page number and {N} as the page count.
 */
public class StyleSheet extends StyleCore {

    static final int TEXT = 0;
    static final int NEWLINE = 1;
    static final int TABLE = 2;

    private static final double MARGIN = 0.5;
    private static final int CHAR_WIDTH = 6;
    private static final int LINE_HEIGHT = 12;

    final List header = new ArrayList();
    final List body = new ArrayList();
    private int tableLayout;
    private int currentAlignment = 1;

    /** One element of a report. */
    static final class Element implements Serializable {

        final String id;
        final int type;
        String text;
        int count;
        TableLens table;
        int alignment = 1;

        Element(String id, int type) {
            this.id = id;
            this.type = type;
        }

        public String toString() {
            String[] names = { "text", "newline", "table" };
            return names[type] + (id == null ? "" : " " + id) + (type == TEXT ? ": " + text : "");
        }
    }

    public String getProperty(String name) {
        return getProperties().getProperty(name);
    }

    public int getElementCount() {
        return body.size();
    }

    public void removeElement(int index) {
        body.remove(index);
    }

    public void addTable(TableLens table) {
        Element e = new Element(null, TABLE);
        e.table = table;
        body.add(e);
    }

    public void addNewline(int count) {
        Element e = new Element(null, NEWLINE);
        e.count = count;
        body.add(e);
    }

    /** Ends the current line. */
    public void addBreak() {
        addNewline(1);
    }

    /** Text that runs on the current line, aligned as setCurrentAlignment last said. */
    public void addText(String text) {
        Element e = new Element(null, TEXT);
        e.text = text;
        e.alignment = currentAlignment;
        body.add(e);
    }

    /** A chart, shown as its table of labels and values; the size in inches is not used. */
    public void addChart(DefaultChartLens chart, double width, double height) {
        addTable(chart);
    }

    /** 1 (left), 2 (centre) or 4 (right), for the lines of text added from now on. */
    public void setCurrentAlignment(int alignment) {
        this.currentAlignment = alignment;
    }

    /** The text layout has one font. */
    public void setCurrentFont(Font font) {
    }

    /** The body element at index. */
    public Object getElement(int index) {
        return body.get(index);
    }

    /** Kept with the report; the text layout sizes every table from its cells. */
    public void setCurrentTableLayout(int layout) {
        this.tableLayout = layout;
    }

    public void print(PSGraphics job) {
        job.print(this);
    }

    Element find(String id) {
        List[] sections = { header, body };
        for (int s = 0; s < sections.length; s++) {
            for (int i = 0; i < sections[s].size(); i++) {
                Element e = (Element) sections[s].get(i);
                if (id.equals(e.id)) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * The page size in inches from the PageSize property ("... [210x297 mm]" or
     * "... [8.5x11 in]"), landscape when Orientation says so; A4 when it cannot be read. Used by
     * the printers, exporters and preview of this stand-in.
     */
    public double[] pageSizeInches() {
        double w = 8.27;
        double h = 11.69;
        String size = getProperty("PageSize");
        try {
            String s = size.substring(size.indexOf('[') + 1, size.indexOf(']')).trim();
            int x = s.indexOf('x');
            int space = s.indexOf(' ', x);
            w = Double.parseDouble(s.substring(0, x).trim());
            h = Double.parseDouble(s.substring(x + 1, space < 0 ? s.length() : space).trim());
            if (space >= 0 && s.substring(space).trim().startsWith("m")) {
                w /= 25.4;
                h /= 25.4;
            }
        } catch (RuntimeException e) {
            // no readable size: A4
        }
        boolean landscape = "Landscape".equalsIgnoreCase(getProperty("Orientation"));
        return landscape ? new double[] { Math.max(w, h), Math.min(w, h) } : new double[] { w, h };
    }

    /**
     * The report laid out on pages of the given size in inches, as lines of monospaced text
     * (10 points, half-inch margins). Used by the printers, exporters and preview of this stand-in.
     */
    public List layout(double widthInches, double heightInches) {
        int columns = Math.max(20, (int) ((widthInches - 2 * MARGIN) * 72 / CHAR_WIDTH));
        int rows = Math.max(5, (int) ((heightInches - 2 * MARGIN) * 72 / LINE_HEIGHT));
        List headerLines = lines(header, columns);
        int perPage = Math.max(1, rows - headerLines.size());

        List pages = new ArrayList();
        List page = new ArrayList();
        List bodyLines = lines(body, columns);
        Line previous = null;
        for (int i = 0; i < bodyLines.size(); i++) {
            Line line = (Line) bodyLines.get(i);
            if (page.size() >= perPage) {
                pages.add(page);
                page = new ArrayList();
                if (line.repeat != null && previous != null && previous.table == line.table) {
                    page.addAll(line.repeat);
                }
            }
            page.add(line);
            previous = line;
        }
        pages.add(page);

        List result = new ArrayList();
        for (int p = 0; p < pages.size(); p++) {
            List text = new ArrayList();
            for (int i = 0; i < headerLines.size(); i++) {
                String s = ((Line) headerLines.get(i)).text;
                text.add(cut(s.replace("{P}", String.valueOf(p + 1)).replace("{N}", String.valueOf(pages.size())), columns));
            }
            List lines = (List) pages.get(p);
            for (int i = 0; i < lines.size(); i++) {
                text.add(cut(((Line) lines.get(i)).text, columns));
            }
            result.add(text.toArray(new String[text.size()]));
        }
        return result;
    }

    private static String cut(String s, int columns) {
        return s.length() > columns ? s.substring(0, columns) : s;
    }

    /** A line of the layout; a table line carries the table's header lines to repeat. */
    private static final class Line {

        final String text;
        final Object table;
        final List repeat;

        Line(String text, Object table, List repeat) {
            this.text = text;
            this.table = table;
            this.repeat = repeat;
        }
    }

    private List lines(List elements, int columns) {
        List out = new ArrayList();
        StringBuffer current = null;
        int alignment = 1;
        for (int i = 0; i < elements.size(); i++) {
            Element e = (Element) elements.get(i);
            if (e.type == TEXT) {
                if (current == null) {
                    current = new StringBuffer();
                    alignment = e.alignment;
                } else {
                    current.append(' ');
                }
                current.append(e.text == null ? "" : e.text);
            } else if (e.type == NEWLINE) {
                int blanks = e.count;
                if (current != null) {
                    out.add(new Line(textLine(current.toString(), columns, alignment), null, null));
                    current = null;
                    blanks--;
                }
                for (int n = 0; n < blanks; n++) {
                    out.add(new Line("", null, null));
                }
            } else if (e.table != null) {
                if (current != null) {
                    out.add(new Line(textLine(current.toString(), columns, alignment), null, null));
                    current = null;
                }
                tableLines(e.table, out);
            }
        }
        if (current != null) {
            out.add(new Line(textLine(current.toString(), columns, alignment), null, null));
        }
        return out;
    }

    private static void tableLines(TableLens t, List out) {
        AttributeTableLens a = t instanceof AttributeTableLens ? (AttributeTableLens) t : null;
        int nr = t.getRowCount();
        int nc = t.getColCount();
        String[][] text = new String[nr][nc];
        int[][] spanW = new int[nr][nc];
        // 0 free, 1 covered by a cell to its left, 2 covered by a cell above
        int[][] covered = new int[nr][nc];
        for (int r = 0; r < nr; r++) {
            for (int c = 0; c < nc; c++) {
                Object o = t.getObject(r, c);
                text[r][c] = o == null ? "" : o.toString();
                if (covered[r][c] != 0) {
                    continue;
                }
                Dimension d = a == null ? null : a.getSpan(r, c);
                int w = d == null ? 1 : Math.max(1, Math.min(d.width, nc - c));
                int h = d == null ? 1 : Math.max(1, Math.min(d.height, nr - r));
                spanW[r][c] = w;
                for (int rr = r; rr < r + h; rr++) {
                    for (int cc = c; cc < c + w; cc++) {
                        if (rr != r || cc != c) {
                            covered[rr][cc] = rr == r ? 1 : 2;
                        }
                    }
                }
            }
        }
        Insets gap = a == null ? null : a.getGap();
        String sep = " ";
        for (int g = gap == null ? 0 : (gap.left + gap.right) / CHAR_WIDTH; g > 0; g--) {
            sep += " ";
        }
        int[] width = new int[nc];
        for (int c = 0; c < nc; c++) {
            width[c] = a == null ? 0 : a.getColWidth(c) / CHAR_WIDTH;
            for (int r = 0; r < nr; r++) {
                if (covered[r][c] == 0 && spanW[r][c] == 1) {
                    width[c] = Math.max(width[c], text[r][c].length());
                }
            }
        }
        for (int r = 0; r < nr; r++) {
            for (int c = 0; c < nc; c++) {
                if (covered[r][c] == 0 && spanW[r][c] > 1) {
                    int room = spanWidth(width, c, spanW[r][c], sep);
                    if (text[r][c].length() > room) {
                        width[c + spanW[r][c] - 1] += text[r][c].length() - room;
                    }
                }
            }
        }
        int total = spanWidth(width, 0, nc, sep);
        int headerRows = a == null ? 0 : Math.min(nr, a.getHeaderRowCount());
        List repeat = headerRows > 0 ? new ArrayList() : null;
        if (a != null && a.getRowBorder(-1) != 0) {
            out.add(new Line(rule(total, a.getRowBorder(-1)), t, null));
        }
        for (int r = 0; r < nr; r++) {
            StringBuffer sb = new StringBuffer();
            for (int c = 0; c < nc; c++) {
                if (covered[r][c] == 1) {
                    continue;
                }
                if (c > 0) {
                    // a column border shows as '|' in the space before the next column
                    sb.append(a != null && a.getColBorder(r, c - 1) != 0 ? "|" + sep.substring(1) : sep);
                }
                if (covered[r][c] == 2) {
                    sb.append(align("", width[c], 1));
                } else {
                    int room = spanWidth(width, c, spanW[r][c], sep);
                    sb.append(align(text[r][c], room, a == null ? 1 : a.getAlignment(r, c)));
                }
            }
            List lines = new ArrayList();
            lines.add(new Line(sb.toString(), t, r < headerRows ? null : repeat));
            if (a != null && a.getRowBorder(r) != 0) {
                lines.add(new Line(rule(total, a.getRowBorder(r)), t, r < headerRows ? null : repeat));
            }
            if (r < headerRows) {
                repeat.addAll(lines);
            }
            out.addAll(lines);
        }
    }

    /** A line of text: left as it is, or centred or right-aligned in the page width. */
    private static String textLine(String s, int columns, int alignment) {
        if ((alignment & 7) == 1 || s.length() >= columns) {
            return s;
        }
        String aligned = align(s, columns, alignment);
        int end = aligned.length();
        while (end > 0 && aligned.charAt(end - 1) == ' ') {
            end--;
        }
        return aligned.substring(0, end);
    }

    private static int spanWidth(int[] width, int from, int count, String sep) {
        int w = 0;
        for (int c = from; c < from + count && c < width.length; c++) {
            w += width[c] + (c > from ? sep.length() : 0);
        }
        return w;
    }

    private static String rule(int width, int border) {
        char c = border >= 8192 ? '=' : '-';
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < width; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    private static String align(String s, int width, int alignment) {
        if (s.length() >= width) {
            return s.substring(0, width);
        }
        int free = width - s.length();
        int left = (alignment & 7) == 4 ? free : (alignment & 7) == 2 ? free / 2 : 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < left; i++) {
            sb.append(' ');
        }
        sb.append(s);
        for (int i = left + s.length(); i < width; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
