package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Exceção ExcecaoCodSegmentoFebrabanInvalido
 *<br>
 * Exceção lançada se o código do segmento FEBRABAN não
 * é válido.
 *
 */
public class ExcecaoCodSegmentoFebrabanInvalido extends ExcecaoLocal
{

  /**
   * With no argument, the exception carries TRPA05; it extends ExcecaoLocal rather than
   * ExcecaoStringInvalido.
   */
  public ExcecaoCodSegmentoFebrabanInvalido()
  {
    super("TRPA05");
  }
  
  public ExcecaoCodSegmentoFebrabanInvalido(String codigo)
  {
    super(codigo);
  }

}
