/*
 * Renders table cells as centered check boxes: the table calls getTableCellRendererComponent for
 * each cell it paints, and this one component is reset from that cell's value, selection and focus
 * state and returned each time.
 */
package com.fensaro.services.gui.generalComponents;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
    /**
     * Static, so all instances share it; the no-argument constructor sets it to an empty border of
     * 1 pixel top and bottom and 2 pixels left and right, used for unfocused cells.
     */
    protected static Border noFocusBorder;

    public CheckCellRenderer() {
        super();
        noFocusBorder = new EmptyBorder(1, 2, 1, 2);
        setText("");
        setOpaque(true);
        setBorder(noFocusBorder);
        setMaximumSize(new Dimension(10,10));
        setMinimumSize(new Dimension(10,10));
    }

    public CheckCellRenderer(String text) {
        super(text);
    }

    public CheckCellRenderer(String text, Icon icon) {
        super(text, icon);
    }

    public CheckCellRenderer(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }

    public CheckCellRenderer(String text, boolean selected) {
        super(text, selected);
    }

    public CheckCellRenderer(Icon icon) {
        super(icon);
    }

    public CheckCellRenderer(Icon icon, boolean selected) {
        super(icon, selected);
    }

    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        // A value that is not a Boolean, null included, leaves the check state of the previously
        // painted cell in place.
        if(value instanceof Boolean){
            Boolean b = (Boolean)value;
            setSelected(b.booleanValue());
        }
        // Selection colors are used only for selected cells without focus; the focused cell keeps
        // the table's normal colors and is marked by the highlight border instead.
        setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
        setFont(table.getFont());
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(hasFocus ? 
                    UIManager.getBorder("Table.focusCellHighlightBorder") : noFocusBorder);

        return this;
    }
}
