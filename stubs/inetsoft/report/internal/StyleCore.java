/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report.internal;

import java.io.Serializable;
import java.util.Properties;

/** What every report has: its properties (PageSize, Orientation, ...). */
public class StyleCore implements Serializable {

    private final Properties properties = new Properties();

    public Properties getProperties() {
        return properties;
    }
}
