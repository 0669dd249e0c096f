package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Exceção ExcecaoNumeroCartaoInvalido.<br>
 *<br>
 * Exceção referente a inconsistência no número do cartão.
 *
 */
public class ExcecaoNumeroCartaoInvalido extends ExcecaoLocal
{

  /**
   * Its default code uses the TROP prefix, unlike the TRPA codes of its neighbours.
   */
  public ExcecaoNumeroCartaoInvalido()
  {
    super("TROP32");
  }
  
  public ExcecaoNumeroCartaoInvalido(String codigo)
  {
    super(codigo);
  }

}
