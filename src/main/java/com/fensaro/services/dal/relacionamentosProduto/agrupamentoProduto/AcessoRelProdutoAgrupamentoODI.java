/*
 * Stores and queries the links between products and product groupings in an object database,
 * through one tree-set adapter rooted at "relProdAgrupamento" with three indexes. The public
 * delete methods do not touch the store directly. They pass the access identifier 103 and an
 * operation code to getBanco().inicioOperacao, and processaOperacao maps those same codes to the
 * private _wrapper methods. The search wrappers build an uppercased search value and pass it, with
 * an index name, to the inherited ordered-search helpers. The delete wrappers first join the
 * session, then run the matching search and remove each result by its key.
 */
package com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto;

import com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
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

import java.rmi.RemoteException;
import java.util.List;

public class AcessoRelProdutoAgrupamentoODI extends AcessoGenericoODI implements IntAcessoRelProdAgrupamento{

  /**
   * Root name given to the principal adapter; getNomeRootCodigo returns the separate ROOT_CODIGO
   * instead.
   */
  private static final String ROOT_PRINCIPAL = "relProdAgrupamento";

  private static final String ROOT_CODIGO	 = "codRelProdAgrupamento";

  /**
   * Index names are method-call strings; this one names the same getChaveString() that
   * inclui_wrapper uses for its duplicate check.
   */
  private static final String INDICE_CHAVE     	   = "getChaveString()";

  private static final String INDICE_CODAGRUP_CODPROD = "getCodAgrupamentoCodProdIndex()";

  private static final String INDICE_NOMEAGRUP_CODPROD = "getNomeAgrupamentoCodProdIndex()";

  /**
   * Lazily filled cache of the RelProdutoAgrupamento class, shared by obtemClasse and every search
   * wrapper, each of which repeats the same load-and-store steps.
   */
  static Class classeRelProdutoAgrupamento;

 /**
  * Construtor de AcessoRelProdutoAgrupamentoODI.
  *
  * @param acessoBancoODI IntAcessoBancoODI
  *
  * @throws ExcecaoCADFatal
  */
  public AcessoRelProdutoAgrupamentoODI(IntAcessoBancoODI acessoBancoODI) throws ExcecaoCADFatal, RemoteException {
    // The adapter is built in the argument to super, before the object exists, so the class is
    // resolved through the static obtemClasse rather than instance state.
    super( acessoBancoODI, new OSTreeSetAdapter(
             AcessoRelProdutoAgrupamentoODI.ROOT_PRINCIPAL,
             AcessoRelProdutoAgrupamentoODI.obtemClasse(),
             new IndiceDAL[] {
             new IndiceDAL(INDICE_CHAVE,            true, false),
             new IndiceDAL(INDICE_CODAGRUP_CODPROD, true, true) ,
             new IndiceDAL(INDICE_NOMEAGRUP_CODPROD, true, true)} ), null );
  }

  /**
   * A failed lookup becomes NoClassDefFoundError, an Error, so it passes through callers that only
   * catch the ExcecaoCAD types.
   */
  private static Class obtemClasse(){
    Class classe = classeRelProdutoAgrupamento;
    if ( classe == null ) {
       try{
          classe = Class.forName("com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento");
       } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
       }
       classeRelProdutoAgrupamento = classe;
    }
    return classe;
  }

  /**
   * Same value that excluiPorAgrupamento and excluiPorProduto pass as the first argument of
   * inicioOperacao.
   */
  public int getIdentificadorAcesso(){
    return 103;
  }

/**
   * Retorna o nome do ROOT topo de navegacao do banco de objetos.
   *
   * @returns String
*/
public String getNomeRootCodigo(){
  return AcessoRelProdutoAgrupamentoODI.ROOT_CODIGO;
}

/**
 * Rejects a duplicate by looking up the new object's key string in the principal adapter before
 * inserting; an existing key raises ExcecaoCADObjetoJaExistente and nothing is inserted.
 */
protected void inclui_wrapper(ObjetoCadastro novoObjeto) throws ExcecaoCADObjetoJaExistente,
                                                             ExcecaoCADFatal {
   verificaRoot();
   // An ObjectStoreException from joining the session is ignored and the insert goes on.
   try {
     this.getSessao().join();
   } catch (com.odi.ObjectStoreException e1) {}

   String chave = novoObjeto.getChaveString();
   if (getAdapterPrincipal().consulta(chave)){
             throw new ExcecaoCADObjetoJaExistente();
   } else {
             getAdapterPrincipal().insere(novoObjeto);
   }
}

 /**
  * Recebe a operacao e parametros de uma operacao de negocios e conduz a
  * execucao da operacao de registro.
  *
  * @param operacao int
  * @param parametro
  *
  * @return Object registros resultantes da operacao requerida.
  */
  public Object processaOperacao( int operacao, Object parametro )
                                   throws ExcecaoCAD{

      // Parameter shapes by code: 101 takes Object[]{Integer size, Integer page}; 106 takes
      // Object[]{String name, Integer size, Integer page}; 103 and 107 take a CodGeral; 102, 104
      // and 105 take a String. Any other type fails with ClassCastException.
      Object[]  param    = null;
      Object    retorno  = null;

      switch (operacao){

        case 101:
             param      = (Object[]) parametro;
             // numElementos and numPagina are declared here but scoped to the whole switch block,
             // so case 106 only assigns them; putting this case in its own braces would leave case
             // 106 without these variables.
             int    numElementos = ((Integer) param[0]).intValue();
             int    numPagina    = ((Integer) param[1]).intValue();
             retorno = buscaPaginada_wrapper( numElementos, numPagina );
             break;

        case 103:
             retorno = buscaPorProduto_wrapper( (CodGeral)parametro );
             break;

        case 104:
             retorno = buscaPorAgrupamento_wrapper( (String)parametro );
             break;

        case 102:
             retorno = buscaPorNome_wrapper( (String)parametro );
             break;

        case 106:
             param   = (Object[]) parametro;
             String nomeAgrupamento = (String)param[0];
             numElementos   = ((Integer) param[1]).intValue();
             numPagina      = ((Integer) param[2]).intValue();
             retorno = buscaPorNomePaginada_wrapper( nomeAgrupamento, numElementos, numPagina );
             break;

        // The delete codes 107 and 105 leave retorno null.
        case 107:
             this.excluiPorProduto_wrapper( (CodGeral)parametro );
             break;

        case 105:
             this.excluiPorAgrupamento_wrapper( (String)parametro );
             break;
        // Any code not listed ends with ExcecaoCADFatal, never with a null result.
        default:
             throw new ExcecaoCADFatal();
        }
     return retorno;
  }

  /**
   * Invoca os servicos de startup do adaptador principal.
   *
   * @param db Database
   * @throws ExcecaoCADFatal
   */
  protected void startupRoot(com.odi.Database db) throws ExcecaoCADFatal{
    getAdapterPrincipal().startup(db);
    return;
  }

  /**
   * Faz o "touch" no objeto. Garante que tdo colecao depende seja carregado.
   *
   * @param obj ObjetoCadastro
   * @throws ExcecaoCADFatal
   */
  public void touchObjeto(ObjetoCadastro obj) throws ExcecaoCADFatal{
    // Any Throwable from deepFetch, Errors included, is rethrown as ExcecaoCADFatal with code
    // DAL25.
    try{
     com.odi.ObjectStore.deepFetch(obj);
    } catch (Throwable e) {
      throw new ExcecaoCADFatal("DAL25",e);
    }
  }

  private java.util.List buscaPorAgrupamento_wrapper(String codAgrupamento)
                         throws ExcecaoCADObjetoInexistente,
                                ExcecaoCADFatal,
                                ExcecaoCADNaoHaTransacaoEmAndamento{

    // A null code is reported as ExcecaoCADFatal wrapping an ExcecaoParametroInvalido whose
    // message reads "codAgrupamento = null".
    if (codAgrupamento == null) {
      throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("codAgrupamento = " + codAgrupamento));
    }
    // Example: "ab7" gives "AB7-" on the grouping-code index; the trailing hyphen keeps the value
    // for "AB7" distinct from the value for "AB70", which is "AB70-".
    String prefixo = codAgrupamento.toUpperCase() + "-";
    Class classe   = classeRelProdutoAgrupamento;
    if ( classe == null ) {
       try{
          classe = Class.forName("com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento");
       } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
       }
       classeRelProdutoAgrupamento = classe;
    }
    return  buscaOrdenadaIndexadaAuxiliar( classe, prefixo,
                                           INDICE_CODAGRUP_CODPROD );
  }

  private java.util.List buscaPorNome_wrapper(String nomeAgrupamento)
                         throws ExcecaoCADObjetoInexistente,
                                ExcecaoCADFatal,
                                ExcecaoCADNaoHaTransacaoEmAndamento{
    if (nomeAgrupamento == null) {
          throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("nomeAgrupamento = " + nomeAgrupamento));
    }
    // Unlike the grouping-code search, no separator is appended, so "cx" is searched as "CX" on
    // the name index.
    String prefixo = nomeAgrupamento.toUpperCase();
    Class classe   = classeRelProdutoAgrupamento;
    if (classe == null) {
       try{
          classe = Class.forName("com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento");
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
       classeRelProdutoAgrupamento = classe;
    }
    return buscaOrdenadaIndexadaAuxiliar( classe, prefixo,
                                          INDICE_NOMEAGRUP_CODPROD );
  }

  /**
   * Requests deletion with operation code 105, the same code processaOperacao dispatches to
   * excluiPorAgrupamento_wrapper. ExcecaoCADObjetoInexistente is rethrown as is, and any other
   * ExcecaoCAD is wrapped in ExcecaoCADFatal.
   */
  public void excluiPorAgrupamento(String codAgrupamento) throws ExcecaoCADObjetoInexistente,
                                                                 ExcecaoCADFatal,
                                                                 ExcecaoCADNaoHaTransacaoEmAndamento{
      try {
         getBanco().inicioOperacao (  103
                                    , 105
                                    , codAgrupamento  );
      }catch (ExcecaoCADObjetoInexistente excCADObjInex) {
         throw excCADObjInex;
      }catch (ExcecaoCAD e){
         throw new ExcecaoCADFatal(e);
      }
  }

  private void excluiPorAgrupamento_wrapper(String codAgrupamento) throws ExcecaoCADObjetoInexistente,
                                                                          ExcecaoCADFatal,
                                                               ExcecaoCADNaoHaTransacaoEmAndamento{
    // Checks the root and joins the session before searching, as inclui_wrapper does; a join error
    // is ignored here too.
    verificaRoot();
    try {
     this.getSessao().join();
    } catch (com.odi.ObjectStoreException e1) {}

    // Every link found for the grouping is removed one at a time by its key; a null code fails
    // inside the search before anything is deleted.
    List relProdAgrupamento =  this.buscaPorAgrupamento_wrapper(codAgrupamento);
    for (int i = 0; i < relProdAgrupamento.size(); i++){
         this.exclui_wrapper(((RelProdutoAgrupamento)relProdAgrupamento.get(i)).getChave());
    }
  }

  /**
   * The name goes to the paged helper unchanged, with no uppercasing and no null check, unlike in
   * buscaPorNome_wrapper.
   */
  private java.util.List buscaPorNomePaginada_wrapper( String nome, int numElementosPagina,
                                                       int numPagina )
                         throws ExcecaoCADObjetoInexistente,
                                ExcecaoCADFatal,
                                ExcecaoCADNaoHaTransacaoEmAndamento{

    Class classe = classeRelProdutoAgrupamento;
    if ( classe == null ) {
       try{
          classe = Class.forName("com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento");
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
       classeRelProdutoAgrupamento = classe;
    }
    return buscaOrdenadaIndexadaPaginadaAuxiliar( classe, nome,
                                                  INDICE_NOMEAGRUP_CODPROD,
                                                  numElementosPagina, numPagina );
  }

  private java.util.List buscaPaginada_wrapper( int numElementosPagina,
                                                int numPagina )
                       throws ExcecaoCADObjetoInexistente,
                              ExcecaoCADFatal,
                              ExcecaoCADNaoHaTransacaoEmAndamento{

    Class classe = classeRelProdutoAgrupamento;
    if ( classe == null ) {
       try{
          classe = Class.forName("com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento");
       }catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
       classeRelProdutoAgrupamento = classe;
    }
    // Pages over the key index with an empty search value rather than a grouping or name.
    return buscaOrdenadaIndexadaPaginadaAuxiliar( classe, "", INDICE_CHAVE,
                                                  numElementosPagina, numPagina );
  }


  /**
   * Same delegation as excluiPorAgrupamento, but with operation code 107 and the product code.
   */
  public void excluiPorProduto(CodGeral codProd) throws ExcecaoCADObjetoInexistente,
                                                        ExcecaoCADFatal,
                                                        ExcecaoCADNaoHaTransacaoEmAndamento{
      try {
         getBanco().inicioOperacao(  103
                                   , 107
                                   , codProd  );
      }catch (ExcecaoCADObjetoInexistente excCADObjInex) {
         throw excCADObjInex;
      }catch (ExcecaoCAD e){
         throw new ExcecaoCADFatal(e);
      }
  }

  private void excluiPorProduto_wrapper(CodGeral codProd) throws ExcecaoCADObjetoInexistente,
                                                                 ExcecaoCADFatal,
                                                      ExcecaoCADNaoHaTransacaoEmAndamento{
    verificaRoot();
    try {
      this.getSessao().join();
    } catch (com.odi.ObjectStoreException e1) {}

    // Removes each link returned by the product search; a null codProd stops in that search before
    // any deletion.
    List relProdAgrupamento = this.buscaPorProduto_wrapper(codProd);
    for (int i = 0; i < relProdAgrupamento.size(); i++){
         this.exclui_wrapper(((RelProdutoAgrupamento)relProdAgrupamento.get(i)).getChave());
    }
  }

  private java.util.List buscaPorProduto_wrapper(CodGeral codProd)
                   throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
                          ExcecaoCADNaoHaTransacaoEmAndamento{

      if (codProd == null) {
          throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("codProd = " + codProd));
      }

      // codProd must actually be a Codigo, or the cast fails. Example: product code "p10" gives
      // "P10,", which is searched on the key index, not the grouping index.
      String prefixo = ((Codigo) codProd).getCodigo().toUpperCase() + ",";

      java.util.List relProdutos   = null;
      Class          classe        = classeRelProdutoAgrupamento;

      if ( classe == null ) {
         try{
            classe = Class.forName("com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento");
         }catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
         classeRelProdutoAgrupamento = classe;
      }
      // The result comes straight from the helper; relProdutos only carries it to the return.
      relProdutos  = buscaOrdenadaIndexadaAuxiliar( classe, prefixo,
                                                    INDICE_CHAVE );
      return relProdutos;
  }
}
