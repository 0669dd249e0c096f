/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report.j2d;

import java.awt.print.PrinterJob;

public class StylePrinter {

    /** The platform's printer job. */
    public static PrinterJob getPrinterJob() {
        return PrinterJob.getPrinterJob();
    }
}
