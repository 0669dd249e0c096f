package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * <p>Title: Singleton que representa os meses do ano</p>
 * <p>Description: Dado um mes do ano, ele retorna a sua descricao</p>
 */
public class MesesAno {

  /**
   * Holds only the most recently loaded configuration. Nothing is cached: every public call
   * rebuilds it from the file for the requested locale and then reads it.
   */
  private static ConstantesConfiguracao constantes = null;
  private static Locale localPadrao = Locale.getDefault();
  private static final String NOMEARQUIVO = "mesesAno";//Define o nome do arquivo de configuracao que sera usado

  private MesesAno() {
  }

  /**
   * Verifica se uma determinada constante existe
   * @param codigo String codigo da constante a ser obtida
   * @return <code>true</code> caso a constante exista
   */
  public static boolean existeConstante(String codigo) {
  // This call must come first; it reloads constantes for this locale on every call.
  inicializaConstantes(localPadrao);
  return constantes.existeConstante(codigo);
  }

  /**
   * Because constantes is a single shared static, a concurrent call with another locale can
   * replace it between the load and the read, so the answer may come from the other locale's file.
   */
  public static boolean existeConstante(String codigo, Locale loc) {
    inicializaConstantes(loc);
    return constantes.existeConstante(codigo);
    }

  /**
   * Retorna uma determinada constante
   * @param codigo String codigo da constante a ser retornada
   * @return Constante
   * @exception ExcecaoObjetoInexistente excecao caso o codigo nao classifique uma constante
   */
  public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
  inicializaConstantes(localPadrao);
  return constantes.getConstante(codigo);
  }

  public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return constantes.getConstante(codigo);
    }

  /**
   * Retorna todas as constantes cadastradas
   * @return Constante[]
   */
  public static Constante[] getConstantes() {
  inicializaConstantes(localPadrao);
  return constantes.getConstantes();
  }

  public static Constante[] getConstantes(Locale loc) {
    inicializaConstantes(loc);
    return constantes.getConstantes();
    }
  /**
   * Retorna a descricao de uma determinada constante
   * @param codigo String codigo da constante a ser retornada
   * @return String
   * @exception ExcecaoObjetoInexistente excecao caso o codigo nao classifique uma constante
   */
  public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
  inicializaConstantes(localPadrao);
  return constantes.getDescricao(codigo);
  }

  public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return constantes.getDescricao(codigo);
    }


    /*
    Metodo inicializaConstantes inicializa a variavel ConstantesConfiguracao. Este m\u00e9todo
    deve ser o primeiro metodo chamado por cada metodo static desta classe.
    */
    private static void inicializaConstantes (Locale loc) {
      // On failure, constantes keeps its previous value and ErroP2k is thrown; the callers do not
      // reach their read of constantes.
      try{
        constantes = new ConstantesConfiguracao(NOMEARQUIVO, loc);
      }catch (Exception e) {
        throw new ErroP2k("Resource bundle nao encontrado!");
      }

    }

}
