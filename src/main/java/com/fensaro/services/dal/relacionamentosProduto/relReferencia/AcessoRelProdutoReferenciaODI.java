/*
 * Stores product–reference relations in an ObjectStore (com.odi) database through a tree-set
 * adapter rooted at "relProdReferencia", with one index on the key string and one on reference
 * plus product. The public deletes pass an operation code and parameter to the bank under access
 * id 101, the same id getIdentificadorAcesso returns. processaOperacao then sends each code to a
 * private _wrapper method. Each wrapper that writes or deletes first calls verificaRoot and joins
 * the session. Searches and deletions find rows by key prefix or by index prefix and then remove
 * them one key at a time.
 */
package com.fensaro.services.dal.relacionamentosProduto.relReferencia;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.referenciasProduto.RelProdutoReferencia;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;

import java.rmi.RemoteException;
import java.util.List;

public class AcessoRelProdutoReferenciaODI
    extends AcessoGenericoODI
    implements IntAcessoRelProdReferencia {

  private static final String ROOT_PRINCIPAL = "relProdReferencia";
  private static final String ROOT_CODIGO = "codRelProdReferencia";
  private static final String INDICE_CHAVE = "getChaveString()";
  private static final String INDICE_CODREF_CODPROD = "getCodReferenciaCodProdIndex()";
  /**
   * Holds the class once it has been loaded; it stays null until the first call to
   * obterClasseRelProduto.
   */
  static Class cacheClasseRelProduto = null;

  public AcessoRelProdutoReferenciaODI(IntAcessoBancoODI banco) throws
      ExcecaoCADFatal, RemoteException {
    // Registers two indexes, one on the key string and one on the reference-product index, and
    // passes null as the last argument to the generic constructor.
    super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL,
                                      obterClasseRelProduto(),
                                      new IndiceDAL[] {
                                      new IndiceDAL(INDICE_CHAVE, true, false),
                                      new IndiceDAL(INDICE_CODREF_CODPROD,
        true, true)
    }), null);
  }

	// Carrega a classe RelProdutoReferencia uma unica vez e guarda em cache
	private static Class obterClasseRelProduto(){
		Class classe = cacheClasseRelProduto;
		if( classe == null ){
			try
			{
				classe = Class.forName("com.fensaro.info.referenciasProduto.RelProdutoReferencia");
			}
			catch( ClassNotFoundException e )
			{
				// Turns the checked exception into an Error, so the helper needs no throws clause
				// and can run inside the super(...) argument list.
				throw new NoClassDefFoundError( e.getMessage() );
			}
			cacheClasseRelProduto = classe;
		}
		return classe;
	}

  private List buscaPaginada_wrapper(int numElementosPagina, int numPagina) throws
      ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
		Class classe = obterClasseRelProduto();
    // With an empty prefix, every relation is paged in key-string order.
    return buscaOrdenadaIndexadaPaginadaAuxiliar(classe,
                                                 "", INDICE_CHAVE,
                                                 numElementosPagina, numPagina);
  }

  private List buscaPorProduto_wrapper(CodGeral codProd) throws
      ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    if (codProd == null) {
      throw new ExcecaoCADFatal(new ExcecaoParametroInvalido(
          "codProd = " + codProd));
    }
    // Requires a Codigo instance, because the cast throws otherwise; code "ab12" gives the prefix
    // "AB12," on the key-string index.
    String prefixo = ( (Codigo) codProd).getCodigo().toUpperCase()+",";
		Class classe = obterClasseRelProduto();
    return buscaOrdenadaIndexadaAuxiliar(classe,
                                         prefixo, INDICE_CHAVE);
  }

  private List buscaPorReferencia_wrapper(String codReferencia) throws
      ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    if (codReferencia == null) {
      throw new ExcecaoCADFatal(new ExcecaoParametroInvalido(
          "codReferencia = " + codReferencia));
    }
    // Uppercases the reference and appends a dash, so "r7" searches the reference-product index
    // with the prefix "R7-".
    String prefixo = codReferencia.toUpperCase() + "-";
		Class classe = obterClasseRelProduto();
    return buscaOrdenadaIndexadaAuxiliar(classe,
                                         prefixo,
                                         INDICE_CODREF_CODPROD);
  }

  public void excluiPorReferencia(String codReferencia) throws
      ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    // A not-found error passes through unchanged; any other ExcecaoCAD is wrapped in
    // ExcecaoCADFatal.
    try {
      getBanco().inicioOperacao(101, 104,
                                codReferencia);
    }
    catch (ExcecaoCADObjetoInexistente excCADObjInex) {
      throw excCADObjInex;
    }
    catch (ExcecaoCAD e) {
      throw new ExcecaoCADFatal(e);
    }
  }

  private void excluiPorReferencia_wrapper(String codReferencia) throws
      ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento {
    verificaRoot();
    try {
      // A failed join is ignored and the deletion goes ahead.
      getSessao().join();
    }
    catch (ObjectStoreException f) {
    }
    List relProdReferencia = buscaPorReferencia_wrapper(codReferencia);
    // Deletes the matching relations one at a time by key; an empty result deletes nothing.
    for (int i = 0; i < relProdReferencia.size(); i++) {
      exclui_wrapper( ( (RelProdutoReferencia) relProdReferencia.get(i)).
                     getChave());
    }
  }

  public int getIdentificadorAcesso() {
    return 101;
  }

  public String getNomeRootCodigo() {
    return ROOT_CODIGO;
  }

  protected void inclui_wrapper(ObjetoCadastro objetoCadastro) throws
      ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
    verificaRoot();
    try {
      getSessao().join();
    }
    catch (ObjectStoreException f) {}
    String chave = objetoCadastro.getChaveString();
    // Rejects a duplicate key before inserting, so the unique key-string index never sees a second
    // entry.
    if (getAdapterPrincipal().consulta(chave)) {
      throw new ExcecaoCADObjetoJaExistente();
    }
    else {
      getAdapterPrincipal().insere(objetoCadastro);
    }
  }

  public Object processaOperacao(int operacao, Object parametro) throws
      ExcecaoCAD {
    Object[] param = null;
    Object retorno = null;
    // Codes 100 and 101 take a String reference or a CodGeral product. Code 103 takes
    // Object[]{Integer pageSize, Integer page}, and code 105 takes Object[]{String reference,
    // Integer pageSize, Integer page}. Codes 104 and 106 delete and return null. Any other code
    // raises ExcecaoCADFatal.
    switch (operacao) {
      case 101:
        retorno = buscaPorProduto_wrapper( (CodGeral) parametro);
        break;
      case 100:
        retorno = buscaPorReferencia_wrapper( (String) parametro);
        break;
      case 103:
        param = (Object[]) parametro;
        int numElementos = ( (Integer) param[0]).intValue();
        int numPagina = ( (Integer) param[1]).intValue();
        retorno = buscaPaginada_wrapper(numElementos, numPagina);
        break;
      case 104:
        excluiPorReferencia_wrapper( (String) parametro);
        break;
			case 105:
				param = (Object[]) parametro;
				String referencia = (String) param[0];
				numElementos = ( (Integer) param[1]).intValue();
				numPagina = ( (Integer) param[2]).intValue();
				retorno = buscaPorReferenciaPaginada_wrapper(referencia, numElementos, numPagina);
				break;
			case 106:
				excluiPorProduto_wrapper((CodGeral) parametro);
				break;
      default:
        throw new ExcecaoCADFatal();
    }
    return retorno;
  }

  protected void startupRoot(Database db) throws ExcecaoCADFatal {
    getAdapterPrincipal().startup(db);
  }

  public void touchObjeto(ObjetoCadastro objetoCadastro) throws
      ExcecaoCADFatal {
    try {
      // Loads the object's whole object graph; any Throwable becomes ExcecaoCADFatal with code
      // "DAL25".
      ObjectStore.deepFetch(objetoCadastro);
    }
    catch (Throwable t) {
      throw new ExcecaoCADFatal("DAL25", t);
    }
  }

	private List buscaPorReferenciaPaginada_wrapper(String referencia, int numElementosPagina, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		Class classe = obterClasseRelProduto();
		// Unlike buscaPorReferencia_wrapper, this passes the reference unchanged, without
		// uppercasing it or adding a dash.
		return buscaOrdenadaIndexadaPaginadaAuxiliar(classe, referencia, INDICE_CODREF_CODPROD, numElementosPagina, numPagina);
	}

	public void excluiPorProduto(CodGeral codProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try
		{
			// Same error mapping as excluiPorReferencia, using operation 106 with the product
			// code.
			getBanco().inicioOperacao(101, 106, codProd);
		}
		catch (ExcecaoCADObjetoInexistente excCADObjInex)
		{
			throw excCADObjInex;
		}
		catch (ExcecaoCAD e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}

	private void excluiPorProduto_wrapper(CodGeral codProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		verificaRoot();
    try {
      getSessao().join();
    }
    catch (ObjectStoreException f) {
    }
		// Uses the product-prefix search on the key-string index, then deletes each relation it
		// finds by key.
		List relProdReferencia  = buscaPorProduto_wrapper(codProd);
		for(int i=0;i< relProdReferencia.size();i++)
			exclui_wrapper(((RelProdutoReferencia) relProdReferencia.get(i)).getChave());
	}

}
