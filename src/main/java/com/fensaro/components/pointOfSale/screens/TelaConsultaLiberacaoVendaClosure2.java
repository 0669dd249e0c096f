/*
 * Key handler where Enter records RETORNO_BUTTON_OK and Escape records RETORNO_BUTTON_CANCEL in
 * outer.retornoTela, each then disposing outer.tela.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaConsultaLiberacaoVendaClosure2
  extends KeyAdapter
{
   TelaConsultaLiberacaoVendaClosure2( TelaConsultaLiberacaoVenda outer) {
      this.outer = outer;
   }

   private final TelaConsultaLiberacaoVenda outer;

   public void  keyPressed( KeyEvent e) { 
   System.out.println( "keyPressed()");
   // Unlike the handlers that check getBtOk().isEnabled(), Enter here confirms unconditionally.
   if ( e.getKeyCode() == KeyEvent.VK_ENTER) {
      outer.retornoTela.setTipoRetorno(TelaConsultaLiberacaoVenda.RETORNO_BUTTON_OK);
      outer.tela.dispose();
   }
   else if ( e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      outer.retornoTela.setTipoRetorno(TelaConsultaLiberacaoVenda.RETORNO_BUTTON_CANCEL);
      outer.tela.dispose();
   }
   else if ( e.getKeyCode() == KeyEvent.VK_TAB) {
      // Tab sends focus to the cancel button, passing true as the temporary flag.
      outer.getBtCancela().requestFocus( true);
   }
   }
}
