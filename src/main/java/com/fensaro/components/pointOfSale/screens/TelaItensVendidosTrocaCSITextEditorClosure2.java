/*
 * Key listener on the text editor that logs each key press to standard output. On Tab it asks the
 * screen to move focus within the table, starting from the editor's tabela, linhaGeral and
 * colunaGeral.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//KeyListener
class TelaItensVendidosTrocaCSITextEditorClosure2 extends KeyAdapter
{
    private final TelaItensVendidosTroca troca;    
    private final TelaItensVendidosTroca.CSITextEditor editor;
    
    TelaItensVendidosTrocaCSITextEditorClosure2(final TelaItensVendidosTroca.CSITextEditor editor, TelaItensVendidosTroca troca){
        this.editor = editor;
        this.troca = troca;        
    }
    
    public void keyPressed(KeyEvent e)
    {
        System.out.println("CSItext - keyPressed()");

        // Only Tab is handled, and the position passed is the cell this editor was last set up
        // for.
        if( e.getKeyCode() == KeyEvent.VK_TAB )
        {
            troca.ajustaFocoElementosTabela(editor.tabela,editor.linhaGeral,editor.colunaGeral);
        }
    }
}
