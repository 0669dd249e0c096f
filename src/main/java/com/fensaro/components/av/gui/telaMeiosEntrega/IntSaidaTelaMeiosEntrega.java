/*
 * Output-side contract: one call pushes a table of edited item rows back into the order.
 */
package com.fensaro.components.av.gui.telaMeiosEntrega;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;

public interface IntSaidaTelaMeiosEntrega extends InterfaceSaidaDadosTela
{
  public void atualizaItens(Object[][] item);
}
