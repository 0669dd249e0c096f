/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report.lens;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import inetsoft.report.TableLens;

/**
 * A table with presentation attributes over another table, whose cells it reads live.
 * Alignments are 1 (left), 2 (centre) and 4 (right); a row border is drawn under its row
 * (-1 draws one above the first row).
 */
public class AttributeTableLens implements TableLens, Serializable {

    private static final Font FONTE_PADRAO = new Font("Courier", Font.PLAIN, 10);

    private final TableLens table;
    private final Map colAlignment = new HashMap();
    private final Map cellAlignment = new HashMap();
    private final Map rowAlignment = new HashMap();
    private final Map colWidth = new HashMap();
    private final Map colFont = new HashMap();
    private final Map colBorder = new HashMap();
    private final Map cellFont = new HashMap();
    private final Map rowFont = new HashMap();
    private final Map rowBorder = new HashMap();
    private final Map span = new HashMap();
    private Integer alignment;
    private Font font;
    private Insets gap = new Insets(0, 0, 0, 0);
    private int headerRowCount;

    public AttributeTableLens(TableLens table) {
        this.table = table;
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    public int getColCount() {
        return table.getColCount();
    }

    public Object getObject(int row, int col) {
        return table.getObject(row, col);
    }

    /** The cells are read from the table on each use, so there is nothing to reload. */
    public void refresh() {
    }

    public void setColAlignment(int col, int alignment) {
        colAlignment.put(Integer.valueOf(col), Integer.valueOf(alignment));
    }

    public void setAlignment(int row, int col, int alignment) {
        cellAlignment.put(cell(row, col), Integer.valueOf(alignment));
    }

    /** The alignment of every cell without one of its own, of its row or of its column. */
    public void setAlignment(int alignment) {
        this.alignment = Integer.valueOf(alignment);
    }

    public void setRowAlignment(int row, int alignment) {
        rowAlignment.put(Integer.valueOf(row), Integer.valueOf(alignment));
    }

    /** The alignment of the cell, of its row, of its column, of the table, or left. */
    public int getAlignment(int row, int col) {
        Integer a = (Integer) cellAlignment.get(cell(row, col));
        if (a == null) {
            a = (Integer) rowAlignment.get(Integer.valueOf(row));
        }
        if (a == null) {
            a = (Integer) colAlignment.get(Integer.valueOf(col));
        }
        if (a == null) {
            a = alignment;
        }
        return a == null ? 1 : a.intValue();
    }

    /** Width in points. */
    public void setColWidth(int col, int width) {
        colWidth.put(Integer.valueOf(col), Integer.valueOf(width));
    }

    public int getColWidth(int col) {
        Integer w = (Integer) colWidth.get(Integer.valueOf(col));
        return w == null ? 0 : w.intValue();
    }

    public void setFont(int row, int col, Font font) {
        cellFont.put(cell(row, col), font);
    }

    public void setRowFont(int row, Font font) {
        rowFont.put(Integer.valueOf(row), font);
    }

    /** The font of every cell without one of its own, of its row or of its column. */
    public void setFont(Font font) {
        this.font = font;
    }

    public void setColFont(int col, Font font) {
        colFont.put(Integer.valueOf(col), font);
    }

    /** The font of the cell, of its row, of its column, of the table, or the report's plain font. */
    public Font getFont(int row, int col) {
        Font f = (Font) cellFont.get(cell(row, col));
        if (f == null) {
            f = (Font) rowFont.get(Integer.valueOf(row));
        }
        if (f == null) {
            f = (Font) colFont.get(Integer.valueOf(col));
        }
        if (f == null) {
            f = font;
        }
        return f == null ? FONTE_PADRAO : f;
    }

    public void setRowBorder(int row, int border) {
        rowBorder.put(Integer.valueOf(row), Integer.valueOf(border));
    }

    public int getRowBorder(int row) {
        Integer b = (Integer) rowBorder.get(Integer.valueOf(row));
        return b == null ? 0 : b.intValue();
    }

    /** A border to the right of the column, on every row. */
    public void setColBorder(int col, int border) {
        colBorder.put(Integer.valueOf(col), Integer.valueOf(border));
    }

    /** A border to the right of one cell. */
    public void setColBorder(int row, int col, int border) {
        colBorder.put(cell(row, col), Integer.valueOf(border));
    }

    /** The border to the right of the cell, or 0. */
    public int getColBorder(int row, int col) {
        Integer b = (Integer) colBorder.get(cell(row, col));
        if (b == null) {
            b = (Integer) colBorder.get(Integer.valueOf(col));
        }
        return b == null ? 0 : b.intValue();
    }

    /** Columns are always as wide as their widest cell in the text layout. */
    public void setColAutoSize(boolean autoSize) {
    }

    /** Cells are not wrapped in the text layout: a column is as wide as its widest cell. */
    public void setColLineWrap(int col, boolean wrap) {
    }

    /** Cells are not wrapped in the text layout: a column is as wide as its widest cell. */
    public void setLineWrap(int row, int col, boolean wrap) {
    }

    /** The text layout has no colours. */
    public void setForeground(int row, int col, Color color) {
    }

    /** The text layout has no colours. */
    public void setRowForeground(int row, Color color) {
    }

    /** The text layout has no colours. */
    public void setRowBackground(int row, Color color) {
    }

    /** The cell covers span.width columns and span.height rows. */
    public void setSpan(int row, int col, Dimension span) {
        this.span.put(cell(row, col), span);
    }

    public Dimension getSpan(int row, int col) {
        return (Dimension) span.get(cell(row, col));
    }

    /** Space around each cell, in points. */
    public void setGap(Insets gap) {
        this.gap = gap;
    }

    public Insets getGap() {
        return gap;
    }

    /** The first rows, repeated on each page the table runs on to. */
    public void setHeaderRowCount(int headerRowCount) {
        this.headerRowCount = headerRowCount;
    }

    public int getHeaderRowCount() {
        return headerRowCount;
    }

    private static Long cell(int row, int col) {
        return Long.valueOf(((long) row << 32) | (col & 0xffffffffL));
    }
}
