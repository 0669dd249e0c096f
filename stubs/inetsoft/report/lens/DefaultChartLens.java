/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report.lens;

import java.io.Serializable;

import inetsoft.report.TableLens;

/**
 * The data of a chart: series of values over labelled items. The text layout shows it as a
 * table, one row an item: its label, then its value in each series.
 */
public class DefaultChartLens implements TableLens, Serializable {

    private final String[] labels;
    private final Object[][] data;

    public DefaultChartLens(int series, int items) {
        labels = new String[items];
        data = new Object[series][items];
    }

    public void setLabel(int item, String label) {
        labels[item] = label;
    }

    public void setData(int series, int item, Object value) {
        data[series][item] = value;
    }

    public int getRowCount() {
        return labels.length;
    }

    public int getColCount() {
        return 1 + data.length;
    }

    public Object getObject(int row, int col) {
        return col == 0 ? labels[row] : data[col - 1][row];
    }

    /** The drawing style; a table has only one. */
    public void setStyle(int style) {
    }

    /** The table shows no border around the chart. */
    public void setBorderStyle(int style) {
    }

    /** The labels stand in the table's first column, in place of a legend. */
    public void setLegendPosition(int position) {
    }

    /** The table always shows the values. */
    public void setShowValue(boolean show) {
    }
}
