package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Same lookups as TiposFormatosHora, but the bundle is loaded for a Locale; overloads taking a
 * Locale reload it on every call.
 */
public class TiposFormatosHoraLocale {
  private static ConstantesConfiguracao formatosHora = null;
  private static final String NOMEARQUIVO = "tiposFormatosHora";

  /**
   * Captured once at class load, so later changes to the JVM default Locale are not picked up; use
   * setLocalPadrao instead.
   */
  private static Locale localPadrao = Locale.getDefault();

  /**
  * Verifica se existe uma constante com o código
  * informado usando o local padrão.
  * @param codigo Código que se quer procurar
  * return true se existe uma constante com o código fornecido
  * e false caso contrário
  */
  public static boolean existeConstante(String codigo) {
    // Only the first call without a Locale loads with localPadrao; after that the shared instance
    // is reused, whatever Locale loaded it last.
    if (formatosHora == null) {
      inicializaConstantes(getLocalPadrao());
    }
    return formatosHora.existeConstante(codigo);
  }

  /**
  * Verifica se existe uma constante com o código
  * informado usando o local fornecido.
  * @param codigo Código que se quer procurar
  * return true se existe uma constante com o código fornecido
  * e false caso contrário
  */
  public static boolean existeConstante(String codigo, Locale loc) {
    // Replaces the shared instance, so later calls without a Locale keep answering in loc, not in
    // localPadrao.
    inicializaConstantes(loc);
    return formatosHora.existeConstante(codigo);
  }

  /** Obtém a constante que possuí o código informado.  */
  public static Constante getConstante(String codigo)
      throws ExcecaoObjetoInexistente {
    if (formatosHora == null) {
      inicializaConstantes(getLocalPadrao());
    }
    return formatosHora.getConstante(codigo);
  }

  /** Obtém a constante que possuí o código informado segundo um local.
   */
  public static Constante getConstante(String codigo, Locale loc)
      throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return formatosHora.getConstante(codigo);
  }

  /** Obtém todas as constantes. */
  public static Constante[] getConstantes()
    throws ExcecaoObjetoInexistente {
    if (formatosHora == null) {
      inicializaConstantes(getLocalPadrao());
    }
    return formatosHora.getConstantes();
  }

  /** Obtém o conjunto de constantes segundo um local. */
  public static Constante[] getConstantes(Locale loc)
      throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return formatosHora.getConstantes();
  }

  /**
  * Obtém a descrição no padrão local da constante identificada
  * pelo código informado.
  */
  public static String getDescricao(String codigo)
      throws ExcecaoObjetoInexistente {
    if (formatosHora == null) {
      inicializaConstantes(getLocalPadrao());
    }
    return formatosHora.getDescricao(codigo);
  }

  /**
  * Obtém a descrição segundo um local da constante identificada
  * pelo código informado.
  */
  public static String getDescricao(String codigo, Locale loc)
      throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return formatosHora.getDescricao(codigo);
  }

  public static Locale getLocalPadrao() {
    return localPadrao;
  }

  /**
   * Every call builds a new configuration and overwrites the single shared field; failure surfaces
   * as ErroP2k without the cause.
   */
  private static void inicializaConstantes(Locale loc) {
    try {
      formatosHora = new ConstantesConfiguracao(NOMEARQUIVO, loc);
    } catch (Exception e) {
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

  public static void main(String[] args) {
    Testador t = null;
    try {
      t = new Testador("TiposFormatosHora");
      Constante c = null;

      // These checks call TiposFormatosHora, not this class, so the Locale-aware path is not
      // exercised here.
      t.imprime("Descricao de HORA1: ",
                "hh:mm:ss", TiposFormatosHora.getDescricao("HORA1"));
      t.imprime("Descricao de HORA2: ",
                "hh:mm", TiposFormatosHora.getDescricao("HORA2"));
      t.imprime("Existe hora do padrao HORA1 ",
                true, TiposFormatosHora.existeConstante("HORA1"));
      t.imprime("Existe constante Ok: ",
                false, TiposFormatosHora.existeConstante("Ok"));

      c = TiposFormatosHora.getConstante("HORA1");
      t.imprime("Código da constante: ", "HORA1 ", c.getCodigo());
      t.imprime("Descricao da constante: ", "HORA1", c.getDescricao());

      t.finaliza();

    } catch (IOException e) {
      System.out.println("Erro: " + e);
      System.exit(1);
    } catch (ExcecaoP2k p) {
      try {
        t.imprime("ERRO de código:!", "Não sei", p.getCodigo());
        t.finaliza();
      } catch (Exception ex) {
      }
      System.exit(1);
    }
  }

  /**
   * Seta o local padrão para a aplicação.
   */
  public static void setLocalPadrao(Locale local) {
    // Takes effect only for a load that has not happened yet; an instance already built stays in
    // its earlier Locale.
    localPadrao = local;
  }
}
