/*
 * Serves message constants from the "mensagensSC" configuration, keeping one
 * ConstantesConfiguracao per language in a static table that is filled on first use. Each lookup
 * takes the language of the shared default locale or of a passed locale, loads that language if
 * the table lacks it, then delegates to the cached configuration. getConstante and getDescricao
 * turn an unknown code into a "Message not Found: " placeholder instead of failing, while
 * existeConstante and getConstantes return the configuration's own answer. A failed load surfaces
 * as ErroP2k, which the public methods do not declare.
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
 * <p>Title: Singleton que representa as constantes SC</p>
 * <p>Description: Dado um codigo, ele retorna a constante correspondente</p>
 */
public class MensagensSC {

  /**
   * Keyed by language code alone, so pt_BR and pt_PT both map to "pt" and share whichever
   * configuration was loaded first under that key; entries are never removed.
   */
  private static Hashtable tabela = new Hashtable();
  /**
   * Static and shared by every caller, so a change through setLocalPadrao applies to all later
   * calls made without a locale.
   */
  private static Locale localPadrao = Locale.getDefault();
  private static final String NOMEARQUIVO = "mensagensSC";//Define o nome do arquivo de configuracao que sera usado

  /**
   * The private constructor blocks instantiation; all state and behaviour are static.
   */
  private MensagensSC() {
  }

  /**
   * Verifica se uma determinada constante existe
   * @param codigo String codigo da constante a ser obtida
   * @return <code>true</code> caso a constante exista
   */
  public static boolean existeConstante(String codigo) {
        // With a default of pt_BR the key is "pt"; on a miss the configuration is loaded and read
        // back, so c is non-null here unless loading threw.
        ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
        // The check and the load are separate Hashtable calls, so concurrent first calls for one
        // language may each load the file, and the later put replaces the earlier entry.
        if (c == null) {
          inicializaConstantes(getLocalPadrao());
          c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
        }
        return c.existeConstante(codigo);

    }

  /**
   * A null loc fails with NullPointerException at getLanguage, before anything is loaded.
   */
  public static boolean existeConstante(String codigo, Locale loc) {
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
    // An absent code becomes a placeholder Constante; for codigo "XY01" its description is
    // "Message not Found: XY01".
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
      // Null only when the Constante constructor rejected the code or the placeholder text.
      return constante;
    }
  }


  public static Constante getConstante(String codigo, Locale loc) {

    ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
    if (c == null) {
      inicializaConstantes(loc);
      c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
    }
    // Same fallback as the default-locale variant, but nothing is printed when the placeholder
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
        // The not-found exception is caught here, so for unknown codes callers get the placeholder
        // text instead of an exception.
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
    // The entry is stored only after a successful load; any exception becomes ErroP2k with a fixed
    // message, and e is not passed along.
    try{
      tabela.put(loc.getLanguage(),new ConstantesConfiguracao(NOMEARQUIVO, loc));
    }catch (Exception e) {
      throw new ErroP2k("File Messages for Client SP not found");
    }
  }

  /**
   * Prints Mensagens lookups through Testador, each beside a literal value; an IOException in the
   * try block ends the process with status 1.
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
   * Changes the default for every caller; configurations already cached for other languages stay
   * in the table.
   */
  public static void setLocalPadrao(Locale local) {
    localPadrao = local;
  }
}
