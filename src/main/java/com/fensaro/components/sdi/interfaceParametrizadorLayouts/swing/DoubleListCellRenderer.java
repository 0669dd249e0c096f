/*
 * Renders each entry of a double list as a check box labeled with the entry's string. Whether the
 * box is checked comes from asking the parent CSIDoubleListSdi of the CSIListSdi being drawn,
 * through getUtilizarValorOriginal. One renderer instance is reused for all cells, so each call
 * resets enablement, checked state, opacity and text.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.services.gui.dataInput.CSICheckBox;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderizador das celulas da lista dupla, exibidas como caixas de marcacao.
 */
public class DoubleListCellRenderer extends CSICheckBox implements ListCellRenderer {
    
    private boolean selecionado;
    
    public DoubleListCellRenderer() {
        super();
        selecionado = false;
        initialize();
    }

    /**
     * Expects list to be a CSIListSdi with a parent set and value to be a String. Any exception is
     * swallowed, and the component is returned with whatever state the previous cell left.
     */
    public Component getListCellRendererComponent(
                                                              JList list,
                                                              Object value, // value to display
                                                              int index, // cell index
                                                              boolean isSelected,// is the cell selected
                                                              boolean cellHasFocus) {
        try {
            
            // Por default sai todos habilitados
            this.habilita();
			// The entry's text is the key the parent list uses to decide whether the box appears
			// checked.
			boolean marcado = (((CSIListSdi)list).getDoubleListPai().getUtilizarValorOriginal((String)value));
            this.setSelected(marcado);
            
            // The cyan background set in initialize shows only on selected rows; unselected rows
            // are transparent.
            if (isSelected) {
                setOpaque(true);
            } else {
                setOpaque(false);
            }
            setText((String) value);
        } catch(Exception e){}

        return this;

    }
    
    
    
    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        try {
            setName("DoubleListCellRenderer");
            // This background is what marks the selected row once setOpaque(true) is applied.
            setBackground(Color.cyan);
            setSize(104, 19);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        // Standalone harness that shows one renderer in a frame and exits the JVM when the window
        // closes.
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            DoubleListCellRenderer aDoubleListCellRenderer;
            aDoubleListCellRenderer = new DoubleListCellRenderer();
            frame.setContentPane(aDoubleListCellRenderer);
            frame.setSize(aDoubleListCellRenderer.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println(
                    "Exception occurred in main() of com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.DoubleListCellRenderer");
            exception.printStackTrace(System.out);
        }
    }
}
