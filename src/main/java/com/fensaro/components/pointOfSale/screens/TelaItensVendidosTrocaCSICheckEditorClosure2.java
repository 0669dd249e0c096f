/*
 * Mouse listener that makes a press on the check editor act like the space key, by passing
 * VK_SPACE to the editor's tecla method. The other mouse events are left empty and do nothing.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//MouseListener
class TelaItensVendidosTrocaCSICheckEditorClosure2 extends MouseAdapter
{
    private final TelaItensVendidosTroca troca;    
    private final TelaItensVendidosTroca.CSICheckEditor editor;
    
    TelaItensVendidosTrocaCSICheckEditorClosure2(final TelaItensVendidosTroca.CSICheckEditor editor, TelaItensVendidosTroca troca){
        this.editor = editor;
        this.troca = troca;        
    }
    
    public void mouseClicked(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
        // Reacting on press rather than click means the toggle still runs if the mouse moves
        // between press and release, which in AWT would prevent a click event.
        editor.tecla(KeyEvent.VK_SPACE);
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }
}
