/*
 * Plain, non-ODI pair of DadoInt holders for a code and its check digit, with toString joining
 * their values.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;

public class DadosCodigoInterno extends Dado {
  protected DadoInt codigo;

  protected DadoInt digitoVerificador;

  public DadosCodigoInterno() {
    codigo = new DadoInt();
    digitoVerificador = new DadoInt();
  };

  public DadoInt getCodigo() {
    return codigo;
  }

  public DadoInt getDigitoVerificador() {
    return digitoVerificador;
  }

  public void setCodigo(DadoInt novoValor) {
    this.codigo = novoValor;
  }

  public void setDigitoVerificador(DadoInt novoValor) {
    this.digitoVerificador = novoValor;
  }

  public String toString() {
    // The digit is appended whenever its holder exists, which the constructor guarantees until
    // setDigitoVerificador(null) is called; code 12 with digit 7 gives "127".
    if (getDigitoVerificador() != null) {
      return new StringBuffer(String.valueOf(Integer.toString(getCodigo().getValor()))).append(
          getDigitoVerificador().getValor()).toString();
    } else
      return Integer.toString(getCodigo().getValor());
  }
}
