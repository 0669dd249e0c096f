/*
 * A console test driver that runs searches, inserts, deletes and access checks against the product
 * catalog's mercadologico data layer and prints what comes back. One CADBancoProdutos, built in
 * the constructor, is shared by the mercadologico and nivel helpers, so every method opens,
 * commits or rolls back its transaction through that single object. Most search methods follow the
 * same path: begin a transaction of type 6, call one CADMercadologico query, commit, then print up
 * to three result pages. On a failure they roll back and swallow the rollback's own exception.
 * Inserts, deletes and the user check use type 7, while main runs only buscaPaginaPorNivelEFuncao,
 * with a fixed set of arguments.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;
import com.fensaro.services.dal.produtos.mercadologico.CADNivelMercadologico;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds no state beyond the three data-layer references below, so every test method depends on the
 * constructor having built them.
 */
public class TesteBusca
{
  /**
   * Referencia a classe de mercadologicos
   */
  CADMercadologico mercadologico;
  
  /**
   * Referencia a classe de niveis do mercadologico
   */
  CADNivelMercadologico nivel;
  
  
  /**
   * The single shared connection/transaction holder. The constructor passes it to both the
   * mercadologico and nivel helpers, so a begin or commit here covers work done through either of
   * them.
   */
  CADBancoProdutos bancoProdutos;


  /**
   * Construtor da classe
   */
  public TesteBusca()
  {
    // If any constructor below throws ExcecaoCADFatal, the error is only printed, and every field
    // not yet assigned stays null. Later calls through a null field throw NullPointerException,
    // which the generic catch blocks in each method absorb.
    try
    {
      // Built first because both helpers take it as a constructor argument.
      bancoProdutos = new CADBancoProdutos( );
      mercadologico = new CADMercadologico( bancoProdutos );
      nivel = new CADNivelMercadologico( bancoProdutos );
    }
    catch ( ExcecaoCADFatal e )
    {
      CSIDebug.println( "VAROU" );
      CSIDebug.println( e );
    }
  }
  
  /**
   * Opens no transaction of its own, so a caller that needs one wraps this call between begin and
   * commitTransaction.
   */
  public void atualiza( Mercadologico merc )
  {
    try
    {
      mercadologico.atualiza( merc );
      // Only reached when atualiza returned normally. Any exception, including a null merc, skips
      // this line and goes to the generic catch.
      CSIDebug.println( "Atualizacao de mercadologico de funcoes" + merc.getChavesFuncoes() + ": OK" );
    }
    catch ( Exception e )
    {
      CSIDebug.println( "VAROU" );
      CSIDebug.println( e );
    }
  }
  
  /**
   * Exposes the shared transaction start so a caller can group several calls, such as atualiza or
   * busca(String), that do not begin their own.
   */
  public void begin( int tipo )
  {
    try
    {
      bancoProdutos.beginTransaction( tipo );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }    
  }  
  
  /**
   * Looks up mercadologicos whose keys are the decimal strings from "0" to cont-1, all inside one
   * transaction of type 6.
   */
  public void busca( int cont )
  {
    ChaveString chave = null;
    try
    {
      // A failed begin is only printed and the loop still runs. Each lookup then fails on its own,
      // and the commit below is still attempted.
      bancoProdutos.beginTransaction( 6 );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
    
    // With cont at 0 or below, no lookup happens, but the begin and the commit still run. For
    // example, cont 3 searches the keys "0", "1" and "2" in that order.
    for ( int i = 0; i < cont; i++ )
    {
      try
      {
        // Assigned before the search so that the not-found message in the catch can still name the
        // key that was tried.
        chave = new ChaveString( i+"" );
        mercadologico.busca( chave );
        CSIDebug.println( "Busca por mercadologico " + chave + ": ENCONTRADO" );
      }
      catch ( ExcecaoCADObjetoInexistente e )
      {
        CSIDebug.println( "Busca por mercadologico " + chave + ": NAO ENCONTRADO" );
      }
      catch ( Exception e )
      {
        CSIDebug.println( "VAROU" );
        CSIDebug.println( e );
      }
    }
    
    // Commits even if some or all lookups failed, because a missing key is not treated as an error
    // that voids the transaction.
    try
    {
      bancoProdutos.commitTransaction( );
    }
    catch ( Exception e )
    {
      CSIDebug.println( e );
    }
  }

  /**
   * Tenta realizar uma busca de mercadologico paginada
   * @param tamPagina Numero de elementos de cada pagina
   * @param numPagina Numero da pagina a ser buscada
   */
  public EstruturaPagina busca( int tamPagina, int numPagina )
  {    
    // Stays null if the search throws. If a later step such as the commit fails, the structure
    // already fetched is still returned, even though the transaction was rolled back.
    EstruturaPagina estPag = null;    
    
    try
    {
      bancoProdutos.beginTransaction( 6 );
      
      CSIDebug.println( "ThreadCAdProdutos: busca() -> apos begin" );
      // CADMercadologico fills the structure with up to three consecutive pages of tamPagina
      // elements, positioned by numPagina.
      estPag = mercadologico.buscaPaginada( tamPagina, numPagina );

      // The pages are read while the transaction is still open, before the commit below. Any of
      // them may be null, and the iterator checks further down handle that.
      Collection pag1 = estPag.getPagina( EstruturaPagina.PRIMEIRA_PAGINA );
      Collection pag2 = estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA );
      Collection pag3 = estPag.getPagina( EstruturaPagina.TERCEIRA_PAGINA );      
      // Committed before printing, so the loops below only walk collections already held in memory
      // and need no open transaction.
      bancoProdutos.commitTransaction();

              
      /**
       * Nesse momento estou verificando os componentes de cada classe no lado do cliente 
       */
      Iterator it1 = null;
      Iterator it2 = null;
      Iterator it3 = null;
      
      // A null page leaves its iterator null, and the matching while loop is then skipped entirely
      // instead of failing.
      if( pag1 != null)
    	it1 = pag1.iterator();
      if( pag2 != null )
        it2 = pag2.iterator();
      if( pag3 != null )
        it3 = pag3.iterator();


    
      // getNumPagina reports which page number of the full result set fills the first slot of the
      // structure.
      System.out.println( "Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]"  );
      while( (it1 != null) && it1.hasNext() )
      {
        Mercadologico merc = ( Mercadologico )it1.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );    	  	
      }
      
    
      System.out.println( "Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]"  );
      System.out.println( "Numero de Elementos da Segunda página = " +  estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA ) );

      while( ( it2 != null ) && it2.hasNext() )
      {
    	Mercadologico merc = ( Mercadologico )it2.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );
      }
    

      System.out.println( "Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]" );
      while( ( it3 != null ) && it3.hasNext() )
      {
    	Mercadologico merc = ( Mercadologico ) it3.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );
      }
    }
    catch( ExcecaoCADObjetoInexistente e )
    {
      try
      {
        // The rollback's own exception is discarded so that the not-found message below is always
        // printed.
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
    }
    catch( ExcecaoCADNaoHaTransacaoEmAndamento e )
    {
      try
      {
        // Reached when the data layer reports no open transaction. For example, a failed begin
        // surfaces here, and the rollback is attempted anyway with any error ignored.
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
    }
    catch( Exception e )
    {
      CSIDebug.println( e );
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}
    }
    return estPag;
  }

  /**
   * Tenta realizar uma busca de mercadologico paginada
   * @param numElePag Numero de elementos de cada pagina
   * @param desc Elemento a ser buscado
   */
  public EstruturaPagina busca( int numElePag, String desc )
  {    
    // Holds the structure returned by buscaElementoPaginada. It stays null if that call throws,
    // and null is then returned.
    EstruturaPagina estPag = null;    

    Collection pag1 = null;
    Collection pag2 = null;
    Collection pag3 = null;  
    
    Iterator it1 = null;
    Iterator it2 = null;
    Iterator it3 = null;  
    
    
    try
    {
      bancoProdutos.beginTransaction( 6 );
      // Passes a page size and a description to search for, so the data layer picks the pages
      // itself instead of taking a page number from the caller.
      estPag = mercadologico.buscaElementoPaginada( numElePag, desc );
      // Unlike the other paged searches, this one commits before reading the pages, so getPagina
      // is called with no transaction open.
      bancoProdutos.commitTransaction();
      
      // Reads the pages by the literal numbers 1, 2 and 3 instead of the PRIMEIRA/SEGUNDA/TERCEIRA
      // constants the other methods use.
      pag1 = estPag.getPagina( 1 );
      pag2 = estPag.getPagina( 2 );
      pag3 = estPag.getPagina( 3 );
      
      if( pag1 != null )
      {
        it1 = pag1.iterator();
      }
      if( pag2 != null )
      {
        it2 = pag2.iterator();
      }
      if( pag3 != null )
      {
        it3 = pag3.iterator();
      }
      
      Iterator it = null;
      
      // Prints the three pages with a single loop. Each pass picks the iterator for its page, so i
      // equal to 2 walks it2, and any value other than 1 or 2 falls through to it3.
      for( int i = 1; i <= 3; i++ )
      {
        CSIDebug.println( "Elementos buscados na pagina " + (i) );
        if( i == 1 )
          it = it1;
        else if( i == 2 )
          it = it2;
        else
          it = it3;
          // The null check covers a page that came back null, and that page then prints only its
          // header line.
          while( ( it != null ) && it.hasNext() )
          {
            Mercadologico merc = ( Mercadologico )it.next();
            System.out.println( "Mercadologico = " + merc.getChaveString() +
                                " OK " + merc.getDescricaoCompacta() + "");
          }
      }
    }
    catch( ExcecaoCADObjetoInexistente e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex )
      {
    	CSIDebug.println( ex );
      }      
      System.out.println( "Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
    }
    catch( ExcecaoCADNaoHaTransacaoEmAndamento e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex )
      {
    	CSIDebug.println( ex );
      }      
      System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
    }
    catch( Exception e )
    {
      CSIDebug.println( e );
      // This catch also prints the full stack trace, in addition to the CSIDebug line, before
      // attempting the rollback.
      e.printStackTrace();
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}
    }
    // Non-null even on the error paths whenever buscaElementoPaginada had already returned before
    // the failure.
    return estPag;
  }
  
  public EstruturaPagina busca(int tamPagina, String desc, int numPagina )
  {   
    // Paged search restricted by the description filter desc. It otherwise follows the same begin,
    // read pages, commit and print path as busca(tamPagina, numPagina).
    EstruturaPagina estPag = null;   
    
    try
    {
      bancoProdutos.beginTransaction( 6 );
      
      CSIDebug.println( "ThreadCAdProdutos: busca() -> apos begin" );
      // The filter goes between the page size and the page number, so the argument order differs
      // from this method's own signature only in name.
      estPag = mercadologico.buscaPaginadaFiltro( tamPagina, desc , numPagina );

      Collection pag1 = estPag.getPagina( EstruturaPagina.PRIMEIRA_PAGINA );
      Collection pag2 = estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA );
      Collection pag3 = estPag.getPagina( EstruturaPagina.TERCEIRA_PAGINA );                

      bancoProdutos.commitTransaction();

          
      /**
       * Nesse momento estou verificando os componentes de cada classe no lado do cliente 
       */
      Iterator it1 = null;
      Iterator it2 = null;
      Iterator it3 = null;
      
      if( pag1 != null)
        it1 = pag1.iterator();
      if( pag2 != null )
        it2 = pag2.iterator();
      if( pag3 != null )
        it3 = pag3.iterator();


      System.out.println( "Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]"  );
      while( (it1 != null) && it1.hasNext() )
      {
        Mercadologico merc = ( Mercadologico )it1.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );             
      }
      
      
      System.out.println( "Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]"  );
      System.out.println( "Numero de Elementos da Segunda página = " +  estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA ) );

      while( ( it2 != null ) && it2.hasNext() )
      {
          Mercadologico merc = ( Mercadologico )it2.next();
          System.out.println( "Mercadologico = " + merc.getChaveString() +
                              " OK " + merc.getDescricaoCompacta() + "" );             
      }
    

      System.out.println( "Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]" );
      while( ( it3 != null ) && it3.hasNext() )
      {
          Mercadologico merc = ( Mercadologico )it3.next();
          System.out.println( "Mercadologico = " + merc.getChaveString() +
                              " OK " + merc.getDescricaoCompacta() + "" );                         
      }
    }
    catch( ExcecaoCADObjetoInexistente e )
    {
      try
      {
        // The rollback is attempted blind, because the catch cannot tell whether the failure came
        // before or after the commit.
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
    }
    catch( ExcecaoCADNaoHaTransacaoEmAndamento e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
    }
    catch( Exception e )
    {
      CSIDebug.println( e );
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}
    }
    return estPag;
  }
  
  /**
   * Single lookup by key. It opens no transaction, so it runs inside one only if the caller used
   * begin beforehand.
   */
  public Mercadologico busca( String chave )
  {
	// Returned as null when the key does not exist or the lookup fails for any other reason, so
	// null alone cannot tell those two cases apart.
	Mercadologico m = null;
    try
    {
      // The raw string is wrapped in a ChaveString, the key type that CADMercadologico.busca
      // takes.
      ChaveString chaveMerc = new ChaveString( chave );
      m = mercadologico.busca( chaveMerc );
      CSIDebug.println( "Busca por mercadologico " + chave + ": ENCONTRADO" );
    }
    catch ( ExcecaoCADObjetoInexistente e )
    {
      CSIDebug.println( "Busca por mercadologico " + chave + ": NAO ENCONTRADO" );
    }
    catch ( Exception e )
    {
      CSIDebug.println( "VAROU" );
      CSIDebug.println( e );
    }
    return m;    
  }  

  public EstruturaPagina busca( String valor, int qtde, int inicio, ParametrosInternacionalizacao parametro )
  {
    // Never assigned in this method, so every path returns null. The matches are only printed, not
    // handed back.
    EstruturaPagina estPag = null;
    
    try
    {
      bancoProdutos.beginTransaction( 6 );
      // Unlike the paged searches, buscaPorCodigo returns a plain Collection, positioned by qtde
      // and inicio and shaped by the internationalization parameters.
      Collection coll = mercadologico.buscaPorCodigo( valor, qtde, inicio, parametro );
      bancoProdutos.commitTransaction();      
        
      /**
       * Nesse momento estou verificando os componentes de cada classe no lado do cliente 
       */
      Iterator it1 = null;
      
      // A null collection leaves it1 null, so only the header line is printed.
      if( coll != null)
        it1 = coll.iterator();
      

      CSIDebug.println( "\tElementos da busca" );
      while( (it1 != null) && it1.hasNext() )
      {
        Mercadologico merc = ( Mercadologico )it1.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );       
      }
    }
    catch( ExcecaoCADObjetoInexistente e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
    }
    catch( ExcecaoCADNaoHaTransacaoEmAndamento e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
    }
    catch( Exception e )
    {
      // Prints the stack trace, unlike the sibling methods that print through CSIDebug, and then
      // attempts the rollback.
      e.printStackTrace();
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}
    }
    return estPag;
  }

  public EstruturaPagina buscaElementoPaginadaNivel( int nivel, int tipoOrdenacao, int tamPagina, String elementoBusca )
  {
    // Null unless buscaElementoPaginadaNivel returned. It keeps the structure even if the commit
    // or the printing fails afterwards.
    EstruturaPagina estPag = null;
    
    try
    {
      bancoProdutos.beginTransaction( 6 );
      
      CSIDebug.println( "TesteBuscas: buscaElementoPaginadaNivel() -> apos begin" );
      // Searches for elementoBusca within one level, with ordering tipoOrdenacao and pages of
      // tamPagina elements.
      estPag = mercadologico.buscaElementoPaginadaNivel( nivel, tipoOrdenacao, tamPagina, elementoBusca );

      // The three pages are taken before the commit, as in the other paged searches except
      // busca(numElePag, desc).
      Collection pag1 = estPag.getPagina( EstruturaPagina.PRIMEIRA_PAGINA );
      Collection pag2 = estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA );
      Collection pag3 = estPag.getPagina( EstruturaPagina.TERCEIRA_PAGINA );                

      bancoProdutos.commitTransaction();

          
      /**
       * Nesse momento estou verificando os componentes de cada classe no lado do cliente 
       */
      Iterator it1 = null;
      Iterator it2 = null;
      Iterator it3 = null;
      
      if( pag1 != null)
    	it1 = pag1.iterator();
      if( pag2 != null )
        it2 = pag2.iterator();
      if( pag3 != null )
        it3 = pag3.iterator();


      System.out.println( "Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]"  );
      while( (it1 != null) && it1.hasNext() )
      {
        Mercadologico merc = ( Mercadologico )it1.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );    	  	
      }
      
    
      System.out.println( "Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]"  );
      System.out.println( "Numero de Elementos da Segunda página = " +  estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA ) );

      while( ( it2 != null ) && it2.hasNext() )
      {
        Mercadologico merc = ( Mercadologico )it2.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );
      }
    

      System.out.println( "Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]" );
      while( ( it3 != null ) && it3.hasNext() )
      {
        Mercadologico merc = ( Mercadologico ) it3.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );
      }
    }
    catch( ExcecaoCADObjetoInexistente e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
    }
    catch( ExcecaoCADNaoHaTransacaoEmAndamento e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
    }
    catch( Exception e )
    {
      CSIDebug.println( e );
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}
    }
    return estPag;
  }
  
  public EstruturaPagina buscaPaginadaFiltro( int tamPagina, int tipoOrdenacao, String desc, int numPagina )
  {
    // Same path as busca(tamPagina, desc, numPagina), but it also passes tipoOrdenacao to choose
    // the sort order.
    EstruturaPagina estPag = null;   
    
    try
    {
      bancoProdutos.beginTransaction( 6 );
      
      CSIDebug.println( "ThreadCAdProdutos: busca() -> apos begin" );
      estPag = mercadologico.buscaPaginadaFiltro( tamPagina, tipoOrdenacao, desc , numPagina );

      Collection pag1 = estPag.getPagina( EstruturaPagina.PRIMEIRA_PAGINA );
      Collection pag2 = estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA );
      Collection pag3 = estPag.getPagina( EstruturaPagina.TERCEIRA_PAGINA );                

      bancoProdutos.commitTransaction();

          
      /**
       * Nesse momento estou verificando os componentes de cada classe no lado do cliente 
       */
      Iterator it1 = null;
      Iterator it2 = null;
      Iterator it3 = null;
      
      if( pag1 != null)
        it1 = pag1.iterator();
      if( pag2 != null )
        it2 = pag2.iterator();
      if( pag3 != null )
        it3 = pag3.iterator();


      System.out.println( "Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]"  );
      while( (it1 != null) && it1.hasNext() )
      {
        // Prints the last-level compact description and the ehUltimoNivel flag instead of the
        // plain compact description, so the output shows where each entry sits in the hierarchy.
        Mercadologico merc = ( Mercadologico )it1.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompactaUltimoNivel() + " EhUltimoNivel: " + merc.ehUltimoNivel());             
      }
      
      
      System.out.println( "Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]"  );
      System.out.println( "Numero de Elementos da Segunda página = " +  estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA ) );

      while( ( it2 != null ) && it2.hasNext() )
      {
          Mercadologico merc = ( Mercadologico )it2.next();
          System.out.println( "Mercadologico = " + merc.getChaveString() +
                              " OK " + merc.getDescricaoCompactaUltimoNivel() + " EhUltimoNivel: " + merc.ehUltimoNivel());             
      }
    

      System.out.println( "Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]" );
      while( ( it3 != null ) && it3.hasNext() )
      {
          Mercadologico merc = ( Mercadologico )it3.next();
          System.out.println( "Mercadologico = " + merc.getChaveString() +
                              " OK " + merc.getDescricaoCompactaUltimoNivel() + " EhUltimoNivel: " + merc.ehUltimoNivel());                         
      }
    }
    catch( ExcecaoCADObjetoInexistente e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
    }
    catch( ExcecaoCADNaoHaTransacaoEmAndamento e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
    }
    catch( Exception e )
    {
      CSIDebug.println( e );
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}
    }
    return estPag;
  }  
  
  public EstruturaPagina buscaPaginadaTouch( int tamPagina, int numPagina, int tipoTouch )
  {
    // Paged search selected by tipoTouch. The page size and page number are given just as in
    // busca(tamPagina, numPagina).
    EstruturaPagina estPag = null;
    
    try
    {
      bancoProdutos.beginTransaction( 6 );
      
      CSIDebug.println( "TesteBusca: buscaPaginadaTouch() -> apos begin" );
      // The arguments go in the order page size, page number, then the touch type.
      estPag = mercadologico.buscaPaginadaTouch( tamPagina, numPagina, tipoTouch );

      Collection pag1 = estPag.getPagina( EstruturaPagina.PRIMEIRA_PAGINA );
      Collection pag2 = estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA );
      Collection pag3 = estPag.getPagina( EstruturaPagina.TERCEIRA_PAGINA );                

      bancoProdutos.commitTransaction();

          
      /**
       * Nesse momento estou verificando os componentes de cada classe no lado do cliente 
       */
      Iterator it1 = null;
      Iterator it2 = null;
      Iterator it3 = null;
      
      if( pag1 != null)
        it1 = pag1.iterator();
      if( pag2 != null )
        it2 = pag2.iterator();
      if( pag3 != null )
        it3 = pag3.iterator();


      System.out.println( "Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]"  );
      while( (it1 != null) && it1.hasNext() )
      {
        Mercadologico merc = ( Mercadologico )it1.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );       
      }
      
    
      System.out.println( "Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]"  );
      System.out.println( "Numero de Elementos da Segunda página = " +  estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA ) );

      while( ( it2 != null ) && it2.hasNext() )
      {
        Mercadologico merc = ( Mercadologico )it2.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );
      }
    

      System.out.println( "Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]" );
      while( ( it3 != null ) && it3.hasNext() )
      {
        Mercadologico merc = ( Mercadologico )it3.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + "" );
      }
    }
    catch( ExcecaoCADObjetoInexistente e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
    }
    catch( ExcecaoCADNaoHaTransacaoEmAndamento e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
    }
    catch( Exception e )
    {
      CSIDebug.println( e );
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}
    }
    return estPag;
  }
  
  public EstruturaPagina buscaPaginadaUltimoNivelFiltro( int tamPagina, String desc, int numPagina )
  {   
    // Paged, filtered search limited by the data layer's last-level query. Pages are read before
    // the commit, as in the other filtered searches.
    EstruturaPagina estPag = null;   
    
    try
    {
      bancoProdutos.beginTransaction( 6 );
      
      CSIDebug.println( "ThreadCAdProdutos: busca() -> apos begin" );
      // Calls buscaPaginadaUltimoNivelFiltro, with the same argument order as buscaPaginadaFiltro
      // but without an ordering argument.
      estPag = mercadologico.buscaPaginadaUltimoNivelFiltro( tamPagina, desc , numPagina );

      Collection pag1 = estPag.getPagina( EstruturaPagina.PRIMEIRA_PAGINA );
      Collection pag2 = estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA );
      Collection pag3 = estPag.getPagina( EstruturaPagina.TERCEIRA_PAGINA );                

      bancoProdutos.commitTransaction();

          
      /**
       * Nesse momento estou verificando os componentes de cada classe no lado do cliente 
       */
      Iterator it1 = null;
      Iterator it2 = null;
      Iterator it3 = null;
      
      if( pag1 != null)
        it1 = pag1.iterator();
      if( pag2 != null )
        it2 = pag2.iterator();
      if( pag3 != null )
        it3 = pag3.iterator();


      System.out.println( "Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]"  );
      // One variable is shared by all three page loops. After the loops it holds the last element
      // printed, or null if every page was empty or null.
      Mercadologico merc = null;
      while( (it1 != null) && it1.hasNext() )
      {
        merc = ( Mercadologico )it1.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + " EhUltimoNivel: " + merc.ehUltimoNivel());             
      }
      
      
      System.out.println( "Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]"  );
      System.out.println( "Numero de Elementos da Segunda página = " +  estPag.getPagina( EstruturaPagina.SEGUNDA_PAGINA ) );

      while( ( it2 != null ) && it2.hasNext() )
      {
    	merc = ( Mercadologico )it2.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + " EhUltimoNivel: " + merc.ehUltimoNivel());             
      }
    

      System.out.println( "Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]" );
      while( ( it3 != null ) && it3.hasNext() )
      {
    	merc = ( Mercadologico )it3.next();
        System.out.println( "Mercadologico = " + merc.getChaveString() +
                            " OK " + merc.getDescricaoCompacta() + " EhUltimoNivel: " + merc.ehUltimoNivel());                         
      }
    }
    catch( ExcecaoCADObjetoInexistente e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
    }
    catch( ExcecaoCADNaoHaTransacaoEmAndamento e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}      
      System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
    }
    catch( Exception e )
    {
      CSIDebug.println( e );
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch( Exception ex ) {}
    }
    return estPag;
  }
  
  /**
   * Fetches one page of mercadologicos filtered by level, description and function code, then
   * prints the total count reported by the data layer and each entry's level and functions.
   */
  public void buscaPaginaPorNivelEFuncao( Integer nivel, String descricao, String codFuncao, int numPagina, int tamPgina, int ordenacao )
  {
    try
    {
      // As in busca(int cont), a failed begin is only printed and the search still runs, followed
      // by a commit attempt.
      bancoProdutos.beginTransaction( 6 );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }    
    
    
    try
    {
      // The result is copied into an ArrayList so that its parts can be taken by index. The layout
      // read below requires at least two elements.
      ArrayList lista = new ArrayList(mercadologico.buscaPaginaPorNivelEFuncao( nivel, descricao, codFuncao, numPagina, tamPgina, ordenacao ));
      // Element 0 must be a Collection of Mercadologico, the page itself. It is copied again into
      // its own list for iteration.
      ArrayList mercs = new ArrayList( (Collection) lista.get( 0 ) );
      // Element 1 must be a Long holding the count the data layer reports. Any other type fails
      // the cast, and the generic catch below absorbs it.
      long qtd = ((Long)lista.get( 1 )).longValue();      
      Iterator it = mercs.iterator();
      
      System.out.println("Quantidade de mercadologicos buscados: " + qtd);
      while( it.hasNext() )
      {
        Mercadologico merc = (Mercadologico) it.next();
        // getNivel() must be non-null for each entry, or the NullPointerException ends the
        // printing early through the generic catch.
        CSIDebug.println("Mercadologico: " + merc.getChaveString() + "Desc: " + merc.getDescricaoCompacta() + " Nivel: " + merc.getNivel().getOrdemNivel() + " Funcoes: " + merc.getChavesFuncoes() );        
      }
    }
    catch ( ExcecaoCADObjetoInexistente e )
    {
      CSIDebug.println( e );
    }
    catch ( Exception e )
    {
      CSIDebug.println( "VAROU" );
      CSIDebug.println( e );
    }
    
    // Committed whether the search succeeded, found nothing or failed, so the transaction opened
    // above is always closed or at least attempted.
    try
    {
      bancoProdutos.commitTransaction( );
    }
    catch ( Exception e )
    {
      CSIDebug.println( e );
    }
  }
  

  /**
   * Retorna a lista de produtos de um mercadologico
   * @param codigo Codigo do mercadologico
   * @param parametro Parametros de internacionalizacao
   * @return Lista de produtos do mercadologico
   * @see com.fensaro.info.mercadologicos.Mercadologico
   */
  public Collection buscaProdutos( ChaveString codigo, ParametrosInternacionalizacao parametro )
  {
    // Assigned before the commit. If the commit or the printing throws, the list is still returned
    // after the rollback.
    Collection listaProd = null;

    try
    {
      bancoProdutos.beginTransaction( 6 );      
      // Looks up the products belonging to the mercadologico identified by codigo, using the
      // internationalization parameters.
      listaProd = mercadologico.buscaProdutos( codigo, parametro );      
      bancoProdutos.commitTransaction();


      /**
       * Nesse momento estou verificando os componentes de cada classe no lado do cliente 
       */
      Iterator it1 = null;

      if ( listaProd != null)
      {
        it1 = listaProd.iterator();
      }

      // codigo must be non-null here. Otherwise toString throws, and the generic catch rolls back
      // a transaction that was already committed.
      CSIDebug.println( "Produtos pertencentes ao mercadologico de codigo: " + codigo.toString() );
      while ( ( it1 != null) && it1.hasNext() )
      {
        // Every element is cast to Produto, so a collection holding any other type ends the loop
        // through the generic catch.
        Produto prod = (Produto) it1.next();
        System.out.println( "Produto = " + prod.getChaveString() +
                            " OK " + prod.getDescricaoCompacta() + "");
      }
    }
    catch ( ExcecaoCADObjetoInexistente e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch ( Exception ex )
      {
      }
      System.out.println( "Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
    }
    catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch ( Exception ex )
      {
      }
      System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch ( Exception ex )
      {
      }
    }
    return listaProd;
  }  

  /**
   * Counterpart of begin. It commits whatever the shared bancoProdutos has open and only prints a
   * failure.
   */
  public void commitTransaction()
  {
    try
    {
      bancoProdutos.commitTransaction();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Checks whether the function chaveFunc has access to the mercadologico chaveMerc, inside its
   * own transaction of type 6.
   */
  public void consultaAcesso ( ChaveString chaveMerc, ChaveString chaveFunc )
  {
    // Stays false when the check throws, but that value is never printed on that path, only the
    // error message is.
    boolean resultado = false;
    try
    {
      bancoProdutos.beginTransaction( 6 );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
      
    try
    {
      // Any exception other than ExcecaoCADObjetoInexistente, including one for a missing
      // function, falls to the generic catch and prints "VAROU".
      resultado = mercadologico.consultaAcesso( chaveMerc, chaveFunc );
      CSIDebug.println( "---- > ConsultaAcesso(" + chaveMerc + "," + chaveFunc + "): " + resultado );
    }
    catch ( ExcecaoCADObjetoInexistente e )
    {
      CSIDebug.println( "Busca por mercadologico " + chaveMerc + ": NAO ENCONTRADO" );
    }
    catch ( Exception e )
    {
      CSIDebug.println( "VAROU" );
      CSIDebug.println( e );
    }
      
    // Committed regardless of the check's outcome, the same pattern used by busca(int cont).
    try
    {
      bancoProdutos.commitTransaction( );
    }
    catch ( Exception e )
    {
      CSIDebug.println( e );
    }
  } 
  
  /**
   * Runs the function check without opening a transaction, yet still rolls back on error. Any
   * transaction the caller opened is undone if this check fails.
   */
  public void consultaFuncao( ChaveString chaveFuncao )
  {
    try
    {
        boolean resultado = mercadologico.consultaFuncao( chaveFuncao );        
        System.out.println("TesteGeralMercadologico -> ConsultaFuncao(" + chaveFuncao + ") :" + resultado );
    }
    catch ( Exception e )
    {
        try
        {
            bancoProdutos.rollbackTransaction();
        }
        catch ( Exception ex )
        {
        }
        e.printStackTrace();
    }
  }
  
  public void consultaUsuario( ChaveString chaveUsuario )
  {
    try
    {
        // Uses transaction type 7, the value that inclui and deleta also pass, unlike the type 6
        // used by the searches.
        bancoProdutos.beginTransaction( 7 );
        boolean resultado = mercadologico.consultaUsuario( chaveUsuario );        
        // Committed before the result is printed. A failure in either the check or the commit goes
        // to the catch and rolls back.
        bancoProdutos.commitTransaction();
        System.out.println("TesteGeralMercadologico -> ConsultaUsuario(" + chaveUsuario + ") :" + resultado );
    }
    catch ( Exception e )
    {
        try
        {
            bancoProdutos.rollbackTransaction();
        }
        catch ( Exception ex )
        {
        }
        e.printStackTrace();
    }
  }  
  
  /**
   * Deletes the mercadologicos and levels keyed 0 to cont-1 in one transaction of type 7. For
   * example, cont 2 deletes mercadologico "0", level 0, mercadologico "1" and then level 1.
   */
  public void deleta( int cont )
  {
    int i;
    try
    {
      bancoProdutos.beginTransaction( 7 );
      
      // The loop variable provides both the string key of the mercadologico and the integer key of
      // the level, so the two numbering schemes must stay aligned.
      for ( i = 0; i < cont; i++ )
      {
        new NivelMercadologico( i );
        new Mercadologico( i+"" );
        try
        {
          System.out.println( "Deletando mercadologico " + i );
          ChaveString chaveStr = new ChaveString( i+"" );
          // A missing key is caught per item, so the loop goes on. Any other exception escapes to
          // the outer catch and rolls back every delete already made.
          mercadologico.exclui( chaveStr );
        }
        catch ( ExcecaoCADObjetoInexistente e )
        {
          System.out.println( "MERCADOLOGICO INEXISTENTE" );            
        }
      
        try
        {
          System.out.println( "Deletando nivel mercadologico " + i );
          ChaveInteira chaveInt = new ChaveInteira( i );
          // Runs after the mercadologico with the same number has been deleted, so for each i the
          // mercadologico goes first.
          nivel.exclui( chaveInt );
        }
        catch ( ExcecaoCADObjetoInexistente e )
        {
          System.out.println( "NIVEL MERCADOLOGICO INEXISTENTE" );            
        }
      }
        
      // A single commit covers all deletions, so one unexpected failure anywhere means none of
      // them is kept.
      bancoProdutos.commitTransaction();
      System.out.println( "Acabei sem problemas" );
    }
    catch ( Exception  e )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch ( Exception ex )
      {
      }
      e.printStackTrace();
    }
  }
  
  /**
   * Inserts mercadologicos keyed "0" to cont-1 in one transaction of type 7. Keys that already
   * exist are reported and skipped, not treated as errors.
   */
  public void inclui ( int cont )
  {
    int i;

    try
    {
      bancoProdutos.beginTransaction( 7 );

      for ( i = 0; i < cont; i++ )
      {
        new NivelMercadologico( i );
        Mercadologico m = new Mercadologico( i+"" );

        try
        {        
          System.out.println( "Incluindo mercadologico " + i );
          // An ExcecaoCADObjetoJaExistente is caught per item. Any other exception aborts the loop
          // and rolls back every insert done so far.
          mercadologico.inclui( m );
        }
        catch ( ExcecaoCADObjetoJaExistente ex )
        {
          System.out.println( "MERCADOLOGICO EXISTENTE" );
        }
      }

      // Reached only if every insert either succeeded or hit an existing key, and then all of them
      // are committed together.
      bancoProdutos.commitTransaction();
      System.out.println( "Acabei sem problemas" );
    }
    catch ( Exception ex )
    {
      try
      {
        bancoProdutos.rollbackTransaction();
      }
      catch ( Exception e1 )
      {
      }
      CSIDebug.println( "Imprimindo..." );
      CSIDebug.println( ex );
      CSIDebug.println( "ACABOU A VARA" );
    }
  }
  
  
  
  /**
   * Builds the driver and runs buscaPaginaPorNivelEFuncao with nine fixed argument sets, then
   * forces the JVM to exit.
   */
  public static void main( String args[] )
  {
    TesteBusca teste = new TesteBusca();
    // args[0] must be present and hold an integer. Otherwise this line throws outside the try, and
    // main ends before any search runs.
    new Integer( args[0] ).intValue();
    
    try
    {        
      // Arguments in order are level, description, function code, page number, page size and
      // ordering. This first call searches function "2" with no level or description filter, and
      // asks for page 5 of 100 with ordering 2.
      teste.buscaPaginaPorNivelEFuncao(null, null, "2", 5, 100, 2 );
      // Level 0 with an empty description and function "1", one page of up to 10000 entries. The
      // next calls vary the ordering, then the level from 1 to 3, then the description filter.
      teste.buscaPaginaPorNivelEFuncao(new Integer( 0 ), "", "1", 1, 10000, 2 );
      teste.buscaPaginaPorNivelEFuncao(new Integer( 0 ), "", "1", 1, 10000, 1 );
      teste.buscaPaginaPorNivelEFuncao(new Integer( 0 ), "", "1", 1, 10000, 2 );
      teste.buscaPaginaPorNivelEFuncao(new Integer( 1 ), "", "1", 1, 10000, 1 );
      teste.buscaPaginaPorNivelEFuncao(new Integer( 2 ), "", "1", 1, 10000, 1 );
      teste.buscaPaginaPorNivelEFuncao(new Integer( 3 ), "", "1", 1, 10000, 1 );
      teste.buscaPaginaPorNivelEFuncao(null, "a", "1", 1, 10000, 1 );
      teste.buscaPaginaPorNivelEFuncao(null, null, "1", 1, 10000, 1 );
    }
    catch ( Exception e )
    {
      CSIDebug.println( e );
    }

    
    
    CSIDebug.println("FIM!!!");
    // Forces the process to end with status 0, even if any of the searches above failed and only
    // printed its error.
    System.exit( 0 );
  }
}
