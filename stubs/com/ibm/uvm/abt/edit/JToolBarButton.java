/*
 * Stand-in for the VisualAge for Java bean JToolBarButton (com.ibm.uvm.abt.edit), written for this
 * build from its callers; no registry serves it. A plain Swing button sized for a tool bar.
 */
package com.ibm.uvm.abt.edit;

import java.awt.Insets;

import javax.swing.JButton;

public class JToolBarButton extends JButton {

    public JToolBarButton() {
        super();
        setFocusPainted(false);
        setMargin(new Insets(1, 1, 1, 1));
    }
}
