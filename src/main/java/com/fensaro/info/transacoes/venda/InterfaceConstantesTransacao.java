/*
 * Shared string constants for receipt kinds, discount types (the same values as Item.PERCENTUAL
 * and Item.ABSOLUTO) and transaction states.
 */
package com.fensaro.info.transacoes.venda;

public interface InterfaceConstantesTransacao
{
  String CUPOM_FISCAL               = "fiscal";
  String CUPOM_FISCAL_NAO_FISCAL    = "fiscal e não-fiscal";
  String CUPOM_NAO_FISCAL           = "não-fiscal";

  String PERCENTUAL                 = "PERCENTUAL";
  String ABSOLUTO                   = "ABSOLUTO";

  String PROCESSADA                 = "processada";
  String CANCELADA                  = "cancelada";
  String EXCLUIDA                   = "excluida";
}
