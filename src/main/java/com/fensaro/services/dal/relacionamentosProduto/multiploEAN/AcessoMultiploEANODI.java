/*
 * Stores MultiploEANPorLoja records under root relProdMultEan through an OSTreeSetAdapter with
 * three indexes, and searches them with buscaOrdenadaIndexadaAuxiliar using an uppercased code
 * plus separator as prefix. The public deletions excluiPorAutomacao and excluiPorProduto call
 * getBanco().inicioOperacao with access id 102 and an operation code. processaOperacao switches on
 * codes 100 to 106 and sends each to a private search, paging or deletion method. The paging and
 * mutating methods call verificaRoot and join the session before touching the adapter.
 */
package com.fensaro.services.dal.relacionamentosProduto.multiploEAN;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.produtos.CodAutomacao;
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
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class AcessoMultiploEANODI extends AcessoGenericoODI  implements IntAcessoMultiploEAN {
   private static final String ROOT_PRINCIPAL = "relProdMultEan";
   private static final String ROOT_CODIGO    = "codRelProdMultEan";
   
   private static final String INDICE_CHAVE = "getChaveString()";
   private static final String INDICE_CODLOJA_CODEAN = "getCodLojaCodEANIndex()";
   private static final String INDICE_CODPROD_CODLOJA = "getCodProdCodLojaIndex()";

   /**
    * The IndiceDAL names must equal the INDICE constants, since each search names its index by the
    * same string.
    */
   public AcessoMultiploEANODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
      super(
         banco,
         new OSTreeSetAdapter(
            ROOT_PRINCIPAL,
            MultiploEANPorLoja.class,
            new IndiceDAL[] {
               new IndiceDAL(INDICE_CHAVE, true, false),
               new IndiceDAL(INDICE_CODLOJA_CODEAN, true, false),
               new IndiceDAL(INDICE_CODPROD_CODLOJA, true, true)
            }
         ),null
      );
   }
   /**
    * Page count is ceiling division: 25 records at 10 per page give (25-1)/10+1 = 3 pages, and
    * page 3 spans indexes 20 to min(30,25) = 25. A page size of zero throws ArithmeticException at
    * the division.
    */
   private List buscaPaginada_wrapper(int numElementosPagina, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
     verificaRoot();
    try {
        // An ObjectStoreException from join is caught and dropped, and the method goes on.
        getSessao().join();
    } catch (ObjectStoreException ose) {
    }
     // Without this check an empty store would still count one page, since (0-1)/n+1 is 1 in
     // integer division, and page 1 would come back empty.
     if (getAdapterPrincipal().getTamanho()  < 1) {
       throw new ExcecaoCADObjetoInexistente();
     }
      java.util.List listaMultEan =
         buscaOrdenadaIndexadaAuxiliar(MultiploEANPorLoja.class, "", INDICE_CHAVE);
      int numTotalPaginas = (listaMultEan.size()-1) / numElementosPagina + 1; 
      
      // Valid pages run from 1 to numTotalPaginas; page 0, a negative page or one past the end
      // throws ExcecaoCADObjetoInexistente.
      if ((numPagina > numTotalPaginas) || (numPagina <= 0)) {
         throw new ExcecaoCADObjetoInexistente();
      }
      int inicio = (numPagina-1)*numElementosPagina;
      int fim = Math.min(inicio + numElementosPagina, listaMultEan.size());
      
      // subList returns a view backed by listaMultEan, not a separate copy.
      List listaRetorno = listaMultEan.subList(inicio, fim);
      
     // transaction type 6: objects are fetched before being returned
     boolean usaTouch = Transaction.current().getType() == 6;
     
      // Both branches return the same list; the only difference is that each element is
      // deep-fetched first.
      if (usaTouch) {
        for (int i=0;i<listaRetorno.size();i++) {
           touchObjeto((MultiploEANPorLoja) listaRetorno.get(i));
        }
        
        return listaRetorno;
     }
        else {
      return listaRetorno;
        }
  }    
  
  private List buscaPorEAN(CodAutomacao codigoAutomacao)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
   if (codigoAutomacao == null) {
      throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("codigoAutomacao = " + codigoAutomacao));
   }

   // With code 789 the prefix is "789," on the key index; the trailing comma ends the code part of
   // the prefix.
   String prefixo = codigoAutomacao.getCodigo().toUpperCase() + ",";
   
   return buscaOrdenadaIndexadaAuxiliar(MultiploEANPorLoja.class, prefixo, INDICE_CHAVE);
}

  private List buscaPorLoja(String codLoja)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
   if (codLoja == null) {
      throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("codLoja = " + codLoja));
   }

   // The store index is searched with the uppercased store code followed by a hyphen.
   String prefixo = (codLoja.toUpperCase()) + "-";
   
   return buscaOrdenadaIndexadaAuxiliar(MultiploEANPorLoja.class, prefixo, INDICE_CODLOJA_CODEAN);
}

    private List buscaPorProduto_wrapper(CodGeral codProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      if (codProd == null) {
          throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("codProd = " + codProd));
       }
            
       // codProd must be a Codigo; any other CodGeral fails this cast with ClassCastException.
       String prefixo = ((Codigo)codProd).getCodigo().toUpperCase() + "-";

        return buscaOrdenadaIndexadaAuxiliar(MultiploEANPorLoja.class, prefixo, INDICE_CODPROD_CODLOJA);
  }

  /**
   * The same id 102 is passed to inicioOperacao by both public deletions.
   */
  public int getIdentificadorAcesso() {
     return 102;
  }

    public String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    protected void inclui_wrapper(ObjetoCadastro objetoCadastro)
      throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {

        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }        
      String chave = objetoCadastro.getChaveString();
      // A record whose key string is already present is rejected before insertion, so each key is
      // stored once.
      if (getAdapterPrincipal().consulta(chave)) {
       throw new ExcecaoCADObjetoJaExistente();
      }
        getAdapterPrincipal().insere(objetoCadastro);
    }
   
  /**
   * Codes 103 and 105 expect a two-element Object[]; the deletion codes 104 and 106 leave the
   * result null, and an unknown code throws ExcecaoCADFatal.
   */
  public Object processaOperacao(int tipo, Object parametroEntrada)
      throws ExcecaoCAD {
     Object resultado = null;

     Object[] param = null;

   switch (tipo) {
         case 100:
            resultado = buscaPorEAN((CodAutomacao)parametroEntrada);
            break;
             
         case 101:
          resultado = buscaPorProduto_wrapper((CodGeral)parametroEntrada);
            break;
             
         case 102:
            resultado = buscaPorLoja((String)parametroEntrada);
            break;

         case 103:
            param = (Object[]) parametroEntrada;
            // param[0] is the page size and param[1] the 1-based page number, both as Integer.
            int numElementos = ((Integer) param[0]).intValue();
            int numPagina = ((Integer) param[1]).intValue();
            
            resultado = buscaPaginada_wrapper(numElementos, numPagina);
            break;

         case 104:
            excluiPorProduto_wrapper((CodGeral)parametroEntrada);
            break;
            
         case 105:
            param = (Object[]) parametroEntrada;
            // param[0] is the store code and param[1] the product code.
            String loja = (String) param[0];
            CodGeral codPord = (CodGeral) param[1];
            resultado = buscaEANsPorCodLojaCodProduto_wrapper(loja, codPord);
            break;

         case 106:
            excluiPorAutomacao_wrapper((CodAutomacao)parametroEntrada);
            break;
        
         default:
            throw new ExcecaoCADFatal();
      }
    return resultado;
   }

    
  protected void startupRoot(Database banco) throws ExcecaoCADFatal {
    getAdapterPrincipal().startup(banco);
  }
   
   public void touchObjeto(ObjetoCadastro objetoCadastro)
       throws ExcecaoCADFatal {
      try {
           // Any Throwable from deepFetch, errors included, comes out as ExcecaoCADFatal with code
           // DAL25.
           ObjectStore.deepFetch(objetoCadastro);
     } catch (Throwable e) {
    throw new ExcecaoCADFatal("DAL25", e);
  }
 } 
     
  private List buscaEANsPorCodLojaCodProduto_wrapper(String loja, CodGeral codInternoProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
      // A store code that is blank after trimming is rejected like a null one.
      if (loja == null || loja.trim().length() == 0 || codInternoProd == null) {
         throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("loja: " + loja + " - codInternoProd = " + codInternoProd));
      }


      // Product abc and store l1 give prefix ABC-L1 on the product/store index.
      String prefixo = ((Codigo)codInternoProd).getCodigo().toUpperCase() + "-" +  (loja.toUpperCase());

      List listMultiploEANPorLoja = buscaOrdenadaIndexadaAuxiliar(MultiploEANPorLoja.class, prefixo, INDICE_CODPROD_CODLOJA);

      // Unlike the other searches, this one throws ExcecaoCADObjetoInexistente itself when nothing
      // matches.
      if (listMultiploEANPorLoja.isEmpty()) {
         throw new ExcecaoCADObjetoInexistente();
      }

	 List listasCodsAutomacao=new ArrayList(listMultiploEANPorLoja.size());

      for (int i=0; i<listMultiploEANPorLoja.size(); i++) {
          MultiploEANPorLoja multEAN = (MultiploEANPorLoja)listMultiploEANPorLoja.get(i);
          // Each CodAutomacao is touched before it is collected, and only the codes are returned,
          // not the MultiploEANPorLoja records.
          multEAN.getCodEANProd().touch();
          listasCodsAutomacao.add(multEAN.getCodEANProd());
      }

      return listasCodsAutomacao;
   }
   
   public void excluiPorAutomacao(CodAutomacao codAut) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      try {
         // Runs operation 106, which processaOperacao routes to excluiPorAutomacao_wrapper.
         getBanco().inicioOperacao(102, 106, codAut);
         
      } catch (ExcecaoCADObjetoInexistente excCADObjInex) {
         // ExcecaoCADObjetoInexistente passes through unchanged, and every other ExcecaoCAD is
         // wrapped as ExcecaoCADFatal; the narrower catch has to come first.
         throw excCADObjInex;
      } catch (ExcecaoCAD e) {
         throw new ExcecaoCADFatal(e);
      }
      
   }
   private void  excluiPorAutomacao_wrapper(CodAutomacao codAut) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
   
    verificaRoot();
    try {
        getSessao().join();
    } catch (ObjectStoreException ose) {
    }
      // Every record whose key begins with the EAN prefix is removed by its key; an empty list
      // removes nothing.
      List relProdMultEAN = buscaPorEAN(codAut);
      
      for(int i=0; i<relProdMultEAN.size(); i++){
         exclui_wrapper(((MultiploEANPorLoja)relProdMultEAN.get(i)).getChave());
      }
   }

   public void excluiPorProduto(CodGeral codProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      try {
         
         // Runs operation 104, which processaOperacao routes to excluiPorProduto_wrapper.
         getBanco().inicioOperacao(102, 104, codProd);
      } catch (ExcecaoCADObjetoInexistente excCADObjInex) {
         throw excCADObjInex;
      } catch (ExcecaoCAD e) {
         throw new ExcecaoCADFatal(e);
      }      
   }
   private void excluiPorProduto_wrapper(CodGeral codProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
       verificaRoot();        
    try {
        getSessao().join();
    } catch (ObjectStoreException ose) {
    }

      // All records found for the product, across every store, are deleted one by one through
      // exclui_wrapper.
      List relProdMultEAN = buscaPorProduto_wrapper(codProd);
      
      for(int i=0; i<relProdMultEAN.size(); i++){
         exclui_wrapper(((MultiploEANPorLoja)relProdMultEAN.get(i)).getChave());
      }
  }
}
