package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key handler that confirms on Enter only while Ok is enabled, cancels on Escape, and moves focus
 * to Ok on Tab with the temporary flag set. Each outcome goes into outer.retornoTela before
 * outer.tela is disposed.
 */
class TelaConsultaLiberacaoVendaClosure6
  extends KeyAdapter
{
   TelaConsultaLiberacaoVendaClosure6( TelaConsultaLiberacaoVenda outer) {
      this.outer = outer;
   }

   private final TelaConsultaLiberacaoVenda outer;

   public void  keyPressed( KeyEvent e) { 
   // Prints the numeric key code, for example 10 for Enter or 27 for Escape.
   System.out.println( "keyPressed() = " + e.getKeyCode());
   if ( e.getKeyCode() == KeyEvent.VK_ENTER) {
      if ( outer.getBtOk().isEnabled()) {
         outer.retornoTela.setTipoRetorno(TelaConsultaLiberacaoVenda.RETORNO_BUTTON_OK);
         outer.tela.dispose();
      }
   }
   else if ( e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      outer.retornoTela.setTipoRetorno(TelaConsultaLiberacaoVenda.RETORNO_BUTTON_CANCEL);
      outer.tela.dispose();
   }
   else if ( e.getKeyCode() == KeyEvent.VK_TAB) {
      outer.getBtOk().requestFocus( true);
   }
   }
}
