package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Locale-aware variant of TiposFormatosNumeros; overloads with a Locale rebuild the shared
 * configuration on every call.
 */
public class TiposFormatosNumerosLocale {
  private static ConstantesConfiguracao formatosNumeros = null;
  private static final String NOMEARQUIVO = "tiposFormatosNumeros";

  /**
   * Read once when the class loads; set it with setLocalPadrao before the first lookup for it to
   * matter.
   */
  private static Locale localPadrao = Locale.getDefault();

  /**
  * Verifica se existe uma constante com o código informado.
  * @param codigo Código que se quer procurar
  * return true se existe uma constante com o código fornecido
  * e false caso contrário
  */
  public static boolean existeConstante(String codigo) {
    if (formatosNumeros == null) {
      // Loaded in localPadrao only if nothing has been loaded yet; an earlier call with a Locale
      // decides the language here.
      inicializaConstantes(getLocalPadrao());
    }
    return formatosNumeros.existeConstante(codigo);
  }

  /**
  * Verifica se existe uma constante, segundo um local, com o código informado.
  * @param codigo Código que se quer procurar
  * return true se existe uma constante com o código fornecido
  * e false caso contrário
  */
  public static boolean existeConstante(String codigo, Locale loc) {
    // Overwrites the shared instance, changing what later calls without a Locale return.
    inicializaConstantes(loc);
    return formatosNumeros.existeConstante(codigo);
  }

  /**
   * Obtém a constante que possui o código informado.
   */
  public static Constante getConstante(String codigo)
    throws ExcecaoObjetoInexistente {
    if (formatosNumeros == null) {
      inicializaConstantes(getLocalPadrao());
    }
    return formatosNumeros.getConstante(codigo);
  }

  /**
   * Obtém a constante que possui o código informado.
   */
  public static Constante getConstante(String codigo, Locale loc)
    throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return formatosNumeros.getConstante(codigo);
  }

  /**
   * Obtém todas as constantes.
   */
  public static Constante[] getConstantes() throws ExcecaoObjetoInexistente {
    if (formatosNumeros == null) {
      inicializaConstantes(getLocalPadrao());
    }
    return formatosNumeros.getConstantes();
  }

  /**
   * Obtém todas as constantes, segundo um local.
   */
  public static Constante[] getConstantes(Locale loc)
    throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return formatosNumeros.getConstantes();
  }

  /**
  * Obtém a descrição da constante identificada
  * pelo código informado.
  */
  public static String getDescricao(String codigo)
    throws ExcecaoObjetoInexistente {
    if (formatosNumeros == null) {
      inicializaConstantes(getLocalPadrao());
    }
    return formatosNumeros.getDescricao(codigo);
  }

  /**
   * Obtém a descrição da constante identificada pelo código informado.
   */
  public static String getDescricao(String codigo, Locale loc)
    throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return formatosNumeros.getDescricao(codigo);
  }

  public static Locale getLocalPadrao() {
    return localPadrao;
  }

  /**
   * Replaces formatosNumeros on every call; errors are wrapped in ErroP2k without the cause.
   */
  private static void inicializaConstantes(Locale loc) {
    try {
      formatosNumeros = new ConstantesConfiguracao(NOMEARQUIVO, loc);
    } catch (Exception e) {
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

  public static void main(String[] args) {

    System.out.println("\nFormatos de Numeros");
    Testador t = null;

    try {

      t = new Testador(NOMEARQUIVO);
      Constante c = null;

      // The test calls TiposFormatosNumeros, so this class's Locale handling is not checked.
      t.imprime("Descricao de NUM1: ",
                "NUM1", TiposFormatosNumeros.getDescricao("NUM1"));
      t.imprime("Descricao de NUM2: ",
                "NUM2", TiposFormatosNumeros.getDescricao("NUM2"));
      t.imprime("Existe constante NUM1: ",
                true, TiposFormatosNumeros.existeConstante("NUM1"));
      t.imprime("Existe constante OK: ",
                false, TiposFormatosNumeros.existeConstante("OK"));

      c = TiposFormatosNumeros.getConstante("NUM1");
      t.imprime("Código da constante: ", "NUM1", c.getCodigo());
      t.imprime("Descricao da constante: ", "###.###,##", c.getDescricao());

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
    // Does not reload; only loads that run afterwards use the new Locale.
    localPadrao = local;
  }
}
