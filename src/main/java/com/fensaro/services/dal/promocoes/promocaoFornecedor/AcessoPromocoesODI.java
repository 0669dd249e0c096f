/*
 * ODI access to PromocaoFornecedor records kept under the root "promocoesFornecedor", indexed by
 * getChaveString(). Inserts are rejected when an object with the same key already exists.
 * processaOperacao routes operation 101 to a search that takes promotion codes and a store code.
 * That search walks the store's slice of the index and the sorted codes together, merge-style,
 * collecting the records whose code matches. Inserts and searches first verify the root and join
 * the session.
 */
package com.fensaro.services.dal.promocoes.promocaoFornecedor;

import com.fensaro.info.promocoes.PromocaoFornecedor;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.promocoes.GerConexoesBdPromocoes;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AcessoPromocoesODI extends AcessoGenericoODI implements IntAcessoPromocoes  {

  private static final String ROOT_PRINCIPAL = "promocoesFornecedor";
  private static final String ROOT_CODIGO = "codPromocoesFornecedor";
  private static final String INDICE_CHAVE = "getChaveString()";

  public AcessoPromocoesODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
    // The adapter stores PromocaoFornecedor objects in the main root with a single index on the
    // key expression.
    super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL, PromocaoFornecedor.class, new IndiceDAL[] {new IndiceDAL(INDICE_CHAVE, true, false)}), null);
  }

  public int getIdentificadorAcesso() {
    CSIDebug.println("CADPromocoes::getIdentificadorAcesso()::GerConexoesBdPromocoes.CADASTRO_PROMOCOES");
    // Returns 100, the code GerConexoesBdPromocoes uses to create this access type.
    return GerConexoesBdPromocoes.CADASTRO_PROMOCOES;
  }

  public String getNomeRootCodigo() {
    return ROOT_CODIGO;
  }

  protected void inclui_wrapper(ObjetoCadastro obj) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
    this.verificaRoot();
    try {
      // A failure to join the session is ignored, and the operation goes on.
      this.getSessao().join();
    }
    catch (ObjectStoreException ose) {}

    String chave = obj.getChaveString();
    // The insert happens only after a key lookup, so a second object with the same key raises
    // ExcecaoCADObjetoJaExistente.
    if (getAdapterPrincipal().consulta(chave)) {
      throw new ExcecaoCADObjetoJaExistente();
    }
    getAdapterPrincipal().insere(obj);
  }

  public Object processaOperacao(int funcao, Object obj) throws ExcecaoCAD {
    CSIDebug.println("CADPromocoes::connect()::processaOperacao(" + funcao + "," + obj + ")");
    Object[] parametros = null;
    Object resultado = null;

    switch(funcao) {

      // obj must be an Object[] holding a Collection of String codes at index 0 and a String store
      // code at index 1. Any other function number raises ExcecaoCADFatal.
      case 101:
        parametros = (Object[])obj;
        Collection codsProm = (Collection)parametros[0];
        String codLoja = (String)parametros[1];
        resultado = buscaPromocoes_wrapper(codsProm, codLoja);
        break;

      default:
        throw new ExcecaoCADFatal();
    }
    return resultado;
  }

  /**
   * Inicializa o root principal do adapter no banco informado.
   */
  protected void startupRoot(Database db) throws ExcecaoCADFatal {
    this.getAdapterPrincipal().startup(db);
  }

  public void touchObjeto(ObjetoCadastro obj) throws ExcecaoCADFatal {
    try {
      // Any Throwable from the deep fetch is wrapped with code "DAL25".
      ObjectStore.deepFetch(obj);
    } catch(Throwable t) {
      throw new ExcecaoCADFatal("DAL25", t);
    }
  }

  private Collection buscaPromocoes_wrapper(Collection codsPromocoes, String codLoja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    long t1 = System.currentTimeMillis();
    CSIDebug.println("AcessoPromocoes::buscaPromocoes_wrapper(" + codsPromocoes + "," + codLoja + ")::INICIO");
    this.verificaRoot();
    try {
      this.getSessao().join();
    }
    catch (ObjectStoreException ose) {}

    // A null or empty code list, or a null store, yields ExcecaoCADObjetoInexistente instead of an
    // empty result. This also guarantees that get(0) below has an element.
    if(codsPromocoes == null || codsPromocoes.isEmpty() || codLoja == null)
      throw new ExcecaoCADObjetoInexistente();

    // Armazena promocoes localizadas no ODI
    Collection promocoesBanco = new ArrayList();

    IntRootAdapter adaptroot = getAdapterPrincipal();
    // Only keys starting with the store code followed by a comma are visited. The comparisons
    // below treat this sequence as ascending by getCodigo().
    IntIteratorDAL itPromocoes = adaptroot.getIteratorOrdenadoComecandoCom(PromocaoFornecedor.class, INDICE_CHAVE, codLoja + ",");

    List codPromOrder = new ArrayList(codsPromocoes);
    // Sorts with plain case-sensitive String order so the filter list ascends in the same way the
    // bank side is compared.
    Collections.sort(codPromOrder, new Comparator() {
      public int compare(Object o1, Object o2) {
        String pf1 = (String)o1;
        String pf2 = (String)o2;
        return pf1.compareTo(pf2);
    }});

    // Contador para iteração na lista ordenada dos códigos de promoção
    int contCodsProm = 0;
    String codPromFiltro = (String)codPromOrder.get(contCodsProm++);

    boolean promIterTerminado = false;
    PromocaoFornecedor promForn = null;
    String codPromBanco = null;
    // Example with filters [A2, B1] and bank codes A1, A2, B1, C0. A1 is below A2, so the bank
    // side advances to A2, which matches. The outer loop then moves on to B1, which is above A2,
    // so the filter advances to B1 and it matches. C0 is above B1 with no filters left, so the
    // search ends with [A2, B1].
    while(!promIterTerminado && itPromocoes.temProximo()) {
      boolean localizou = false;
      promForn = (PromocaoFornecedor)itPromocoes.proximo();
      codPromBanco = promForn.getCodigo();

      while(!promIterTerminado && !localizou) {
        // Matching ignores case, while the ordering tests below are case-sensitive.
        if(codPromBanco.equalsIgnoreCase(codPromFiltro)) {
          localizou = true;
          // Conforme o tipo da transação corrente, necessário dar touch no objeto.
          if(Transaction.current().getType() == 6) {
            touchObjeto(promForn);
          }
          promocoesBanco.add(promForn);

        // Código do banco maior que o filtro
        } else if(codPromBanco.compareTo(codPromFiltro) > 0) {
          // se tiver mais alguma promoção disponível do lado do filtro, pegará próxima
          if(contCodsProm != codPromOrder.size()) {
            // Only the filter advances; the same bank record is compared again on the next pass.
            codPromFiltro = (String)codPromOrder.get(contCodsProm++);
          // Se não tiver mais promoções do lado do filtro, finaliza pois não haverá suspeitos no resto (já está ordenado)
          } else {
            // Every later bank code is larger still, so nothing more can match.
            promIterTerminado = true;
          }

        // Código do banco menor que o filtro
        } else if(codPromBanco.compareTo(codPromFiltro) < 0) {
          // Se houver mais promoções do lado banco, pegará próxima.
          if(itPromocoes.temProximo()) {
            promForn = (PromocaoFornecedor) itPromocoes.proximo();
          } else {
            // With no bank records left, this exits the inner loop, and the outer loop's
            // temProximo check then ends the search.
            break;
          }
        }
        // Refreshes the code after any branch. After a match, localizou ends the inner loop, and
        // the outer loop fetches the next record.
        codPromBanco = promForn.getCodigo();
      }
    }

    // No match raises ExcecaoCADObjetoInexistente rather than returning an empty collection.
    if(promocoesBanco.isEmpty()) {
      throw new ExcecaoCADObjetoInexistente();
    }

    long t2 = System.currentTimeMillis();
    CSIDebug.println("AcessoPromocoes::buscaPromocoes_wrapper()::Tempo: " + (t2 - t1));
    return promocoesBanco;
  }
}
