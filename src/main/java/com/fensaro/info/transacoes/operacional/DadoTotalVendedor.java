/*
 * Holds a user code and a DadoVetor of per-section day totals as plain fields. Unlike the sibling
 * Dado types here, its setters do not call setAltera(true).
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;

public class DadoTotalVendedor
extends Dado
{
  private DadoString codUsuario;
  private DadoVetor totaisSecaoDia;

  public DadoString getCodUsuario()
  {
    return codUsuario;
  }

  public DadoVetor getTotaisSecaoDia()
  {
    return totaisSecaoDia;
  }

  public void setCodUsuario(DadoString novoValor)
  {
    codUsuario = novoValor;
  }

  public void setTotaisSecaoDia(DadoVetor novoValor)
  {
    totaisSecaoDia = novoValor;
  }

}
