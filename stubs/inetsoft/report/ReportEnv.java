/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report;

import java.util.Properties;

/** Settings of the report environment. */
public class ReportEnv {

    private static final Properties PROPRIEDADES = new Properties();

    public static void setProperty(String name, String value) {
        PROPRIEDADES.setProperty(name, value);
    }
}
