/*
 * Highlights the quantity editor's resposta component in yellow while it is focused. When focus
 * leaves, it sets the look-and-feel table cell background.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

//Classe interna anônima =========================================================

//FocusListener
class TelaItensVendidosTrocaCSITextEditorQtdClosure extends FocusAdapter
{
    private final TelaItensVendidosTroca troca;    
    private final TelaItensVendidosTroca.CSITextEditorQtd editor;
    
    TelaItensVendidosTrocaCSITextEditorQtdClosure(final TelaItensVendidosTroca.CSITextEditorQtd editor, TelaItensVendidosTroca troca){
        this.editor = editor;
        this.troca = troca;        
    }
    
    public void focusGained(FocusEvent e)
    {
        editor.resposta.setBackground(Color.YELLOW);
    }

    public void focusLost(FocusEvent e)
    {
        // The white set here is replaced at once by the next line, so after focus loss the
        // component shows the UIManager color.
        editor.resposta.setBackground(Color.WHITE);
        editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
    }
}
