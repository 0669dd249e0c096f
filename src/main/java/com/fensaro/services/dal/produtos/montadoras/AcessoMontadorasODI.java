/*
 * Supplies AcessoGenericoODI with the Montadora-specific parts of ObjectStore access: root names,
 * a principal tree-map adapter and a backup ordered-vector adapter, code parsing, object touching
 * and description searches. Searches enter through processaOperacao, which unpacks an Object[] and
 * calls one of the two buscaPorDescricao_wrapper overloads. Each overload checks the root and
 * joins the session. It then gets name-sorted matches from buscaPorDescricaoAux_wrapper and copies
 * all of them, or one page, into a new OSVector, touching each element when the current
 * transaction has type 6. The caller's ParametrosInternacionalizacao decides the sort order.
 */
package com.fensaro.services.dal.produtos.montadoras;

import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Acesso a Entidade Montadoras
 */
public class AcessoMontadorasODI extends AcessoGenericoODI implements IntAcessoMontadoras {

  /**
   * Root names in the database: ROOT_PRINCIPAL and ROOT_BACKUP are given to the two adapters in
   * the constructor, and ROOT_CODIGO is reported through getNomeRootCodigo.
   */
  private static final String ROOT_CODIGO = "codMontadora";
  private static final String ROOT_PRINCIPAL = "montadoras";
  private static final String ROOT_BACKUP = "montadorasBackup";
  /**
   * Cache for the Montadora Class, filled on the first query so that later queries skip
   * Class.forName.
   */
  static Class classeMontadora;

  /**
   * Construtor do Objeto
   */
  public AcessoMontadorasODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
    // Passes the database handle and the two root adapters to AcessoGenericoODI, whose inherited
    // methods then work on them.
    super(banco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL),
        new StringOrderedVector(ROOT_BACKUP));
  }

  /**
   * Page variant that copies qtde consecutive sorted results, starting at index inicio; for
   * example, inicio 2 with qtde 3 returns elements 2, 3 and 4. The result size is not checked, so
   * callers must keep inicio plus qtde within it.
   */
  private OSVector buscaPorDescricao_wrapper(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    verificaRoot();
    try {
      // Joins the session before persistent objects are read; an ObjectStoreException from join is
      // dropped, and the search continues.
      getSessao().join();
    }
    catch (ObjectStoreException e) {}
    OSVector vetor = buscaPorDescricaoAux_wrapper(valor, paramsInter);
    int tamVetor = vetor.size();
    OSVector numInseridos = new OSVector();
    int j = inicio;
    for (int i = 0; i < qtde; i++) {
      Montadora elemento = (Montadora) vetor.elementAt(j);
      // tipo de transacao 6: objeto precisa ser marcado como alterado
      if (Transaction.current().getType() == 6) {
        elemento.touch();
      }
      numInseridos.addElement(elemento);
      j++;
    }
    return numInseridos;
  }

  /**
   * Full variant with the same steps as the page overload, but it copies every sorted result into
   * an output vector presized to the result count.
   */
  private OSVector buscaPorDescricao_wrapper(String valor, ParametrosInternacionalizacao paramsInter)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    verificaRoot();
    try {
      getSessao().join();
    }
    catch (ObjectStoreException e) {}
    OSVector vetor = buscaPorDescricaoAux_wrapper(valor, paramsInter);
    int tamVetor = vetor.size();
    OSVector numInseridos = new OSVector(tamVetor);
    for (int i = 0; i < tamVetor; i++) {
      Montadora elemento = (Montadora) vetor.elementAt(i);
      // Same type 6 check as the page overload, applied to every result.
      if (Transaction.current().getType() == 6) {
        elemento.touch();
      }
      numInseridos.addElement(elemento);
    }
    return numInseridos;
  }

  /**
   * Runs the query and returns the matches sorted by name; it never returns an empty vector,
   * because zero matches throw an exception instead.
   */
  private OSVector buscaPorDescricaoAux_wrapper(String valor, ParametrosInternacionalizacao paramsInter)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    OSVector vetor = new OSVector();
    Collection colecao = getAdapterPrincipal().valores();
    Iterator iterator;
    Set resultQuery;
    int numElementos;
    verificaRoot();
    // The query expression matches getNome() against a pattern built from valor and is evaluated
    // over every value of the principal collection.
    String textoQuery = new StringBuffer("getNome() ~~ \"&i").append(valor).append("*\"").toString();
    Class c = classeMontadora;
    if(c == null) {
      try {
        c = Class.forName("com.fensaro.info.montadoras.Montadora");
      }
      catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      classeMontadora = c;
    }
    Query query = new Query(c, textoQuery);
    resultQuery = query.select(colecao);
    iterator = resultQuery.iterator();
    numElementos = resultQuery.size();
    // With zero matches, setTimer(2) runs before ExcecaoCADObjetoInexistente is thrown, so the
    // wrappers and processaOperacao pass the failure up instead of returning an empty result.
    if (numElementos == 0) {
      setTimer(2);
      throw new ExcecaoCADObjetoInexistente();
    }
    // insere cada resultado ordenado pela descricao
    while (iterator.hasNext()) {
      Montadora atual = (Montadora) iterator.next();
      String descAtual = atual.getDadosPessoa().getNome();
      int tamVetor = vetor.size();
      // The first element has nothing to compare with and is added directly.
      if (tamVetor == 0) {
        vetor.addElement(atual);
        continue;
      }
      // Insertion sort: each element goes before the first entry whose name compares greater under
      // paramsInter.comparaString. Setting i to tamVetor + 1 ends the loop and marks an insertion,
      // while i equal to tamVetor means no greater entry was found, so the element is appended.
      // With A and C present, B is inserted at index 1 and i becomes 3, while D leaves i at 2 and
      // is appended. Equal names end up after the existing ones.
      int i;
      for (i = 0; i < tamVetor; i++) {
        Montadora elemento = (Montadora) vetor.elementAt(i);
        String descricao = elemento.getDadosPessoa().getNome();
        if(paramsInter.comparaString(descAtual, descricao) < 0) {
          vetor.insertElementAt(atual, i);
          i = tamVetor + 1;
        }
      }
      if (i == tamVetor) {
        vetor.addElement(atual);
      }
    }
    return vetor;
  }

  /**
   * Converts the record code to a Long; when the conversion throws NumberFormatException, null is
   * returned instead.
   */
  protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
    Long codigoObjeto = null;
    try {
      codigoObjeto = new Long(((Montadora) objetoCadastro).getCodigo());
    }
    catch (NumberFormatException e) {
    }
    return codigoObjeto;
  }

  public int getIdentificadorAcesso() {
    return 101;
  }

  public String getNomeRootCodigo() {
    return ROOT_CODIGO;
  }

  /**
   * parametro must be an Object[]. Code 100 expects {String description,
   * ParametrosInternacionalizacao} and returns every match. Code 101 expects {description, Integer
   * quantity, Integer start index, ParametrosInternacionalizacao} and returns one page. Any other
   * code throws ExcecaoCADFatal, and an array of the wrong shape fails with ClassCastException or
   * ArrayIndexOutOfBoundsException.
   */
  public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
    Object[] parametros = null;
    switch(operacao) {
      case 100:
        parametros = (Object[]) parametro;
        String descricao = (String) parametros[0];
        ParametrosInternacionalizacao paramsInter = (ParametrosInternacionalizacao) parametros[1];
        return buscaPorDescricao_wrapper(descricao, paramsInter);
      case 101:
        parametros = (Object[]) parametro;
        descricao = (String) parametros[0];
        int quant = ((Integer) parametros[1]).intValue();
        int inicio = ((Integer) parametros[2]).intValue();
        paramsInter = (ParametrosInternacionalizacao) parametros[3];
        return buscaPorDescricao_wrapper(descricao, quant, inicio, paramsInter);
      default:
        throw new ExcecaoCADFatal();
    }
  }

  /**
   * Marks the record as changed. Any Throwable, including Errors, is wrapped in ExcecaoCADFatal
   * with code DAL25, so callers see only the declared exception.
   */
  public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
    CSIDebug.println("AcessoMontadora -> vaidar o toutch");
    try {
      ((Montadora) objetoCadastro).touch();
    }
    catch (Throwable e) {
      throw new ExcecaoCADFatal("DAL25", e);
    }
  }

}
