/*
 * Product-type persistence on an ODI database, built on AcessoGenericoODI with a vector main root
 * and an ordered backup root. Alongside generic storage it keeps a persistent map, keyed by each
 * object's key string, of InfoIdTipoProduto entries holding the object's Nscu minimum and maximum.
 * inclui, atualiza and exclui update that map only after the superclass step succeeds. startupRoot
 * must run first, since it binds or creates the map. processaOperacao adds a full and a paged
 * search that match a description prefix case-insensitively and return results sorted by
 * description.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.InfoIdTipoProduto;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSHashMap;
import com.odi.util.OSVector;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;






public class AcessoTipoProdutoODI extends AcessoGenericoODI 
  implements IntAcessoTipoProduto {

  /**
   * Null until startupRoot binds it; the include, update and delete paths dereference it without a
   * check.
   */
  private OSHashMap tipoProdMapID;
  
	private Query queryBusca = null;
	private FreeVariables freeVarBusca = null;
	private FreeVariableBindings freeVarBindBusca = null;
  
  /**
   * The main and backup names go to the adapters in the constructor; the code and map names are
   * handed out through the getNomeRoot methods.
   */
  private final static String ROOT_PRINCIPAL = "tiposProduto";
  
  private final static String ROOT_CODIGO = "codTiposProduto";

  private final static String ROOT_BACKUP = "tiposProdutoBackup";

  private final static String ROOT_TIPOPROD_ID = "tipoProdMapID";

  public AcessoTipoProdutoODI( IntAcessoBancoODI banco ) throws ExcecaoCADFatal, java.rmi.RemoteException {
    super( banco, new OSVectorAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP) );
  }

  protected void atualiza_wrapper(ObjetoCadastro objeto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    CSIDebug.println("AcessoTipoProduto :: atualiza_wrapper -> INICIO", 18);
    // The superclass runs first, so a missing object throws before the map is read.
    super.atualiza_wrapper(objeto);
    String id = objeto.getChaveString();
    int novoMin = ((TipoProduto)objeto).getValorMinimoNscu();
    int novoMax = ((TipoProduto)objeto).getValorMaximoNscu();
    CSIDebug.println("AcessoTipoProduto :: atualiza_wrapper -> tipoProdMapID: " + tipoProdMapID, 18);
    InfoIdTipoProduto objId = (InfoIdTipoProduto) tipoProdMapID.get(id);
    CSIDebug.println("AcessoTipoProduto :: atualiza_wrapper -> tipoProdMapID.get(" + id +"): " + tipoProdMapID.get(id), 18);
    // An update never creates a missing map entry; only inclui_wrapper adds entries.
    if( objId == null ) 
      return;
    // only rewrite the map entry when the range actually changed
    if( novoMin != objId.getValorMinimo() || novoMax != objId.getValorMaximo() ) {
      // Example: the entry holds 10..50 and the object now has 10..60, so both setters run and the
      // entry is stored again; with 10..50 unchanged, nothing is written.
      objId.setValorMinimo( novoMin );
      objId.setValorMaximo( novoMax );
      tipoProdMapID.put( id, objId );
    }
  }

  public ObjetoCadastro backupObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
    touchObjeto(objetoCadastro);
    // The object graph is fetched in full before cloning, so the copy is made from loaded data.
    return (ObjetoCadastro)ObjetoClonavel.clone(objetoCadastro);
  }
  
  
  private Collection buscaPorDescricao_wrapper( String descricao, int qtd, int inicio, ParametrosInternacionalizacao ParamInter )throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    verificaRoot();
    try{  
      // A failed join is ignored and the search proceeds.
      getSessao().join();
    } catch (ObjectStoreException objEx) { }
    OSVector temp = (OSVector)buscaPorDescricao_wrapper(descricao,ParamInter);
    int size = temp.size();
    // Zero or negative qtd, or a start past the last match, gives ExcecaoCADObjetoInexistente
    // rather than an empty page.
    if( qtd < 1 || inicio > size )
      throw new ExcecaoCADObjetoInexistente();

    // inicio is 1-based
    OSVector emPag = new OSVector( qtd );
    // Example: 10 matches, qtd 4, inicio 9 gives fim 12, clamped to 10, so indices 8 and 9 are
    // returned.
    int fim = inicio + qtd - 1;
    if( fim > size ) fim = size;

    for( int i = inicio -1 ; i < fim; i++ ) {
      emPag.addElement( temp.elementAt(i) );
    }
    return (Collection)emPag;
  }
  
  private Collection buscaPorDescricao_wrapper( String descricao,  ParametrosInternacionalizacao ParamInter )throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    verificaRoot();
    try{  
      getSessao().join();
    } catch (ObjectStoreException objEx) { }
    // An empty store fails before iterating.
    int size = getAdapterPrincipal().getTamanho();
    if( size <= 0 )
      throw new ExcecaoCADObjetoInexistente();
    TipoProduto objAtual;
    String descCA;
    OSVector resposta = new OSVector();
    int i;
    Iterator iter = getAdapterPrincipal().valores().iterator();
    while( iter.hasNext() ) {
      objAtual = (TipoProduto) iter.next();
      descCA = objAtual.getDescricao(); 
      descCA = descCA.toUpperCase();
      // Uppercasing both sides makes the prefix test case-insensitive.
      descricao = descricao.toUpperCase();
      if( descCA.startsWith(descricao) ) {
        int size2 = resposta.size();
        // Objects are touched only when the current transaction's type is 6.
        if( Transaction.current().getType() == 6 ){
          objAtual.touch();
        }  
        // insert keeping the result sorted by description
        if( size2 > 0 ) {
          // Insertion sort: the first stored description greater than the new one marks its slot.
          // ParamInter supplies locale ordering when given; otherwise String.compareTo is used.
          for( i = 0; i < size2; i++ ) {
            
            String temp = ((TipoProduto)resposta.elementAt( i ) ).getDescricao();
            String temp2 = temp.toUpperCase();
            if( ParamInter != null) {
              if( ParamInter.comparaString(descCA,temp2) < 0 ) {
                resposta.insertElementAt( objAtual, i );
                // Pushing i past size2 keeps the check below from appending an element already
                // inserted.
                i = size2 + 1;
                break;
              }
            }
            else {
              if( descCA.compareTo(temp2) < 0 ) {
                resposta.insertElementAt( objAtual, i );
                i = size2 + 1;
                break;
              }
            }  
          }
          // With no greater description found, the object goes last; equal descriptions keep
          // arrival order because the comparison is strict.
          if( i == size2 )
            resposta.addElement( objAtual );
        }
        else
          resposta.addElement( objAtual );
      }  
    } 
    if( resposta.size() < 1 )
      throw new ExcecaoCADObjetoInexistente();
    return (Collection)resposta; 
  }
  
  
  public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    // The map entry is dropped only if the generic delete did not throw.
    super.exclui_wrapper(chave);
    tipoProdMapID.remove( chave.toString() );
  }

  protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
    Long codigoObjeto = null;

    try {
      // Codes that are not numeric after trimming yield null.
      codigoObjeto = new Long( ((TipoProduto)objetoCadastro).getCodigo().trim() );
    }
    catch( NumberFormatException e ) { }

    return codigoObjeto;
  }


  public int getIdentificadorAcesso() {
    return 107;
  }

  public String getNomeRootCodigo() {
    return ROOT_CODIGO;
  }

  public String getNomeRootMapID() {
    return ROOT_TIPOPROD_ID;
  }

  public OSHashMap getRootMapID() {
    return tipoProdMapID ;
  }


  protected void inclui_wrapper(ObjetoCadastro objeto) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
    // A duplicate is rejected by the superclass before any map entry is written.
    super.inclui_wrapper(objeto);
    InfoIdTipoProduto objId = new InfoIdTipoProduto((TipoProduto)objeto);
    tipoProdMapID.put( objeto.getChaveString() , objId );
  }

  public Object processaOperacao(int idOperacao, Object param) throws ExcecaoCAD {

      String descricao ;
      // param must be an Object[]: 101 expects description, qtd, start and ParamInter; 100 expects
      // description and ParamInter.
      Object[] parametros = (Object[]) param;
      
      switch (idOperacao) {
          case 101 :
                descricao = (String) parametros[0];
                int qtd    = ((Integer) parametros[1]).intValue();
                int inicio = ((Integer) parametros[2]).intValue();
                ParametrosInternacionalizacao ParamInter = (ParametrosInternacionalizacao) parametros[3]; 
                return buscaPorDescricao_wrapper(descricao,qtd, inicio,ParamInter);
          case 100 :
                descricao = (String) parametros[0];
                ParamInter = (ParametrosInternacionalizacao) parametros[1]; 
                return buscaPorDescricao_wrapper(descricao,ParamInter);
              
         
          default:
            // Any other operation id is treated as fatal.
            throw new ExcecaoCADFatal();
      }
  }


  private void setRootTipoProdMapID(OSHashMap raiz) {
    tipoProdMapID = raiz;
  }

  private void startupRootTipoProdMapID(Database banco) {

    try {
      // An existing root is reused; otherwise an empty map is created and registered under the
      // same name.
      setRootTipoProdMapID((OSHashMap)banco.getRoot(getNomeRootMapID()));
    }
    catch (DatabaseRootNotFoundException exc) {
      setRootTipoProdMapID(new OSHashMap());
      banco.createRoot(getNomeRootMapID(), getRootMapID());
    }
  }

  public void touchObjeto(ObjetoCadastro objeto) {
    ObjectStore.deepFetch(objeto);
  }

  protected void startupRoot(Database database) throws ExcecaoCADFatal {
      // Generic roots are set up before the map root.
      super.startupRoot(database);
      startupRootTipoProdMapID(database);
  }

}
