/*
 * Serves message constants from the "mensagensFrontEnd" configuration, caching one
 * ConstantesConfiguracao per language in a static table filled on demand. Every lookup picks a
 * language from the shared default locale or a given locale, loads it when absent, then asks the
 * cached configuration. Unknown codes in getConstante and getDescricao yield a "Message not Found:
 * " placeholder, whereas existeConstante and getConstantes pass through the configuration's
 * result. Load failures are rethrown as ErroP2k, which the public methods do not declare.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * <p>Title: Singleton que representa as constantes de mensagens</p>
 * <p>Description: Dado um codigo, ele retorna a constante correspondente</p>
 */
public class MensagensSPClient {

  /**
   * The key is only the language code, so regional variants such as en_US and en_GB share one
   * entry, the first one loaded; nothing is ever evicted.
   */
  private static Hashtable tabela = new Hashtable();
  /**
   * One static default for all callers; setLocalPadrao replaces it for every later call without an
   * explicit locale.
   */
  private static Locale localPadrao = Locale.getDefault();
  private static final String NOMEARQUIVO = "mensagensFrontEnd";//Define o nome do arquivo de configuracao que sera usado

  /**
   * Instances cannot be created; callers use the static methods only.
   */
  private MensagensSPClient() {
  }

  /**
   * Verifica se uma determinada constante existe
   * @param codigo String codigo da constante a ser obtida
   * @return <code>true</code> caso a constante exista
   */
  public static boolean existeConstante(String codigo) {
        // A default of en_US gives the key "en"; a miss triggers a load and a second read, so c is
        // set here unless the load threw.
        ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
        // Lookup and load are not atomic, so two threads hitting an unloaded language may both
        // build a configuration and the second put wins.
        if (c == null) {
          inicializaConstantes(getLocalPadrao());
          c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
        }
        return c.existeConstante(codigo);

    }

  public static boolean existeConstante(String codigo, Locale loc) {
      // A null loc throws NullPointerException from getLanguage before any loading.
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      if (c == null) {
        inicializaConstantes(loc);
        c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      }
      return c.existeConstante(codigo);

  }


  /**
   * Retorna uma determinada constante
   * @param codigo String codigo da constante a ser retornada
   * @return Constante
   */
  public static Constante getConstante(String codigo) {

    ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
    if (c == null) {
      inicializaConstantes(getLocalPadrao());
      c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
    }
    // When the code is unknown a placeholder Constante is built; codigo "AB12" yields the
    // description "Message not Found: AB12".
    try {
      return c.getConstante(codigo);
    }
    catch (ExcecaoObjetoInexistente e) {
      Constante constante = null;
      try {
        constante = new Constante(codigo,  "Message not Found: " + codigo);
      }
      catch (ExcecaoStringInvalido ex) {
        //nao entra aqui!!
        System.out.println("N\u00e3o entra!");
      }
      // Stays null only if the Constante constructor refused the code or the placeholder text.
      return constante;
    }
  }


  public static Constante getConstante(String codigo, Locale loc) {

    ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
    if (c == null) {
      inicializaConstantes(loc);
      c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
    }
    // Same fallback as the default-locale version, without the console print when the placeholder
    // cannot be built.
    try {
      return c.getConstante(codigo);
    }
    catch (ExcecaoObjetoInexistente e) {
      Constante constante = null;
      try {
        constante = new Constante(codigo,  "Message not Found: " + codigo);
      }
      catch (ExcecaoStringInvalido ex) {
        //nao entra aqui!!
      }
      return constante;
    }
  }

  /**
   * Retorna todas as constantes cadastradas
   * @return Constante[]
   */
  public static Constante[] getConstantes() {
        ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
        if (c == null) {
          inicializaConstantes(getLocalPadrao());
          c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
        }
        return c.getConstantes();

    }

  public static Constante[] getConstantes(Locale loc) {
        ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
        if (c == null) {
          inicializaConstantes(loc);
          c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
        }
        return c.getConstantes();

    }
  /**
   * Retorna a descricao de uma determinada constante
   * @param codigo String codigo da constante a ser retornada
   * @return String
   * @exception ExcecaoObjetoInexistente excecao caso o codigo nao classifique uma constante
   */
  public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
        ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
        if (c == null) {
          inicializaConstantes(getLocalPadrao());
          c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
        }
        // Catching the not-found exception here means unknown codes return the placeholder text to
        // the caller instead of an exception.
        try {
          return c.getDescricao(codigo);
        }
        catch (ExcecaoObjetoInexistente e) {
          String descricao = "Message not Found: " + codigo;
          return descricao;
        }
  }


  public static String getDescricao(String codigo, Locale loc) {
    ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
    if (c == null) {
      inicializaConstantes(loc);
      c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
    }
    try {
      return c.getDescricao(codigo);
    }
    catch (ExcecaoObjetoInexistente e) {
      String descricao = "Message not Found: " + codigo;
      return descricao;
    }
  }

  public static Locale getLocalPadrao() {
    return localPadrao;
  }

  /*
  Metodo inicializaConstantes inicializa a variavel ConstantesConfiguracao. Este m\u00e9todo
  deve ser o primeiro metodo chamado por cada metodo static desta classe.
  */
  private static void inicializaConstantes(Locale loc) {
    // The table receives the entry only if construction succeeds; any exception is replaced by
    // ErroP2k with a fixed message, and e is not passed along.
    try{
      tabela.put(loc.getLanguage(),new ConstantesConfiguracao(NOMEARQUIVO, loc));
    }catch (Exception e) {
      throw new ErroP2k("File Messages for Client SP not found");
    }
  }

  /**
   * Runs Mensagens lookups and prints each through Testador next to a literal value; an
   * IOException in the try block exits the process with status 1.
   */
  public static void main(String[] args) {
    Testador t = null;
    try {
      t = new Testador("Mensagem");

      Constante c = null;

      t.imprime("Descricao de ID02: ",
                "D\u00edgito n\u00e3o \u00e9 v\u00e1lido para o c\u00f3digo.",
                Mensagens.getDescricao("ID02"));

      t.imprime("Descricao de CL03: ",
                "Nome nulo ou vazio",
                Mensagens.getDescricao("CL03"));

      t.imprime("Descricao de CT04: ",
                "Resource bundle n\u00e3o encontrado",
                Mensagens.getDescricao("CT04"));

      t.imprime("Existe constante ID10: ",
                true,
                Mensagens.existeConstante("ID10"));

      t.imprime("Existe constante LHEBES: ",
                false,
                Mensagens.existeConstante("LHEBES"));

      c = Mensagens.getConstante("ID03");
      t.imprime("C\u00f3digo da constante: ",
                "ID03",
                c.getCodigo());
      t.imprime("Descricao da constante: ",
                "D\u00edgito nulo ou vazio.",
                c.getDescricao());


      t.finaliza();
    }
    catch (IOException e) {
      System.out.println("Erro: " + e);
      System.exit(1);
    }

  }



  /**
   * Affects every caller of the default; already cached languages remain in the table unchanged.
   */
  public static void setLocalPadrao(Locale local) {
    localPadrao = local;
  }
}
