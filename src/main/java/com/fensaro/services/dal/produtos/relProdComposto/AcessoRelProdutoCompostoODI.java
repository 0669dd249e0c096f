/*
 * Keeps the relations between composite products and their element products in an object store,
 * through a main adapter with three indexes and a backup vector. The lookups search by key prefix
 * on one of two indexes. The element-first index finds the composites that use an element, or
 * tells whether the element is used at all. The composite-first index finds a composite's
 * relations, and deletion by composite deletes each relation that lookup returns. processaOperacao
 * maps operation codes 100–103 to private wrappers, and each wrapper checks the root and joins the
 * session before reading.
 */
package com.fensaro.services.dal.produtos.relProdComposto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.util.ArrayList;

public class AcessoRelProdutoCompostoODI
    extends AcessoGenericoODI
    implements IntAcessoRelProdComposto {

  /**
   * Root name for the main adapter; ROOT_CODIGO is only returned by getNomeRootCodigo, and
   * ROOT_BACKUP names the backup vector.
   */
  private static final String ROOT_PRINCIPAL = "relProdComposto";

  private static final String ROOT_CODIGO = "codRelProdComposto";

  private static final String ROOT_BACKUP = "relProdBackup";

  /**
   * Cache for the relation class; it stays null until obterClasseRelProdutoComposto first runs.
   */
  static Class classeRelProdutoComposto = null;

  /**
   * Loads the class by name once and reuses the cached value later; a ClassNotFoundException comes
   * back as a NoClassDefFoundError, which callers need not declare.
   */
  private static Class obterClasseRelProdutoComposto() {
	Class classe = classeRelProdutoComposto;
	if (classe == null) {
	  try {
		classe =
		    Class.forName("com.fensaro.info.produtos.RelProdutoComposto");
	  } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	  }
	  classeRelProdutoComposto = classe;
	}
	return classe;
  }

  /**
   * Besides the key-string index, the adapter gets two compound indexes, ordered
   * element-store-composite and composite-store-element, which the prefix searches below rely on.
   */
  public AcessoRelProdutoCompostoODI(IntAcessoBancoODI banco)
      throws ExcecaoCADFatal,
      java.rmi.RemoteException {
    super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL,
    								  obterClasseRelProdutoComposto(),
                                      new IndiceDAL[] {
                                      new IndiceDAL("getChaveString()", true, false),
                                      new IndiceDAL("getCodElementoCodLojaCodCompostoIndex()",
                                        	true, false),
                                      new IndiceDAL("getCodCompostoCodLojaCodElementoIndex()",
                                        	true, false)
                                      }),
          new StringOrderedVector(ROOT_BACKUP));
  }

  /**
   * Returns the codes of the composites that contain the element in one store; an empty base, a
   * null element, store or code text, or no match all throw ExcecaoCADObjetoInexistente instead of
   * returning an empty array.
   */
  private CodGeral[] buscaCompostosDoElemento_wrapper(CodGeral
      codigoElemento, String codLoja) throws
      ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    verificaRoot();

    try {
      // A failed join is ignored, so the lookup still runs.
      this.getSessao().join();
    } catch (com.odi.ObjectStoreException e) {}

    int qtdBase = this.getAdapterPrincipal().getTamanho();

    if (qtdBase == 0 || codigoElemento == null ||
        ( (Codigo) codigoElemento).toString() == null ||
        codLoja == null) {
      throw new ExcecaoCADObjetoInexistente();
    }

    CodGeral[] compostosDosElementos = new CodGeral[0];
    // For element "ab12" and store "l1" the prefix is "AB12-L1-"; the trailing dash keeps keys for
    // store "L10" from matching.
    String prefixo = new StringBuffer( ( (Codigo) codigoElemento).
                                      toString().toUpperCase()).append("-")
        .append(codLoja.toUpperCase()).append("-").toString();

    IntIteratorDAL iteratorDal = this.getAdapterPrincipal().
        getIteratorOrdenadoComecandoCom(obterClasseRelProdutoComposto(),
                                        "getCodElementoCodLojaCodCompostoIndex()",
                                        prefixo);

    ArrayList listCodsGeral = new ArrayList();
    CodGeral codGeralTemp = null;
    RelProdutoComposto relProdTemp = null;
    while (iteratorDal.temProximo()) {
      relProdTemp = (RelProdutoComposto) iteratorDal.proximo();
      codGeralTemp = relProdTemp.getCodigoProdComposto();
      listCodsGeral.add(codGeralTemp);
    }

    if (listCodsGeral.isEmpty()) {
      throw new ExcecaoCADObjetoInexistente();
    }
    // The zero-length array only fixes the runtime type; toArray returns a new CodGeral[] sized to
    // the list.
    compostosDosElementos = (CodGeral[]) listCodsGeral.toArray(
        compostosDosElementos);

    // in a read-only transaction the codes are read now so they stay usable afterwards
    if (com.odi.Transaction.current().getType() == 6) {
      // The toString results are discarded; the calls only read each code and check digit while
      // the transaction is open.
      for (int i = 0; i < compostosDosElementos.length; i++) {
        codGeralTemp = compostosDosElementos[i];
        if (codGeralTemp != null) {
          if ( ( (Codigo) codGeralTemp).getCodigo() != null) {
            ( (Codigo) codGeralTemp).getCodigo().toString();
          }
          if ( ( (Codigo) codGeralTemp).getDigitoVerificador() != null) {
            ( (Codigo) codGeralTemp).getDigitoVerificador().toString();
          }
        }

      }
    }
    return compostosDosElementos;
  }

  /**
   * Returns the whole relation objects, not just codes, so excluiPorComposto_wrapper can use their
   * keys; the null and empty rules match the element search.
   */
  private RelProdutoComposto[] buscaElementosDoComposto_wrapper(CodGeral
      codigoComposto, String codLoja) throws
      ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    verificaRoot();

    try {
      this.getSessao().join();
    } catch (com.odi.ObjectStoreException e) {}

    int qtdBase = this.getAdapterPrincipal().getTamanho();

    if (qtdBase == 0 || codigoComposto == null ||
        codigoComposto.toString() == null ||
        codLoja == null) {
      throw new ExcecaoCADObjetoInexistente();
    }

    RelProdutoComposto[] relProdComps = new RelProdutoComposto[0];
    // Here the whole prefix is uppercased after it is built, so "c7" and "l1" give "C7-L1-", the
    // same form as the element search.
    String prefixo = new StringBuffer(codigoComposto.toString()).
        append("-").append(codLoja).append("-").toString();

    IntIteratorDAL iteratorDal = this.getAdapterPrincipal().
        getIteratorOrdenadoComecandoCom(obterClasseRelProdutoComposto(),
                                        "getCodCompostoCodLojaCodElementoIndex()",
                                        prefixo.toUpperCase());

    ArrayList listRelProd = new ArrayList();
    RelProdutoComposto relProdTemp = null;
    while (iteratorDal.temProximo()) {
      relProdTemp = (RelProdutoComposto) iteratorDal.proximo();
      listRelProd.add(relProdTemp);
    }

    if (listRelProd.isEmpty()) {
      throw new ExcecaoCADObjetoInexistente();
    }
    relProdComps = (RelProdutoComposto[]) listRelProd.toArray(relProdComps);

    // in a read-only transaction the objects are touched so they stay usable afterwards
    if (com.odi.Transaction.current().getType() == 6) {
      for (int i = 0; i < relProdComps.length; i++) {
        touchObjeto(relProdComps[i]);
      }
    }
    return relProdComps;
  }

  /**
   * Unlike the other lookups this answers false rather than throwing, and its prefix is only the
   * element and a dash, so a match in any store counts.
   */
  private boolean consultaElementoEmComposto_wrapper(CodGeral
      codigoElemento) throws ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    verificaRoot();

    try {
      this.getSessao().join();
    } catch (com.odi.ObjectStoreException e) {}

    int qtdBase = this.getAdapterPrincipal().getTamanho();

    if (qtdBase == 0 || codigoElemento == null ||
        ( (Codigo) codigoElemento).toString() == null) {
      return false;
    }

    String prefixo = new StringBuffer( ( (Codigo) codigoElemento).
                                      toString().toUpperCase())
        .append("-").toString();

    IntIteratorDAL iteratorDal = this.getAdapterPrincipal().
        getIteratorOrdenadoComecandoCom(obterClasseRelProdutoComposto(),
                                        "getCodElementoCodLojaCodCompostoIndex()",
                                        prefixo);

    boolean achou = false;
    // Only the first hit matters; the iterator is not walked further.
    if (iteratorDal.temProximo()) {
      achou = true;
    }

    return achou;
  }

  /**
   * Does not delete directly: it passes access code 130, the value getIdentificadorAcesso returns,
   * and operation 102, which processaOperacao maps to excluiPorComposto_wrapper, to the bank with
   * the composite and store.
   */
  public void excluiPorComposto(CodGeral codigoComposto, String codLoja) throws
      ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {

	try {
		this.getBanco().inicioOperacao(130,
				  102,
				  new Object[]{codigoComposto,
				  codLoja});
	}
	catch (ExcecaoCADObjetoInexistente excCADObjInex) {
		// The not-found case passes through unchanged; any other ExcecaoCAD becomes
		// ExcecaoCADFatal.
		throw excCADObjInex;
	}
	catch (ExcecaoCAD e) {
		throw new ExcecaoCADFatal(e);
	}
  }

  private void excluiPorComposto_wrapper(CodGeral codigoComposto, String
                                         codLoja) throws
      ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    verificaRoot();

    try {
      this.getSessao().join();
    } catch (com.odi.ObjectStoreException e) {}

    // A composite with no relations makes this throw ExcecaoCADObjetoInexistente, so deleting
    // nothing is reported rather than silently succeeding.
    RelProdutoComposto[] relsProdComposto = this.buscaElementosDoComposto_wrapper(
        codigoComposto, codLoja);

    // Each relation is removed by its own key through the inherited exclui_wrapper.
    for (int i = 0; i < relsProdComposto.length; i++) {
      this.exclui_wrapper(relsProdComposto[i].getChave());
    }
  }

  public int getIdentificadorAcesso() {
    return 130;
  }

  public String getNomeRootCodigo() {
    return ROOT_CODIGO;
  }

  /**
   * Codes 100–102 expect an Object[] holding a CodGeral and a store String, while 103 expects a
   * bare CodGeral; a parameter of another shape fails with ClassCastException.
   */
  public Object processaOperacao(int operacao, Object parametro) throws
      ExcecaoCAD {

    Object[] param = null;
    CodGeral codElemento = null;
    CodGeral codComposto = null;
    String codLoja = null;
    Object retorno = null;
    
    switch (operacao) {
      case 100:
        param = (Object[]) parametro;
        codElemento = (CodGeral) param[0];
        codLoja = (String) param[1];
        retorno = this.buscaCompostosDoElemento_wrapper(codElemento, codLoja);
        break;
      case 101:
        param = (Object[]) parametro;
        codComposto = (CodGeral) param[0];
        codLoja = (String) param[1];
        retorno = this.buscaElementosDoComposto_wrapper(codComposto, codLoja);
        break;
      case 102:
        param = (Object[]) parametro;
        codComposto = (CodGeral) param[0];
        codLoja = (String) param[1];
        // Deletion has no result, so this operation returns null.
        this.excluiPorComposto_wrapper(codComposto, codLoja);
        break;
      case 103:
        codComposto = (CodGeral) parametro;
        // The boolean is boxed because the method returns Object.
        retorno = new Boolean(this.consultaElementoEmComposto_wrapper(
        	codComposto));
        break;
      default:
        // Unknown operation codes are rejected as fatal rather than returning null.
        throw new ExcecaoCADFatal();
    }
    return retorno;
  }

  /**
   * Any Throwable here, including a ClassCastException for an object that is not a
   * RelProdutoComposto, is rethrown as ExcecaoCADFatal with code "DAL25".
   */
  public void touchObjeto(ObjetoCadastro objetoCadastro) throws
      ExcecaoCADFatal {
    try {
      ( (RelProdutoComposto) objetoCadastro).touch();
    }
    catch (Throwable e) {
	  throw new ExcecaoCADFatal("DAL25", e);
	}
  }
}
