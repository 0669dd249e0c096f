package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.ExcecaoDataVencInvalido;

/**
 *
 * Exceção ExcecaoDataVencimentoInvalido.<br>
 *<br>
 * Exceção referente a inconsistência na data de vencimento de uma
 * transação.
 *
 */
public class ExcecaoDataVencimentoInvalido extends ExcecaoDataVencInvalido
{
  /**
   * With no argument, the exception carries TRPA11 and is caught as ExcecaoDataVencInvalido.
   */
  public ExcecaoDataVencimentoInvalido()
  {
    super("TRPA11");
  }
  
  public ExcecaoDataVencimentoInvalido(String codigo)
  {
    super(codigo);
  }

}
