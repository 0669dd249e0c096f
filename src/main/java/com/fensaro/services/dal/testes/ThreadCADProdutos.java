/*
 * Runs a thread that drives a product data store and prints what comes back. run builds a
 * CADBancoProdutos and a CADProdutoComponente over it, asks for three batches of identifiers, then
 * ends the JVM. Most other public methods follow one pattern: begin a transaction on cad, call one
 * or two methods on produtos, commit, and print the results. On an exception they call
 * rollbackTransaction inside its own try, and discard that call's own exception. cad and produtos
 * are shared instance fields assigned only in run, so every helper needs run to have built them
 * first.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;
import com.fensaro.services.dal.produtos.produtoComponente.CADProdutoComponente;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Extends Thread so that run can be started with start(). The other public methods are plain
 * instance methods and run on whichever thread calls them.
 */
public class ThreadCADProdutos extends Thread {

    /**
     * Holds the count given to the public constructor.
     */
    int iteracoes;
    /**
     * Product component that carries out the searches, updates and existence checks. It stays null
     * until run assigns it.
     */
    CADProdutoComponente produtos = null; 
    CADMercadologico mercadologicos = null; 
    /**
     * Gives beginTransaction, commitTransaction, rollbackTransaction, reopen and shutdown. run
     * constructs produtos with it, and the helpers open and close transactions on it around each
     * produtos call.
     */
    CADBancoProdutos cad = null;
    
    private static int contador = 0;

    /**
     * Private, so code outside this class has to use the int constructor; the annotation keeps the
     * compiler quiet about it never being called.
     */
    @SuppressWarnings("unused")
	private ThreadCADProdutos(){
    }
    
    /**
     * Only stores it; the store objects are not created until run executes.
     */
    public ThreadCADProdutos(int it){
    	iteracoes = it;
    }
    
    /**
     * Writes prod back through produtos inside a transaction begun with 6. After the commit it
     * logs the key and both descriptions, so the log line appears only when the write and the
     * commit both succeed.
     */
    public void atualiza(Produto prod) {
        try {
            cad.beginTransaction(6);
            ParametrosInternacionalizacao param = new ParametrosInternacionalizacao();
            produtos.atualiza(prod);
            cad.commitTransaction();
             
            // prod is the caller's own object, so the logged values are whatever it held when
            // passed in, not values re-read from the store.
            CSIDebug.println("Produto ATUALIZADO encontrado com cod=" + prod.getChaveString()
                    + " e desc completa=" + prod.getDescricaoCompleta()
                    + " e desc compacta=" + prod.getDescricaoCompacta()
                            );
            
        } catch (ExcecaoCADObjetoInexistente objetoInexistente) {
            // A missing object prints a fixed message instead of the exception. The rollback sits
            // in its own try so that a failure there cannot escape this handler.
            try{cad.rollbackTransaction();}catch(Exception e){}
            CSIDebug.println("Objeto nao encontrado");
        } catch (Exception e) {
            // Any other failure, including one thrown by the commit itself, triggers a rollback
            // attempt and then prints the exception.
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }        
    }    
    
    
    /**
     * Two transactions in a row. The first searches by desc and commits; the second writes back
     * only the last match. With matches A, B and C the loop logs all three and leaves prod at C,
     * which is the only product passed to atualiza.
     */
    public void atualiza(String desc, String novaDesc) {
        try {
            cad.beginTransaction(6);
            ParametrosInternacionalizacao param = new ParametrosInternacionalizacao();
            // The read is committed before iterating, so the loop below runs over the returned
            // collection with no transaction open.
            Collection c = produtos.buscaPorDescricao(desc, param);
            cad.commitTransaction();
            
            // Calling iterator() directly means a null collection throws here, after the commit,
            // into the generic handler.
            Iterator i = c.iterator();
            Produto prod = null;
            while (i.hasNext()) {
                prod = (Produto) i.next();
                CSIDebug.println("Produto ATUALIZADO encontrado com cod=" + prod.getChaveString()
                        + " e desc completa=" + prod.getDescricaoCompleta()
                        + " e desc compacta=" + prod.getDescricaoCompacta()
                                );
            }

            // prod stays null only when the collection had no elements, so an empty result stops
            // here and no write transaction is opened.
            if( prod == null ) {
                CSIDebug.println("Objeto nao encontrado");
                return;
            }
            
            // grava o ultimo produto encontrado
            cad.beginTransaction(7);
            // The write runs in a second transaction begun with 7, not the 6 used for the read.
            // Any exception from here reaches the handlers below, which call rollbackTransaction.
            produtos.atualiza(prod);
            cad.commitTransaction();
            
            CSIDebug.println("Produto ATUALIZADO OK");
            
            
        } catch (ExcecaoCADObjetoInexistente objetoInexistente) {
            try{cad.rollbackTransaction();}catch(Exception e){}
            CSIDebug.println("Objeto nao encontrado");
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }        
    }    
    
    
    public void atualizaMerc(String chaveMercAnt, String chaveMercNova) {
    }

    
        
    /**
     * Opens transaction 6, runs a description search with null internationalisation parameters,
     * and commits. The returned collection is not examined, and the catch only logs the exception.
     */
    public void busca(int cod) {
        try {
            cad.beginTransaction(6);
            Collection p = produtos.buscaPorDescricao("", null);
            cad.commitTransaction();
        } catch (Exception e) {
            CSIDebug.println(e);
        }
    }    

    /**
     * Fetches a page structure through buscaPaginada, passing the ordering, page size and page
     * number plus a fixed last argument of 3, and prints its three pages. It returns that
     * structure, or null when the fetch threw before assigning it.
     */
    public EstruturaPagina busca(int tipoOrdenacao, int tamPagina, int numPagina) {
    	EstruturaPagina estPag = null;
        try {
            cad.beginTransaction(6);

            CSIDebug.println("ThreadCAdProdutos: buscaPaginada() -> inicio");
            // Only the fetch is timed. (t2-t1)/1000 is long division, so 2500 ms logs as 2 and
            // anything under 1000 ms logs as 0.
            long t1 = System.currentTimeMillis();
            estPag = produtos.buscaPaginada(tipoOrdenacao, tamPagina, numPagina, 3);
            long t2 = System.currentTimeMillis();
            CSIDebug.println("ThreadCAdProdutos: buscaPaginada() -> retorno");
            CSIDebug.println("ThreadCAdProdutos: buscaPaginada() -> tempo decorrido:" + (t2-t1)/1000);

            // The three page collections are taken from estPag while the transaction is still
            // open; iterating and printing them happen after the commit. A null estPag throws here
            // into the generic handler.
            Collection pag1  = estPag.getPagina(EstruturaPagina.PRIMEIRA_PAGINA);
            Collection pag2  = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
            Collection pag3  = estPag.getPagina(EstruturaPagina.TERCEIRA_PAGINA);
            
            cad.commitTransaction();
            
            Iterator it1 = null;
            Iterator it2 = null;
            Iterator it3 = null;
            // A null page leaves its iterator null. The matching while condition short-circuits on
            // that, so an absent page prints only its header and the false debug line.
            if ( pag1 != null )
                it1  = pag1.iterator();
            if ( pag2 != null )
                it2  = pag2.iterator();
            if ( pag3 != null )
            	it3  = pag3.iterator();
            
            // The number in each header comes from getNumPagina for that slot, not from the
            // numPagina argument.
            System.out.println(" Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]");
            CSIDebug.println("(it1 != null) && it1.hasNext(): " + ( (it1 != null) && (it1.hasNext()) ));
            
			 // Rows are cast to Produto, so an element of another type throws ClassCastException
			 // into the generic handler, after the commit.
			 while ( (it1 != null) && (it1.hasNext()) ) {
                Produto prod = (Produto) it1.next();
                System.out.println("Produto = " + prod.getChaveString() + " " +prod.getDescricaoCompacta());
            }
		
            System.out.println("Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]");
            CSIDebug.println("(it2 != null) && it2.hasNext(): " + ( (it2 != null) && (it2.hasNext()) ));
            while ( (it2 != null) && (it2.hasNext()) ) {
                Produto prod = (Produto) it2.next();
                System.out.println("Produto = " + prod.getChaveString() + " OK " +prod.getDescricaoCompacta());
            }
            System.out.println("Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]");
            CSIDebug.println("(it3 != null) && it3.hasNext(): " + ( (it3 != null) && (it3.hasNext()) ));
            while ( (it3 != null) && (it3.hasNext()) ) {
                Produto prod = (Produto) it3.next();  
                System.out.println("Produto = " + prod.getChaveString() + " OK " +prod.getDescricaoCompacta());
            }
            
        } catch (ExcecaoCADObjetoInexistente e) {
            // Missing-object and no-transaction exceptions call rollback without logging anything;
            // only the generic handler below prints the exception.
            try{cad.rollbackTransaction();}catch(Exception e1){}
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        }        	
        	catch (Exception e) {
        	// Logging comes before the rollback attempt, so the exception is printed even if the
        	// rollback then fails.
        	CSIDebug.println(e);
        	try{cad.rollbackTransaction();}catch(Exception e1){}
        }
        
        // estPag is returned even when printing failed later, as long as the fetch itself assigned
        // it.
        return estPag;
    }    
    
    /**
     * Filtered variant. The structure comes from buscaElementoPaginada with a fixed first argument
     * of 2, followed by tamPagina, descricao and touch.
     */
    public EstruturaPagina busca(int ordenacao, int tamPagina, String descricao, int touch){
        EstruturaPagina estPag = null;
    	try {
    		cad.beginTransaction(6);

            CSIDebug.println("ThreadCAdProdutos: buscaPaginadaFiltro() -> inicio");
            CSIDebug.println("ThreadCAdProdutos: buscaPaginadaFiltro() -> Descricao: " + descricao);
            
            // Same timing rule as the unfiltered search: whole seconds by long division.
            long t1 = System.currentTimeMillis();
            estPag = produtos.buscaElementoPaginada(2, tamPagina, descricao, touch);
            long t2 = System.currentTimeMillis();
            CSIDebug.println("ThreadCAdProdutos: buscaPaginadaFiltro() -> retorno");
            CSIDebug.println("ThreadCAdProdutos: buscaPaginadaFiltro()  -> tempo decorrido:" + (t2-t1)/1000);

            // Same sequence as the unfiltered busca: pages are read before the commit, null pages
            // are skipped, and estPag is returned once the fetch succeeded.
            Collection pag1  = estPag.getPagina(EstruturaPagina.PRIMEIRA_PAGINA);
            Collection pag2  = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
            Collection pag3  = estPag.getPagina(EstruturaPagina.TERCEIRA_PAGINA);
         
            
            cad.commitTransaction();
            
            Iterator it1 = null;
            Iterator it2 = null;
            Iterator it3 = null;

            if ( pag1 != null )
                it1  = pag1.iterator();
            if ( pag2 != null )
                it2  = pag2.iterator();
            if ( pag3 != null )
            	it3  = pag3.iterator();

            
            System.out.println(" Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]");
            CSIDebug.println("(it1 != null) && it1.hasNext(): " + ( (it1 != null) && (it1.hasNext()) ));
            
			 while ( (it1 != null) && (it1.hasNext()) ) {
                Produto prod = (Produto) it1.next();
                System.out.println("Produto = " + prod.getChaveString() + " " +prod.getDescricaoCompacta());
            }
		
            System.out.println("Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]");
            CSIDebug.println("(it2 != null) && it2.hasNext(): " + ( (it2 != null) && (it2.hasNext()) ));
            while ( (it2 != null) && (it2.hasNext()) ) {
                Produto prod = (Produto) it2.next();
                System.out.println("Produto = " + prod.getChaveString() + "  " +prod.getDescricaoCompacta());
            }
            System.out.println("Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]");
            CSIDebug.println("(it3 != null) && it3.hasNext(): " + ( (it3 != null) && (it3.hasNext()) ));
            while ( (it3 != null) && (it3.hasNext()) ) {
                Produto prod = (Produto) it3.next();  
                System.out.println("Produto = " + prod.getChaveString() + "  " +prod.getDescricaoCompacta());
            }
            
        } catch (ExcecaoCADObjetoInexistente e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        }        	
        	catch (Exception e) {
        	CSIDebug.println(e);
        	try{cad.rollbackTransaction();}catch(Exception e1){}
        }
        
        return estPag;
    }
    
    
    
    
    /**
     * Promotion variant. It forwards emPromocao to buscaPaginada together with the ordering, page
     * size, page number and a fixed 3.
     */
    public EstruturaPagina busca(int tipoOrdenacao, boolean emPromocao, int tamPagina, int numPagina){
    	EstruturaPagina estPag = null;
        try {
            cad.beginTransaction(6);

            CSIDebug.println("ThreadCAdProdutos: busca() 123123-> inicio");
            long t1 = System.currentTimeMillis();
            estPag = produtos.buscaPaginada(tipoOrdenacao, emPromocao, tamPagina, numPagina, 3);
            long t2 = System.currentTimeMillis();
            CSIDebug.println("ThreadCAdProdutos: busca()123123 -> retorno");
            CSIDebug.println("ThreadCAdProdutos: busca() 12312-> tempo decorrido:" + (t2-t1)/1000);

            // As in the other paged methods, the page collections are read before the commit and
            // only printed after it.
            Collection pag1  = estPag.getPagina(EstruturaPagina.PRIMEIRA_PAGINA);
            Collection pag2  = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
            Collection pag3  = estPag.getPagina(EstruturaPagina.TERCEIRA_PAGINA);
            
            cad.commitTransaction();
            
            Iterator it1 = null;
            Iterator it2 = null;
            Iterator it3 = null;
            if ( pag1 != null )
                it1  = pag1.iterator();
            if ( pag2 != null )
                it2  = pag2.iterator();
            if ( pag3 != null )
            	it3  = pag3.iterator();
            
            System.out.println(" Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]");
            CSIDebug.println("(it1 != null) && it1.hasNext(): " + ( (it1 != null) && (it1.hasNext()) ));
            
			 while ( (it1 != null) && (it1.hasNext()) ) {
                Produto prod = (Produto) it1.next();
                // Each row also shows getChave next to getChaveString, and the product's
                // emPromocao() value; the label is joined straight onto the description with no
                // space before it.
                System.out.println("Produto = " + prod.getChave() + " " +prod.getChaveString() + " " +prod.getDescricaoCompacta() + "Em promocao: " +prod.emPromocao());
            }
		
            System.out.println("Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]");
            CSIDebug.println("(it2 != null) && it2.hasNext(): " + ( (it2 != null) && (it2.hasNext()) ));
            while ( (it2 != null) && (it2.hasNext()) ) {
                Produto prod = (Produto) it2.next();
                System.out.println("Produto = " + prod.getChave() + " " + prod.getChaveString() + " OK " +prod.getDescricaoCompacta() + "Em promocao: " +prod.emPromocao());
            }
            System.out.println("Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]");
            CSIDebug.println("(it3 != null) && it3.hasNext(): " + ( (it3 != null) && (it3.hasNext()) ));
            while ( (it3 != null) && (it3.hasNext()) ) {
                Produto prod = (Produto) it3.next(); 
                System.out.println("Produto = " + prod.getChave() + " " + prod.getChaveString() + " OK " +prod.getDescricaoCompacta() + "Em promocao: " +prod.emPromocao());
            }
            
        } catch (ExcecaoCADObjetoInexistente e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        }        	
        	catch (Exception e) {
        	CSIDebug.println(e);
        	try{cad.rollbackTransaction();}catch(Exception e1){}
        }
        
        return estPag;
    }     
    
    
    /**
     * Description-filtered promotion search with no timing or debug lines. Its handlers write to
     * standard output instead of CSIDebug, and for unexpected exceptions they print the stack
     * trace before rolling back.
     */
    public EstruturaPagina busca(int tipoOrdenacao, boolean emPromocao, int tamPagina, String desc){
    	EstruturaPagina estPag = null;    	
        try {
            cad.beginTransaction(6);
            // Forwards tipoOrdenacao, emPromocao, tamPagina and desc with a fixed last argument of
            // 3. A null estPag throws on the next line into the generic handler.
            estPag = produtos.buscaElementoPaginada(tipoOrdenacao, emPromocao, tamPagina, desc, 3);
                  
            Collection pag1  = estPag.getPagina(EstruturaPagina.PRIMEIRA_PAGINA);
            Collection pag2  = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
            Collection pag3  = estPag.getPagina(EstruturaPagina.TERCEIRA_PAGINA);
            
            cad.commitTransaction();
            
            Iterator it1 = null;
            Iterator it2 = null;
            Iterator it3 = null;
            if ( pag1 != null )
                it1  = pag1.iterator();
            if ( pag2 != null )
                it2  = pag2.iterator();
            if ( pag3 != null )
            	it3  = pag3.iterator();
            
            // The header prints before the loop, so an empty or null first page still produces its
            // header line.
            System.out.println("Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]");
            
			 while ( (it1 != null) && (it1.hasNext()) ) {
                Produto prod = (Produto) it1.next();
                System.out.println("Produto = " + prod.getChaveString() + " OK " +prod.getDescricaoCompacta());
            }
		
            System.out.println("Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]");
            
            while ( (it2 != null) && (it2.hasNext()) ) {
                Produto prod = (Produto) it2.next();
                System.out.println("Produto = " + prod.getChaveString() + " OK " +prod.getDescricaoCompacta());
            }
            System.out.println("Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]");
            
            while ( (it3 != null) && (it3.hasNext()) ) {
                Produto prod = (Produto) it3.next();  
                System.out.println("Produto = " + prod.getChaveString() + " OK " +prod.getDescricaoCompacta());
            }
        } catch (ExcecaoCADObjetoInexistente e) {
        	// The first message prints inside the try, before rollback is attempted. The "not
        	// found" message after the try prints whether or not the rollback failed.
        	try{
        		System.out.println("OBJETO INEXISTENTE");
        		cad.rollbackTransaction();}catch(Exception e1){}
        	System.out.println("Produto NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        	try{
        		System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
        		cad.rollbackTransaction();
        	}catch(Exception e1){System.out.println("bronca no rollback");}
        }        
        catch (Exception e) {
        	// The stack trace goes to standard error first; the message and any rollback failure
        	// are then printed to standard output.
        	e.printStackTrace();
        	try{
        		System.out.println("Varou: "+e.getMessage());
        		cad.rollbackTransaction();}catch(Exception e1){System.out.println("bronca no rollback");}
        }
        
        return estPag;
    }    
    
    
    
    /**
     * Looks up a single product by cod and logs its compact description after the commit. A
     * missing product is rolled back silently, with nothing logged.
     */
    public void busca(CodGeral cod) {
        try {
            cad.beginTransaction(6);
            ParametrosInternacionalizacao param = new ParametrosInternacionalizacao();
            // If busca returns null instead of throwing, the log line after the commit
            // dereferences it, and the generic handler then calls rollback.
            Produto p = produtos.busca(cod);
            cad.commitTransaction();
            CSIDebug.println("Produto buscado: " + p.getDescricaoCompacta());
        } catch ( ExcecaoCADObjetoInexistente e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }
    }

    public Collection busca(ChaveString codigo) {
        return null;
    }    
    
    
    /**
     * Runs a description search and logs each match with its key and both descriptions. A missing
     * object logs desc in its message so the failed search can be identified.
     */
    public void busca(String desc) {
        try {
            cad.beginTransaction(6);
            ParametrosInternacionalizacao param = new ParametrosInternacionalizacao();
            // The parameters object is created fresh on every call and passed straight to the
            // search.
            Collection c = produtos.buscaPorDescricao(desc, param);
            cad.commitTransaction();
            // The collection is dereferenced directly, so a null result throws here, after the
            // commit, into the generic handler.
            Iterator i = c.iterator();
            while (i.hasNext()) {
                Produto prod = (Produto) i.next();
                CSIDebug.println("Produto encontrado com cod=" + prod.getChaveString()
                        + " e desc completa=" + prod.getDescricaoCompleta()
                        + " e desc compacta=" + prod.getDescricaoCompacta()
                                );
            }
        } catch (ExcecaoCADObjetoInexistente objetoInexistente) {
            try{cad.rollbackTransaction();}catch(Exception e){}
            CSIDebug.println("Objeto com descricao " + desc + " nao encontrado");
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }        
    }    
    
    
    
    /**
     * Runs one unpaged description search, prints every product with its key, compact description
     * and promotion flag, and returns the same collection. It returns null when the search threw.
     */
    public Collection buscaDesc(String desc) 
    {
       Collection coll = null;
       
    	try {
            cad.beginTransaction(6);

            CSIDebug.println("ThreadCAdProdutos: buscaPaginada() -> inicio");
            long t1 = System.currentTimeMillis();
            // The search is timed like the paged methods, with the elapsed time logged in whole
            // seconds.
            coll = produtos.buscaPorDescricao(desc, new ParametrosInternacionalizacao()); 
            long t2 = System.currentTimeMillis();
            CSIDebug.println("ThreadCAdProdutos: buscaPaginada() -> retorno");
            CSIDebug.println("ThreadCAdProdutos: buscaPaginada() -> tempo decorrido:" + (t2-t1)/1000);

            cad.commitTransaction();
            
            Iterator it1 = null;

            // A null coll throws here. The handler runs and the method then returns coll, which is
            // null.
            it1  = coll.iterator();
             
            
			 while ( (it1 != null) && (it1.hasNext()) ) {
                Produto prod = (Produto) it1.next();
                System.out.println("Produto = " + prod.getChave() + " " + prod.getChaveString() + " " +prod.getDescricaoCompacta() + "Em promocao: " +prod.emPromocao());
            }
		
            
            
        } catch (ExcecaoCADObjetoInexistente e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        }        	
        	catch (Exception e) {
        	CSIDebug.println(e);
        	try{cad.rollbackTransaction();}catch(Exception e1){}
        }
        
        // The caller receives the collection that was just iterated, after the transaction has
        // been committed.
        return coll;
    }     
    
  /**
   * Same flow as buscaDesc, except that qtde and inicio are forwarded, in that order, to the
   * four-argument buscaPorDescricao.
   */
  public Collection buscaDescIntervalo(String desc, int qtde, int inicio) 
    {
       Collection coll = null;
       
    	try {
            cad.beginTransaction(6);

            CSIDebug.println("ThreadCAdProdutos: buscaPaginada() -> inicio");
            long t1 = System.currentTimeMillis();
            // Argument order matters: desc, then qtde, then inicio, then a new parameters object.
            coll = produtos.buscaPorDescricao(desc,qtde,inicio, new ParametrosInternacionalizacao()); 
            long t2 = System.currentTimeMillis();
            CSIDebug.println("ThreadCAdProdutos: buscaPaginada() -> retorno");
            CSIDebug.println("ThreadCAdProdutos: buscaPaginada() -> tempo decorrido:" + (t2-t1)/1000);

            cad.commitTransaction();
            
            Iterator it1 = null;

            it1  = coll.iterator();
             
            
			 while ( (it1 != null) && (it1.hasNext()) ) {
                Produto prod = (Produto) it1.next();
                System.out.println("Produto = " + prod.getChave() + " " + prod.getChaveString() + " " +prod.getDescricaoCompacta() + "Em promocao: " +prod.emPromocao());
            }
		
            
            
        } catch (ExcecaoCADObjetoInexistente e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        }        	
        	catch (Exception e) {
        	CSIDebug.println(e);
        	try{cad.rollbackTransaction();}catch(Exception e1){}
        }
        
        // Null when the search threw; otherwise the collection the search returned.
        return coll;
    }     
    
    
    
    /**
     * Paged search by description through produtos.buscaPaginadaFiltro, with null as the fourth
     * argument and touch last. It then extracts and prints the three pages like the other paged
     * methods and returns estPag.
     */
    public EstruturaPagina buscaPaginadaFiltro(int tamPagina, String descricao, int numPagina, int touch){
    	EstruturaPagina estPag = null;
    	try {
    		cad.beginTransaction(6);

            CSIDebug.println("ThreadCAdProdutos: buscaPaginadaFiltro() -> inicio");
            CSIDebug.println("ThreadCAdProdutos: buscaPaginadaFiltro() -> Descricao: " + descricao);
            
            long t1 = System.currentTimeMillis();
            // numPagina goes in third position here, between descricao and the null argument,
            // unlike the ordering-first busca variants.
            estPag = produtos.buscaPaginadaFiltro(tamPagina, descricao, numPagina, null, touch);
            long t2 = System.currentTimeMillis();
            CSIDebug.println("ThreadCAdProdutos: buscaPaginadaFiltro() -> retorno");
            CSIDebug.println("ThreadCAdProdutos: buscaPaginadaFiltro()  -> tempo decorrido:" + (t2-t1)/1000);

            // Read before the commit for the same reason as in the other paged methods. A null
            // estPag throws into the generic handler.
            Collection pag1  = estPag.getPagina(EstruturaPagina.PRIMEIRA_PAGINA);
            Collection pag2  = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
            Collection pag3  = estPag.getPagina(EstruturaPagina.TERCEIRA_PAGINA);
         
            
            cad.commitTransaction();
            
            Iterator it1 = null;
            Iterator it2 = null;
            Iterator it3 = null;

            if ( pag1 != null )
                it1  = pag1.iterator();
            if ( pag2 != null )
                it2  = pag2.iterator();
            if ( pag3 != null )
            	it3  = pag3.iterator();

            
            System.out.println(" Elementos da Primeira página:[" + estPag.getNumPagina( EstruturaPagina.PRIMEIRA_PAGINA ) + "]");
            CSIDebug.println("(it1 != null) && it1.hasNext(): " + ( (it1 != null) && (it1.hasNext()) ));
            
			 while ( (it1 != null) && (it1.hasNext()) ) {
                Produto prod = (Produto) it1.next();
                System.out.println("Produto = " + prod.getChaveString() + " " +prod.getDescricaoCompacta());
            }
		
            System.out.println("Elementos da Segunda página:[" + estPag.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) + "]");
            CSIDebug.println("(it2 != null) && it2.hasNext(): " + ( (it2 != null) && (it2.hasNext()) ));
            while ( (it2 != null) && (it2.hasNext()) ) {
                Produto prod = (Produto) it2.next();
                System.out.println("Produto = " + prod.getChaveString() + "  " +prod.getDescricaoCompacta());
            }
            System.out.println("Elementos da Terceira página:[" + estPag.getNumPagina( EstruturaPagina.TERCEIRA_PAGINA ) + "]");
            CSIDebug.println("(it3 != null) && it3.hasNext(): " + ( (it3 != null) && (it3.hasNext()) ));
            while ( (it3 != null) && (it3.hasNext()) ) {
                Produto prod = (Produto) it3.next();  
                System.out.println("Produto = " + prod.getChaveString() + "  " +prod.getDescricaoCompacta());
            }
            
        } catch (ExcecaoCADObjetoInexistente e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
        }        	
        	catch (Exception e) {
        	CSIDebug.println(e);
        	try{cad.rollbackTransaction();}catch(Exception e1){}
        }
        
        return estPag;
    }

    /**
     * Point-of-sale lookup by code. Unlike busca(CodGeral), its missing-object handler also logs
     * the exception.
     */
    public void buscaPDV(CodGeral cod) {
        try {
            cad.beginTransaction(6);
            ParametrosInternacionalizacao param = new ParametrosInternacionalizacao();
            // A null product from buscaPDV throws in the log line after the commit and falls into
            // the generic handler.
            Produto p = produtos.buscaPDV(cod);
            cad.commitTransaction();
            CSIDebug.println("Produto buscado: " + p.getDescricaoCompacta());
        } catch (ExcecaoCADObjetoInexistente e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }
    }

    /**
     * Looks up a product by automation code through buscaPorCodAutomacaoPDV and logs its compact
     * description after the commit.
     */
    public void buscaPorCodAutomacao(CodAutomacao codAutomacao) {
        try {
            cad.beginTransaction(6);
            ParametrosInternacionalizacao param = new ParametrosInternacionalizacao();
            // The parameters object built above is not passed here; the lookup takes only the
            // code.
            Produto p = produtos.buscaPorCodAutomacaoPDV(codAutomacao);
            cad.commitTransaction();
            CSIDebug.println("Produto buscado: " + p.getDescricaoCompacta());
        } catch (ExcecaoCADObjetoInexistente e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }
    }

    /**
     * Checks whether any product uses the fiscal category chaveCategoria, and prints the boolean
     * after the commit. Every failure, including a missing object, goes through the one generic
     * handler.
     */
    public void consulta(ChaveString chaveCategoria) {
        try {
            cad.beginTransaction(6);
           
            // The query returns a boolean and has no result object to dereference, so a false
            // answer is printed like any other, not treated as an error.
            boolean result = produtos.consultaCategoriaFiscal(chaveCategoria);
            cad.commitTransaction();
            // toString() on a null chaveCategoria throws here, after the commit, and the handler
            // then calls rollback.
            System.out.println("Existe Produto da categoria: " + chaveCategoria.toString() + " -> " + result);
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }        
    }    
    
    
    /**
     * Same check-and-print pattern, for product type; the key is concatenated directly, so a null
     * chave prints as "null" and does not throw.
     */
    public void consultaTipoProduto(ChaveString chave){
        
        try {
            cad.beginTransaction(6);
            
            boolean result = produtos.consultaTipoProduto(chave);
            cad.commitTransaction();
            System.out.println("Existe Produto do tipo: " + chave + " -> " + result);
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }        
        
        
        
    }

    
    
    
    /**
     * Checks whether any product uses the purchase packaging unit chaveUnidade. The answer is
     * logged through CSIDebug rather than standard output.
     */
    public void consultaUnidadeEmbalagemCompra(String chaveUnidade) {
        try {
            cad.beginTransaction(6);
           
            boolean result = produtos.consultaUnidadeEmbalagemCompra(chaveUnidade);
            cad.commitTransaction();
            CSIDebug.println("Existe Produto de unidade: " + chaveUnidade + " -> " + result);
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }        
    }
    
    /**
     * Checks the sales packaging unit. The parameter is passed as given, despite its name, and the
     * log label reads "tipo".
     */
    public void consultaUnidadeEmbalagemVenda(String chaveCategoria) {
        try {
            cad.beginTransaction(6);
           
            boolean result = produtos.consultaUnidadeEmbalagemVenda(chaveCategoria);
            cad.commitTransaction();
            CSIDebug.println("Existe Produto do tipo: " + chaveCategoria + " -> " + result);
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }        
    }
    
    /**
     * Checks the quantity unit in the same transaction pattern and logs the boolean answer.
     */
    public void consultaUnidadeQuantidade(String chaveCategoria) {
        try {
            cad.beginTransaction(6);
           
            boolean result = produtos.consultaUnidadeQuantidade(chaveCategoria);
            cad.commitTransaction();
            CSIDebug.println("Existe Produto Quantidade: " + chaveCategoria + " -> " + result);
        } catch (Exception e) {
            try{cad.rollbackTransaction();}catch(Exception e1){}
            CSIDebug.println(e);
        }        
    }
    
    /**
     * Gets one identifier for the product type key in a transaction begun with 7, and prints it
     * after the commit.
     */
    public void getIdentificador(String chaveTipoProduto) {
    	try {
    		cad.beginTransaction(7);
    		
            // The string is wrapped as a ChaveString before the call, since
            // produtos.getIdentificador takes that type.
            ChaveString chave = new ChaveString(chaveTipoProduto); 
            String id;
    		id = produtos.getIdentificador(chave);
    		
    		cad.commitTransaction();
    		
    		System.out.println("ThreadCADProdutos :: getIdentificador(" + chaveTipoProduto + "): " + id);
    		
    	}catch(Exception e){
    		// The exception is printed to standard output before the rollback and logged again
    		// through CSIDebug after it.
    		System.out.println(e);
    		try{cad.rollbackTransaction();}catch(Exception e1){}
    		CSIDebug.println(e);
    	}
    }
    
    /**
     * Requests qtd identifiers inside a single transaction and commits once after the loop. Each
     * id is printed as soon as it is obtained, so if call k fails, ids 1 to k-1 are already
     * printed before rollbackTransaction is called for the whole batch.
     */
    public void getIdentificador(String chaveTipoProduto, int qtd) {
    	try {
    		cad.beginTransaction(7);
    		
            ChaveString chave = new ChaveString(chaveTipoProduto);
            String id;
            // When qtd is 0 or less, the loop body never runs and the transaction is committed
            // with no calls made.
            for (int i = 0; i < qtd; i++){
            	id = produtos.getIdentificador(chave);
            	
            	System.out.println("ThreadCADProdutos :: getIdentificador(" + chaveTipoProduto + "): " + id);
            }
    		
            // The single commit after the loop means a batch of 10000 holds one transaction open
            // across all 10000 calls.
            cad.commitTransaction();
            
    	}catch(Exception e){
    		System.out.println(e);
    		try{cad.rollbackTransaction();}catch(Exception e1){}
    		CSIDebug.println(e);
    	}
    }    
    
    
    
    /**
     * Passes through to cad.reopen. A null cad, before run, or any failure is only logged.
     */
    public void reopen() {
        try {
            cad.reopen();
        } catch (Exception e) {
            CSIDebug.println(e);
        }
    }

    /**
     * Entry point for start(): builds the store objects, then runs the identifier batches in
     * order, each in its own transaction, and exits.
     */
    public void run() {
        CSIDebug.println("ThreadCADProdutos :: run -> INICIO",18);
    	try {
            // cad must exist before produtos, because produtos is constructed over it. A failure
            // here is only logged: the batches below still run, and each catches the resulting
            // exception in its own handler.
            cad = new CADBancoProdutos();
            CSIDebug.println("ThreadCadProduto: run() -> antes do construtor do CADProduto OK");
            produtos = new CADProdutoComponente(cad);
        } catch (Exception e) {
            CSIDebug.println(e);
        }    	
    	
    	
    	//inicio das buscas
    	CSIDebug.println("ThreadCADProduto -> rum -> Inicio  da buscas",18);
    	// Batches run in sequence: 10 ids for key "18", then 30 for "19", then 10000 more for
    	// "18". A failure in one batch is handled inside it and does not stop the next.
    	getIdentificador("18", 10);
    	
    	getIdentificador("19", 30);
    	
    	getIdentificador("18", 10000);
    	
    	// System.exit ends the whole JVM with status 0 and stops every other thread. shutdown() is
    	// not called on this path.
    	System.exit(0);
    }

    /**
     * Passes through to cad.shutdown. Failures, including a null cad, are only logged.
     */
    public void shutdown() {
        try {
            cad.shutdown();
        } catch (Exception e) {
            CSIDebug.println(e);
        }
    }    
    
    
    
}
