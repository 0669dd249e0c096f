/*
 * Stores, indexes and queries ProdutoEP products in an ObjectStore database. It keeps several
 * persistent roots: the principal tree set of products with its indices, a backup vector, the
 * codigosAut map from automation-code keys to codes, the tiposProduto vector, and the
 * tipoProdMapID map of per-type identifier counters. Callers reach most lookups through
 * processaOperacao, which maps a numeric operation code and a parameter object to a private
 * *_wrapper method. The insert, update and delete hooks keep codigosAut in step with the stored
 * products. Update relies on a per-transaction snapshot of each product's codes, taken when the
 * product is read and cleared in postTransaction. Every CHAVE-bound query shares one free-variable
 * binding: each user puts CHAVE, runs the query, then clears it.
 */
package com.fensaro.services.dal.produtos.produtoEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoCodAutomacao;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.produtosEP.CestaEP;
import com.fensaro.info.produtosEP.ProdutoAgregadoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.InfoIdTipoProduto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.IndexDescriptor;
import com.odi.util.IndexDescriptorSet;
import com.odi.util.IndexIterator;
import com.odi.util.IndexMap;
import com.odi.util.OSHashMap;
import com.odi.util.OSHashtable;
import com.odi.util.OSTreeMapString;
import com.odi.util.OSTreeSet;
import com.odi.util.OSVector;
import com.odi.util.TypedMap;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Adds product-specific roots and queries to AcessoGenericoODI. inclui_wrapper, atualiza_wrapper,
 * exclui_wrapper and busca_wrapper override the generic hooks so that codigosAut follows every
 * write. The remaining private wrappers are reached only through the operation codes handled in
 * processaOperacao.
 */
public class AcessoProdutoEPODI extends AcessoGenericoODI implements IntAcessoProdutoEP
{
	/**
	 * Persistent map, stored under the root named ROOT_TIPOPROD_ID, from a product-type key string
	 * to its InfoIdTipoProduto counter. startupRootTipoProdMapID fills it;
	 * getIdentificador_wrapper and inclui_wrapper read and advance it.
	 */
	private OSHashMap tipoProdMapID;
	/**
	 * Persistent map under the root "codigosAut" from a CodAutomacao key string to the
	 * CodAutomacao itself. A key present here means a stored product already owns that code, which
	 * is how criaAssociacoesCodAut detects duplicates.
	 */
	private OSTreeMapString codigosAut;
	/**
	 * Persistent vector under the root "tiposProduto"; buscaTipoProduto runs its key query against
	 * it.
	 */
	private OSVector tiposProduto;
	private Query queryUnidadeEmbVenda = null;
	private FreeVariables freeVarUnidadeEmbVenda = null;
	private FreeVariableBindings freeVarBindUnidadeEmbVenda = null;
	private Query queryContainsCodHost = null;
	private FreeVariables freeVarContainsCodHost = null;
	private FreeVariableBindings freeVarBindContainsCodHost = null;
	private FreeVariables freeVarContainsCodigoAutomacao = null;
	private FreeVariableBindings freeVarBindContainsCodigoAutomacao = null;
	private Query queryProdutosEmPromocao = null;
	/**
	 * ROOT_PRINCIPAL and ROOT_BACKUP are handed to the two adapters in the constructor,
	 * ROOT_TIPOPROD_ID names the counter map, and ROOT_CODIGO is only exposed through
	 * getNomeRootCodigo.
	 */
	private static final String ROOT_CODIGO = "codprodutosEP";
	private static final String ROOT_PRINCIPAL = "produtosEP";
	private static final String ROOT_BACKUP = "produtosBackup";
	private static final String ROOT_TIPOPROD_ID ="tipoProdMapID";
	/**
	 * Non-persistent cache from a product key string to a Vector copy of its automation codes,
	 * filled whenever a product is read. atualiza_wrapper uses it to find the codes an in-place
	 * edited product had before the edit, and postTransaction empties it so a snapshot never
	 * outlives its transaction.
	 */
	private Hashtable hashCodAutomacao = new Hashtable();
   
	public AcessoProdutoEPODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException
	{
		// The principal adapter wraps the ROOT_PRINCIPAL tree set of ProdutoEP with seven indices
		// named by accessor expressions. Paging and description searches later fetch indices by
		// the same strings ("getDescricaoCompletaUpperCase()", "getChaveString()"), so the two
		// places must agree. The class comes from a static helper because no instance method may
		// run inside the super(...) argument list.
		super(
				banco,
				new OSTreeSetAdapter(ROOT_PRINCIPAL, obtemClasseProdutoEP(), new IndiceDAL[] {
												  new IndiceDAL("getChaveString()",true,false),
												  new IndiceDAL("getDescricaoCompletaUpperCase()",true,true),
												  new IndiceDAL("getChavesCategoria()",false,true),
												  new IndiceDAL("getChaveTipoProdQtdMaxDigitos()",false,true),
												  new IndiceDAL("getChaveTipoProdValNscu()",false,true),
												  new IndiceDAL("getCodigoExterno()",true,false),
												  new IndiceDAL("getCodigosAutomacaoString()",true,false),
			  												}), 
				new StringOrderedVector(ROOT_BACKUP)
		);
		// The bindings are built after super(...) returns because the explicit "= null"
		// initializers on freeVarChaveGeral and freeVarBindChaveGeral only run once the superclass
		// constructor has finished, and they would overwrite anything assigned earlier.
		this.inicializaBindings();		
	}

	// carrega a classe uma unica vez e guarda no campo estatico
	private static Class obtemClasseProdutoEP() {
		Class c = classeProdutoEP;
		if (c == null) {
			try {
				c = Class.forName("com.fensaro.info.produtosEP.ProdutoEP");
			} catch (ClassNotFoundException e) {
				// ClassNotFoundException is turned into the unchecked NoClassDefFoundError, so
				// callers such as the constructor's argument list need not catch or declare a
				// checked exception.
				throw new NoClassDefFoundError(e.getMessage());
			}
			classeProdutoEP = c;
		}	
		return c;
	}

	/**
	 * Replaces a stored product with elemento, keeping codigosAut consistent. If no product has
	 * the same key string, it throws ExcecaoCADObjetoInexistente. A different object instance is
	 * swapped out completely. The same instance edited in place is updated through the adapter,
	 * with its code associations rebuilt from the read-time snapshot.
	 */
	protected void atualiza_wrapper (ObjetoCadastro elemento) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		long t0_atualiza_wrapper = System.currentTimeMillis();
		// The key is read as a CodGeral and turned into the string that containsKey compares with
		// getChaveString().
		String chave = ((CodGeral)elemento.getChave()).toString();
		this.verificaRoot();
		ProdutoEP p = this.containsKey(chave);
		if(p==null)
		{
			this.setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		// Different instance: the stored object is deleted and its own current codes are
		// unregistered before the new object and its codes go in. Reversing the order would let
		// criaAssociacoesCodAut see the old product's codes as duplicates.
		if(elemento!=p)
		{
			this.getAdapterPrincipal().exclui(p.getChaveString());
			this.removeAssociacoesCodAut(p);
			this.getAdapterPrincipal().insere(elemento);
			this.criaAssociacoesCodAut((ProdutoEP)elemento);
		} else {	     
			// Same instance: the object's code set may already hold the edited codes, so the codes
			// to unregister come from the snapshot taken when it was read. Without a read earlier
			// in this transaction res is null, and codigosAut is left exactly as it was.
			Vector res = (Vector) this.hashCodAutomacao.get(chave);
			if (res != null) this.removeAssociacoesCodAut(res);
			long t0 = System.currentTimeMillis();
			this.getAdapterPrincipal().atualiza(elemento);
			if (res != null) this.criaAssociacoesCodAut((ProdutoEP)elemento);
		}
		this.setTimer(2);
		long t1_atualiza_wrapper = System.currentTimeMillis();
	}
	
	/**
	 * Touches the product through touchObjeto, which turns any failure into ExcecaoCADFatal, then
	 * returns the copy made by ObjetoClonavel.clone.
	 */
	public ObjetoCadastro backupObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal
	{
		this.touchObjeto(objetoCadastro);
		return (ObjetoCadastro)ObjetoClonavel.clone(objetoCadastro);
	}
	
	/**
	 * Uses the generic lookup, then records the product's current codes in hashCodAutomacao. A
	 * later atualiza_wrapper on the same object within this transaction can then unregister the
	 * codes it had before being edited.
	 */
	protected ObjetoCadastro busca_wrapper(Chave ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		ProdutoEP produto = (ProdutoEP) super.busca_wrapper(ch);
		this.guardaValoresCodAutomacao(produto);
		return produto;
	}

	/**
	 * Builds a three-page window that starts at the first index key at or after elementoBusca,
	 * always treated as page 1. tipoOrdenacao 2 selects description order and 1 selects key order.
	 * An empty product set throws ExcecaoCADObjetoInexistente before any index is opened.
	 */
	private EstruturaPagina buscaElementoPaginada_wrapper (int tipoOrdenacao, int numElementosPagina,String elementoBusca, int touch) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		OSTreeSet produtos = ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		try
		{
			// Joins the current thread to the session before persistent objects are read. An
			// ObjectStoreException from the join is ignored and the search goes on.
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		EstruturaPagina estrutura = null;
		if(produtos.size()<1)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		CSIDebug.println("AcessoProdutoODI: BuscaElementoPaginada() -> antes do indice");
		IndexMap index = null;
		if ( tipoOrdenacao == 2 )
		{
			index =	produtos.getIndex(obtemClasseProdutoEP(),"getDescricaoCompletaUpperCase()",true);
		}
		else if ( tipoOrdenacao == 1 )
		{
			index =	produtos.getIndex(obtemClasseProdutoEP(),"getChaveString()",true);			
		}
		estrutura = faz_pagina(index, numElementosPagina, 1, elementoBusca, touch);
		return estrutura;
	}

	/**
	 * Chooses the index the same way as the four-argument variant, then asks the four-argument
	 * faz_pagina for page 2, counted from the start of that index.
	 */
	private EstruturaPagina buscaElementoPaginada_wrapper (int tipoOrdenacao, boolean emPromocao, int numElementosPagina, String elementoBusca, int touch)  throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		OSTreeSet produtos = ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		EstruturaPagina estrutura = null;
		if(produtos.size()<1)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		CSIDebug.println("AcessoProdutoPSE: BuscaElementoPaginada() -> antes do indice");
		IndexMap index = null;
		if ( tipoOrdenacao == 2 )
		{
			index =	produtos.getIndex(obtemClasseProdutoEP(),"getDescricaoCompletaUpperCase()",true);
		}
		else if ( tipoOrdenacao == 1 )
		{
			index =	produtos.getIndex(obtemClasseProdutoEP(),"getChaveString()",true);			
		}
		estrutura = faz_pagina(index, numElementosPagina, 2, touch);
		return estrutura;
	}

	/**
	 * Pages through every product in the chosen order. Any tipoOrdenacao other than 1 or 2 falls
	 * back to description order, so this variant always has an index to hand to faz_pagina.
	 */
	private EstruturaPagina buscaPaginada_wrapper(int tipoOrdenacao, int numElementosPagina, int numPagina, int touch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoProdutosPSE: buscaPaginada_wrapper() -> inicio");
		long t0_buscaPaginada_wrapper = System.currentTimeMillis();
		this.verificaRoot();
		OSTreeSet produtos =  ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		try {this.getSessao().join();}catch(ObjectStoreException e){}
		CSIDebug.println("AcessoProdutosODI: buscaPaginada_wrapper() -> inicio");
		if(produtos.size()<1)
			throw new ExcecaoCADObjetoInexistente();
			long t01 = System.currentTimeMillis();
			IndexMap index = null;
			if ( tipoOrdenacao == 2 )
			{
				index =	produtos.getIndex(obtemClasseProdutoEP(),"getDescricaoCompletaUpperCase()",true);
			}
			else if ( tipoOrdenacao == 1 )
			{
				index =	produtos.getIndex(obtemClasseProdutoEP(),"getChaveString()",true);			
			}
			else
			{
				index =	produtos.getIndex(obtemClasseProdutoEP(),"getDescricaoCompletaUpperCase()",true);
			}
			long t1 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutoODI: buscaPaginada() -> Tempo de buscar e ordenar pelo indice = " + (t1 - t01), 18 );
			estrutura = faz_pagina(index, numElementosPagina, numPagina, touch);
			return estrutura;
	} 

	/**
	 * Pages through the products whose emPromocao() text matches the requested flag, in the chosen
	 * index order. Page boundaries and the page total are computed over the whole index, while
	 * each page is filled only with matching products. This means a page can reach further into
	 * the index than its raw position.
	 */
	private EstruturaPagina buscaPaginada_wrapper(int tipoOrdenacao, boolean emPromocao, int numElementosPagina, int numPagina, int touch)  throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoProdutosPSE: buscaPaginada_wrapper(int,boolean,int,int) -> inicio");
		long t0_buscaPaginada_wrapper = System.currentTimeMillis();
		this.verificaRoot();
		OSTreeSet produtos = ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		if(produtos.size()<1)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		CSIDebug.println("AcessoProdutoPSE: BuscaPaginadaPaginada() -> antes do indice");
		IndexMap index = null;
		if ( tipoOrdenacao == 2 )
		{	
			index =	produtos.getIndex(obtemClasseProdutoEP(),"getDescricaoCompletaUpperCase()",true);
		}
		else if ( tipoOrdenacao == 1 )
		{
			index =	produtos.getIndex(obtemClasseProdutoEP(),"getChaveString()",true);			
		}
		IndexIterator i = index.iterator();
		long t_antes_queryPSE = System.currentTimeMillis();
		// Ceiling division over all indexed products, for example 25 entries with 10 per page give
		// (24 / 10) + 1 = 3 pages. A page size of 0 raises ArithmeticException here.
		int numTotalPaginas = ((index.size() - 1) / numElementosPagina) + 1 ;
		CSIDebug.println("faz_pagina: buscaPaginada() -> numTot=" + numTotalPaginas+" numPagEl="+numPagina);		
		int indicePrimeiraPagina = -1;
		if (numPagina <= numTotalPaginas && numPagina > 0)
		{
			// paginas anterior, atual e seguinte
			boolean[] processaPagina = new boolean[3];
			int j;
			indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];
			// The window is the previous, requested and next page where they exist. Page 1 of 1
			// fills only slot 1. Page 1 of several fills slots 1 and 2. The last page fills slots
			// 0 and 1. Any middle page fills all three slots.
			if (numPagina == 1) 
			{
				if (numTotalPaginas == 1) 
				{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} 
				else 
				{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} 
			else 
			{
				// Zero-based number of the page just before the requested one, for example 1 when
				// page 3 is requested.
				indicePrimeiraPagina = numPagina-2;
				if (numPagina == numTotalPaginas) 
				{
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} 
				else 
				{
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}
			boolean usaTouch = false;
			Transaction tca = Transaction.current();
			ProdutoEP prod;
			int type = tca.getType();
			// Products are touched only when the current transaction's getType() returns 6;
			// otherwise they are collected untouched.
			if (type == 6)
				usaTouch = true;
			long t_antes_pagina = System.currentTimeMillis();
			if (processaPagina[0]) 
			{
				CSIDebug.println("iteracao da primeira pagina",18);
				pag[0] = new ArrayList(numElementosPagina);
				// The skip counts raw index entries, promoted or not, so the window starts at
				// position indicePrimeiraPagina * numElementosPagina in the index. Filtering
				// applies only while a page is being filled. Running off the end leaves the
				// iterator exhausted, and the page stays empty.
				j = indicePrimeiraPagina * numElementosPagina;
				long t31 = System.currentTimeMillis();				
				try 
				{
					int cont = 0;
					while ( cont < j )
					{ 
						i.advance();
						cont++;
					}
				} 
				catch (NoSuchElementException e) 
				{
				}
				long t41 = System.currentTimeMillis();				
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da primeira pagina: " + ((t41 - t31) / 1000));
				long t21 = System.currentTimeMillis();
				try 
				{
					int i2 = 0;
					while(i2<numElementosPagina)
					{
						i.advance();
						prod = (ProdutoEP) i.currentValue();
						// The boolean is turned into the text "true" or "false" and compared with
						// the String returned by emPromocao(). Only matching products count
						// towards the page size, so the loop may advance past many non-matching
						// entries.
						if ( prod.emPromocao().equals("" + emPromocao) )
						{
							i2++;
							if (usaTouch) 
							{
								prod.touch(touch);
							}
							pag[0].add(prod);
						}
					}
				} 
				catch (NoSuchElementException e) 
				{
					CSIDebug.println("----->faz_pagina -> 4");
				}
				long t22 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da primeira pagina: " + ((t22 - t21) / 1000));
			}
			if (processaPagina[1]) 
			{
				CSIDebug.println("iteracao da segunda pagina",18);
				pag[1] = new ArrayList(numElementosPagina);
				j = (numPagina-1) * numElementosPagina;
				// When the previous page was filled, the iterator already sits right after it, so
				// the skip is needed only when slot 0 was not used.
				if	( !processaPagina[0] )
				{
					try 
					{
				    	int cont = 0;
						while ( cont < j )
						{ 
							i.advance();
							cont++;
						}
					} 
					catch (NoSuchElementException e) 
					{
					}
				}
				long t41 = System.currentTimeMillis();
				try 
				{
					int i2 = 0;
					while(i2<numElementosPagina)
					{
						i.advance();
						prod = (ProdutoEP) i.currentValue();
						if ( prod.emPromocao().equals("" + emPromocao) )
						{
							i2++;
							if (usaTouch) 
							{
								prod.touch(touch);
							}
							pag[1].add(prod);
						}
					}
				} 
				catch (NoSuchElementException e) 
				{
				}
				long t31_2 = System.currentTimeMillis();				
				CSIDebug.println("faz_pagina: Tempo de touch o indexIterator da primeira pagina: " + ((t31_2 - t41) / 1000));
			}
			// The third page simply continues from where the second stopped and needs no skip of
			// its own. A NoSuchElementException ends it early with fewer items.
			if (processaPagina[2]) {
				CSIDebug.println("iteracao da terceira pagina",18);
				pag[2] = new ArrayList(numElementosPagina);
				int m = numPagina * numElementosPagina;
				long t31 = System.currentTimeMillis();
				
				try 
				{
					int i2 = 0;
					while(i2<numElementosPagina)
					{
						i.advance();
						prod = (ProdutoEP) i.currentValue();
						if ( prod.emPromocao().equals("" + emPromocao) )
						{
							i2++;
							if (usaTouch) 
							{
								prod.touch(touch);
							}
							pag[2].add(prod);
						}
					}
				} 
				catch (NoSuchElementException e) 
				{
				}
				long t41 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da terceira pagina: " + ((t41 - t31) / 1000));
			}
			long t1_paginacao = System.currentTimeMillis();
			long t0_paginacao = t_antes_pagina;
			CSIDebug.println("AcessoProdutoODI: fazPagina -> Tempo da paginaca: " + ((t1_paginacao - t0_paginacao) / 1000));
			long t1 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: buscaPaginada() -> tempo do metodo faz pagina=" + ((t1 - t_antes_queryPSE) / 1000), 18);
			// The second argument is the 1-based number of the window's first page: 0 when the
			// window starts at the requested page 1, and numPagina - 1 otherwise.
			estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
		} 
		else 
		{
			// A page number below 1 or above the computed total is reported as
			// ExcecaoCADObjetoInexistente rather than as an empty page.
			throw new ExcecaoCADObjetoInexistente();
		}
		return estrutura;
	} 

	/**
	 * Pages over the products whose description starts with descricao, using the prefix list from
	 * buscaPorDescricaoAuxiliar rather than an iterator. Pages are taken by list position. For
	 * example, 23 matches with 10 per page give 3 pages. Page 3 is the last, so slot 0 holds items
	 * 10–19, slot 1 holds items 20–22, slot 2 stays null, and the first-page number is 2.
	 */
	private EstruturaPagina buscaPaginadaFiltro_wrapper(int numElementosPagina, String descricao, int numPagina, ParametrosInternacionalizacao param, int touch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoProdutosODI: buscaPaginadaFiltro_wrapper() -> elemento:"+descricao,18);
		CSIDebug.println("AcessoProdutosODI: buscaPaginadaFiltro_wrapper() -> pagina:"+numPagina,18);
		long t0_buscaPaginadaFiltro_wrapper = System.currentTimeMillis();
		this.verificaRoot();
		try { this.getSessao().join(); }catch(ObjectStoreException e){}
		OSTreeSet produtos = ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		if(produtos.size()<1)
			throw new ExcecaoCADObjetoInexistente();
		ArrayList ordenado = new ArrayList();
		ordenado = this.buscaPorDescricaoAuxiliar(descricao,param);
		// The total counts only the filtered matches, unlike faz_pagina, which counts the whole
		// collection.
		int numTotalPaginas = ((ordenado.size() - 1) / numElementosPagina) + 1 ;
		CSIDebug.println("AcessoProdutosODI :: buscaPaginadaFiltro_wrapper() -> numTot=" + numTotalPaginas+" numPagEl="+numPagina,18);
		int indicePrimeiraPagina = -1;
		long t_antes_queryODI = System.currentTimeMillis();
		if (numPagina <= numTotalPaginas && numPagina > 0)
		{
			boolean[] processaPagina = new boolean[3];
			int j;
			indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];
			if (numPagina == 1) 
			{
				if (numTotalPaginas == 1) 
				{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} 
				else 
				{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} 
			else 
			{
				indicePrimeiraPagina = numPagina-2;
				if (numPagina == numTotalPaginas) 
				{
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} 
				else 
				{
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}   
			ProdutoEP prod;
			long t3 = System.currentTimeMillis();
			if (processaPagina[0]) 
			{
				pag[0] = new ArrayList(numElementosPagina);
				// Each slot reads list positions directly from its start offset, and the j <
				// ordenado.size() test stops a short final page without exceptions.
				j = indicePrimeiraPagina * numElementosPagina;
				if (Transaction.current().getType() == 6) 
				{
					for(int i=0; i < numElementosPagina && j < ordenado.size(); i++)
					{
						prod = (ProdutoEP) ordenado.get(j++);
						prod.touch(touch);
						pag[0].add(prod);
					}
				} 
				else 
				{
					for(int i=0; i < numElementosPagina && j < ordenado.size(); i++)
					{
						prod = (ProdutoEP) ordenado.get(j++);
						pag[0].add(prod); 
					}
				}
			}
			if (processaPagina[1]) 
			{
				pag[1] = new ArrayList(numElementosPagina);
				j = (numPagina-1) * numElementosPagina;
				if (Transaction.current().getType() == 6) 
				{
					for(int i=0; i < numElementosPagina && j < ordenado.size(); i++)
					{
						prod = (ProdutoEP) ordenado.get(j++);
						prod.touch(touch);
						pag[1].add(prod);
					}
				}
				else 
				{
					for(int i=0; i < numElementosPagina && j < ordenado.size(); i++)
					{
						prod = (ProdutoEP) ordenado.get(j++);
						pag[1].add(prod);
					}
				}
			}
			if (processaPagina[2]) 
			{
				pag[2] = new ArrayList(numElementosPagina);
				// The third page starts right after the requested one, at numPagina *
				// numElementosPagina.
				int m = numPagina * numElementosPagina;
				if (Transaction.current().getType() == 6) 
				{
					for(int i=0; i < numElementosPagina && m < ordenado.size(); i++)
					{
						prod = (ProdutoEP) ordenado.get(m++);
						prod.touch(touch);
						pag[2].add(prod);
					}
				} 
				else 
				{
					for(int i=0; i < numElementosPagina && m < ordenado.size(); i++)
					{
						prod = (ProdutoEP) ordenado.get(m++);
						pag[2].add(prod);
					}
				}
			}
			long t32 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutoODI :: buscaPaginadaFiltro -> tempo gasto com touch: " + (t32-t3),18);
			estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
			long t31 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutosPSE: buscaPaginadaFiltro_wrapper() -> tempo total=" + (t31 - t0_buscaPaginadaFiltro_wrapper),18);
		} 
		else 
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		return estrutura;
	} 

	/**
	 * Looks a product up by the string form of its Codigo key and returns it without touching it.
	 * A missing key throws ExcecaoCADObjetoInexistente.
	 */
	private ProdutoEP buscaPDV_wrapper(CodGeral ch)  throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		String chave = ((Codigo)ch).toString();
		this.verificaRoot();
		ProdutoEP p = this.containsKey(chave);
		if(p==null)
		{
			this.setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		Transaction tra = Transaction.current();
		int t = tra.getType();
		this.setTimer(2);
		return p;
	}
	
	/**
	 * Finds the product that owns the given automation code by pattern-matching its combined codes
	 * string. A null code and a miss both throw ExcecaoCADObjetoInexistente.
	 */
	private ProdutoEP buscaPorCodAutomacao_wrapper(CodAutomacao cod) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		if ( cod == null )
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		String codString = cod.toString();		
		// CHAVE is bound to "*-" + code + "-*", so the ~~ pattern matches when the code appears
		// with a dash on each side inside getCodigosAutomacaoString(). The shared binding is
		// cleared right after the query.
		String query = "getCodigosAutomacaoString() ~~ CHAVE";
		((TypedMap)this.freeVarBindChaveGeral).put("CHAVE", "*-"+codString+"-*");
		ProdutoEP prod = (ProdutoEP)this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),query,this.freeVarChaveGeral,this.freeVarBindChaveGeral);
		((TypedMap)this.freeVarBindChaveGeral).clear();
		if (prod==null)
		{
			throw new ExcecaoCADObjetoInexistente();
		} 
		else 
		{
			if (Transaction.current().getType() == 6)
			{
				this.touchObjeto(prod);
			}
			// Before returning, it records the product's index values with the adapter and
			// snapshots its codes. An atualiza_wrapper later in the same transaction can then
			// unregister the codes it had when read.
			this.getAdapterPrincipal().guardaValoresIndices(prod);
			this.guardaValoresCodAutomacao(prod);
			return prod;
		}
	}

	private ProdutoEP buscaPorCodAutomacaoPDV_wrapper(CodAutomacao cod) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		ProdutoEP p = null;
		return p;
	}
	
	private Collection buscaPorDataAlteracaoECodigo_wrapper(Data dataAlteracao, String codigo, int tipoCodigo) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente
	{
		this.verificaRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		Collection produtos = this.getAdapterPrincipal().valores();
		return produtos;
	}

	/**
	 * Returns the requested 1-based slice of the description-prefix matches, copied into a new
	 * ArrayList. Each product is touched with the no-argument touch only when the transaction type
	 * is 6.
	 */
	private Collection buscaPorDescricao_wrapper(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		Collection vetor = this.buscaPorDescricaoAuxiliar(valor,inicio,qtde,paramsInter);
		Iterator it = vetor.iterator();
		ProdutoEP p ;
		Collection vetorResult = new ArrayList(vetor.size());
		while(it.hasNext())
		{
			p = (ProdutoEP) it.next();
			if (Transaction.current().getType()==6)
			{
				p.touch();
			}
			vetorResult.add(p);	  
		}
		return vetorResult;
	}

	/**
	 * Returns every product whose description starts with valor. In a type-6 transaction each
	 * product is touched with kind 3 and the result is copied into an OSVector; otherwise the
	 * helper's ArrayList is returned as is.
	 */
	private Collection buscaPorDescricao_wrapper(String valor, ParametrosInternacionalizacao paramsInter) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		long check1=System.currentTimeMillis(); 
		Collection col = this.buscaPorDescricaoAuxiliar(valor, paramsInter);
		long check2=System.currentTimeMillis(); 
		CSIDebug.println("Tempo para buscar elementos da base = " + (check2-check1));
		if (Transaction.current().getType()==6)
		{
			Iterator it = col.iterator();
			ProdutoEP p ;
			OSVector tempResult = new OSVector(col.size());
			while(it.hasNext())
			{
				p = (ProdutoEP) it.next();
				p.touch(3);
				tempResult.add(p);
			}
			col = tempResult;
			return col;
		}
		return col;
	}

	/**
	 * Collects description-prefix matches from the upper-case description index, or the whole
	 * index when desc is null or empty. It then cuts out the slice that starts at the 1-based
	 * position inicio and holds at most qtde items. No match, an inicio past the end, or a qtde
	 * below 1 throws ExcecaoCADObjetoInexistente.
	 */
	private Collection buscaPorDescricaoAuxiliar(String desc, int inicio, int qtde,ParametrosInternacionalizacao paramsInter)  throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		CSIDebug.println("AcessoProdutoODI: buscaPorDescricaoAuxiliar com intervalo -> INICIO",18);
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		OSTreeSet produtos = ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		if(produtos.size()<1)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		long t1 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI: buscaPorDescricaoAuxiliar com intervalo -> antes de ordenar e pegar elementos",18);
		ArrayList collResultList = new ArrayList();
		ProdutoEP prod;
		IndexMap index =	produtos.getIndex(obtemClasseProdutoEP(),"getDescricaoCompletaUpperCase()",true);
		// With no description, every indexed product is collected in description order until the
		// iterator throws NoSuchElementException.
		if(desc==null || desc.equals(""))
		{
			IndexIterator it = index.iterator();
			try
			{
				while(true)
				{
					it.advance();
					prod = (ProdutoEP) it.currentValue();
					collResultList.add(prod);
				}
			}
			catch(NoSuchElementException e){}
		} 
		else 
		{
			// The iterator starts at the first key at or after the upper-cased prefix. Because the
			// keys are sorted, the first key that does not start with the prefix ends the run of
			// matches.
			IndexIterator it = index.iterator(desc.toUpperCase());
			try
			{
				boolean continua = true;
				while (continua)
				{
					it.advance();
					prod = (ProdutoEP) it.currentValue();
					String key = (String) it.currentKey();
					if (key.toUpperCase().startsWith(desc.toUpperCase())) 
					{
						collResultList.add(prod);
					}
					else
					{
						continua = false;
					}
				}
			} 
			catch (NoSuchElementException e){}
		}
		if(collResultList.size()<=0)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
    
		// Worked slice: with 12 matches, inicio 5 and qtde 10, total is 15, which is capped to 13.
		// subList(4, 12) then yields the 5th through 12th match, 8 items in all.
		int total = inicio + qtde;  
		if(inicio>collResultList.size() || qtde < 1)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		if (total > collResultList.size())
		{
			total=collResultList.size()+1;
		}
		CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: tamanho decoll antes remove final: " + collResultList.size());
		CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: valor de inicio: " + inicio);
		CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: valor de final: " + total);
		collResultList = new ArrayList(collResultList.subList(inicio - 1, total - 1));
		CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: tamanho de coll apos remove partes: " + collResultList.size());
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: " + ((t2 - t1) / 1000));
		if(collResultList.size()<1)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		return collResultList;  	 
	}

	/**
	 * Same prefix collection without slicing or a session join; callers are expected to have
	 * joined already. An empty product set or no match throws ExcecaoCADObjetoInexistente.
	 */
	private ArrayList buscaPorDescricaoAuxiliar(String desc, ParametrosInternacionalizacao paramsInter)  throws ExcecaoCADObjetoInexistente
	{
		OSTreeSet produtos = ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		if(produtos.size()<1)
		{
			throw new ExcecaoCADObjetoInexistente(); 
		}
		long t1 = System.currentTimeMillis();
		long t2;
		IndexMap index =	produtos.getIndex(obtemClasseProdutoEP(),"getDescricaoCompletaUpperCase()",true);
		ArrayList collResultList = new ArrayList();
		ProdutoEP prod;
		t2 = System.currentTimeMillis();
		if(desc==null || desc.equals(""))
		{
			IndexIterator it = index.iterator();
			try
			{
				while(true)
				{
					it.advance();
					prod = (ProdutoEP) it.currentValue();
					collResultList.add(prod);
				}
			}
			catch(NoSuchElementException e) {}
		} 
		else 
		{
			IndexIterator it = index.iterator(desc.toUpperCase());
			try
			{
				it.advance();
				String key = null;
				// The first advance happens before the loop, so the loop body always handles an
				// already-positioned entry. The loop ends at the first key outside the prefix or,
				// through NoSuchElementException, at the end of the index.
				while ((key = (String) it.currentKey()).toUpperCase().startsWith(desc.toUpperCase()))
				{
					prod = (ProdutoEP) it.currentValue();
					collResultList.add(prod);
					it.advance();
				}
			} 
			catch (NoSuchElementException e) {}
		}
		long t3 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI :: buscaPorDescricaoAuxiliar() - Tempo da busca + ordenacao: " + ((t3 - t2)),18);
		if (collResultList.size()<1)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		return collResultList;  	 
	}
	
	/**
	 * Takes the same 1-based slice as buscaPorDescricao_wrapper but touches with the caller's
	 * touch kind, only in type-6 transactions, and returns the products in a new OSVector.
	 */
	private OSVector buscaPorDescricaoTouch_wrapper(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter, int touch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		ArrayList vetor = (ArrayList) this.buscaPorDescricaoAuxiliar(valor, inicio, qtde,paramsInter);
		ProdutoEP p ;
		int tamVetor = vetor.size();
		OSVector vetorResult = new OSVector();
		for(int i=0;i<tamVetor;i++)
		{
			p =(ProdutoEP)vetor.get(i);
			if (Transaction.current().getType()==6)
			{
				p.touch(touch);
			}
			vetorResult.addElement(p);	  
		}
		return vetorResult;
	}

	/**
	 * Returns every prefix match in a new ArrayList, touching each with the caller's touch kind
	 * only when the transaction type is 6.
	 */
	private Collection buscaPorDescricaoTouch_wrapper(String valor, ParametrosInternacionalizacao paramsInter, int touch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		CSIDebug.println("AcessoProdutoODI: buscaPorDescricaoTouch -> INICIO",18);
		this.verificaRoot();
		Collection coll = this.buscaPorDescricaoAuxiliar(valor, paramsInter);
		ArrayList collResult = new ArrayList(coll.size());
		ProdutoEP p = null;
		Iterator it = coll.iterator();
		long t1_busca = System.currentTimeMillis();
		while(it.hasNext())
		{
			p = (ProdutoEP) it.next();
			if(Transaction.current().getType()==6)
				p.touch(touch);  
			collResult.add(p);	  
		}
		long t2_busca = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoToutch - Tempo do toutch: "+((t2_busca-t1_busca)/1000));
		return collResult;
	} 

	private Collection buscaPorSecaoECodigo_wrapper(String secaoIni, String secaoFim, String codigo, int tipoCodigo) throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente
	{
		this.verificaRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		return null;
	}
	
	/**
	 * Finds the TipoProduto whose getChaveString() equals chave by running a query over the
	 * tiposProduto vector. No match throws ExcecaoCADObjetoInexistente, and an
	 * IllegalArgumentException from the query yields null.
	 */
	private TipoProduto buscaTipoProduto(String chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		TipoProduto returnValue = null;
		this.verificaRoot();

		Class c = this.obtemClasseTipoProduto();
		// The key is spliced literally between double quotes in the query text instead of being
		// passed as a bound variable.
		Query q = new Query(c,"getChaveString() == \""+chave+"\"");

		try
		{
			returnValue = (TipoProduto) q.pick(tiposProduto);
		}
		catch(NoSuchElementException e)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		catch(IllegalArgumentException e)
		{
			returnValue = null;
		}
		return returnValue;
	}

	/**
	 * Reports whether any product's getChavesCategoria() text contains the category key. The query
	 * is built on each call and pick signals a miss with NoSuchElementException.
	 */
	private boolean consultaCategoriaFiscal_wrapper(ChaveString chaveCategoria) throws ExcecaoCADFatal
	{
		boolean resultado = false;
		this.verificaRoot();
		OSTreeSet produtos = ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		long t1 = System.currentTimeMillis();
		// The category key is wrapped as "*key*", so the ~~ pattern matches it anywhere inside the
		// categories string.
		String stringQuery = "getChavesCategoria() ~~ \"*"+ chaveCategoria +"*\"";
		CSIDebug.println("AcessoProdutoODI -> consultaCategoriaFiscal() -> vai chamar a query"
				+" -> " + stringQuery,18);
		Query queryConsultaCategoriaFiscal = new Query(obtemClasseProdutoEP(), stringQuery);
		try
		{
			ProdutoEP ep = (ProdutoEP)queryConsultaCategoriaFiscal.pick(produtos);
			resultado = true;
		}
		catch (NoSuchElementException e) { resultado = false; }
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI -> ConsultaCategoriaFiscal, Tempo Total: " +
						queryConsultaCategoriaFiscal.getQueryExpression() +
						" tempo: " + (t2 - t1) + " - Resultado: " + resultado,18);
		return resultado;
	}

	/**
	 * Reports whether any product's getChavesMontadoras() contains the given key, tested through
	 * indexOf(...) >= 0. The query is first optimized against the product set's indices.
	 */
	private boolean consultaMontadora_wrapper(ChaveString chaveMontadora) throws ExcecaoCADFatal
	{
		boolean resultado = false;
		this.verificaRoot();
		OSTreeSet produtos = ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		long t1 = System.currentTimeMillis();
		String queryStr = "getChavesMontadoras().indexOf(\"" + chaveMontadora.toString() + "\") >= 0";
		Query query = new Query(obtemClasseProdutoEP(),queryStr);
		query.optimize(produtos.getIndexes());
		try
		{
			ProdutoEP ep = (ProdutoEP)query.pick(produtos);
			resultado = true;
		}
		catch (NoSuchElementException e) { resultado = false; }
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoPSE -> ConsultaProduto, Tempo: " + (t2 - t1) / 1000);
		return resultado;
	}
	
	/**
	 * Reports whether some product of the given type has a getChaveTipoProdQtdMaxDigitos() value
	 * above the given digit count. The first condition keeps the match within "{type}-" keys, and
	 * the second is a string comparison against the same prefix followed by the count.
	 */
	private boolean consultaProdutoPorTipoQtdeDigitosCodAutomacao_wrapper(String codigoTipoProduto ,int qtdDigitosCodAutomacao) throws ExcecaoCADFatal 
	{
		boolean resultado = false;
		this.verificaRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		ProdutoEP prod;
		int qtdDigitosConsiderados = 5;
		
		// The count is brought to a width of 5 with '0' as the filler through
		// StringUtil.completaString, so that it lines up with the stored key for the string
		// comparison that follows.
		String qtdDigitosCodAutomacaoNormalizado = StringUtil.completaString(""+qtdDigitosCodAutomacao, qtdDigitosConsiderados, '0', 3);		
		
		String queryString = "getChaveTipoProdQtdMaxDigitos() ~~ \"{" + codigoTipoProduto + "}-*\"" +
				  			  " && getChaveTipoProdQtdMaxDigitos()  > \"{" + codigoTipoProduto + "}-" + qtdDigitosCodAutomacaoNormalizado + "\"";
		prod = (ProdutoEP) this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),queryString);

		if (prod==null)
			resultado = false;
		else
			resultado = true;
		return resultado;
	}
	
	/**
	 * Reports whether some product of the given type has a getChaveTipoProdValNscu() value outside
	 * the inclusive range from valInicial to valFinal. It matches any such key that compares below
	 * the start bound or above the end bound.
	 */
	private boolean consultaProdutoPorTipoRangeCodHost_wrapper(String codigoTipoProduto,int valInicial,int valFinal) throws ExcecaoCADFatal
	{
		boolean resultado = false;
		this.verificaRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		long t01 = System.currentTimeMillis();
		ProdutoEP prod;
		int digitosConsiderados = 10;
		
		// Both bounds are brought to a width of 10 with '0' as the filler, so their string order
		// can be compared with the stored keys.
		String valInicialNormalizado = StringUtil.completaString(""+valInicial, digitosConsiderados, '0', 3);		
		String valFinalNormalizado = StringUtil.completaString(""+valFinal, digitosConsiderados, '0', 3);		
		
		String queryString = "getChaveTipoProdValNscu() ~~ \"{" + codigoTipoProduto + "}-*\"" +
							 " && (" +
							 	"( getChaveTipoProdValNscu() < \"{" + codigoTipoProduto + "}-" + valInicialNormalizado + "\" )" +
							 	" || " +
							 	"( getChaveTipoProdValNscu() > \"{" + codigoTipoProduto + "}-" + valFinalNormalizado + "\" )" +
							 " )";
		prod = (ProdutoEP) this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),queryString);
		prod = (ProdutoEP) this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),queryString);

		if (prod==null)
			resultado = false;
		else
			resultado = true;
		return resultado;
	}	
	
	/**
	 * Reports whether any product carries the given type in its getChaveTipoProdValNscu() key. A
	 * null key, a null value or a blank value gives false without running a query.
	 */
	private boolean consultaTipoProduto_wrapper(ChaveString chaveTipo)  throws ExcecaoCADFatal
	{
		this.verificaRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		boolean consulta = false;
		if(chaveTipo!=null && chaveTipo.getValor()!=null && !chaveTipo.getValor().trim().equals(""))
		{
			String queryStr = "getChaveTipoProdValNscu() ~~ CHAVE";
			
			// The type value is brought to a width of 2 with '0' as the filler, and CHAVE becomes
			// "{" + value + "}*", a prefix pattern on the key.
			String tipoProdStr = StringUtil.completaString(chaveTipo.getValor(), 2, '0', 3);		
			
			((TypedMap)this.freeVarBindChaveGeral).put("CHAVE", "{" + tipoProdStr + "}*");
			consulta =  this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),queryStr,this.freeVarChaveGeral,this.freeVarBindChaveGeral)!=null;
			((TypedMap)this.freeVarBindChaveGeral).clear();
		} 
		else 
		{
			consulta = false;
		}
		return consulta;	
	}
	
	private boolean consultaUnidadeEmbalagemCompra_wrapper(String ch)  throws ExcecaoCADFatal
	{
		this.verificaRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		boolean consulta = false;
		if(ch!=null && !ch.trim().equals(""))
		{
			((TypedMap)this.freeVarBindChaveGeral).put("CHAVE", ch + "-*");
			CSIDebug.println("AcessoPRodutoODI::consultaUnidadeEmbalagemCompra_wrapper(" + ch + ")" + "-" + "INICIO");
			CSIDebug.println("AcessoPRodutoODI::consultaUnidadeEmbalagemCompra_wrapper(" + ch + ")" + "-" + "QUERY_STR_GERAL: "+QUERY_STR_GERAL);
			// CHAVE was bound to ch + "-*", so QUERY_STR_GERAL matches products whose combined
			// compra-and-quantidade key starts with ch followed by a dash. A blank or null ch
			// gives false.
			consulta =  this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),QUERY_STR_GERAL,this.freeVarChaveGeral,this.freeVarBindChaveGeral)!=null;
			((TypedMap)this.freeVarBindChaveGeral).clear();
		} 
		else 
		{
			consulta = false;
		}
		return consulta;	
	}

	/**
	 * Scans every product and each of its automation codes, stopping at the first code whose sale
	 * packaging unit key equals ch, ignoring case. A code without a unit raises
	 * ExcecaoObjetoInexistente, which counts as no match, and the scan moves on.
	 */
	private boolean consultaUnidadeEmbalagemVenda_wrapper(String ch)  throws ExcecaoCADFatal
	{
		this.verificaRoot();
		Iterator itProds = this.getAdapterPrincipal().iterator();
	    
		Enumeration enumCodsAuto = null;
	    
		boolean achou = false;
		CodAutomacao codAuto = null;
	    
		ProdutoEP prodTemp = null;
		while ( itProds.hasNext() && !achou )
		{
			prodTemp = (ProdutoEP)itProds.next();
			enumCodsAuto =  prodTemp.getCodigosAutomacao().elementos();
			while ( enumCodsAuto.hasMoreElements() && !achou )
			{
				codAuto = (CodAutomacao) enumCodsAuto.nextElement();
				try
				{
					achou = prodTemp.getChaveUnidadeEmbalagemVenda(codAuto).equalsIgnoreCase(ch);
				}
				catch(ExcecaoObjetoInexistente ex)
				{
					achou = false;
				}			
			}		
		}
		return achou;
	}
		
	private boolean consultaUnidadeQuantidade_wrapper(String ch)  throws ExcecaoCADFatal
	{
		this.verificaRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		boolean consulta = false;
		if(ch!=null && !ch.trim().equals(""))
		{
			((TypedMap)this.freeVarBindChaveGeral).put("CHAVE", "*-"+ch);
			CSIDebug.println("AcessoPRodutoODI::consultaUnidadeEmbalagemQuantidade_wrapper(" + ch + ")" + "-" + "INICIO");
			CSIDebug.println("AcessoPRodutoODI::consultaUnidadeEmbalagemQuantidade(" + ch + ")" + "-" + "QUERY_STR_GERAL: "+QUERY_STR_GERAL);
			// CHAVE was bound to "*-" + ch, so the same QUERY_STR_GERAL matches products whose
			// combined key ends with a dash followed by ch.
			consulta =  this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),QUERY_STR_GERAL,this.freeVarChaveGeral,this.freeVarBindChaveGeral)!=null;
			((TypedMap)this.freeVarBindChaveGeral).clear();
		} 
		else 
		{
			consulta = false;
		}
		return consulta;	
	}

	/**
	 * Plain lookup in the codigosAut root; it returns null when no product owns the code key.
	 */
	private CodAutomacao containsCodigoAutomacao(String chave) throws ExcecaoCADFatal
	{
		this.verificaRoot();
		CodAutomacao cod = (CodAutomacao) this.codigosAut.get(chave);
		return cod;
	}

	/**
	 * Finds a product by exact getChaveString() through the shared CHAVE binding and returns null
	 * on a miss. The binding is cleared before returning so the next query starts empty.
	 */
	private ProdutoEP containsKey(String chave)
	{
		ProdutoEP returnValue = null;
		String query = "getChaveString() == CHAVE";
		((TypedMap)freeVarBindChaveGeral).put("CHAVE", chave);
		returnValue = (ProdutoEP)this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),query,freeVarChaveGeral,freeVarBindChaveGeral);
		((TypedMap)freeVarBindChaveGeral).clear();
		return returnValue;
	}
	
	/**
	 * Registers each of the product's codes in codigosAut, stopping and returning false at the
	 * first code key that is already present. Codes registered before that point stay in the map.
	 * A product with a null code set returns true.
	 */
	private boolean criaAssociacoesCodAut(ProdutoEP elemento)
	{
		boolean result = true;
		ConjuntoCodAutomacao codigos = elemento.getCodigosAutomacao();
		if ( codigos != null )
		{
			Enumeration enumeration = codigos.elementos();
			CodAutomacao cod;
			while(enumeration.hasMoreElements())
			{
				cod = (CodAutomacao) enumeration.nextElement();
				CSIDebug.println("AcessoProdutoODI: criaAssociacoesCodAut() -> adiciona cod="+cod
						+" cod.codigo="+cod.getCodigo(),19);
				CSIDebug.println("AcessoProdutoODI: criaAssociacoesCodAut() -> prod="+cod.getProdutos(),19);				 
				Object retorno = this.codigosAut.get(cod.getChaveString());
				if ( retorno != null  )
				{
					result = false;
					break;
				} 
				else 
				{
					result = true;
					this.codigosAut.put(cod.getChaveString(),cod);
				}
			}
		}
		CSIDebug.println("AcessoProdutoODI: criaAssociacoesCodAut() -> fim",19);
		return result;
	}

	/**
	 * Unregisters the product's codes from codigosAut before deleting it from the principal
	 * adapter, so no code key is left pointing at a deleted product. A missing key throws
	 * ExcecaoCADObjetoInexistente.
	 */
	protected void exclui_wrapper(Chave ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		String chave = ch.toString();
		this.verificaRoot();
		ProdutoEP p = this.containsKey(chave);
		if ( p == null ) 
		{
			this.setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		this.removeAssociacoesCodAut(p);
		this.getAdapterPrincipal().exclui(ch.toString());
		this.setTimer(2);
	} 
	
	/**
	 * Fills the three-page window (previous, requested and next pages where they exist) from the
	 * start of the given index, using the same page-selection rules as the other paging methods.
	 * Products are touched with tipoTouch only in type-6 transactions, and a page cut short by the
	 * end of the index simply holds fewer items.
	 */
	private EstruturaPagina faz_pagina(IndexMap index, int numElementosPagina, int numPagina, int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		long t0_buscaPaginada_wrapper = System.currentTimeMillis();
		CSIDebug.println("faz_pagina - Tipo do touch: "+tipoTouch);
		EstruturaPagina estrutura = null;
		IndexIterator i = index.iterator();
		long t_antes_queryPSE = System.currentTimeMillis();
		// The page total comes from the principal adapter's element count, for example 31 products
		// with 10 per page give (30 / 10) + 1 = 4 pages.
		int numTotalPaginas = ((this.getAdapterPrincipal().getTamanho() - 1) / numElementosPagina) + 1 ;
		long t21 = System.currentTimeMillis();  
		if (numPagina <= numTotalPaginas && numPagina > 0) 
		{
			boolean[] processaPagina = new boolean[3];
			int j;
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];
			if (numPagina == 1) 
			{
				if (numTotalPaginas == 1) 
				{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} 
				else 
				{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} 
			else 
			{
				indicePrimeiraPagina = numPagina - 2;
				if (numPagina == numTotalPaginas) 
				{
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} 
				else
				{ 
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}
			boolean usaTouch = false;
			Transaction tca = Transaction.current();
			ProdutoEP prod;
			if (tca.getType() == 6)
				usaTouch = true;
			long t_antes_pagina = System.currentTimeMillis();
			if (processaPagina[0])
			{
				pag[0] = new ArrayList(numElementosPagina);
				// Skips to the start of the previous page. A second-page request gives j = 0, so
				// the loop does nothing and the window begins at the first entry.
				j = indicePrimeiraPagina * numElementosPagina;
				long t0 = System.currentTimeMillis();				
				try
				{
					int c= 0;
					while ( c<j )
					{ 
						i.advance();
						c++;
					}
				} 
				catch (NoSuchElementException e) 
				{
				}
				long t1 = System.currentTimeMillis();				
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da pagina: " + ((t1 - t0) / 1000), 18);
				t0 = System.currentTimeMillis();
				try
				{
					for(int i2=0;i2<numElementosPagina;i2++)
					{
						i.advance();
						prod = (ProdutoEP) i.currentValue();
						if (usaTouch) 
						{
							prod.touch(tipoTouch);
						}
						pag[0].add(prod);
					}
				} 
				catch (NoSuchElementException e) 
				{
				}
				t1 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da primeira pagina: " + ((t1 - t0) / 1000), 18);
			}
			if (processaPagina[1])
			{
				pag[1] = new ArrayList(numElementosPagina);
				j = (numPagina-1) * numElementosPagina;
				long t1 = System.currentTimeMillis ();
				// The second page continues straight from where the first page stopped, so the
				// skip applies only when slot 0 was not used.
				if	( !processaPagina[0] )
				{
					try 
					{
						int c = 0;
						while ( c<j )
						{ 
							i.advance();
							c++;
						}
					} 
					catch (NoSuchElementException e) 
					{
					}
				}
				long t2 = System.currentTimeMillis ();
				try
				{
					int i2=0;
					while(i2<numElementosPagina)
					{
						i.advance();
						prod =(ProdutoEP) i.currentValue();
						if (usaTouch) 
						{
							prod.touch(tipoTouch);
						}
						pag[1].add(prod);
						i2++;
					}
				}
				catch (NoSuchElementException e) 
				{
				}
				CSIDebug.println("faz_pagina: Tempo de touch o indexIterator da segunda pagina: " + ((t2 - t1) / 1000), 18);
			}
			if (processaPagina[2])
			{
				CSIDebug.println("iteracao da terceira pagina",18);
				pag[2] = new ArrayList(numElementosPagina);
				int j1 = numPagina * numElementosPagina;
				long t1 = System.currentTimeMillis();		  
				try
				{
					int i2=0;
					while(i2<numElementosPagina)
					{
						i.advance();
						prod = (ProdutoEP) i.currentValue();
						if (usaTouch) 
						{
							prod.touch(tipoTouch);
						}
						pag[2].add(prod);
						i2++;
					}
				}
				catch (NoSuchElementException e) 
				{
				}
				long t2 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da terceira pagina: " + ((t2 - t1) / 1000), 18);
			}
			long t1_paginacao = System.currentTimeMillis();
			long t0_paginacao = t_antes_pagina;
			CSIDebug.println("AcessoProdutoODI: fazPagina -> Tempo da paginacao: " + ((t1_paginacao - t0_paginacao) / 1000), 18);
			long t1 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: buscaPaginada() -> tempo do metodo faz pagina=" + ((t1 - t0_buscaPaginada_wrapper) / 1000), 18);
			estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
		} 
		else 
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		return estrutura;
	}  

	/**
	 * Like the four-argument faz_pagina, but the iterator starts at the first key at or after desc
	 * in upper case, while the page total still counts the whole index. Pages are counted from
	 * that start point. Entries past the prefix are not cut off, so later pages continue through
	 * the rest of the index.
	 */
	private EstruturaPagina faz_pagina(IndexMap index, int numElementosPagina, int numPagina, String desc, int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		CSIDebug.println("faz_pagina - Tipo do touch: "+tipoTouch);
		EstruturaPagina estrutura = null;
		IndexIterator i = index.iterator(desc.toUpperCase());
		long t2 = System.currentTimeMillis();
		int numTotalPaginas  = ((index.size() - 1) / numElementosPagina) + 1;
		CSIDebug.println("faz_pagina: buscaPaginada() -> numTot=" + numTotalPaginas+" numPagEl="+numPagina,18);
		int indicePrimeiraPagina = -1;
		if (numPagina <= numTotalPaginas && numPagina > 0)
		{
			boolean[] processaPagina = new boolean[3];
			int j;
			indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];
			if (numPagina == 1) 
			{
				if (numTotalPaginas == 1) 
				{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} 
				else 
				{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} 
			else 
			{
				indicePrimeiraPagina = numPagina-2;
				if (numPagina == numTotalPaginas) 
				{
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} 
				else 
				{
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}
			boolean usaTouch = false;
			Transaction tca = Transaction.current();
			ProdutoEP prod;
			if (tca.getType() == 6) 
			{
				usaTouch = true;
			}
			long t_antes_pagina = System.currentTimeMillis();
			if (processaPagina[0]) 
			{
				pag[0] = new ArrayList(numElementosPagina);
				j =	indicePrimeiraPagina * numElementosPagina;
				long t3 = System.currentTimeMillis();
				try 
				{
					int cont = 0;
					while ( cont < j ) 
					{
						i.advance();
						cont++;
					}
				} 
				catch (NoSuchElementException e) 
				{
				}
				long t4 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da pagina: " + ((t4 - t3) / 1000), 18);
				long t5 = System.currentTimeMillis();
				try 
				{
					int i2=0;
					while(i2<numElementosPagina)
					{
			            i.advance();
			            prod = (ProdutoEP) i.currentValue();
						if (usaTouch) 
						{
							prod.touch(tipoTouch);
						}
						pag[0].add(prod);
						i2++;
					}
				} 
				catch (NoSuchElementException e) 
				{
				}
				t4 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da primeira pagina: " + ((t4 - t5) / 1000), 18);
			}
			if (processaPagina[1]) 
			{
				pag[1] = new ArrayList(numElementosPagina);
				j = (numPagina-1) * numElementosPagina;
				if	( !processaPagina[0] )
				{
					try 
					{
						int c=0;
						while(c<j)
						{ 
							i.advance();
							c++;
						}
					} 
					catch (NoSuchElementException e) 
					{
					}
				}
				long t5 = System.currentTimeMillis ();
				try 
				{
					int i2=0;
					while(i2<numElementosPagina) 
					{
						i.advance();
						prod = (ProdutoEP) i.currentValue();
						if (usaTouch) 
						{
							prod.touch(tipoTouch);
						}
						pag[1].add(prod);
						i2++;
					}
				} 
				catch (NoSuchElementException e) 
				{
				}
				long t6 = System.currentTimeMillis ();
				CSIDebug.println("faz_pagina: Tempo de touch o indexIterator da segunda pagina: " + ((t6 - t5) / 1000), 18);
			}
			if (processaPagina[2]) 
			{
				CSIDebug.println("iteracao da terceira pagina",18);
				pag[2] = new ArrayList(numElementosPagina);
				int m = numPagina * numElementosPagina;
				long t5 = System.currentTimeMillis();
				try 
				{
					int i2=0;
					while(i2<numElementosPagina)
					{
			   			i.advance();
			   			prod =	(ProdutoEP) i.currentValue();
						if (usaTouch) 
						{
							prod.touch(tipoTouch);
						}
						pag[2].add(prod);
						i2++;
					}
				} 
				catch (NoSuchElementException e) 
				{
				}
				long t6 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da terceira pagina: " + ((t6 - t5) / 1000), 18);
			}
			long t77 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutoODI: fazPagina -> Tempo da paginacao: " + ((t77 - t_antes_pagina) / 1000), 18);
			long t8 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: buscaPaginada() -> tempo do metodo faz pagina=" + ((t8 - t2) / 1000), 18);
			estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
		} 
		else 
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		return estrutura;
	} 

	/**
	 * Gathers every index descriptor of the product set whose toString() contains any of the given
	 * strings. One string can select several descriptors.
	 */
	private IndexDescriptorSet getDescriptorSet(ArrayList indices)
	{
		IndexDescriptorSet conjIndice = new IndexDescriptorSet();
		String chave;
		Iterator iterator;
		Iterator it = indices.iterator();
		IndexDescriptor index;
		OSTreeSet produtos = ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		while ( it.hasNext() ) 
		{
			chave = (String) it.next();
			iterator = produtos.getIndexes().iterator();
			while ( iterator.hasNext() )
			{
				index = (IndexDescriptor) iterator.next();
				if ( index.toString().indexOf(chave) != -1 ) 
				{
					conjIndice.add(index);
				}
			}
		}
		return conjIndice;
	}
	
	/**
	 * Runs the identifier request through the database's operation entry with this access id and
	 * operation code 121, the code processaOperacao maps to getIdentificador_wrapper. A null
	 * result becomes ExcecaoCADFatal. The listed exceptions are rethrown as they are, and any
	 * other ExcecaoCAD is wrapped in ExcecaoCADFatal.
	 */
	public int getIdentificador(ChaveString chaveTipoProd) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente,ExcecaoCADCodigoInvalido
	{
		try
		{
			CSIDebug.println("AcessoProdutoODI::getIdentificador("+chaveTipoProd+")");
			Object retorno = this.getBanco().inicioOperacao(this.getIdentificadorAcesso(), 121, chaveTipoProd);
			if ( retorno == null )
			{
				throw new ExcecaoCADFatal("DAL14");
			} 
			else 
			{
				return ((Integer)retorno).intValue();
			}
		}	
	    catch (ExcecaoCADCodigoInvalido e)
	    {
			throw e;
	    }
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
			throw e;
		}
		catch (ExcecaoCADObjetoInexistente e) 
		{
			throw e;
		}
		catch (ExcecaoCADFatal e) 
		{
			throw e;
		}
		catch (ExcecaoCAD e) 
		{
			throw new ExcecaoCADFatal(e);
		}
	}  

	/**
	 * Issues the next identifier for a product type from its InfoIdTipoProduto counter, creating
	 * the counter from the TipoProduto on first use. It then makes one pass over every counter.
	 * Any counter whose minimum is at most current + 1 and whose current value is above this one
	 * lifts the result to its current value, which keeps the new id clear of ranges already used
	 * by other types.
	 */
	private int getIdentificador_wrapper(ChaveString chaveTipoProd) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADCodigoInvalido
	{
		this.verificaRoot();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}
		ArrayList lista = new ArrayList();
		InfoIdTipoProduto infoIdTipoProd = null;
		String chave = null;
		if(chaveTipoProd!=null)
		{
			chave = chaveTipoProd.toString();
		} 
		else 
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		infoIdTipoProd = (InfoIdTipoProduto)((OSHashtable)this.getRootMapID()).get(chave);
		if(infoIdTipoProd==null)
		{
			TipoProduto tipoProd = this.buscaTipoProduto(chave);
			infoIdTipoProd = new InfoIdTipoProduto(tipoProd);
			this.getRootMapID().put(chave, infoIdTipoProd);
		} 
		// Worked case: this type has current 100 and maximum 200, and another type has minimum 101
		// and current 150. valorFinalMax becomes 150, stays below 200, and the method stores and
		// returns 151. A result already at or above 200 throws ExcecaoCADCodigoInvalido instead.
		int valMaxCorrente  = infoIdTipoProd.getValorMaximo();
		int valCorrente     = infoIdTipoProd.getValorCorrente();
		int valMinTemp;
		int valCorTemp;
		int valorFinalMax = valCorrente;
		InfoIdTipoProduto infoIdtipoProdTemp;
		Iterator it = ((OSHashtable)this.getRootMapID()).values().iterator();
		while(it.hasNext())
		{
			infoIdtipoProdTemp = (InfoIdTipoProduto)it.next();
			valMinTemp = infoIdtipoProdTemp.getValorMinimo();
			valCorTemp = infoIdtipoProdTemp.getValorCorrente();
			if(valCorrente + 1 >= valMinTemp && valCorrente < valCorTemp)
				valorFinalMax = Math.max(valorFinalMax,valCorTemp);
		}
		if(valorFinalMax >= valMaxCorrente)
			throw new ExcecaoCADCodigoInvalido(this.getBanco().getUrl(), this.getClass().getName());
		valorFinalMax = valorFinalMax + 1;
		infoIdTipoProd.setValorCorrente(valorFinalMax);
		this.getRootMapID().put(chave, infoIdTipoProd);
		// Storing the map back as the named database root keeps the advanced counter in the
		// database.
		this.getBanco().getDatabase().setRoot(this.getNomeRootMapID(), this.getRootMapID());
		CSIDebug.println("AcessoProdutoODI :: valor ID: " + valorFinalMax);
		return valorFinalMax;
	}	  
	
	/**
	 * The literal 103 is also passed by tamanho as the access id.
	 */
	public int getIdentificadorAcesso() 
	{
		return 103;
	}  
	public String getNomeRootCodigo() 
	{
		return ROOT_CODIGO;
	}
	public String getNomeRootMapID() 
	{
		return ROOT_TIPOPROD_ID;
	}
	public OSHashMap getRootMapID() 
	{
		return this.tipoProdMapID;
	}

	/**
	 * Inserts a new product. It rejects an existing key string, a non-blank external code already
	 * used by another product, and any automation code already registered in codigosAut, each with
	 * ExcecaoCADObjetoJaExistente. On success the product's type counter is raised to the numeric
	 * value of its code.
	 */
	protected void inclui_wrapper(ObjetoCadastro elemento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal 
	{
		Codigo codigo = (Codigo)elemento.getChave(); 
		String chave = codigo.getCodigo();
		String chaveString = elemento.getChaveString();
		try
		{
			this.getSessao().join();
		}
		catch(ObjectStoreException e){}    
		this.verificaRoot();		
		ProdutoEP prod = this.containsKey(chaveString);
		if ( prod != null ) 
		{
			throw new ExcecaoCADObjetoJaExistente("PR54");
		}
		String codExterno = ((ProdutoEP)elemento).getCodigoExterno(); 
		if ( codExterno != null && !codExterno.trim().equals("") ) 
		{
			if ( this.consultaPorCodigoExterno_wrapper(codExterno) )
			{
				throw new ExcecaoCADObjetoJaExistente("PR84");
			}
		}
		// Code registration happens before the adapter insert, so a duplicate code rejects the
		// product before it is stored.
		boolean result = this.criaAssociacoesCodAut((ProdutoEP)elemento);
		if ( result ) 
		{
			int chaveInt;
			try
			{
				chaveInt = Integer.valueOf(chave).intValue(); 
				this.getAdapterPrincipal().insere(elemento);
				TipoProduto tp = ((ProdutoEP)elemento).getTipoProduto();
				InfoIdTipoProduto idTipoProd = (InfoIdTipoProduto)((OSHashtable)this.getRootMapID()).get(tp.getChaveString());
				if(idTipoProd==null)
				{
					idTipoProd = new InfoIdTipoProduto(tp);
					this.getRootMapID().put(tp.getChaveString(),idTipoProd);
				}
				// The counter only moves up: inserting code 120 into a type at 100 sets it to 120,
				// while inserting code 90 leaves it at 100, so getIdentificador_wrapper will not
				// hand out an id at or below a code already stored.
				if(chaveInt>idTipoProd.getValorCorrente())
				{
					idTipoProd.setValorCorrente(chaveInt);
				}
			}
			catch(NumberFormatException e){}
		} 
		else 
		{
			throw new ExcecaoCADObjetoJaExistente("PR58");
		}
	}
	
	/**
	 * End-of-transaction cleanup: resets the principal adapter if it exists and empties the code
	 * snapshot cache, so stale snapshots cannot reach a later atualiza_wrapper.
	 */
	public void postTransaction()
	{
		if(this.getAdapterPrincipal()!=null)
		{
			this.getAdapterPrincipal().resetAdapter();
		}
		this.hashCodAutomacao.clear();
		CSIDebug.println("limpou...");
	}
	
	/**
	 * Maps a numeric operation code to a wrapper. Array parameters are unpacked by position: for
	 * example, 111 takes (order, page size, page, touch), 117 adds an emPromocao Boolean in
	 * position 1, and 120 takes (page size, description, page, ParametrosInternacionalizacao,
	 * touch). Boolean answers are boxed, and an unknown code throws ExcecaoCADFatal.
	 */
	public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD
	{
		Object[] param = null;
		boolean b;
		switch( operacao ) 
		{
			case 100:
				return this.buscaPorCodAutomacao_wrapper((CodAutomacao)parametro);
			case 101:
				param = (Object[])parametro;
				String desc = (String) param[0];
				ParametrosInternacionalizacao params = (ParametrosInternacionalizacao) param[1];
				return this.buscaPorDescricao_wrapper(desc,params);
			case 102:
				param = (Object[])parametro;
				desc   = (String) param[0];
				int quant = ((Integer)param[1]).intValue();
				int inicio = ((Integer)param[2]).intValue();
				params = (ParametrosInternacionalizacao) param[3];
				return this.buscaPorDescricao_wrapper(desc, quant, inicio,params);
			case 103:
				b = this.consultaUnidadeQuantidade_wrapper((String)parametro);
				return (new Boolean(b));
			case 104:
				b = this.consultaUnidadeEmbalagemCompra_wrapper((String)parametro);
				return (new Boolean(b));
			case 105:
				b = this.consultaUnidadeEmbalagemVenda_wrapper((String)parametro);
				return (new Boolean(b));
			case 106:
				return this.buscaPorCodAutomacaoPDV_wrapper((CodAutomacao)parametro);
			case 107:
				return this.buscaPDV_wrapper((CodGeral)parametro);
			case 108:
				return new Integer(this.tamanho_wrapper());
			case 109:
				param = (Object[])parametro;
				desc   = (String) param[0];
				quant = ((Integer)param[1]).intValue();
				inicio = ((Integer)param[2]).intValue();
				params = (ParametrosInternacionalizacao) param[3];
				int touch  = ((Integer)param[4]).intValue();
				return this.buscaPorDescricaoTouch_wrapper( desc, quant, inicio,params, touch);
			case 111:
				CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Paginada) -> inicio");
				param = (Object[])parametro;
				int param1 = ((Integer)param[0]).intValue();
				int param2 = ((Integer)param[1]).intValue();
				int param3 = ((Integer)param[2]).intValue();
				int param4 = ((Integer)param[3]).intValue();
				// Order of arguments: tipoOrdenacao, numElementosPagina, numPagina, touch.
				return this.buscaPaginada_wrapper (param1,param2,param3,param4);
			case 112:
				CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Elemento Paginada) -> inicio");
				param = (Object[])parametro;
				int param11 = ((Integer)param[0]).intValue();
				int param21 = ((Integer)param[1]).intValue();
				String param31 = (String)param[2];
				int param41 = ((Integer)param[3]).intValue();
				// Order of arguments: tipoOrdenacao, numElementosPagina, elementoBusca, touch.
				return this.buscaElementoPaginada_wrapper (param11, param21, param31,param41);
      		case 114:
      			ChaveString chaveTipo = (ChaveString)parametro;      			
				b = consultaTipoProduto_wrapper(chaveTipo);
			    return new Boolean(b);
		  case 115:
			 ChaveString chaveCategoria = (ChaveString)parametro;      			
			 b = this.consultaCategoriaFiscal_wrapper(chaveCategoria);
			 return new Boolean(b);
	  	 case 117:
			CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Paginada) -> inicio");
			param = (Object[])parametro;
			int param12 = ((Integer)param[0]).intValue();
			boolean param22 = ((Boolean)param[1]).booleanValue();
			int param32 = ((Integer)param[2]).intValue();
			int param42 = ((Integer)param[3]).intValue();
			int param52 = ((Integer)param[4]).intValue();
			return this.buscaPaginada_wrapper (param12,param22,param32,param42,param52);
      	  case 118:
			CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Elemento Paginada) -> inicio");
			param = (Object[])parametro;
			int param13 = ((Integer)param[0]).intValue();
			boolean param23 = ((Boolean)param[1]).booleanValue();
			int param33 = ((Integer)param[2]).intValue();
			String param43 = (String)param[3];
			int param53 = ((Integer)param[4]).intValue();
			// The Object[] is read as order, emPromocao, page size, search text and touch; the
			// wrapper's signature takes them in the same order.
			return this.buscaElementoPaginada_wrapper (param13, param23, param33, param43,param53);
      	  case 119:
      		b = this.consultaMontadora_wrapper((ChaveString)parametro);
      		return new Boolean(b);
      	  case 120:
      			CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Paginada filtro) -> inicio");
      			param = (Object[])parametro;
      			int p1 = ((Integer)param[0]).intValue();
      			String p2 = (String)param[1];
      			int p3 = ((Integer)param[2]).intValue();
      			ParametrosInternacionalizacao p4 = (ParametrosInternacionalizacao) param[3];
      			int p5 = ((Integer)param[4]).intValue();
      			return this.buscaPaginadaFiltro_wrapper(p1,p2,p3,p4,p5);
      	  case 121:
      	  	  int id = this.getIdentificador_wrapper((ChaveString)parametro);
      		  return new Integer(id);
      	  case 122 : 
      		  String chaveTipo2 =  (String) ((Object[])parametro)[0];
      		  int  qtdDigts = ((Integer) ((Object[])parametro)[1]).intValue();
      		  b = this.consultaProdutoPorTipoQtdeDigitosCodAutomacao_wrapper(chaveTipo2, qtdDigts);
      		  return new Boolean(b);
      	  case 123 : 
      		  chaveTipo2 = (String) ((Object[])parametro)[0];
      		  int valIni = ((Integer)((Object[])parametro)[1]).intValue();
      		  int valFim = ((Integer)((Object[])parametro)[2]).intValue();
      		  b = this.consultaProdutoPorTipoRangeCodHost_wrapper(chaveTipo2,valIni,valFim);
      		  return new Boolean(b);
      	  case 124:
    		  Data data = (Data)((Object[])parametro)[0];
    		  String codigo = (String) ((Object[])parametro)[1];
    		  int tipoCodigo = ((Integer) ((Object[])parametro)[2]).intValue();
    		  return (Collection)this.buscaPorDataAlteracaoECodigo_wrapper(data,codigo,tipoCodigo);
      	  case 125:
    		  String secaoIni = (String) ((Object[])parametro)[0];
    		  String secaoFim = (String) ((Object[])parametro)[1];
    		  codigo = (String) ((Object[])parametro)[2];
    		  tipoCodigo = ((Integer) ((Object[])parametro)[3]).intValue();
    		  return (Collection)this.buscaPorSecaoECodigo_wrapper(secaoIni, secaoFim, codigo,tipoCodigo);
    	  case 126 : 
    		  String codExterno = (String)parametro;
    		  return this.buscaPorCodigoExterno_wrapper(codExterno);
    	  case 127 : 
              param = (Object[])parametro;
              int numElementos = ((Integer)param[0]).intValue();
              int numPagina = ((Integer)param[1]).intValue();
    		  // Cases 127 to 129 take (page size, zero-based page number) and differ only in which
    		  // product kind the wrapper keeps.
    		  return this.buscaTodosProdutosPaginada_wrapper(numElementos, numPagina);
    	  case 128 : 
              param = (Object[])parametro;
              numElementos = ((Integer)param[0]).intValue();
              numPagina = ((Integer)param[1]).intValue();
    		  return this.buscaTodasCestasPaginada_wrapper(numElementos, numPagina);
    	  case 129 : 
              param = (Object[])parametro;
              numElementos = ((Integer)param[0]).intValue();
              numPagina = ((Integer)param[1]).intValue();
    		  return this.buscaTodosProdutosAgregadosPaginada_wrapper(numElementos, numPagina);
            case 130 :
                return new Boolean(this.consultaProdutoPorLoja_wrapper((String)parametro));  			
            case 131 :
                return new Boolean(this.consultaPorCodigoExterno_wrapper((String)parametro));
            case 132 :
                return new Boolean(this.consultaPorCodigoAutomacao_wrapper((CodAutomacao)parametro));
            case 133 :
            	 Object[] arrayParams = (Object[]) parametro;  
                 // The array holds the CodAutomacao first and the CodGeral to compare with second.
                 return new Boolean(this.consultaPorCodigoAutomacaoNscu_wrapper((CodAutomacao)arrayParams[0] ,(CodGeral)arrayParams[1] ));	
            case 134 : 
                codExterno = (String)parametro;
                return this.buscaCodGeral_wrapper(codExterno);
    		case 135:
				return this.buscaLojasProduto_wrapper((CodGeral)parametro);
			default:
				throw new ExcecaoCADFatal();
		}
	}
	
	/**
	 * Removes each of the product's current code keys from codigosAut; a null code set leaves the
	 * map as it was.
	 */
	private void removeAssociacoesCodAut(ProdutoEP elemento)
	{
		ConjuntoCodAutomacao codigos = elemento.getCodigosAutomacao();
		if ( codigos != null ) 
		{
			Enumeration enumeration = codigos.elementos();
			CodAutomacao cod;
			while(enumeration.hasMoreElements())
			{
				cod = (CodAutomacao) enumeration.nextElement();
				this.codigosAut.remove(cod.getChaveString());
			}
		} 
		else 
		{
			return;
		}
	}
	
	/**
	 * Removes the code keys held in a snapshot Vector, such as one taken from hashCodAutomacao,
	 * regardless of what the product holds now.
	 */
	private void removeAssociacoesCodAut(Vector codigosAutomacao)
	{
		for (int i = 0; i < codigosAutomacao.size(); i++) 
		{
			CodAutomacao cod = (CodAutomacao)codigosAutomacao.elementAt(i);
			this.codigosAut.remove(cod.getChaveString());
		}
	}
	
	private void setRootTipoProdMapID(OSHashMap novoMap) 
	{
		tipoProdMapID = novoMap;
	}
	
	private void showIndexs(IndexDescriptorSet indexs)
	{
		Iterator it = indexs.iterator();
		IndexDescriptor id;
		while(it.hasNext())
		{
			id = (IndexDescriptor)it.next();
			CSIDebug.println("AcessoProdutoPSE -> showIdexs -> "+id.toString());
		}
	}
	
	/**
	 * Loads the counter map root, or creates an empty OSHashMap and registers it under the same
	 * name when the root does not exist yet.
	 */
	private void startupRootTipoProdMapID(Database db) 
	{
		try 
		{
			this.setRootTipoProdMapID((OSHashMap)db.getRoot(this.getNomeRootMapID()));
		} 
		catch (DatabaseRootNotFoundException e) 
		{
			this.setRootTipoProdMapID(new OSHashMap());
			db.createRoot(this.getNomeRootMapID(), this.getRootMapID());
		}
	}
	
	/**
	 * Routes through the database with access id 103 and operation 108, the code processaOperacao
	 * maps to tamanho_wrapper. Any ExcecaoCAD is wrapped in ExcecaoCADFatal.
	 */
	public int tamanho() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		try
		{
			return ((Integer)this.getBanco().inicioOperacao(103, 108, null)).intValue();
		}
		catch (ExcecaoCAD e)
		{
			throw new ExcecaoCADFatal(e);
		}	  
	}
	
	private int tamanho_wrapper() throws ExcecaoCADFatal
	{
		this.verificaRoot();
		return this.getAdapterPrincipal().getTamanho();
	}
	
	/**
	 * Any Throwable raised while touching, including a ClassCastException for a non-ProdutoEP, is
	 * wrapped in ExcecaoCADFatal.
	 */
	public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal
	{
		try
		{
			((ProdutoEP)objetoCadastro).touch();
		}
		catch(Throwable e)
		{
			throw new ExcecaoCADFatal("DAL25",e);
		}
	}
	
	/**
	 * Returns one page of plain products, leaving out CestaEP and ProdutoAgregadoEP, in the
	 * adapter's iteration order; numPagina counts from 0. For example, 10 per page with page 2
	 * skips 20 plain products, then collects up to 10 and touches each. Running out during the
	 * skip, or an empty page, throws ExcecaoCADObjetoInexistente.
	 */
	private Collection buscaTodosProdutosPaginada_wrapper (int numElementosPagina, int numPagina)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		try{this.getSessao().join();}catch(ObjectStoreException e){}
		int indice = 0;
		int skip = numElementosPagina * numPagina;
		ArrayList resultado = new ArrayList();
		ProdutoEP produtoEP;
		Iterator iterator = this.getAdapterPrincipal().iterator();
		while (indice < skip)
		{
			if ( iterator.hasNext() )
			{
				produtoEP = (ProdutoEP)iterator.next();
				if (!((produtoEP instanceof CestaEP) || (produtoEP instanceof ProdutoAgregadoEP)))
					indice++;
			}
			else
			{
				throw new ExcecaoCADObjetoInexistente();
			}
		}
		indice = 0;
		while ( (indice < numElementosPagina) && iterator.hasNext() )
		{
			produtoEP = (ProdutoEP)iterator.next();
			if (!((produtoEP instanceof CestaEP) || (produtoEP instanceof ProdutoAgregadoEP)))
			{
				indice++;
				this.touchObjeto(produtoEP);
				resultado.add(produtoEP);
			}
		}
		if ( resultado.isEmpty() )
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		return resultado;
	}

	/**
	 * Same zero-based paging as buscaTodosProdutosPaginada_wrapper, but only CestaEP instances are
	 * counted and returned.
	 */
	private Collection buscaTodasCestasPaginada_wrapper (int numElementosPagina, int numPagina)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		try{this.getSessao().join();}catch(ObjectStoreException e){}
		int indice = 0;
		int skip = numElementosPagina * numPagina;
		ArrayList resultado = new ArrayList();
		ProdutoEP produtoEP;
		Iterator iterator = this.getAdapterPrincipal().iterator();
		while (indice < skip)
		{
			if ( iterator.hasNext() )
			{
				produtoEP = (ProdutoEP)iterator.next();
				if (produtoEP instanceof CestaEP)
					indice++;
			}
			else
			{
				throw new ExcecaoCADObjetoInexistente();
			}
		}
		indice = 0;
		while ( (indice < numElementosPagina) && iterator.hasNext() )
		{
			produtoEP = (ProdutoEP)iterator.next();
			if (produtoEP instanceof CestaEP)
			{
				indice++;
				this.touchObjeto(produtoEP);
				resultado.add(produtoEP);
			}
		}
		if ( resultado.isEmpty() )
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		return resultado;
	}

	/**
	 * Same zero-based paging, counting and returning only ProdutoAgregadoEP instances.
	 */
	private Collection buscaTodosProdutosAgregadosPaginada_wrapper (int numElementosPagina, int numPagina)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		try{this.getSessao().join();}catch(ObjectStoreException e){}
		int indice = 0;
		int skip = numElementosPagina * numPagina;
		ArrayList resultado = new ArrayList();
		ProdutoEP produtoEP;
		Iterator iterator = this.getAdapterPrincipal().iterator();
		while (indice < skip)
		{
			if ( iterator.hasNext() )
			{
				produtoEP = (ProdutoEP)iterator.next();
				if (produtoEP instanceof ProdutoAgregadoEP)
					indice++;
			}
			else
			{
				throw new ExcecaoCADObjetoInexistente();
			}
		}
		indice = 0;
		while ( (indice < numElementosPagina) && iterator.hasNext() )
		{
			produtoEP = (ProdutoEP)iterator.next();
			if (produtoEP instanceof ProdutoAgregadoEP)
			{
				indice++;
				this.touchObjeto(produtoEP);
				resultado.add(produtoEP);
			}
		}
		if ( resultado.isEmpty() )
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		return resultado;
	}
	
	/**
	 * Scans every product's store codes for one equal to the trimmed codigoLoja, ignoring case,
	 * and stops at the first hit. A null codigoLoja gives false without scanning.
	 */
	private boolean consultaProdutoPorLoja_wrapper(String codigoLoja) throws ExcecaoCADFatal
	{
		this.verificaRoot();
		try{this.getSessao().join();}catch(ObjectStoreException e){}
		
		boolean achou = false;
		Iterator itProdutos = this.getAdapterPrincipal().iterator();
		ProdutoEP prod = null;
		String lojaTemp = null;
		String[] lojasProdTemp = null;
		if (codigoLoja == null)
		{
			achou = false;
		}
		else
		{
			codigoLoja = codigoLoja.trim();
			while ( itProdutos.hasNext() && !achou )
			{
				prod = (ProdutoEP) itProdutos.next();	
				lojasProdTemp = prod.getCodigoLojas(); 	
				if ( lojasProdTemp != null )
				{
					for (int i = 0 ; (i < lojasProdTemp.length) && !achou;i++)
					{
						lojaTemp = lojasProdTemp[i];
						achou = codigoLoja.equalsIgnoreCase(lojaTemp);
					}
				}
			}
		}
		return achou;
	}
	
	/**
	 * Loads or creates, in order, the codigosAut map, the tiposProduto vector and the counter map,
	 * each under its fixed root name. This runs after the superclass startup so the generic roots
	 * are in place first.
	 */
	protected void startupRoot(Database db) throws ExcecaoCADFatal 
	{
		super.startupRoot(db);
		try 
		{
			this.codigosAut = (OSTreeMapString) db.getRoot("codigosAut");
		} 
		catch (DatabaseRootNotFoundException e) 
		{
			this.codigosAut = new OSTreeMapString(db);
			db.createRoot("codigosAut", this.codigosAut);
		}
		try 
		{
			this.tiposProduto = (OSVector) db.getRoot("tiposProduto");
		} 
		catch (DatabaseRootNotFoundException e) 
		{
			this.tiposProduto = new OSVector();
			db.createRoot("tiposProduto", this.tiposProduto);
		}
		this.startupRootTipoProdMapID(db);
	}

	/**
	 * The single binding map and variable declaration shared by every CHAVE query. A caller that
	 * leaves CHAVE bound would leak it into the next query, which is why each use ends with
	 * clear().
	 */
	private FreeVariableBindings freeVarBindChaveGeral = null;	
	private FreeVariables freeVarChaveGeral = null;

	/**
	 * Shared query text. The compra check binds CHAVE as a prefix pattern and the quantidade check
	 * binds it as a suffix pattern against the same combined key.
	 */
	private	static String QUERY_STR_GERAL = "getChaveUnidadeEmbalagemCompraEQuantidade() ~~ CHAVE";

   /**
    * Lazily filled Class caches, set by the obtemClasse* helpers on first use.
    */
   static Class classeProdutoEP;
   static Class classeTipoProduto;
   static Class classeString;
	  
   /**
    * Reports whether the code key is registered in codigosAut; a null code gives false.
    */
   private boolean consultaPorCodigoAutomacao_wrapper(CodAutomacao codigoAutomacao) throws ExcecaoCADFatal
   {
	   this.verificaRoot();
	   try	{ this.getSessao().join();} catch(ObjectStoreException e){}
	   boolean achou = false;

	   if (codigoAutomacao == null)
	   {
	       achou = false;
	   }
	   else
	   {
           achou = (this.containsCodigoAutomacao(codigoAutomacao.getChaveString()) != null);
	   }
    
       return achou;
   }
    
   /**
    * Reports whether any product has exactly this external code; a null or blank code gives false
    * without querying.
    */
   private boolean consultaPorCodigoExterno_wrapper(String codigoExterno) throws ExcecaoCADFatal
   {
	   this.verificaRoot();
	   try	{ this.getSessao().join();} catch(ObjectStoreException e){}
	   Object prod = null;
	   boolean achou = false;
	   if ((codigoExterno != null)&&(!codigoExterno.trim().equals("")))
	   {
		   String query = "getCodigoExterno() == CHAVE";
		   ((TypedMap)this.freeVarBindChaveGeral).put("CHAVE", codigoExterno);
		              
		   prod = this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),query,this.freeVarChaveGeral,this.freeVarBindChaveGeral);
		   ((TypedMap)freeVarBindChaveGeral).clear();
		   if (prod == null)
		   {
			   achou = false;
		   }
		   else
		   {
			   achou = true;
		   }
	   }
	   else
	   {
		   achou = false;
	   }
        
    return achou;
    }

	/**
	 * Declares CHAVE as a String variable and creates the bindings once. The null checks make
	 * repeated calls harmless.
	 */
	private void inicializaBindings()
	{
        if (this.freeVarChaveGeral == null)
        {
            this.freeVarChaveGeral = new FreeVariables();
            this.freeVarChaveGeral.put("CHAVE", obtemClasseString());
        }
        if (this.freeVarBindChaveGeral == null)
        {
			this.freeVarBindChaveGeral = new FreeVariableBindings();
        }    
    }

	/**
	 * Returns the product with exactly this external code. It touches the product only in type-6
	 * transactions, then records its index values and code snapshot the same way
	 * buscaPorCodAutomacao_wrapper does. A blank code or a miss throws
	 * ExcecaoCADObjetoInexistente.
	 */
	private ProdutoEP buscaPorCodigoExterno_wrapper(String codigoExterno) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		try{this.getSessao().join();}catch(ObjectStoreException e){}
		if ( codigoExterno != null && !codigoExterno.trim().equals("") )
		{
			String query = "getCodigoExterno() == CHAVE";
			((TypedMap)this.freeVarBindChaveGeral).put("CHAVE", codigoExterno);
			ProdutoEP prod = (ProdutoEP)this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),query,this.freeVarChaveGeral,this.freeVarBindChaveGeral);
			((TypedMap)this.freeVarBindChaveGeral).clear();
			if (prod==null)
			{
				throw new ExcecaoCADObjetoInexistente();
			}
			else
			{
				if (Transaction.current().getType() == 6)
				{
					this.touchObjeto(prod);
				}    
				this.getAdapterPrincipal().guardaValoresIndices(prod);
				this.guardaValoresCodAutomacao(prod);
				return prod;
			}
		}
		else
		{
			throw new ExcecaoCADObjetoInexistente();
		}
	}
	
   /**
    * Checks whether a code may belong to the product identified by nscu. It returns true when
    * codigosAut does not hold the code at all, compares nscu with the Nscu reached through the
    * stored code's getProdutos() when it does, and returns false for a null code.
    */
   private boolean consultaPorCodigoAutomacaoNscu_wrapper(CodAutomacao codigoAutomacao, CodGeral nscu) throws ExcecaoCADFatal
   {
       this.verificaRoot();
       try
	   {
		   this.getSessao().join();
	   }
	   catch(ObjectStoreException e){}
	   boolean achou = false;
       if (codigoAutomacao == null)
	   {
		   achou = false;
	   }
	   else
	   {
           CodAutomacao codAutomacaoBase = this.containsCodigoAutomacao(codigoAutomacao.getChaveString());
           if (codAutomacaoBase != null)
           {
               achou = nscu.equals(codAutomacaoBase.getProdutos().getNscu());
           }
           else
           {
               achou = true;
           }
	   }
       return achou;
   }
    
   /**
    * Query-based form of the Nscu check. The bind, pick and clear of the shared CHAVE binding sit
    * in one synchronized block on this object, so they run as a unit. It returns false when no
    * product carries the code.
    */
   private boolean consultaPorCodigoAutomacaoNscu_wrapper_old(CodAutomacao codigoAutomacao, CodGeral nscu) throws ExcecaoCADFatal
   {
	   this.verificaRoot();
	   try{this.getSessao().join();}catch(ObjectStoreException e){}

	   boolean achou = false;
	   String codString = codigoAutomacao.toString();
    
	   String query = "getCodigosAutomacaoString() ~~ CHAVE";
	   ProdutoEP prod = null;
    
	synchronized (this)
	{
       ((TypedMap)this.freeVarBindChaveGeral).put("CHAVE", "*-"+codString+"-*");
       prod = (ProdutoEP)this.getAdapterPrincipal().pickQuery(obtemClasseProdutoEP(),query,this.freeVarChaveGeral,this.freeVarBindChaveGeral);
       ((TypedMap)freeVarBindChaveGeral).clear();
    }
       if (prod!=null)
       {
           achou = prod.getNscu().equals(nscu);
       }
       return achou;
   }
    
	/**
	 * Copies the product's current codes into a new Vector and stores it under the product key,
	 * replacing any earlier snapshot for that key.
	 */
	private void guardaValoresCodAutomacao(ProdutoEP prod)
	{
		Vector vetor = new Vector();
		for(Enumeration e= prod.getCodigosAutomacao().elementos();e.hasMoreElements();) 
		{
			vetor.add(e.nextElement());
		}
     
		this.hashCodAutomacao.put(prod.getChaveString(),vetor);
	}

	/**
	 * Finds the product by exact external code and returns its key as a touched CodGeral. A blank
	 * code or a miss throws ExcecaoCADObjetoInexistente.
	 */
	private CodGeral buscaCodGeral_wrapper(String codigoExterno) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		this.verificaRoot();
		try{this.getSessao().join();}catch(ObjectStoreException e){}
		if ( codigoExterno != null && !codigoExterno.trim().equals("") ) 
		{
			String query = "getCodigoExterno() == CHAVE";
			((TypedMap)this.freeVarBindChaveGeral).put("CHAVE", codigoExterno);
			ProdutoEP prod = (ProdutoEP)this.getAdapterPrincipal().pickQuery(
                obtemClasseProdutoEP(),query,this.freeVarChaveGeral,this.freeVarBindChaveGeral);
			((TypedMap)this.freeVarBindChaveGeral).clear();
			if (prod==null)
			{
				throw new ExcecaoCADObjetoInexistente("","Nao ha produto cadastrado com codigo externo: " + codigoExterno);
			}
			else
			{
				CodGeral codGeral = (CodGeral)prod.getChave();
				codGeral.touch();

				return codGeral;
			}
		}
		else
		{
			throw new ExcecaoCADObjetoInexistente();
		}
	}
	
	/**
	 * Looks the product up in the principal adapter by the string form of its Codigo and returns
	 * its store codes array. A null lookup throws ExcecaoCADObjetoInexistente.
	 */
	private String[] buscaLojasProduto_wrapper(CodGeral cod) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		String chave = ((Codigo)cod).toString();
		ObjetoCadastro objetoCadastro = null;
		this.verificaRoot();
		try{this.getSessao().join();}catch(ObjectStoreException e){}

		objetoCadastro = (ObjetoCadastro) this.getAdapterPrincipal().busca(chave);
		if(objetoCadastro == null)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		return ((ProdutoEP)objetoCadastro).getCodigoLojas();
	}

    /**
     * Same lazy caching as obtemClasseProdutoEP, for TipoProduto; buscaTipoProduto uses it to
     * build its query.
     */
    private Class obtemClasseTipoProduto()
    {
        Class returnValue = classeTipoProduto;
        if ( returnValue == null ) 
        {
            try
            {
                returnValue = Class.forName("com.fensaro.info.produtos.TipoProduto");
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeTipoProduto = returnValue;
        }
        return returnValue;
    }

    /**
     * Same lazy caching for String, used to declare the type of the CHAVE free variable.
     */
    private Class obtemClasseString()
    {
        Class returnValue = classeString;
        if ( returnValue == null ) 
        {
            try
            {
                returnValue = Class.forName("java.lang.String");
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeString = returnValue;
        }
        return returnValue;
    }
}
