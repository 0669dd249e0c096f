/*
 * Persistent-store access for cancellation reasons, built on AcessoGenericoODI. The constructor
 * gives the base class a string-keyed tree-map adapter for the main root and an ordered string
 * vector for the backup root. The overridden hooks supply the access identifier and the name of
 * the code root. processaOperacao returns null for every operation and parameter, and touchObjeto
 * loads an object's contents through ObjectStore.deepFetch.
 */
package com.fensaro.services.dal.pedido;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.Vector;

class AcessoPedidosMotivoCancelamentoODI
             extends        AcessoGenericoODI
             implements     IntAcessoMotivoCancelamento
{
  // Roots
  private static final String ROOT_PRINCIPAL = "motivosCancelamento";
  /**
   * Root name for the backup collection, handed to StringOrderedVector in the constructor.
   */
  private static final String ROOT_BACKUP    = "motivosCancelamentoBkp";
  /**
   * Root name exposed only through getNomeRootCodigo.
   */
  private static final String ROOT_CODIGO    = "codMotivoCancelamento";

  /**
   * The two adapters are built here, so each instance owns its own pair for the main and backup
   * roots.
   */
  protected AcessoPedidosMotivoCancelamentoODI( IntAcessoBancoODI banco )
                      throws ExcecaoCADFatal,
                             RemoteException
  {
    // inicializa o acesso ODI
    super( banco,
           new OSTreeMapStringAdapter( ROOT_PRINCIPAL ),
           new StringOrderedVector( ROOT_BACKUP    ) );
  }



  protected int getIdentificadorAcesso(){
    return 101;
  }



  protected String getNomeRootCodigo(){
          return ROOT_CODIGO;
  }

  
  
  
 
  
  
  

  /**
   * Sorts a copy of the set in a Vector, then clears the set and refills it in sorted order. That
   * order survives only if the set keeps insertion order.
   */
  private void ordenaQueryResult( Set queryResult, Comparator comparador ){
 Vector v = new Vector();
    v.addAll( queryResult );
    Collections.sort( v , comparador );
    queryResult.clear();
    queryResult.addAll( v );
    }






  protected Object processaOperacao( int operacao, Object parametro )
            throws ExcecaoCAD {
            Object retorno = null;

            return retorno;
         }




  /**
   * Resolves the object's persistent contents through ObjectStore.deepFetch.
   */
  protected void touchObjeto( ObjetoCadastro objetoCadastro){
                  ObjectStore.deepFetch( objetoCadastro );

  }



}
