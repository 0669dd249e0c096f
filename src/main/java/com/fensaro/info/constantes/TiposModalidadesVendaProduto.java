package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Classe que representa o domínio das constantes que
 * definem as formas de venda dos produtos.
 */
public class TiposModalidadesVendaProduto {

  /**
   * One shared configuration; calls without a Locale load it once in localPadrao, calls with a
   * Locale rebuild it each time.
   */
  private static ConstantesConfiguracao modalidadesVendaProduto = null;
  /**
   * Read from the JVM default once, at class load; this class has no setter for it.
   */
  private static Locale localPadrao = Locale.getDefault();
  private static final String NOMEARQUIVO = "modalidadesVendaProduto";

  /**
   * Construtor vazio.
   */
  private TiposModalidadesVendaProduto() {
  }

  /**
   * Método usado para verificar se uma constante é válida.
   * @param codigo o código da constante a ser verificada.
   */
  public static boolean existeConstante(String codigo) {
    // Skipped if an earlier call with a Locale already loaded the bundle, in which case that
    // Locale's language is used.
    if (modalidadesVendaProduto == null) {
      inicializaConstantes(localPadrao);
    }
    return modalidadesVendaProduto.existeConstante(codigo);
  }

  /**
   * Método usado para verificar se uma constante é válida.
   * @param codigo o código da constante a ser verificada.
   */
  public static boolean existeConstante(String codigo, Locale loc) {
    // Overwrites the shared instance, so later calls without a Locale return text for loc.
    inicializaConstantes(loc);
    return modalidadesVendaProduto.existeConstante(codigo);
  }

  /**
   * Método usado para pesquisar uma constante. Se a constante
   * existir (caso seja válida) ela é retornada, caso contrário
   * é lançada uma exceção.
   * @param codigo o código da constante a ser pesquisada.
   * @throws ExcecaoObjetoInexistente
   */
  public static Constante getConstante(String codigo) throws
      ExcecaoObjetoInexistente {
    if (modalidadesVendaProduto == null) {
      inicializaConstantes(localPadrao);
    }
    return modalidadesVendaProduto.getConstante(codigo);
  }

  /**
   * Método usado para pesquisar uma constante. Se a constante
   * existir (caso seja válida) ela é retornada, caso contrário
   * é lançada uma exceção.
   * @param codigo o código da constante a ser pesquisada.
   * @throws ExcecaoObjetoInexistente
   */
  public static Constante getConstante(String codigo, Locale loc) throws
      ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return modalidadesVendaProduto.getConstante(codigo);
  }

  /**
   * Método usado para listar todas as constantes válidas.
   */
  public static Constante[] getConstantes() {
    if (modalidadesVendaProduto == null) {
      inicializaConstantes(localPadrao);
    }
    return modalidadesVendaProduto.getConstantes();
  }

  /**
   * Método usado para listar todas as constantes válidas.
   */
  public static Constante[] getConstantes(Locale loc) {
    inicializaConstantes(loc);
    return modalidadesVendaProduto.getConstantes();
  }

  /**
   * Método usado para obter a descrição de uma constante.
   * @param codigo o código de uma constante.
   */
  public static String getDescricao(String codigo) throws
      ExcecaoObjetoInexistente {
    if (modalidadesVendaProduto == null) {
      inicializaConstantes(localPadrao);
    }
    return modalidadesVendaProduto.getDescricao(codigo);
  }

  /**
   * Método usado para obter a descrição de uma constante.
   * @param codigo o código de uma constante.
   */
  public static String getDescricao(String codigo, Locale loc) throws
      ExcecaoObjetoInexistente {
    inicializaConstantes(loc);
    return modalidadesVendaProduto.getDescricao(codigo);
  }

  /**
   * Método usado para inicialização.
   */
  private static void inicializaConstantes(Locale loc) {
    // Every call creates a new configuration; any exception turns into ErroP2k without the cause.
    try {
      modalidadesVendaProduto = new ConstantesConfiguracao(NOMEARQUIVO, loc);
    } catch (Exception e) {
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

  /**
   * Metodo de testes.
   * @param args
   */
  public static void main(String[] args) {

    Testador t = null;

    try {

      t = new Testador("TiposModalidadesVendaProduto");
      Constante c = null;

      t.imprime("Descricao de UN: ",
                "Unidade", getDescricao("UN"));
      t.imprime("Descricao de MT: ",
                "Metro", getDescricao("MT"));
      t.imprime("Descricao de LT: ",
                "Litro", getDescricao("LT"));

      // An unknown code is expected to raise ExcecaoObjetoInexistente; returning a value is
      // reported as a mismatch.
      try {
        String aux = getDescricao("INVAL");
        t.imprime("Descricao de modalidade invalida: ",
                  "Nao existe", "N\u00c3O DEVERIA EXISTIR: " + aux);
      } catch (ExcecaoObjetoInexistente e) {
        t.imprime("Descricao de modalidade invalida: ",
                  "Nao existe", "Nao existe");
      }

      t.imprime("Existe constante UN: ",
                true, existeConstante("UN"));
      t.imprime("Existe constante LHEBES: ",
                false, existeConstante("LHEBES"));

      c = getConstante("MT");
      t.imprime("C\u00f3digo da constante: ", "MT", c.getCodigo());
      t.imprime("Descricao da constante: ", "Metro", c.getDescricao());

      t.finaliza();

    } catch (IOException e) {
      System.out.println("Erro: " + e);
      System.exit(1);
    } catch (ExcecaoP2k p) {
      // t is null if the Testador constructor failed; the empty catch swallows that before exiting
      // with status 1.
      try {
        t.imprime("ERRO de c\u00f3digo:!", "N\u00e3o sei", p.getCodigo());
        t.finaliza();
      } catch (Exception ex) {
      }
      System.exit(1);
    }
  }

}
