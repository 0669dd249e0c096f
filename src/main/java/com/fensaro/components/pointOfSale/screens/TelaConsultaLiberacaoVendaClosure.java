package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener bound to a TelaConsultaLiberacaoVenda; on focus loss it only prints a trace line
 * to standard output.
 */
class TelaConsultaLiberacaoVendaClosure
  extends FocusAdapter
{
   TelaConsultaLiberacaoVendaClosure( TelaConsultaLiberacaoVenda outer) {
      this.outer = outer;
   }

   private final TelaConsultaLiberacaoVenda outer;

   public void  focusLost( FocusEvent e) { 
   System.out.println( "focusLost()");
   }
}
