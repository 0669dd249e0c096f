/*
 * Declares a micro-operation with no behaviour of its own: processa ignores its arguments and
 * always returns -1, and the static getInstancia always returns null.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicValidaVendedor
    extends MicroOperacao
{

  public MicValidaVendedor()
  {
  }

  public static final MicroOperacao getInstancia()
  {
    return null;
  }

  public final int processa(Componente pComponente,
                            EventoTransicaoEstado pEventoTransicaoEstado,
                            ParametroMacroOperacao pParametroMacroOperacao)
  {
    return -1;
  }
}
