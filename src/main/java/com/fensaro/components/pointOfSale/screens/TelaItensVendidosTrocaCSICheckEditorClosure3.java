/*
 * Key listener that passes the code of each key pressed on the check editor to its tecla method,
 * the same entry point the mouse listener uses with VK_SPACE.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//KeyListener
class TelaItensVendidosTrocaCSICheckEditorClosure3 extends KeyAdapter
{
    private final TelaItensVendidosTroca troca;    
    private final TelaItensVendidosTroca.CSICheckEditor editor;
    
    TelaItensVendidosTrocaCSICheckEditorClosure3(final TelaItensVendidosTroca.CSICheckEditor editor, TelaItensVendidosTroca troca){
        this.editor = editor;
        this.troca = troca;        
    }
    
    public void keyPressed(KeyEvent e)
    {
        // The editor decides what each key code means; no key is filtered out here.
        editor.tecla(e.getKeyCode());
    }  
}
