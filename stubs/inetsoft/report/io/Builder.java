/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import inetsoft.report.StyleSheet;
import inetsoft.report.XStyleSheet;

/**
 * Reads report templates (type 1) and writes reports as RTF (type 4) or HTML (type 5), each as
 * the report's pages of monospaced text.
 */
public class Builder {

    private static final int TEMPLATE = 1;
    private static final int RTF = 4;
    private static final int HTML = 5;

    private final int type;
    private final InputStream in;
    private final OutputStream out;

    private Builder(int type, InputStream in, OutputStream out) {
        this.type = type;
        this.in = in;
        this.out = out;
    }

    public static Builder getBuilder(int type, InputStream in) {
        if (type != TEMPLATE) {
            throw new IllegalArgumentException("no reader of report type " + type);
        }
        return new Builder(type, in, null);
    }

    public static Builder getBuilder(int type, OutputStream out) {
        return getBuilder(type, out, ".");
    }

    /** dir is where an HTML page would put its images; the text pages have none. */
    public static Builder getBuilder(int type, OutputStream out, String dir) {
        if (type != RTF && type != HTML) {
            throw new IllegalArgumentException("no writer of report type " + type);
        }
        return new Builder(type, null, out);
    }

    /** Reads the template; dir (may be null) is where its resources would be looked for. */
    public StyleSheet read(String dir) throws IOException {
        if (in == null) {
            throw new IOException("this builder writes reports");
        }
        return new XStyleSheet(in);
    }

    public void write(StyleSheet report) throws IOException {
        if (out == null) {
            throw new IOException("this builder reads templates");
        }
        double[] size = report.pageSizeInches();
        List pages = report.layout(size[0], size[1]);
        Writer w = new OutputStreamWriter(out, type == HTML ? "UTF-8" : "ISO-8859-1");
        if (type == HTML) {
            w.write("<html><head><meta charset=\"UTF-8\"></head><body>\n");
            for (int p = 0; p < pages.size(); p++) {
                w.write(p > 0 ? "<hr>\n<pre>\n" : "<pre>\n");
                String[] lines = (String[]) pages.get(p);
                for (int i = 0; i < lines.length; i++) {
                    w.write(html(lines[i]));
                    w.write('\n');
                }
                w.write("</pre>\n");
            }
            w.write("</body></html>\n");
        } else {
            w.write("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0\\fmodern Courier New;}}\\f0\\fs20\n");
            for (int p = 0; p < pages.size(); p++) {
                if (p > 0) {
                    w.write("\\page\n");
                }
                String[] lines = (String[]) pages.get(p);
                for (int i = 0; i < lines.length; i++) {
                    w.write(rtf(lines[i]));
                    w.write("\\line\n");
                }
            }
            w.write("}\n");
        }
        w.flush();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String rtf(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '{' || c == '}') {
                sb.append('\\').append(c);
            } else if (c > 127) {
                sb.append("\\u").append((int) c).append('?');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
