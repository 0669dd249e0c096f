/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report.j2d;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.List;

import inetsoft.report.StyleSheet;

/** A report laid out on the pages of a page format, for a printer job. */
public class StyleBook implements Pageable, Printable {

    private final PageFormat format;
    private final List pages;

    public StyleBook(StyleSheet report, PageFormat format) {
        this.format = format;
        this.pages = report.layout(format.getWidth() / 72, format.getHeight() / 72);
    }

    public int getNumberOfPages() {
        return pages.size();
    }

    public PageFormat getPageFormat(int pageIndex) {
        return format;
    }

    public Printable getPrintable(int pageIndex) {
        return this;
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        if (pageIndex >= pages.size()) {
            return NO_SUCH_PAGE;
        }
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
        String[] lines = (String[]) pages.get(pageIndex);
        int y = 36 + 10;
        for (int i = 0; i < lines.length; i++, y += 12) {
            g.drawString(lines[i], 36, y);
        }
        return PAGE_EXISTS;
    }
}
