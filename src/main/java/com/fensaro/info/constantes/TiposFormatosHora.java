/*
 * Serves time-format constants from the "tiposFormatosHora" configuration through static lookups
 * by code. Each public method loads a shared ConstantesConfiguracao on first use and then
 * delegates to it, so the file is read once and reused by later calls. Load failures surface as
 * ErroP2k, and main runs a self-check through Testador.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

public class TiposFormatosHora {
  /**
   * Stays null until the first lookup, then holds the loaded constants for all later calls.
   */
  private static ConstantesConfiguracao formatosHora = null;
  private static final String NOMEARQUIVO = "tiposFormatosHora";

  /**
  * Verifica se existe uma constante com o código informado.
  * @param codigo Código que se quer procurar
  * return true se existe uma constante com o código fornecido
  * e false caso contrário
  */
  public static boolean existeConstante(String codigo) {
    if (formatosHora == null) {
      inicializaConstantes();
    }
    return formatosHora.existeConstante(codigo);
  }

  /** Obtém a constante que possuí o código informado.  */
  public static Constante getConstante(String codigo)
      throws ExcecaoObjetoInexistente {
    if (formatosHora == null) {
      inicializaConstantes();
    }
    return formatosHora.getConstante(codigo);
  }

  /** Obtém todas as constantes. */
  public static Constante[] getConstantes()
    throws ExcecaoObjetoInexistente {
    if (formatosHora == null) {
      inicializaConstantes();
    }
    return formatosHora.getConstantes();
  }

  /**
  * Obtém a descrição da constante identificada
  * pelo código informado.
  */
  public static String getDescricao(String codigo)
      throws ExcecaoObjetoInexistente {
    if (formatosHora == null) {
      inicializaConstantes();
    }
    return formatosHora.getDescricao(codigo);
  }

  private static void inicializaConstantes() {
    try {
      formatosHora = new ConstantesConfiguracao(NOMEARQUIVO);
    } catch (Exception e) {
      // Any load exception becomes ErroP2k, which must be unchecked since no throws clause is
      // declared, so the lookups never raise a checked load error; the original cause is not
      // passed on.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

  public static void main(String[] args) {
    Testador t = null;
    try {
      t = new Testador("TiposFormatosHora");
      Constante c = null;

      // Each check passes a label, the expected value, then the looked-up value; a code absent
      // from the file, such as Ok, is expected to report false.
      t.imprime("Descricao de HORA1: ",
                "hh:mm:ss", getDescricao("HORA1"));
      t.imprime("Descricao de HORA2: ",
                "hh:mm", getDescricao("HORA2"));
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
        // A domain error prints its code in place of a result; failures while reporting are
        // ignored so the process still exits with status 1.
        t.imprime("ERRO de código:!", "Não sei", p.getCodigo());
        t.finaliza();
      } catch (Exception ex) {
      }
      System.exit(1);
    }
  }
}
