/*
 * Signals invalid payment information with default code TRPA20, the same default as
 * ExcecaoDadosPagtoInvalido, or a caller-supplied code.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoInformacoesPagamentoInvalidas extends ExcecaoLocal
{

  public ExcecaoInformacoesPagamentoInvalidas()
  {
    super("TRPA20");
  }

  public ExcecaoInformacoesPagamentoInvalidas(String mensagem)
  {
    super(mensagem);
  }
}
