/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report;

/** A table of cells as a report shows it. */
public interface TableLens {

    int getRowCount();

    int getColCount();

    /** The cell's content, or null. */
    Object getObject(int row, int col);
}
