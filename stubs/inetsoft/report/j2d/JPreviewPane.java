/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report.j2d;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import inetsoft.report.PreviewPane;
import inetsoft.report.StyleSheet;

/** Shows a report's pages, one under the other, as monospaced text. */
public class JPreviewPane extends JPanel implements PreviewPane {

    private static final float FONT_SIZE = 12f;

    private final JTextArea pages = new JTextArea();
    private StyleSheet report;

    public JPreviewPane() {
        super(new BorderLayout());
        pages.setEditable(false);
        pages.setFont(new Font(Font.MONOSPACED, Font.PLAIN, (int) FONT_SIZE));
        add(new JScrollPane(pages), BorderLayout.CENTER);
    }

    public void print(StyleSheet report) {
        this.report = report;
        double[] size = report.pageSizeInches();
        List laid = report.layout(size[0], size[1]);
        StringBuffer sb = new StringBuffer();
        for (int p = 0; p < laid.size(); p++) {
            if (p > 0) {
                sb.append("\n---------------------------------------- ").append(p + 1).append('\n');
            }
            String[] lines = (String[]) laid.get(p);
            for (int i = 0; i < lines.length; i++) {
                sb.append(lines[i]).append('\n');
            }
        }
        pages.setText(sb.toString());
        pages.setCaretPosition(0);
    }

    /** A factor of the normal size; -1 (fit the width) shows the normal size. */
    public void zoom(double factor) {
        float size = factor > 0 ? (float) (FONT_SIZE * factor) : FONT_SIZE;
        pages.setFont(pages.getFont().deriveFont(size));
    }

    public double getPageWidth() {
        return report == null ? 8.5 : report.pageSizeInches()[0];
    }

    public double getPageHeight() {
        return report == null ? 11 : report.pageSizeInches()[1];
    }

    public int getOrientation() {
        return report != null && "Landscape".equalsIgnoreCase(report.getProperty("Orientation"))
                ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT;
    }
}
