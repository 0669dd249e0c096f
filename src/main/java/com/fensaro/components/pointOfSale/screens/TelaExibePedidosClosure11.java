/*
 * Key listener for a CSITextEditor that prints every key press to standard output; a Tab press is
 * detected but triggers nothing more.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

 class TelaExibePedidosClosure11  extends KeyAdapter{
    TelaExibePedidosClosure11(TelaExibePedidos.CSITextEditor editor){
    	this.editor = editor;
    	
    }
    public void keyPressed(KeyEvent e){
    	System.out.println("CSItext - keyPressed()"); 
    	if (e.getKeyCode() == KeyEvent.VK_TAB){
    		
    	} 
    }
    private final TelaExibePedidos.CSITextEditor editor;
}
