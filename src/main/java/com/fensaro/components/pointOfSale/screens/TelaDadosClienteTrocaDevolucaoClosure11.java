/*
 * Action listener that cancels the customer dialog: it sets the result to RETORNO_BUTTON_CANCEL
 * and disposes the dialog through the static accessors.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TelaDadosClienteTrocaDevolucaoClosure11
  implements ActionListener
{
  final TelaDadosClienteTrocaDevolucao dialog;

  TelaDadosClienteTrocaDevolucaoClosure11(TelaDadosClienteTrocaDevolucao dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Same order as the mouse variant: record the cancel first, then close the dialog.
    TelaDadosClienteTrocaDevolucao.access$2(this.dialog).setTipoRetorno(TelaDadosClienteTrocaDevolucao.RETORNO_BUTTON_CANCEL);
    TelaDadosClienteTrocaDevolucao.access$3(this.dialog).dispose();
  }
}
