/*
 * Restricts the stored legal entity to PessoaJuridicaValida instances, keeping it in a field
 * separate from the parent's pessoaJuridica.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class DadoPessoaJuridicaValida extends DadoPessoaJuridica {

  private PessoaJuridicaValida pessoaJuridicaValida;

  public PessoaJuridica getValor() {
    return pessoaJuridicaValida;
  }

  public void setValor(PessoaJuridica novoValor) throws ExcecaoDadoInvalido {
    // Any other type, including null, is rejected with ExcecaoDadoInvalido.
    if (novoValor instanceof PessoaJuridicaValida) {
      pessoaJuridicaValida = (PessoaJuridicaValida) novoValor;
      setAltera(true);
    } else
      throw new ExcecaoDadoInvalido(TIPO_INVALIDO, "PessoaJuridicaValida", "");
  }
}
