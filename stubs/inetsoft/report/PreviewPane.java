/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report;

/** A component that shows a report page by page. */
public interface PreviewPane {

    /** Shows the report. */
    void print(StyleSheet report);

    /** Scales the view; -1 fits the page width. */
    void zoom(double factor);

    /** Page size in inches, as the shown report sets it. */
    double getPageWidth();

    double getPageHeight();

    /** java.awt.print.PageFormat.PORTRAIT or LANDSCAPE. */
    int getOrientation();
}
