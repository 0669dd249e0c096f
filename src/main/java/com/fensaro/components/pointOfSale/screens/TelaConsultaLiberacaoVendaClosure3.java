package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handler that, on any click on the component it is attached to, prints a trace line,
 * records RETORNO_BUTTON_OK in outer.retornoTela and disposes outer.tela.
 */
class TelaConsultaLiberacaoVendaClosure3
  extends MouseAdapter
{
   TelaConsultaLiberacaoVendaClosure3( TelaConsultaLiberacaoVenda outer) {
      this.outer = outer;
   }

   private final TelaConsultaLiberacaoVenda outer;

   public void  mouseClicked( MouseEvent e) { 
   System.out.println( "mouseClicked()");
   outer.retornoTela.setTipoRetorno(TelaConsultaLiberacaoVenda.RETORNO_BUTTON_OK);
   outer.tela.dispose();
   }
}
