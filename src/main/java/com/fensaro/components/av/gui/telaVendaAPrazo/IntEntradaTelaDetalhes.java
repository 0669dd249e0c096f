package com.fensaro.components.av.gui.telaVendaAPrazo;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

/**
 * Screen input for plan details; each row of getPlano describes one payment plan with its receipt
 * forms and first due date.
 */
public interface IntEntradaTelaDetalhes extends InterfaceEntradaDadosTela {
  /**
   * Identificar cada plano de pagamento, com as Formas de Recebimento cadeiras e
   * o vencimento da 1 parcela
   * @throws ExcecaoTelaGenerica
   * @return Array do plano.
   */
  public String[][] getPlano() throws ExcecaoTelaGenerica;

  /*
   * Valor total do PB
   */
  public String getTotal();
}
