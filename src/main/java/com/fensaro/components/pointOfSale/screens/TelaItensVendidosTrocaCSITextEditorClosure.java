/*
 * Highlights the text editor's resposta component in yellow while it is focused. When focus
 * leaves, it restores the background color the current look and feel registers for table cells
 * rather than a fixed color.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

//Classe interna anônima =========================================================

//FocusListener
class TelaItensVendidosTrocaCSITextEditorClosure extends FocusAdapter
{
    private final TelaItensVendidosTroca troca;    
    private final TelaItensVendidosTroca.CSITextEditor editor;
    
    TelaItensVendidosTrocaCSITextEditorClosure(final TelaItensVendidosTroca.CSITextEditor editor, TelaItensVendidosTroca troca){
        this.editor = editor;
        this.troca = troca;        
    }
    
    public void focusGained(FocusEvent e)
    {
        editor.resposta.setBackground(Color.YELLOW);
    }

    public void focusLost(FocusEvent e)
    {
        // UIManager.getColor looks up "TableCell.background" in the active look and feel and
        // returns null if that key is not defined, which leaves the background unset.
        editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
    }
}
