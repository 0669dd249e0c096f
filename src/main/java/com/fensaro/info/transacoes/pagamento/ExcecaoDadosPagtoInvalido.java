package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Exceção ExcecaoDadosPagtoInvalido.<br>
 *<br>
 * Exceção referente a inconsistência num objeto dados para pagamento.
 *
 */
public class ExcecaoDadosPagtoInvalido extends ExcecaoLocal
{

  /**
   * TRPA20 is also the default code of ExcecaoInformacoesPagamentoInvalidas.
   */
  public ExcecaoDadosPagtoInvalido()
  {
    super("TRPA20");
  }
  
  public ExcecaoDadosPagtoInvalido(String mensagem)
  {
    super(mensagem);
  }

}
