/*
 * Key listener that on Tab passes the table's selected row and column to the screen's
 * ajustaFocoElementosTabela; with nothing selected both indexes are -1.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaSegurosAPagarClosure6 extends KeyAdapter {

    private final TelaSegurosAPagar outer;

    TelaSegurosAPagarClosure6(TelaSegurosAPagar outer) {
        this.outer = outer;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_TAB) {

            outer.ajustaFocoElementosTabela(outer.jTable, outer.jTable.getSelectedRow(), outer.jTable.getSelectedColumn());
        }
    }

}
