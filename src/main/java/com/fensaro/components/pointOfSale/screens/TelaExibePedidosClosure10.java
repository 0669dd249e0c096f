/*
 * Highlights a CSITextEditor's text field in cyan while it has focus, and restores the
 * look-and-feel table cell background when focus leaves.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaExibePedidosClosure10 extends FocusAdapter {
       
       TelaExibePedidosClosure10(TelaExibePedidos.CSITextEditor editor){
    	   this.editor = editor;
    	   
       }
       public void focusGained(FocusEvent e){
          editor.resposta.setBackground(Color.CYAN);
       }
       public void focusLost(FocusEvent e){
          editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
       }
   private final TelaExibePedidos.CSITextEditor editor;
 }
