/*
 * Looks up interest-type constants from the "tiposJuros" configuration by code, optionally for a
 * given Locale. All methods share one ConstantesConfiguracao field: methods without a Locale load
 * it once with localPadrao, while those taking a Locale rebuild it on every call.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

public class TiposJuros {
  private static ConstantesConfiguracao constantes = null;
  /**
   * Captured from the JVM default when the class loads; this class has no setter for it.
   */
  private static Locale localPadrao = Locale.getDefault();
  private static final String NOMEARQUIVO = "tiposJuros";

  private TiposJuros() {
  }

  public static boolean existeConstante(String codigo) {
    if (constantes == null) {
      inicializaConstantes(localPadrao);
    }
    return constantes.existeConstante(codigo);
  }

  public static boolean existeConstante(String codigo, Locale loc) {
    // This reload replaces the shared field, so later calls without a Locale keep reading this
    // locale's data instead of localPadrao's.
    inicializaConstantes(loc);
    return constantes.existeConstante(codigo);
  }

  public static Constante getConstante(String codigo)
     throws ExcecaoObjetoInexistente {
    if (constantes == null) {
      inicializaConstantes(localPadrao);
    }
    return constantes.getConstante(codigo);
  }

  public static Constante getConstante(String codigo, Locale loc)
     throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return constantes.getConstante(codigo);
  }

  public static Constante[] getConstantes() {
    if (constantes == null) {
      inicializaConstantes(localPadrao);
    }
    return constantes.getConstantes();
  }

  public static Constante[] getConstantes(Locale loc) {
    inicializaConstantes(loc);
    return constantes.getConstantes();
  }

  public static String getDescricao(String codigo)
      throws ExcecaoObjetoInexistente {
    if (constantes == null) {
      inicializaConstantes(localPadrao);
    }
    return constantes.getDescricao(codigo);
  }

  public static String getDescricao(String codigo, Locale loc)
     throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return constantes.getDescricao(codigo);
  }

  private static void inicializaConstantes(Locale loc) {
    try {
      constantes = new ConstantesConfiguracao(NOMEARQUIVO, loc);
    }
    catch (Exception e) {
      // If building the configuration fails, the assignment never happens, so the field keeps its
      // previous value while ErroP2k is thrown.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }
}
