/*
 * Focus listener for a money editor's resposta field. It paints the field cyan while it holds
 * focus, and restores the look-and-feel table cell background when focus leaves, so the cell under
 * edit stands out from the rest of the table.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaPagamentoCrediarioCSIMoneyEditorClosure extends FocusAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    private final TelaPagamentoCrediario.CSIMoneyEditor editor;
    
    TelaPagamentoCrediarioCSIMoneyEditorClosure(final TelaPagamentoCrediario.CSIMoneyEditor editor, final TelaPagamentoCrediario telaCrediario) {
        this.editor = editor;
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.editor.resposta.setBackground(Color.CYAN);
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // The colour is read from UIManager on each focus loss, so it follows whatever look and
        // feel is active at that moment.
        this.editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
    }
}
