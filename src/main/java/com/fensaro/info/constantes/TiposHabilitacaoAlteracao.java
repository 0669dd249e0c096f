/*
 * Looks up the constants of the "tiposHabilitacaoAlteracao" configuration by code through static
 * methods only. A shared ConstantesConfiguracao is loaded on the first call of any lookup and
 * reused afterwards, and a load failure of any kind is raised as ErroP2k.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class TiposHabilitacaoAlteracao {
  private static ConstantesConfiguracao constantes = null;
  private static final String NOMEARQUIVO = "tiposHabilitacaoAlteracao";

  /**
   * The private constructor keeps the class from being instantiated, so all access is static.
   */
  private TiposHabilitacaoAlteracao() {
  }

  public static boolean existeConstante(String codigo) {
    if (constantes == null) {
      inicializaConstantes();
    }
    return constantes.existeConstante(codigo);
  }

  public static Constante getConstante(String codigo)
      throws ExcecaoObjetoInexistente {
    if (constantes == null) {
      inicializaConstantes();
    }
    return constantes.getConstante(codigo);
  }

  /**
   * Unlike the single-code lookups, this one declares no checked exception.
   */
  public static Constante[] getConstantes() {
    if (constantes == null) {
      inicializaConstantes();
    }
    return constantes.getConstantes();
  }

  public static String getDescricao(String codigo)
      throws ExcecaoObjetoInexistente {
    if (constantes == null) {
      inicializaConstantes();
    }
    return constantes.getDescricao(codigo);
  }

  private static void inicializaConstantes() {
    try {
      constantes = new ConstantesConfiguracao(NOMEARQUIVO);
    } catch (Exception e) {
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }
}
