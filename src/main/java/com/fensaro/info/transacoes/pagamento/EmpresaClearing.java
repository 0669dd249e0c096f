/*
 * Plain holder, not persistent, for a company's codigo and optional nome. The codigo is required
 * and fixed at construction; null is rejected with ExcecaoStringInvalido carrying MENSAGEM. The
 * nome can be set or cleared at any time.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class EmpresaClearing {
  
  private String codigo;
  private String nome;
  // Numero da Mensagem desviada por uma ExcecaoStringInvalido
  private static final String MENSAGEM = "TRPA01";

  public EmpresaClearing(String nCodigo) throws ExcecaoStringInvalido {

    if ( nCodigo == null)
      throw new ExcecaoStringInvalido(MENSAGEM);
    codigo = nCodigo;
  }

  public String getCodigo() {
    return codigo;
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String novoValor) {
    nome = novoValor;
  }
}
