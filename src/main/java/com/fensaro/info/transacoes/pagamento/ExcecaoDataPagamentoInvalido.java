package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.ExcecaoDataVencInvalido;

/**
 *
 * Exceção ExcecaoDataPagamentoInvalido.<br>
 *<br>
 * Exceção referente a inconsistência na data de pagamento de uma
 * transação.
 *
 */
public class ExcecaoDataPagamentoInvalido extends ExcecaoDataVencInvalido
{

  /**
   * With no argument, the exception carries TRPA10 and is caught as ExcecaoDataVencInvalido.
   */
  public ExcecaoDataPagamentoInvalido()
  {
    super("TRPA10");
  }
  
  public ExcecaoDataPagamentoInvalido(String codigo)
  {
    super(codigo);
  }

}
