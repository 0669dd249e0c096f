/*
 * Highlights the check editor's resposta component in yellow while it holds focus and turns it
 * white again when focus leaves, so the operator can see which table check cell is active.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

//Classe interna anônima =======================================================

//FocusListener
class TelaItensVendidosTrocaCSICheckEditorClosure extends FocusAdapter
{
    private final TelaItensVendidosTroca troca;    
    /**
     * Editor whose resposta component is recolored; it is fixed at construction and both handlers
     * act on it.
     */
    private final TelaItensVendidosTroca.CSICheckEditor editor;
    
    TelaItensVendidosTrocaCSICheckEditorClosure(final TelaItensVendidosTroca.CSICheckEditor editor, TelaItensVendidosTroca troca){
        this.editor = editor;
        this.troca = troca;        
    }
    
    public void focusGained(FocusEvent e)
    {
        editor.resposta.setBackground(Color.YELLOW);
    }

    public void focusLost(FocusEvent e)
    {
        editor.resposta.setBackground(Color.WHITE);
    }
}
