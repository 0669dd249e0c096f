/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report;

import java.io.Serializable;

/** A page size in inches. */
public class Size implements Serializable {

    final double width;
    final double height;

    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
