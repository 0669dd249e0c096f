/*
 * Focus listener for a text editor's resposta field. It highlights the field in cyan while
 * focused, and moves the selection start to the first character. On focus loss it restores the
 * look-and-feel table cell background.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaPagamentoCrediarioCSITextEditorClosure extends FocusAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    private final TelaPagamentoCrediario.CSITextEditor editor;
    
    TelaPagamentoCrediarioCSITextEditorClosure(final TelaPagamentoCrediario.CSITextEditor editor, final TelaPagamentoCrediario telaCrediario) {
        this.editor = editor;
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.editor.resposta.setBackground(Color.CYAN);
        // This keeps the current selection end. With the caret at the end of "123", the selection
        // becomes 0 to 3, so the whole text is selected and typing replaces it.
        this.editor.resposta.setSelectionStart(0);
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        this.editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
    }
}
