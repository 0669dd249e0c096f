/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report;

import java.io.File;
import java.io.IOException;

import inetsoft.report.internal.PSGraphics;

/** Prints a report into a PostScript file. */
public class PSPrinter extends PSGraphics {

    public PSPrinter(File file) throws IOException {
        super(file);
    }
}
