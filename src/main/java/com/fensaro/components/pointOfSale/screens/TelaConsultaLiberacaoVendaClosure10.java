/*
 * Key handler that writes the outcome into outer.retornoTela and disposes outer.tela. Escape
 * always cancels, and Tab moves focus to the Ok button without the temporary flag.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaConsultaLiberacaoVendaClosure10
  extends KeyAdapter
{
   TelaConsultaLiberacaoVendaClosure10( TelaConsultaLiberacaoVenda outer) {
      this.outer = outer;
   }

   private final TelaConsultaLiberacaoVenda outer;

   public void  keyPressed( KeyEvent e) { 
   System.out.println( "keyPressed()");
   if ( e.getKeyCode() == KeyEvent.VK_ENTER) {
      // While the Ok button is disabled, Enter is ignored and the screen stays open.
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
      outer.getBtOk().requestFocus();
   }
   }
}
