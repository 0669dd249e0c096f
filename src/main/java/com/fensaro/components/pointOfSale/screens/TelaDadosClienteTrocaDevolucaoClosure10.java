/*
 * Mouse listener that cancels the customer dialog: on a click it sets the result to
 * RETORNO_BUTTON_CANCEL and disposes the dialog, reaching both through the dialog's static
 * accessors.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TelaDadosClienteTrocaDevolucaoClosure10
  extends MouseAdapter
{
  final TelaDadosClienteTrocaDevolucao dialog;

  TelaDadosClienteTrocaDevolucaoClosure10(TelaDadosClienteTrocaDevolucao dialog)
  {
    this.dialog = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    // The type code is set before dispose so the result already reads as cancelled once the dialog
    // closes.
    TelaDadosClienteTrocaDevolucao.access$2(this.dialog).setTipoRetorno(TelaDadosClienteTrocaDevolucao.RETORNO_BUTTON_CANCEL);
    TelaDadosClienteTrocaDevolucao.access$3(this.dialog).dispose();
  }
}
