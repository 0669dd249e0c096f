/*
 * Serves number-format constants from the "tiposFormatosNumeros" configuration through static
 * lookups by code. The first call to any public method builds a shared ConstantesConfiguracao, and
 * every call then delegates to it, so later calls reuse the loaded data. Load failures surface as
 * ErroP2k, and main checks a few codes through Testador.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

public class TiposFormatosNumeros {
  /**
   * Null means not yet loaded; once set it is reused and never cleared by this class.
   */
  private static ConstantesConfiguracao formatosNumeros = null;
  private static final String NOMEARQUIVO = "tiposFormatosNumeros";

  /**
  * Verifica se existe uma constante com o código informado.
  * @param codigo Código que se quer procurar
  * return true se existe uma constante com o código fornecido
  * e false caso contrário
  */
  public static boolean existeConstante(String codigo) {
    if (formatosNumeros == null) {
      inicializaConstantes();
    }
    return formatosNumeros.existeConstante(codigo);
  }

  /**
   * Obtém a constante que possuí o código informado.
   */
  public static Constante getConstante(String codigo)
      throws ExcecaoObjetoInexistente {
    if (formatosNumeros == null) {
      inicializaConstantes();
    }
    return formatosNumeros.getConstante(codigo);
  }

  /**
   * Obtém todas as constantes.
   */
  public static Constante[] getConstantes() throws ExcecaoObjetoInexistente {
    if (formatosNumeros == null) {
      inicializaConstantes();
    }
    return formatosNumeros.getConstantes();
  }

  /**
   * Obtém a descrição da constante identificada pelo código informado.
   */
  public static String getDescricao(String codigo)
      throws ExcecaoObjetoInexistente {
    if (formatosNumeros == null) {
      inicializaConstantes();
    }
    return formatosNumeros.getDescricao(codigo);
  }

  private static void inicializaConstantes() {
    try {
      formatosNumeros = new ConstantesConfiguracao(NOMEARQUIVO);
    } catch (Exception e) {
      // Wrapping every exception as ErroP2k keeps the lookup signatures free of load errors, so a
      // missing or unreadable configuration only shows up at the first lookup.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

  public static void main(String[] args) {

    System.out.println("\nFormatos de Numeros");
    Testador t = null;

    try {

      // The configuration name also serves as the Testador name here.
      t = new Testador(NOMEARQUIVO);
      Constante c = null;

      t.imprime("Descricao de NUM1: ",
                "NUM1", TiposFormatosNumeros.getDescricao("NUM1"));
      t.imprime("Descricao de NUM2: ",
                "NUM2", TiposFormatosNumeros.getDescricao("NUM2"));
      t.imprime("Existe constante NUM1: ",
                true, TiposFormatosNumeros.existeConstante("NUM1"));
      t.imprime("Existe constante OK: ",
                false, TiposFormatosNumeros.existeConstante("OK"));

      // NUM1's description is expected to be ###.###,##, while the check for an absent code such
      // as OK is expected to return false.
      c = TiposFormatosNumeros.getConstante("NUM1");
      t.imprime("Código da constante: ", "NUM1", c.getCodigo());
      t.imprime("Descricao da constante: ", "###.###,##", c.getDescricao());

      t.finaliza();

    } catch (IOException e) {
      System.out.println("Erro: " + e);
      System.exit(1);
    } catch (ExcecaoP2k p) {
      // Any domain error is reported by its code and the run still ends with status 1, even if
      // reporting it fails.
      try {
        t.imprime("ERRO de código:!", "Não sei", p.getCodigo());
        t.finaliza();
      } catch (Exception ex) {
      }
      System.exit(1);
    }
  }
}
