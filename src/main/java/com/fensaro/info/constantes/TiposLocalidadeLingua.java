package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Keeps one configuration per language code, so locales that share a language but differ in
 * country share one entry.
 */
public class TiposLocalidadeLingua {
  /**
   * Raw Hashtable keyed by Locale.getLanguage(); its methods are synchronized, but the
   * reload-then-read pair in each accessor is not atomic.
   */
  private static Hashtable localidades = new Hashtable();
  private final static String NOMEARQUIVO = "tiposLinguas";
  private final static String MENSAGEM1 = "CT04";

  /**
   * Verifica se uma constante com o código solicitado existe dentro de uma língua.
   * @param codigo Código da constante
   * @param loc Locale para aquisição dos detalhes de localidade.
   */
  public static boolean existeConstante(String codigo,
                                        Locale loc) {

    // This first read is discarded: inicializaConstantes always reloads and the value is read
    // again below.
    ConstantesConfiguracao c = (ConstantesConfiguracao)
        (localidades.get(loc.getLanguage()));

    // Reloads the bundle on every call, replacing any cached entry for the language; a null loc
    // throws NullPointerException already on the line above.
    inicializaConstantes(loc);
    c = (ConstantesConfiguracao) (localidades.get(loc.getLanguage()));

    return c.existeConstante(codigo);
  }

  /**
   * Retorna uma constante a partir de seu código.
   * @param codigo Código da Constante
   * @param loc Locale para aquisição dos detalhes de localidade.
   */
  public static Constante getConstante(String codigo,
                                       Locale loc) throws
      ExcecaoObjetoInexistente {

    ConstantesConfiguracao c = (ConstantesConfiguracao)
        (localidades.get(loc.getLanguage()));

    inicializaConstantes(loc);
    c = (ConstantesConfiguracao) (localidades.get(loc.getLanguage()));

    return c.getConstante(codigo);
  }


  /**
   * Retorna todas as constantes da língua solicitada.
   * @param loc Locale para aquisição dos detalhes de localidade.
   */
  public static Constante[] getConstantes(Locale loc) throws
      ExcecaoObjetoInexistente {

    ConstantesConfiguracao c = (ConstantesConfiguracao)
        (localidades.get(loc.getLanguage()));

    inicializaConstantes(loc);
    c = (ConstantesConfiguracao) (localidades.get(loc.getLanguage()));

    return c.getConstantes();
  }

  /**
   * Retorna a descrição de uma constante a partir de seu código.
   * @param codigo Código da Constante
   * @param loc Locale para aquisição dos detalhes de localidade.
   */
  public static String getDescricao(String codigo,
                                    Locale loc) throws
      ExcecaoObjetoInexistente {

    ConstantesConfiguracao c = (ConstantesConfiguracao)
        (localidades.get(loc.getLanguage()));

    inicializaConstantes(loc);
    c = (ConstantesConfiguracao) (localidades.get(loc.getLanguage()));

    return c.getDescricao(codigo);
  }


  /**
   * Faz a inicialização das constantes do domínio, abrindo o arquivo de
   * properties correspondente.
   */
  private static void inicializaConstantes(Locale loc) {
    // Failure is reported as ErroP2k carrying the message code MENSAGEM1 rather than a text.
    try {
      localidades.put(loc.getLanguage(),
                      new ConstantesConfiguracao(NOMEARQUIVO,
                                                 loc));
    }
    catch (Exception e) {
      throw new ErroP2k(MENSAGEM1);
    }
  }

  /**
   * Método main auxiliar para os testes na classe.
   * @param args Argumentos do método main.
   */
  public static void main(String[] args) {
  }

}
