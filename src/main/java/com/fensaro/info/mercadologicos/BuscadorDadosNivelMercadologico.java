/*
 * Lazily created singleton that reads NivelMercadologico data through a repository obtained from
 * FabricaDALGeral. It turns the repository's levels into a per-level digit-count array and answers
 * counts and existence checks. For description searches it builds a two-column ResultQuery of key
 * and name, with column formatting headed by messages localized for the caller's locale.
 * Exceptions from the factories in the constructor are swallowed and leave repositorio null, so
 * the first repository call then throws NullPointerException.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioNivelMercadologico;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscadorDadosNivelMercadologico {

  private IntBancoEP bancoEP;

  private static BuscadorDadosNivelMercadologico myInstance;

  /**
   * bancoEP is assigned first; if getBancoEP throws, getCadastroNivelmercadologico is never
   * called.
   */
  private BuscadorDadosNivelMercadologico() {
    super();
    try {
      bancoEP = FabricaDALEP.getBancoEP();

      repositorio =
          FabricaDALGeral.getCadastroNivelmercadologico();
    } catch (Exception e) {
    }
  }

  private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
  private static String CONSULTA_LA_NIVEL = "CONSULTA_LA_NIVEL";

  private IntRepositorioNivelMercadologico repositorio;

  /**
   * Sizes the array to the collection from busca() and fills it in iteration order with each
   * level's getQtdeDigitosCodigo. For example, levels returning 2, 2 and 3 give {2, 2, 3}.
   * getOrdemNivel is only logged, so a position follows the repository's order. An empty
   * collection gives an empty array.
   */
  public int[] buscaDigitosPorNivelMercadologico() throws ExcecaoErroCAD,
          ExcecaoObjetoInexistente {
    CSIDebug.println(
            "#### BuscadorDadosNivelMercadol.buscaDigitosPorNivelMercadologico()");

    Collection conjuntoNiveis = null;
    int[] resultado = null;
    NivelMercadologico nivel;
    Iterator itConjuntoNiveis;
    int z;

    CSIDebug.println("\tpegando os niveis", 2);
    conjuntoNiveis = repositorio.busca();
    resultado = new int[conjuntoNiveis.size()];
    CSIDebug.println(new StringBuffer("\tconjuntoNiveis.size() = ").append(
            conjuntoNiveis.size()).toString(), 3);
    itConjuntoNiveis = conjuntoNiveis.iterator();

    z = 0;
    while (itConjuntoNiveis.hasNext()) {
      nivel = (NivelMercadologico) itConjuntoNiveis.next();
      CSIDebug.println(new StringBuffer("\tnivel.getOrdemNivel() = ").append(
              nivel.getOrdemNivel()).toString(), 3);
      CSIDebug.println(new StringBuffer(
              "\tnivel.getQtdeDigitosCodigo() = ").append(
              nivel.getQtdeDigitosCodigo()).toString(), 3);
      resultado[z] = nivel.getQtdeDigitosCodigo();
      ++z;
    }
    return resultado;
  }

  public Collection buscaNiveisMercadologicos() throws ExcecaoErroCAD,
          ExcecaoObjetoInexistente {
    CSIDebug.println(
            "BuscadorDadosNiveisMercadologico:buscaNiveisMercadologicos()");
    // Calls the paged name search with an empty name, the largest int as quantity and 0 as start.
    Collection resultado = repositorio.buscaPorNomeBrowsers("", Integer.MAX_VALUE,
            0);

    return resultado;
  }

  public NivelMercadologico buscaNivelMercadologico(ChaveInteira chave,
          SessaoComponente sessao) throws ExcecaoObjetoInexistente,
          ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    CSIDebug.println(
            "BuscadorDadosNiveisMercadologico:buscaNivelMercadologicos()");
    NivelMercadologico resultado = repositorio.busca(chave);
    return resultado;
  }

  /**
   * parametros holds up to three optional elements: a String search text at 0, an Integer qtde at
   * 1 and an Integer inicio at 2. An element of the wrong type throws ExcecaoErroCAD wrapping
   * ExcecaoParametroInvalido, and further elements are ignored. Missing elements keep their
   * defaults of empty text and zeros.
   */
  public ResultQuery buscaNivelMercPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt
          ) throws ExcecaoErroCAD {
    String val = "";
    int inicio = 0;
    int qtde = 0;

    if (parametros.size() >= 1) {
      if (parametros.elementAt(0) instanceof String) {
        val = (String) parametros.elementAt(0);
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }

    }
    if (parametros.size() >= 2) {
      if (parametros.elementAt(1) instanceof Integer) {
        qtde = ( (Integer) parametros.elementAt(1)).intValue();
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if (parametros.size() >= 3) {
      if (parametros.elementAt(2) instanceof Integer) {
        inicio = ( (Integer) parametros.elementAt(2)).intValue();
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }

    ResultQuery resposta = new ResultQuery();

    try {
      // Two ParametrosFormatacao entries, one per column, are added in the same order as the row
      // values. If building them throws ExcecaoDadoInvalido, the trace is printed and the response
      // goes out without a formatting queue.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao parametroNivel =
              new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
              MensagensClient.getDescricao(CONSULTA_LA_NIVEL,parametrosInt.getLocale()), false);
      fila.incluiParametros(parametroNivel);

      ParametrosFormatacao parametroDesc =
              new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
                                       MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
      fila.incluiParametros(parametroDesc);

      resposta.setFilaParametrosFormatacao(fila);

    } catch (ExcecaoDadoInvalido ex) {
      ex.printStackTrace();
    }

    try {

      Collection collection;
      // The query depends only on the vector's size. With two or more elements, the browser search
      // gets val, qtde and inicio: ["abc", 10, 20] calls buscaPorNomeBrowsers("abc", 10, 20), and
      // ["abc", 10] passes inicio 0. With one element or none, buscaPorNome(val) is called.
      if (parametros.size() > 1) {
        collection = repositorio.buscaPorNomeBrowsers(val, qtde,
                inicio);
      } else {
        collection = repositorio.buscaPorNome(val);
      }

      Iterator iterator = collection.iterator();

      // Each level becomes one row with its key string then its name, matching the order of the
      // two formatting entries.
      while (iterator.hasNext()) {
        QueryLine linha = new QueryLine();

        NivelMercadologico nivel = (NivelMercadologico) iterator.next();
        DadoString ds1 = new DadoString();
        ds1.setValor(nivel.getChaveString());
        linha.adicionaColuna(ds1);
        DadoString ds2 = new DadoString();
        ds2.setValor(nivel.getNome());
        linha.adicionaColuna(ds2);
        resposta.adicionaLinha(linha);

      }
      return resposta;
    } catch (ExcecaoObjetoInexistente ex) {
      return resposta;
    }
  }

  /**
   * Wraps the int in ChaveInteira and defers to the same repository check as the overload below.
   */
  public boolean consultaNivelMercadologico(int chave) throws ExcecaoErroCAD {
    boolean result;
    result = repositorio.consulta(new ChaveInteira(chave));
    return result;
  }

  public boolean consultaNivelMercadologico(ChaveInteira chave) throws
          ExcecaoErroCAD {
    boolean result;
    result = repositorio.consulta(chave);
    return result;
  }

  /**
   * Synchronized so concurrent first calls create one instance, which is kept even when the
   * constructor swallowed a factory failure.
   */
  public static synchronized BuscadorDadosNivelMercadologico getMyInstance() {
    if (myInstance == null) {
      myInstance = new BuscadorDadosNivelMercadologico();
    }
    return myInstance;
  }

  /**
   * Returns the repository's own count rather than the size of the collection used by
   * buscaDigitosPorNivelMercadologico.
   */
  public int getQtdeNiveisMercadologicos() throws ExcecaoErroCAD{
    int result;
    result = repositorio.buscaQuantidadeNiveis();
    return result;
  }
}
