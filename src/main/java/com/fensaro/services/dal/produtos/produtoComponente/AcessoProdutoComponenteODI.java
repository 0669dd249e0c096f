/*
 * Stores product records in an object-database tree set and answers lookups, paged listings,
 * existence checks and updates over them. It also keeps two shared roots: codigosAut, which maps
 * each automation-code string to its CodAutomacao, and tipoProdMapID, which holds id ranges per
 * product type. Public methods such as inclui, getIdentificador, tamanho, removeAssociacoesCodAut
 * and atualizaDataUltimaAlteracao do no database work themselves: each passes an operation code to
 * getBanco().inicioOperacao, and processaOperacao maps that same code to a private _wrapper
 * method. Most wrappers call verificaRoot and join the session before reading, and touch returned
 * objects when the current transaction type is 6. busca_wrapper saves each fetched product's
 * automation codes in hashCodAutomacao, atualiza_wrapper uses that copy to unlink the old codes,
 * and postTransaction clears it.
 */
package com.fensaro.services.dal.produtos.produtoComponente;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoCodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.InfoIdTipoProduto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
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
import com.odi.util.OSTreeMapString;
import com.odi.util.OSTreeSet;
import com.odi.util.OSVector;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AcessoProdutoComponenteODI extends AcessoGenericoODI implements IntAcessoProdutoComponente
{
	// Bindings e queries
	private Query queryUnidadeQuantidade = null;
	/**
	 * The quantity-unit query, its free-variable declaration and its bindings start as null.
	 * consultaUnidadeQuantidade_wrapper builds them on its first call and reuses them afterwards,
	 * putting a new CHAVE value into the bindings each time.
	 */
	private FreeVariables freeVarUnidadeQuantidade = null;
	private FreeVariableBindings freeVarBindUnidadeQuantidade = null;
	/**
	 * The purchase-packaging-unit query trio is built on the first
	 * consultaUnidadeEmbalagemCompra_wrapper call in the same way and then kept for the life of
	 * the instance.
	 */
	private Query queryUnidadeEmbCompra = null;
	private FreeVariables freeVarUnidadeEmbCompra = null;
	private FreeVariableBindings freeVarBindUnidadeEmbCompra = null;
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
	 * Maps a product-type key string to its InfoIdTipoProduto. startupRootTipoProdMapID loads it
	 * from the ROOT_TIPOPROD_ID root or creates it. getIdentificador_wrapper advances the current
	 * value of an entry, and inclui_wrapper raises it when a numeric key is inserted.
	 */
	private OSHashMap tipoProdMapID;
	/**
	 * Database root that maps an automation code's key string to the CodAutomacao object.
	 * criaAssociacoesCodAut adds entries and the removeAssociacoesCodAut methods drop them.
	 * Lookups by code read it and reach the owning product through getProdutos(), so no product
	 * scan is needed.
	 */
	private OSTreeMapString codigosAut;
	/**
	 * Database root vector of TipoProduto objects. buscaTipoProduto runs a key query against it;
	 * startupRoot opens or creates it.
	 */
	private OSVector tiposProduto;
	/**
	 * Root name returned by getNomeRootCodigo.
	 */
	private static final String ROOT_CODIGO = "codprodutosComponente";
    /**
     * Name of the root tree set that OSTreeSetAdapter wraps in the constructor. All product reads
     * and writes in this class go through that adapter.
     */
    private static final String ROOT_PRINCIPAL = "produtosComponente";
        
    // root utilizado para guardar versões de objetos cadastro
    private static final String ROOT_BACKUP = "produtosBackup";    
    
    // Root utilizada para armazenar informações dos tipos de produtos.
    private static final String ROOT_TIPOPROD_ID = "tipoProdMapID";
    
    // Guarda, por chave de produto, os codigos de automacao associados ao produto buscado
    private java.util.Hashtable hashCodAutomacao = new java.util.Hashtable();
	
   	/**
   	 * Hash code of the session transaction for which inclui_wrapper last ran verificaRoot.
   	 * Comparing against it lets a batch of inserts in one transaction check the root only once.
   	 */
   	private int transactionHash = 0;
   	
   	/**
   	 * The CHAVE free variable and its bindings are shared by containsKey and
   	 * consultaTipoProduto_wrapper. Each of them puts CHAVE, runs one query and clears it, so two
   	 * calls on the same instance that overlap would see each other's value. inicializaBindings
   	 * creates both objects in the constructor.
   	 */
   	private FreeVariableBindings freeVarBindChaveGeral = null;
   	private FreeVariables freeVarChaveGeral = null;
   	
   	/**
   	 * Key of the parameter read by the static block. Its text is a comma-separated list of extra
   	 * index method expressions for the product root.
   	 */
   	private static final String INDICES_EXTRAS_BASE_PRODUTO_COMP = "INDICES_EXTRAS_BASE_PRODUTO_COMP";
   	
   	// Array com os indices existentes na ROOT de produtos.
   	private static IndiceDAL[] INDICES_ROOT_PRODUTOS;
   	
   	// Classes carregadas sob demanda.
   	static Class classeProduto;
   	/**
   	 * Each Class field starts null and is filled on first use by the conditional expressions
   	 * spread through this class, which call carregaClasse only when the field is still null and
   	 * reuse the stored Class afterwards.
   	 */
   	static Class classeTipoProduto;
   	static Class classeString;
   	static Class classeProdutoExtensivel;
   	static Class classeObjetoCadastro;
   	
   	/**
   	 * Builds INDICES_ROOT_PRODUTOS before any instance exists, because the constructor passes the
   	 * array to OSTreeSetAdapter. The eight default indices always come first, and one IndiceDAL
   	 * built with both flags true is appended for each name in the extras parameter. For example,
   	 * the extras value "getA(),getB()" gives ten entries, the last two from those strings.
   	 */
   	static
   	{
   		// Vetor com alguns indices padroes, importantes para o funcionamento correto da cfg.
   		IndiceDAL[] indicesPadroes = { new IndiceDAL("getChaveString()", true, false),
   						   			   new IndiceDAL("getDescricaoCompletaUpperCase()", true, true),
                					   new IndiceDAL("getChaveMercadologico()", false, true),
                					   new IndiceDAL("getChavesCategoria()", false, true),
                					   new IndiceDAL("getChaveTipoProdQtdMaxDigitos()", false, true),
                					   new IndiceDAL("getChaveTipoProdValNscu()", false, true),
                					   new IndiceDAL("getCodigoExterno()", false, true),
                					   new IndiceDAL("getChavesMontadoras()", false, true)};
   		
   		// Vetor de indices adicionais a serem criados no ROOT dos produtos.
   		MensagensPorArquivo mensArq = new MensagensPorArquivo("parametrosGeraisP2K");
   		
   		// Recupera a lista de indices extras, caso exista.
   		String indicesExtras = null;
   		// Any Throwable while reading the parameter is treated the same as an absent parameter, so
   		// a broken message file falls back to the defaults instead of failing class loading.
   		try
   		{
			indicesExtras = mensArq.getConstante(INDICES_EXTRAS_BASE_PRODUTO_COMP).getDescricao();
		}
		catch (Throwable e)
		{
			indicesExtras = null;
		}
		
		// A value starting with "Message not Found" is handled like a missing parameter, and only
		// the defaults are used.
		if(indicesExtras == null || indicesExtras.startsWith("Message not Found"))
		{
			// No caso de nao existir o parametro, assume o array de
			// indices padroes. 
			INDICES_ROOT_PRODUTOS = indicesPadroes;
		}
		else
		{	
	   		// Efetua o parsing do vetor de indices extras
	   		// os valores devem estar separados por , (virgula).
	   		StringTokenizer indicesToken = new StringTokenizer(indicesExtras,",");
	   		// countTokens is read before the loop consumes any tokens, so the array has exactly
	   		// one slot per default plus one per token. StringTokenizer skips empty tokens, so
	   		// "a,,b" counts as 2.
	   		int qtdIndices = indicesPadroes.length + indicesToken.countTokens();
	   		INDICES_ROOT_PRODUTOS = new IndiceDAL[qtdIndices];
	   		
	   		// transfere os indices padroes para o array a ser retornado
	   		int i = 0;
			// The defaults are copied first, which leaves i at 8 for the first extra entry.
			for(; i < indicesPadroes.length; i++)
			{
				INDICES_ROOT_PRODUTOS[i] = indicesPadroes[i];
			}
			
			// insere os indices extras no array a ser retornado
	   		while(indicesToken.hasMoreElements())
			{
				// Each token is used exactly as written, so spaces around a comma become part of
				// the index expression.
				INDICES_ROOT_PRODUTOS[i++] = new IndiceDAL((String)indicesToken.nextToken(), true, true);
			}
    	}
   	}
       
   	
   	
   
    /**
     * Cria o acesso aos produtos componente no banco informado.
     * 
     * @param banco acesso ao banco ODI
     * @throws ExcecaoCADFatal
     * @throws RemoteException
     */
	public AcessoProdutoComponenteODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException
	{
	    // The main adapter wraps the ROOT_PRINCIPAL tree set of Produto with the index array from
	    // the static block, and the backup versions live in a StringOrderedVector under
	    // ROOT_BACKUP. inicializaBindings must follow, because containsKey needs the CHAVE
	    // variable on its first call.
	    super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL, classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) :  classeProduto, INDICES_ROOT_PRODUTOS), new StringOrderedVector(ROOT_BACKUP));
        inicializaBindings();
	}

    /**
     * Saves a changed product and keeps codigosAut in step with its codes. containsKey finds the
     * stored instance by key. If that is a different object, the stored one is removed and its
     * codes unlinked, then elemento is inserted and its codes linked. If it is the same object,
     * its current codes are already the new ones, so the old codes can only come from the copy
     * busca_wrapper saved in hashCodAutomacao. They are unlinked before the adapter update and the
     * new codes are linked after it, and only when such a copy exists.
     */
    protected void atualiza_wrapper(ObjetoCadastro elemento) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		// The key must be a CodGeral; its string form is the lookup key for both containsKey and
		// hashCodAutomacao.
		String chave = ((CodGeral) elemento.getChave()).toString();
		verificaRoot();
		
		Produto p = containsKey(chave);
		if (p == null)
		{
		   setTimer(2);
		   throw new ExcecaoCADObjetoInexistente();
		}
		// This is a reference comparison: a product loaded separately and edited is treated as a
		// different object from the stored one.
		if (elemento != p)
		{		   
		   CSIDebug.println("AcessoProdutoPSE::atualiza_wrapper - objetos diferentes");
		   getAdapterPrincipal().exclui(p.getChaveString());
		   removeAssociacoesCodAut_wrapper(p);
		   getAdapterPrincipal().insere(elemento);
		   criaAssociacoesCodAut((Produto) elemento);
		}
		else
		{
		   CSIDebug.println("AcessoProdutoPSE::atualiza_wrapper - objetos iguais");
		    
		   // This list is present only if busca_wrapper fetched this key earlier in the
		   // transaction; postTransaction clears the map. When it is null, codigosAut is left
		   // unchanged on this path.
		   Vector res = (Vector)hashCodAutomacao.get(chave);
		   
		   if(res != null)
		   {
			   removeAssociacoesCodAut((Vector)res);
		   }
		   
		   getAdapterPrincipal().atualiza(elemento);
		   
		   if(res != null)
		   {
			   criaAssociacoesCodAut((Produto)elemento);
		   }
		  
		}
		setTimer(2);
	}

	/**
	 * Runs touchObjeto before cloning, so a failure in touch comes back as ExcecaoCADFatal DAL25
	 * and no clone is made.
	 */
	public ObjetoCadastro backupObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal
	{
		touchObjeto(objetoCadastro);
		return (ObjetoCadastro) ObjetoClonavel.clone(objetoCadastro);
	}

	/**
	 * Fetches a product by key string through the main adapter, touches it when the transaction
	 * type is 6, and saves a list of its current automation codes in hashCodAutomacao under the
	 * same key. atualiza_wrapper reads that list to unlink the codes the object had when it was
	 * fetched, even if the caller has since changed them.
	 */
	protected ObjetoCadastro busca_wrapper(Chave ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		String chave = ch.toString();
		ObjetoCadastro objetoCadastro = null;
		verificaRoot();
		try
		{
		  // Joins the session before reading the root. An ObjectStoreException here is ignored and
		  // the read goes ahead; the same pattern is repeated in the other wrappers.
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		objetoCadastro = (ObjetoCadastro) getAdapterPrincipal().busca(chave);
		if (objetoCadastro == null)
		{
		   setTimer(2);
		   throw new ExcecaoCADObjetoInexistente();
		}
		// Touch runs only for transaction type 6; in any other transaction the object is returned
		// as found.
		if (Transaction.current().getType() == 6)
		   touchObjeto(objetoCadastro);
		setTimer(2);
		
		// Guarda os codigos de automacao atuais do produto.
		Produto produto = (Produto)objetoCadastro;
		// The codes are copied into a new Vector rather than keeping the product's own set, so
		// later edits to that set do not change the saved list.
		Vector vetor = new java.util.Vector();
	
		Enumeration e = produto.getCodigosAutomacao().elementos();
		
		while(e.hasMoreElements())
		{
	  	  vetor.add(e.nextElement());
		}
		
		// A second busca_wrapper for the same key in one transaction overwrites the earlier list.
		hashCodAutomacao.put(chave, vetor);
		
		return objetoCadastro;
	}
	
	
	/**
	 * Picks the description index (tipoOrdenacao 2) or the key index (1) and passes it to the
	 * faz_pagina overload that starts iterating at elementoBusca, asking for page 1 of the pages
	 * from that point. Any other tipoOrdenacao leaves index null when faz_pagina receives it.
	 */
	private EstruturaPagina buscaElementoPaginada_wrapper(int tipoOrdenacao,int numElementosPagina,String elementoBusca, int touch) throws ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		boolean encontrei = false;
		int contadorBloco = 0;
		verificaRoot();
		// The adapter's root is the OSTreeSet itself; its getIndex returns a map ordered by the
		// value of the named method.
		OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		EstruturaPagina estrutura = null;
		// An empty root is reported as a missing object before any index is fetched.
		if (produtos.size() < 1)
		throw new ExcecaoCADObjetoInexistente();
		CSIDebug.println("AcessoProdutoODI: BuscaElementoPaginada() -> antes do indice");
		IndexMap index = null;
		// The class expression both loads Produto on first use and supplies it as the element type
		// that getIndex needs.
		if (tipoOrdenacao == 2)
		index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getDescricaoCompletaUpperCase()", true);
		else if (tipoOrdenacao == 1)
		index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getChaveString()", true);
		
		estrutura = faz_pagina(index, numElementosPagina,1,elementoBusca, touch); 
		return estrutura;
	}
	
	/**
	 * Chooses the index the same way as the four-argument overload, then asks faz_pagina for page
	 * 2 of the whole index counted from its start; emPromocao and elementoBusca are not passed on.
	 */
	private EstruturaPagina buscaElementoPaginada_wrapper(int tipoOrdenacao,boolean emPromocao,int numElementosPagina,String elementoBusca, int touch) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		boolean encontrei = false;
		int contadorBloco = 0;
		verificaRoot();
		OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		EstruturaPagina estrutura = null;
		if (produtos.size() < 1)
			throw new ExcecaoCADObjetoInexistente();
		CSIDebug.println("AcessoProdutoPSE: BuscaElementoPaginada() -> antes do indice");
		IndexMap index = null;
		if (tipoOrdenacao == 2)
			index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getDescricaoCompletaUpperCase()", true);
		else if (tipoOrdenacao == 1)
			index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getChaveString()", true);
			
		// With page 2 requested, faz_pagina fills slot 0 with page 1, slot 1 with page 2 and slot
		// 2 with page 3 when that page exists.
		estrutura = faz_pagina(index, numElementosPagina, 2, touch);

		return estrutura;
	}
	
	/**
	 * Returns a block of pages over all products: tipoOrdenacao 1 orders by key string, and 2 or
	 * any other value orders by upper-cased description. faz_pagina then walks the chosen index to
	 * the requested page.
	 */
	private EstruturaPagina buscaPaginada_wrapper(int tipoOrdenacao,int numElementosPagina,int numPagina, int touch) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		EstruturaPagina estrutura = null;
		boolean encontrei = false;
		int contadorBloco = 0;
		
		CSIDebug.println("AcessoProdutosPSE: buscaPaginada_wrapper() -> inicio");
	    long t01 = System.currentTimeMillis();
	    verificaRoot();
		OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		CSIDebug.println("AcessoProdutosODI: buscaPaginada_wrapper() -> inicio");
		if (produtos.size() < 1)
		   throw new ExcecaoCADObjetoInexistente();
		ArrayList ordenado = null;
		long t1;
		t01 = System.currentTimeMillis();
		IndexMap index = null;
		// Unlike the element-search overloads, an unknown tipoOrdenacao falls back to the
		// description index instead of leaving index null.
		if (tipoOrdenacao == 2)
		   index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getDescricaoCompletaUpperCase()", true);
		else if (tipoOrdenacao == 1)
		   		index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getChaveString()", true);
		   else
		   	   index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getDescricaoCompletaUpperCase()", true);
		
		t1 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI: buscaPaginada() -> Tempo de buscar e ordenar pelo indice = " + (t1 - t01), 18);
		// faz_pagina throws ExcecaoCADObjetoInexistente when numPagina is below 1 or beyond the
		// page count.
		estrutura = faz_pagina(index, numElementosPagina,numPagina, touch); 
		return estrutura;
	 	
	 }
	
	
	
	/**
	 * Builds up to three pages around numPagina from the chosen index, keeping only products whose
	 * emPromocao() text equals "true" or "false" as given by the flag. The page count comes from
	 * index.size() before filtering, and the skip to the start of the block counts every index
	 * entry, while the fill loops count only matching products.
	 */
	private EstruturaPagina buscaPaginada_wrapper(int tipoOrdenacao,boolean emPromocao,int numElementosPagina,int numPagina, int touch) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		EstruturaPagina estrutura = null;
		boolean encontrei = false;
		int contadorBloco = 0;
		
		ArrayList ordenado = null;
		CSIDebug.println("AcessoProdutosPSE: buscaPaginada_wrapper(int,boolean,int,int) -> inicio");
		System.currentTimeMillis();
		
		verificaRoot();
		OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		if (produtos.size() < 1)
			throw new ExcecaoCADObjetoInexistente();
		CSIDebug.println("AcessoProdutoPSE: BuscaPaginadaPaginada() -> antes do indice");
		IndexMap index = null;
		if (tipoOrdenacao == 2)
			index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getDescricaoCompletaUpperCase()", true);
		else if (tipoOrdenacao == 1)
			index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getChaveString()", true);
			
		// A single iterator serves all three slots, so the slots must be filled in order 0, 1, 2
		// for each to continue where the previous one stopped.
		IndexIterator it = index.iterator();
		long t2 = System.currentTimeMillis();
		// Ceiling division. With 25 entries and 10 per page, (24 / 10) + 1 = 3 pages.
		// numElementosPagina must be positive or this divides by zero.
		int numTotalPaginas = ((index.size() - 1) / numElementosPagina) + 1;
		CSIDebug.println("faz_pagina: buscaPaginada() -> numTot=" + numTotalPaginas + " numPagEl=" + numPagina);
		if (numPagina <= numTotalPaginas && numPagina > 0)
		{
			// Slots 0, 1 and 2 hold the previous, requested and next page. Page 1 has no previous
			// page and the last page has no next one. For example, page 3 of 5 fills all three
			// slots, and indicePrimeiraPagina is 1, the zero-based index of page 2.
			boolean processaPagina[] = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList pag[] = new ArrayList[3];
			if (numPagina == 1)
			{
				if(numTotalPaginas == 1)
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
			
			// Touch is decided once per call from the transaction type instead of once per
			// product.
			boolean usaTouch = false;
			if (Transaction.current().getType() == 6)
			{
				usaTouch = true;
			}
			
			long t43 = System.currentTimeMillis();
			if (processaPagina[0])
			{
				CSIDebug.println("iteracao da primeira pagina",18);
				pag[0] = new ArrayList(numElementosPagina);
				// Skips indicePrimeiraPagina * numElementosPagina entries to reach the previous
				// page; for page 3 with 10 per page that is 10 entries. Running out of entries
				// just ends the skip.
				int j = indicePrimeiraPagina * numElementosPagina;
				long t3 = System.currentTimeMillis();
				int cont = 0;
				try
				{
					for(; cont < j ;)
					{
						it.advance();
						cont++;
					}
				}
				catch(NoSuchElementException nse)
				{}
				long t31 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da primeira pagina: " + (t31 - t3)/(1000));
				long t41 = System.currentTimeMillis();
				// Pega apenas os produtos com a situacao de promocao pedida
				try
				{
					for (int i = 0; i < numElementosPagina;)
					{
						it.advance();
						Produto prod = (Produto)it.currentValue();
						// emPromocao() returns a String, so the flag is turned into text for the
						// comparison. Products that do not match are passed over and do not count
						// toward the page size.
						if (prod.emPromocao().equals("" + emPromocao))
						{
							i++;
							if(usaTouch)
							{
								prod.touch(touch);
							}
							pag[0].add(prod);
						}
					}
				}
				catch(NoSuchElementException nse)
				{
					CSIDebug.println("----->faz_pagina -> 4");
				}
				long t42 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da primeira pagina: " + (t42 - t41)/(1000));
			}
			
			if (processaPagina[1])
			{
				CSIDebug.println("iteracao da segunda pagina",18);
				pag[1] = new ArrayList(numElementosPagina);
				// When slot 0 was filled, the iterator already stands just after the previous
				// page, so the skip to (numPagina - 1) * numElementosPagina runs only when slot 0
				// is off.
				int j2 = (numPagina - 1) * numElementosPagina;
				if(!processaPagina[0])
				{
					int c = 0;
					try
					{
						for(; c < j2 ;)
						{
							it.advance();
							c++;
						}
					}
					catch(NoSuchElementException nse)
					{}
				}
				long t51 = System.currentTimeMillis();
				try
				{
					for (int i = 0; i < numElementosPagina;)
					{
						it.advance();
						Produto prod = (Produto)it.currentValue();
						if (prod.emPromocao().equals("" + emPromocao))
						{
							i++;
							if(usaTouch)
							{
								prod.touch(touch);
							}
							pag[1].add(prod);
						}
					}
				}
				catch(NoSuchElementException nse)
				{}
				long t52 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de touch o indexIterator da primeira pagina: " + (t52 - t51)/(1000));
			}
			
			// The next page continues from wherever slot 1 stopped, so it needs no skip.
			if (processaPagina[2])
			{
				CSIDebug.println("iteracao da terceira pagina",18);
				pag[2] = new ArrayList(numElementosPagina);
				int j3 = numPagina * numElementosPagina;
				long t61 = System.currentTimeMillis();
				try
				{
					for (int i = 0; i < numElementosPagina;)
					{
						it.advance();
						Produto prod = (Produto)it.currentValue();
						if (prod.emPromocao().equals("" + emPromocao))
						{
							i++;
							if(usaTouch)
							{
								prod.touch(touch);
							}
							pag[2].add(prod);
						}
					}
				}
				catch(NoSuchElementException nse)
				{}
				long t62 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da terceira pagina: " + (t62 - t61)/(1000));
			}
			long t44 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutoODI: fazPagina -> Tempo da paginaca: " + (t44 - t43)/(1000));
			long t3 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: buscaPaginada() -> tempo do metodo faz pagina=" + (t3 - t2)/(1000), 18);
			// The last two arguments are the constant 1 and the requested page.
			// indicePrimeiraPagina + 1 is numPagina - 1 for later pages and 0 for page 1.
			estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
			return estrutura;
		}
		else
			throw new ExcecaoCADObjetoInexistente();
	}
	
	
	
 /**
  * Pages over the products whose description starts with descricao, in description order. It uses
  * the same three-slot block as faz_pagina, but indexes into the list from
  * buscaPorDescricaoAuxiliar directly instead of advancing an iterator, so the page count reflects
  * only the matches.
  */
 private EstruturaPagina buscaPaginadaFiltro_wrapper(int numElementosPagina,String descricao, int numPagina, ParametrosInternacionalizacao paramsInter, int touch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
 {
	 
	 EstruturaPagina estrutura = null;
	 CSIDebug.println("AcessoProdutosODI: buscaPaginadaFiltro_wrapper() -> elemento:"+descricao,18);
	 CSIDebug.println("AcessoProdutosODI: buscaPaginadaFiltro_wrapper() -> pagina:"+numPagina, 18);
	 long t3;
	 long t0 = System.currentTimeMillis();
     verificaRoot();
	 try
	 {
	   getSessao().join();
	 }
	 catch(ObjectStoreException e){}// nao faz nada...
	 OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
	 
	 if (produtos.size() < 1)
	  throw new ExcecaoCADObjetoInexistente();
	 ArrayList ordenado = new ArrayList();
	 // buscaPorDescricaoAuxiliar throws when nothing matches, so ordenado is never empty below and
	 // the page count is at least 1.
	 ordenado = buscaPorDescricaoAuxiliar(descricao, paramsInter);
	 // With 12 matches and 5 per page, (11 / 5) + 1 = 3 pages.
	 int numTotalPaginas = ((ordenado.size() - 1) / numElementosPagina) + 1;
	 CSIDebug.println("AcessoProdutosODI :: buscaPaginadaFiltro_wrapper() -> numTot=" + numTotalPaginas + " numPagEl=" + numPagina, 18);
	 System.currentTimeMillis();
	 // Out-of-range page numbers, including 0 and negatives, end in ExcecaoCADObjetoInexistente.
	 if (numPagina <= numTotalPaginas && numPagina > 0)
	 {
		 boolean processaPagina[] = new boolean[3];
		 int indicePrimeiraPagina = -1;
   
		 // Array com as 3 possiveis paginas.
		 ArrayList pag[] = new ArrayList[3];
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
		
		t3 = System.currentTimeMillis();
		if(processaPagina[0])
		{
			pag[0] = new ArrayList(numElementosPagina);
			// Each loop stops at numElementosPagina items or at the end of the list, so the last
			// page may be short. For 12 matches, page 3 and 5 per page, slot 1 copies indexes 10
			// and 11.
			int j = indicePrimeiraPagina * numElementosPagina;
			// Touch and no-touch loops copy the same items; they differ only in whether
			// touch(touch) runs on each product.
			if(Transaction.current().getType() == 6)
			{
				for (int i = 0; i < numElementosPagina && j<ordenado.size(); )
				{
					Produto prod = (Produto) ordenado.get(j++);
					prod.touch(touch);
					pag[0].add(prod);
					i++;
				}
			}
			else
			{
				for (int i = 0; i < numElementosPagina && j<ordenado.size()  ; )
				{
					Produto prod = (Produto) ordenado.get(j++);
					pag[0].add(prod);
					i++;
				}
			}
		}
		
		if(processaPagina[1])
		{
			pag[1] = new ArrayList(numElementosPagina);
			int j = (numPagina - 1) * numElementosPagina;
			if(Transaction.current().getType() == 6)
			{
				for (int i = 0; i < numElementosPagina && j<ordenado.size()  ; )
				{
					Produto prod = (Produto) ordenado.get(j++);
					prod.touch(touch);
					pag[1].add(prod);
					i++;
				}
			}
			else
			{
				for (int i = 0; i < numElementosPagina && j<ordenado.size()  ; )
				{
					Produto prod = (Produto) ordenado.get(j++);
					pag[1].add(prod);
					i++;
				}
			}
		}
		
		if(processaPagina[2])
		{
			pag[2] = new ArrayList(numElementosPagina);
			int j3 = (numPagina) * numElementosPagina;
			if(Transaction.current().getType() == 6)
			{
				for (int i = 0; i < numElementosPagina && j3<ordenado.size()  ;)
				{
					Produto prod = (Produto) ordenado.get(j3++);
					prod.touch(touch);
					pag[2].add(prod);
					i++;
				}
			}
			else
			{
				for (int i = 0; i < numElementosPagina && j3<ordenado.size()  ;)
				{
					Produto prod = (Produto) ordenado.get(j3++);
					pag[2].add(prod);
					i++;
				}
			}
		}
		long t33 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI :: buscaPaginadaFiltro -> tempo gasto com touch: "+(t33 - t3),18);
		estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
		t3 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutosPSE: buscaPaginadaFiltro_wrapper() -> tempo total=" + (t3-t0), 18);
	 }
	 else
	 throw new ExcecaoCADObjetoInexistente();
  return estrutura;
 }	
	
	/**
	 * Finds a product by key string through containsKey. For transaction type 6 it runs touchPDV
	 * and touch, then passes the product to the adapter's guardaValoresIndices before returning
	 * it.
	 */
	private ProdutoExtensivel buscaPDV_wrapper(CodGeral ch) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		String chave = ch.toString();
		verificaRoot();
		
		ProdutoExtensivel p = containsKey(chave);
		if(p == null)
		{
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		if(Transaction.current().getType() == 6)
		{
			p.touchPDV();	
			p.touch();
		}

		// guardaValoresIndices runs whatever the transaction type, so it is called on every
		// successful lookup here.
		getAdapterPrincipal().guardaValoresIndices(p);
		setTimer(2);
		return p;
	}
	
	
	/**
	 * Resolves an automation code to its product through codigosAut instead of scanning products:
	 * the stored CodAutomacao's getProdutos() gives the owner. An unknown code and a code with no
	 * owner both throw ExcecaoCADObjetoInexistente carrying the code string.
	 */
	private Produto buscaPorCodAutomacao_wrapper(CodAutomacao cod) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		Produto p = null;
		CodAutomacao c = null;
		String codigo = cod.getChaveString();
		verificaRoot();
		c = containsCodigoAutomacao(codigo);
		
		// The object from the map is used rather than the caller's cod, so only the stored code's
		// product link counts.
		if(c != null)
		{
			p =c.getProdutos();
			if(p == null)
			{
				throw new ExcecaoCADObjetoInexistente(codigo);
			}
			if(Transaction.current().getType() == 6)
			{
				p.touch();
				
				if (p instanceof ProdutoExtensivel)
					((ProdutoExtensivel)p).touch();
			}

			getAdapterPrincipal().guardaValoresIndices(p);
			return p;
		}
		throw new ExcecaoCADObjetoInexistente(codigo);
	}
	
			
	/**
	 * Same lookup as buscaPorCodAutomacao_wrapper, but touchPDV is used instead of touch for
	 * transaction type 6. atualizaDataUltimaAlteracao_wrapper also calls it to load a product by
	 * code.
	 */
	private Produto buscaPorCodAutomacaoPDV_wrapper(CodAutomacao cod) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		Produto p = null;
		CodAutomacao c = null;
		String codigo = cod.getChaveString();
		verificaRoot();
		c = containsCodigoAutomacao(codigo);
		if(c != null)
		{
			p =c.getProdutos();
			if(p == null)
			{
				throw new ExcecaoCADObjetoInexistente(codigo);
			}
			// The ProdutoExtensivel touch runs in addition to touchPDV when the product has that
			// type.
			if(Transaction.current().getType() == 6)
			{
				p.touchPDV();
				if (p instanceof ProdutoExtensivel)
					((ProdutoExtensivel)p).touch();
			}
						
			getAdapterPrincipal().guardaValoresIndices(p);
			return p;
		}
		throw new ExcecaoCADObjetoInexistente(codigo);
	}
			
	/**
	 * Metodo para buscar uma colecao de produtos usando a data de ultima alteracao e o codigo (produto ou codAutomacao) dos produtos.
	 * @param dataAlteracao
	 * @param codigo
	 * @param tipoCodigo
	 * @return Collection
	 * @throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente
	 */
	private Collection buscaPorDataAlteracaoECodigo_wrapper(Data dataAlteracao, String codigo, int tipoCodigo) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente
	{
		// Scans every product and keeps those whose last-change date is on or before
		// dataAlteracao. With codigo null, every such product is returned. With tipoCodigo 3 the
		// product key, and with 4 each automation code, is padded by completaString to 15
		// characters with '0' and compared, ignoring case, against codigo padded the same way; the
		// product is kept when the result is greater than or equal to zero. Any other tipoCodigo
		// with a non-null codigo adds nothing.
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		Collection produtos = getAdapterPrincipal().valores();
		
		Vector produtosRetornados = new Vector(10);
		
		CSIDebug.println("AcessoProdutoODI :: buscaPorDataAlteracaoECodigo_wrapper("+dataAlteracao+","+codigo+","+tipoCodigo+")",18);
		
		// Controle de tempo gasto.
		long t1 = System.currentTimeMillis();
		
		Iterator itProds = produtos.iterator();
		Enumeration enumCodsAutomacao = null;
		if(!itProds.hasNext())
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		Produto prodTemp = null;
		boolean achou = false;
		CodAutomacao codTemp = null;
		String codString = null;
		String chaveString = "";
		int valComp = 0;
		
		// codigo is padded once before the loop, so every comparison uses values of the same
		// width.
		if(codigo != null && (tipoCodigo == 3 || tipoCodigo == 4))
		{
			codigo = StringUtil.completaString(codigo, 15, '0', true);
		}
		CSIDebug.println("AcessoProdutoODI :: buscaPorDataAlteracaoECodigo_wrapper() - codigo: "+codigo);
		while(itProds.hasNext())
		{
			prodTemp = (Produto)itProds.next();
			Data dataProd = prodTemp.getDataUltimaAlteracao();
			// antes plus equals makes the date bound inclusive.
			if(dataProd.antes(dataAlteracao) || dataProd.equals(dataAlteracao))
			{
				// A data de ultima alteração do produto é anterior, ou igual, a data passada como parametro.
				
				if(codigo == null)
				{
					// Como o codigo é nulo, então não é necessário validar a igualdade do produto atual com o codigo passado.
					prodTemp.touchGP();
					produtosRetornados.add(prodTemp);
				}
				else
				{
					// Compara o produto atual com o codigo passado.
					switch(tipoCodigo)
					{
					// The stored key is padded with the same call and width as codigo, so the text
					// comparison lines up position by position.
					case 3 :
						chaveString = prodTemp.getChaveString();
						chaveString = StringUtil.completaString(chaveString, 15, '0', true);
						valComp = chaveString.compareToIgnoreCase(codigo);
						if(valComp >= 0)
						{
							prodTemp.touchGP();
							produtosRetornados.add(prodTemp);
						}
						break;
					// Each automation code of the product is padded and compared the same way as
					// the key in case 3.
					case 4 :
						enumCodsAutomacao = prodTemp.getCodigosAutomacao().elementos();
						achou = false;
						while(enumCodsAutomacao.hasMoreElements() && !achou)
						{
							codTemp = (CodAutomacao)enumCodsAutomacao.nextElement();
							codString = codTemp.toString();
							codString = StringUtil.completaString(codString, 15, '0', true);
							valComp = codString.compareToIgnoreCase(codigo);
							if(valComp > 0 || valComp == 0)
							{
								prodTemp.touchGP();
								produtosRetornados.add(prodTemp);
							}
						}
						break;
					}
					
				}
			}
		}
		// An empty result is reported as a missing object, as in the other search wrappers.
		if(produtosRetornados.size() < 1)
		{
			// Não foi encontrado nenhum produto.
			throw new ExcecaoCADObjetoInexistente();
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI :: buscaPorDataAlteracaoECodigo_wrapper() - FIM - Tempo: "+(t2-t1),18);
		
		return produtosRetornados;
	}
		
	/**
	 * Returns a window of the description-prefix matches, copied into a new ArrayList and touched
	 * one by one when the transaction type is 6.
	 */
	private Collection buscaPorDescricao_wrapper(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter)throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		verificaRoot();
		Collection vetor;
		// The auxiliary method takes the start before the quantity, the reverse of this method's
		// parameter order.
		vetor = (Collection) buscaPorDescricaoAuxiliar(valor, inicio, qtde, paramsInter);
		Iterator it = vetor.iterator();
		Collection vetorResult = new ArrayList(vetor.size());
		Produto p;
		while(it.hasNext())
		{
			p = (Produto)it.next();
			if (Transaction.current().getType() == 6)
				p.touch();
			vetorResult.add(p);
		}	
		return vetorResult;
	}
	
	
	/**
	 * Returns every prefix match. For transaction type 6 each product is touched with touch(3) and
	 * the products are copied into an OSVector; otherwise the ArrayList from
	 * buscaPorDescricaoAuxiliar is returned as it is.
	 */
	private Collection buscaPorDescricao_wrapper(String valor, ParametrosInternacionalizacao paramsInter)throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal{
		verificaRoot();		
		Collection col;
		long check1 = System.currentTimeMillis();
		col = (Collection)buscaPorDescricaoAuxiliar(valor, paramsInter);
		long check2 = System.currentTimeMillis();
		CSIDebug.println("Tempo para buscar elementos da base = " + (check2 - check1));
		if(Transaction.current().getType() == 6)
		{
			Iterator it = col.iterator();
			OSVector tempResult = new OSVector(col.size());
			while (it.hasNext())
			{
				Produto p = (Produto)it.next();
				p.touch(3);
				tempResult.add(p);
			}
			col = tempResult;
		}
		
		CSIDebug.println("Tempo para touch e clone de objetos = " + (System.currentTimeMillis() - check2));
		return col;
	}
	
	 /**
   * Retorna 'qtde' produtos ordenados pela descricao, a partir da posicao 'inicio'.
   * @param desc
   * @param inicio
   * @param qtde
   * @return ArrayList
   */
  private Collection buscaPorDescricaoAuxiliar(String desc, int inicio, int qtde, ParametrosInternacionalizacao paramsInter) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
  {
  	
    // Collects products in upper-cased description order, then cuts the 1-based window from
    // position inicio to inicio + qtde - 1. For example, 7 matches with inicio 3 and qtde 4 give
    // subList(2, 6), which is matches 3 to 6. With qtde 10, total is capped to 8 and subList(2, 7)
    // returns matches 3 to 7.
    CSIDebug.println("AcessoProdutoODI: buscaPorDescricaoAuxiliar com intervalo -> INICIO",18);
    try
	{
      getSessao().join();
	}
	catch(ObjectStoreException e){}// nao faz nada...
	OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
    if (produtos.size() < 1)
      throw new ExcecaoCADObjetoInexistente();
    long t1,t2;
    t1 = System.currentTimeMillis();
    
    // Pega a coleção de elementos que começam com a descrição
    CSIDebug.println("AcessoProdutoODI: buscaPorDescricaoAuxiliar com intervalo -> antes de ordenar e pegar elementos",18);
    ArrayList collResultList = new ArrayList();
    IndexMap index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getDescricaoCompletaUpperCase()", true);
	// A null or empty desc lists the whole index instead of a prefix range.
	if (desc != null && !desc.equals(""))
	{
	   // The iterator starts at the upper-cased desc, and the index keys are upper-cased
	   // descriptions, so the first entry read is the first candidate for the prefix.
	   IndexIterator it = index.iterator(desc.toUpperCase());
	   try
	   {
		   boolean continua = true;
		
		   while(continua)
		   {
			   it.advance();
			   Produto prod = (Produto)it.currentValue();
			   // The index is ordered, so the first key that fails the prefix test ends the scan.
			   // Running off the end raises NoSuchElementException, which is caught as the normal
			   // end.
			   if (((String)it.currentKey()).toUpperCase().startsWith(desc.toUpperCase()))
				   collResultList.add(prod);
			   else
			   	   continua = false;
		   }
	   }
	   catch(NoSuchElementException nse)
	   {}
	}
	else
	{ 
		// The unfiltered scan ends only on NoSuchElementException.
		IndexIterator it = index.iterator();
		try
		{
			while(true)
			{
				it.advance();
				Produto prod = (Produto)it.currentValue();
				collResultList.add(prod);
			}
		}
		catch(NoSuchElementException nse)
		{}
	}
   // Nothing matching the prefix throws before any window arithmetic.
   if (collResultList.size() <= 0)
	   throw new ExcecaoCADObjetoInexistente();
    // total is the exclusive 1-based end of the window.
    int total = inicio + qtde;
    // A start beyond the list or a quantity below 1 means an empty window, reported as a missing
    // object.
    if ((inicio > collResultList.size()) || (qtde < 1 ))
      throw new ExcecaoCADObjetoInexistente();
  	// O coll resultante conterá de inicio a final - 1 elementos.

    if (total > collResultList.size())
    {
      // Capping at size + 1 makes total - 1 equal to the list size, so the window ends at the last
      // match.
      total = collResultList.size() + 1;
    }
    CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: tamanho decoll antes remove final: " + collResultList.size());
    CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: valor de inicio: " + inicio);
    CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: valor de final: " + total);
    // The subList view is copied into a new ArrayList, so the result does not depend on the larger
    // list.
    collResultList = new ArrayList(collResultList.subList(inicio - 1, total - 1));
    CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: tamanho de coll apos remove partes: " + collResultList.size());
    t2 = System.currentTimeMillis();
    CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo da ordenacao: " + (t2 - t1)/(1000));
    System.out.println("AcessoProdutoODI - buscaPorDescricaoAuxiliar() - Tempo total: " + (t2 - t1)/(1000));
    if (collResultList.size() < 1)
      throw new ExcecaoCADObjetoInexistente();

    return collResultList;
  }

  /**
   * Retorna todos os produtos cuja descricao comeca com 'desc', ordenados pela descricao.
   * @param desc
   * @return ArrayList
   */
  private ArrayList buscaPorDescricaoAuxiliar(String desc, ParametrosInternacionalizacao paramsInter) throws ExcecaoCADObjetoInexistente
  {
	// Same prefix scan as the windowed overload but without joining the session or cutting a
	// window. Callers get every match, and an empty result throws.
	OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
    if (produtos.size() < 1)
      throw new ExcecaoCADObjetoInexistente();
    System.currentTimeMillis();
    IndexMap index = produtos.getIndex(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, "getDescricaoCompletaUpperCase()", true);
    ArrayList collResultList = new ArrayList();
    long t2 = System.currentTimeMillis();
	// As in the windowed overload, an empty or null desc returns the whole index.
	if (desc != null && !desc.equals(""))
	{
	   IndexIterator it = index.iterator(desc.toUpperCase());
	   try
	   {
		   // advance runs once before the loop so currentKey has an entry to test; the loop
		   // advances again after each add.
		   it.advance();
		   while(((String)it.currentKey()).toUpperCase().startsWith(desc.toUpperCase()))
		   {
			   collResultList.add((Produto)it.currentValue());
			   it.advance();
		   }
	   }
	   catch(NoSuchElementException nse)
	   {}
	}
	else
	{ 
		IndexIterator it = index.iterator();
		try
		{
			while(true)
			{
				it.advance();
				Produto prod = (Produto)it.currentValue();
				collResultList.add(prod);
			}
		}
		catch(NoSuchElementException nse)
		{}
	}
    long t3 = System.currentTimeMillis();
    CSIDebug.println("AcessoProdutoODI :: buscaPorDescricaoAuxiliar() - Tempo da busca + ordenacao: " + (t3 - t2), 18);
    if (collResultList.size() < 1)
      throw new ExcecaoCADObjetoInexistente();
    return collResultList;
  }

	/**
	 * Returns the keys, not the products, of the products found by the inherited
	 * buscaOrdenadaIndexadaAuxiliar over the upper-cased description index. Each key is touched
	 * when the transaction type is 6, and an empty result throws.
	 */
	private List buscaCodsProdutosPorDescricao_wrapper(String descricao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		ArrayList codsInternosResultantes = new ArrayList();
		// The class expression doubles as the lazy loading of classeProduto.
		List produtosRetornados = buscaOrdenadaIndexadaAuxiliar(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, descricao, "getDescricaoCompletaUpperCase()");
		if (produtosRetornados.isEmpty())
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		Iterator iter = produtosRetornados.iterator();
		while (iter.hasNext())
		{
			Produto produto = (Produto)iter.next();
			if (Transaction.current().getType() == 6)
			{
				produto.getChave().touch();
			}
			codsInternosResultantes.add(produto.getChave());
		}
		return codsInternosResultantes;
	}

	/**
	 * Same window as buscaPorDescricao_wrapper with quantity and start, but touches each product
	 * with the caller's touch level and returns an OSVector.
	 */
	private OSVector buscaPorDescricaoTouch_wrapper(
	    String valor,
	    int qtde,
	    int inicio,
	    ParametrosInternacionalizacao paramsInter,
	    int touch)
	    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	  {
			verificaRoot();
			Collection vetor = buscaPorDescricaoAuxiliar(valor, inicio, qtde, paramsInter);
			OSVector vetorResult = new OSVector();
			Iterator it = vetor.iterator();
			while (it.hasNext())
			{
			  Produto p = (Produto)it.next();
			  if (Transaction.current().getType() == 6)
			  {
				 p.touch(touch);
			  }
			  vetorResult.addElement(p);
			}
			return vetorResult;
	  }
	
	/**
	 * Returns every prefix match in an ArrayList, touching each product with the caller's touch
	 * level when the transaction type is 6.
	 */
	private Collection buscaPorDescricaoTouch_wrapper(
	    String valor,
	    ParametrosInternacionalizacao paramsInter,
	    int touch)
	    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	  {
			CSIDebug.println("AcessoProdutoODI: buscaPorDescricaoTouch -> INICIO",18);
			verificaRoot();
			Collection coll = buscaPorDescricaoAuxiliar(valor,paramsInter);
			ArrayList collResult = new ArrayList(coll.size());
			Produto p = null;
	
			Iterator it = coll.iterator();
			long t1 = System.currentTimeMillis();
			while (it.hasNext())
			{
			  p = (Produto)it.next();
			  if (Transaction.current().getType() == 6)
			  {
				 p.touch(touch);
			  }
				collResult.add(p);
			}
			long t2 = System.currentTimeMillis();
		    CSIDebug.println("AcessoProdutoODI - buscaPorDescricaoToutch - Tempo do toutch: " + (t2 - t1) / (1000));
		   
				
			return collResult;
	  }
	 
	 
	  /**
	   * Picks from tiposProduto the TipoProduto whose getChaveString() equals chave. No match
	   * throws ExcecaoCADObjetoInexistente, and an IllegalArgumentException from pick gives null.
	   */
	  private TipoProduto buscaTipoProduto(String chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	  {
		TipoProduto returnValue = null;
		verificaRoot();
		// The key is placed between double quotes inside the query text, so it is read as a string
		// literal of the query language.
		Query q = new Query(classeTipoProduto == null ? (classeTipoProduto = carregaClasse("com.fensaro.info.produtos.TipoProduto")) : classeTipoProduto, "getChaveString() == \"" + chave + "\"");
		try
		{
			returnValue = (TipoProduto) q.pick(tiposProduto);
		}
		catch (NoSuchElementException e)
		{
			throw new ExcecaoCADObjetoInexistente();
		}
		catch (IllegalArgumentException e)
		{
			returnValue = null;
		}
		return returnValue;
	  }
	  
	/**
	 * Reports whether any product's getChavesCategoria() matches the pattern of the category key
	 * with * on both sides under the ~~ operator. pick throws NoSuchElementException when nothing
	 * matches, which leaves the result false.
	 */
	private boolean consultaCategoriaFiscal_wrapper(ChaveString chaveCategoria) throws ExcecaoCADFatal
	{
		boolean resultado = false;

		verificaRoot();
		OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
		
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...

		long t1 = System.currentTimeMillis();
		// The key's toString() goes into the pattern unchanged.
		String stringQuery = "getChavesCategoria() ~~ \"*" + chaveCategoria + "*\"";
		CSIDebug.println("AcessoProdutoODI -> consultaCategoriaFiscal() -> vai chamar a query -> " + stringQuery,18);
		Query queryConsultaCategoriaFiscal = new Query(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, stringQuery);

		Produto prod = null;
		try
		{
			// The picked product is only a presence test; reaching the next line means one was
			// found.
			prod = (Produto)queryConsultaCategoriaFiscal.pick(produtos);
			resultado = true;
		}
		catch(NoSuchElementException ex)
		{}

		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI -> ConsultaCategoriaFiscal, Tempo Total: " + queryConsultaCategoriaFiscal.getQueryExpression() + " tempo: " + (t2-t1) + " - Resultado: " + resultado, 18);
		
		return resultado;
	}
	
	/**
	 * True when some product's getChavesMontadoras() text contains the manufacturer key, tested by
	 * indexOf >= 0. The query is optimized against the root's indexes before pick, and no match
	 * gives false.
	 */
	private boolean consultaMontadora_wrapper(ChaveString chaveMontadora) throws ExcecaoCADFatal
	{
		boolean resultado = false;
		verificaRoot();
		OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
		
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...

		long t1 = System.currentTimeMillis();
		String queryStr =              "getChavesMontadoras().indexOf(\"" + chaveMontadora.toString() + "\") >= 0";
		Query query = new Query(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, queryStr);
		// getChavesMontadoras() is among the default indices built in the static block, which
		// optimize can use.
		query.optimize(produtos.getIndexes());
		
		Produto prod = null;
		try
		{
			prod = (Produto)query.pick(produtos);
			resultado = true;
		}
		catch(NoSuchElementException ex)
		{
		   resultado = false;
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoPSE -> ConsultaProduto, Tempo: " + ((t2 - t1) / 1000));
		return resultado;
	}
	
	/**
	 * Realiza consulta por meio da query "getChaveTipoProdQtdMaxDigitos()"
	 * por tipo de produto e qtde de digitos do codigo de automacao dele.
	 * 
	 * Verifica se existe produto do tipo informado cuja quantidade de digitos
	 * seja maior que a informada.
	 * 
	 * @param codigoTipoProduto
	 * @param qtdDigitosCodAutomacao
	 * @return true || false
	 * @throws ExcecaoCADFatal
	 */
	private boolean consultaProdutoPorTipoQtdeDigitosCodAutomacao_wrapper(String codigoTipoProduto,int qtdDigitosCodAutomacao) throws ExcecaoCADFatal
	{
		// Returns true when some product of the given type has a stored digit count above
		// qtdDigitosCodAutomacao, as text in the form {type}-digits. The first condition restricts
		// the scan to the type; the second compares the padded count as text.
		boolean resultado = false;
		verificaRoot();
		
        try
		{
            getSessao().join();
		}
		catch(ObjectStoreException e){}
        // Numero de digitos a serem considerados (constante).
		final int qtdDigitosConsiderados = 5;
		
		// The count is padded to 5 characters with '0' so that digit strings of equal width
		// compare as text in numeric order; without padding "9" would sort after "13".
		String qtdDigitosCodAutomacaoNormalizado = StringUtil.completaString(""+qtdDigitosCodAutomacao,qtdDigitosConsiderados,'0',3);
		
		// The {type}-* pattern and the > bound share the same {type}- prefix, so the text
		// comparison is decided by the padded digits.
		String queryString = "getChaveTipoProdQtdMaxDigitos() ~~ \"{" + codigoTipoProduto +"}-*"+
							"\" && "+
							"getChaveTipoProdQtdMaxDigitos()  > \"{"+codigoTipoProduto+"}-" + qtdDigitosCodAutomacaoNormalizado + "\""; 
      
        // pickQuery's result is tested against null, so no match gives false instead of an
        // exception.
        Produto prod = (Produto)getAdapterPrincipal().pickQuery(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, queryString);
        
       if(prod != null)
       {
       		resultado = true;
       }
       else
       {
       		resultado = false;
       }
       
		return resultado;
	}
	
	/**
	 * Realiza consulta por meio da query "getChaveTipoProdValNscu()"
	 * por tipo de produto e range de valores de NSCU.
	 * 
	 * Verifica se existe produto do tipo informado com NSCU fora do
	 * intervalo [ valInicial .. valFinal ].
	 * 
	 * @param codigoTipoProduto
	 * @param valInicial
	 * @param valFinal
	 * @return true || false
	 * @throws ExcecaoCADFatal
	 */
	private boolean consultaProdutoPorTipoRangeCodHost_wrapper(String codigoTipoProduto,int valInicial,int valFinal) throws ExcecaoCADFatal
	{
		// Returns true when some product of the given type has its padded NSCU value below the
		// padded start or above the padded end, that is, outside the range.
		boolean resultado = false;
		verificaRoot();
		
        try
		{
            getSessao().join();
		}
		catch(ObjectStoreException e){}
        
		// Numero de digitos a serem considerados (constante).
		final int digitosConsiderados = 10;
		
		// Both bounds are padded to 10 characters with '0' so they compare as text of the same
		// width as the stored values. For example, 100 and 2000 keep numeric order only once they
		// have equal width.
		String valInicialNormalizado = StringUtil.completaString(""+valInicial,digitosConsiderados,'0',3);
		String valFinalNormalizado = StringUtil.completaString(""+valFinal,digitosConsiderados,'0',3);
		
		// The {type}-* pattern limits the scan to the type, and the two < and > tests on the same
		// prefixed text pick values outside the range.
		String queryString = "getChaveTipoProdValNscu() ~~ \"{" + codigoTipoProduto +"}-*\" && ("+
		"( getChaveTipoProdValNscu() < \"{" + codigoTipoProduto +"}-"+valInicialNormalizado+ "\" ) || "+
		"( getChaveTipoProdValNscu() > \"{" + codigoTipoProduto +"}-"+valFinalNormalizado+ "\" ) )"; 
        
        Produto prod = (Produto)getAdapterPrincipal().pickQuery(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, queryString);
        
       if(prod == null)
       {
       		resultado = false;
       }
       else
       {
       		resultado = true;
       }
		return resultado;
	}
	
	/**
	 * True when some product's getChaveTipoProdValNscu() matches {type}* for the type value padded
	 * to 2 characters. A null, empty or blank key gives false without any query.
	 */
	private boolean consultaTipoProduto_wrapper(ChaveString chaveTipo) throws ExcecaoCADFatal
	{
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...

		boolean consulta = false;
		// Guards against null or blank input before the value is put into the shared binding.
		if(chaveTipo != null && chaveTipo.getValor() != null && !chaveTipo.getValor().trim().equals(""))
		{
			String queryStr =              "getChaveTipoProdValNscu() ~~ CHAVE";
			// Padding to 2 characters makes a type value like "5" match the same width the stored
			// {type} prefix is built with, assuming that width is used when it is written.
			String tipoProdStr = StringUtil.completaString(chaveTipo.getValor(),2,'0',3);
			// The shared CHAVE binding receives the prefix pattern; the ~~ match treats * as a
			// wildcard.
			freeVarBindChaveGeral.put("CHAVE","{"+tipoProdStr+"}*");
			consulta = getAdapterPrincipal().pickQuery(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto,queryStr,freeVarChaveGeral,freeVarBindChaveGeral) != null;
			// Clearing the shared binding after use keeps the next containsKey call from seeing
			// this pattern.
			freeVarBindChaveGeral.clear();
		}
		else
		{
			consulta = false;
		}		

		return consulta;
	}
	
		/**
		 * Asks whether any product's getChaveUnidadeEmbalagemCompra() equals ch.
		 * NoSuchElementException or IllegalArgumentException from pick gives false, and
		 * setTimer(2) runs only when pick returns normally.
		 */
		private boolean consultaUnidadeEmbalagemCompra_wrapper(String ch) throws ExcecaoCADFatal
	{
			verificaRoot();
	OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
		  try
				  {
					  // The query is built and optimized against the root's indexes only once, on
					  // the first call; later calls reuse it with the indexes chosen then.
					  if(queryUnidadeEmbCompra == null)
						{
						   freeVarUnidadeEmbCompra = new FreeVariables();
							freeVarUnidadeEmbCompra.put("CHAVE",classeString == null ? (classeString = carregaClasse("java.lang.String")) : classeString);
							queryUnidadeEmbCompra = new Query(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto,
							"getChaveUnidadeEmbalagemCompra() == CHAVE",freeVarUnidadeEmbCompra);
							queryUnidadeEmbCompra.optimize(produtos.getIndexes());
						}
						if(freeVarBindUnidadeEmbCompra == null)
						{
							freeVarBindUnidadeEmbCompra = new FreeVariableBindings();
						}
						// Each call overwrites CHAVE with the new unit key before picking.
						freeVarBindUnidadeEmbCompra.put("CHAVE",ch);
						boolean consulta = queryUnidadeEmbCompra.pick(produtos,freeVarBindUnidadeEmbCompra) != null;					
						// ativa o timeout do tipo 2, pois a chamada é de leitura.
						setTimer(2);
						return consulta;	
				  }
				catch (NoSuchElementException e)
				{
					return false;
				}
				catch (IllegalArgumentException e)
				{
					return false;
				}
	}
	
	
	/**
	 * Verifica se a unidade de embalagem de venda está sendo usada por algum produto
	 * @param ch chave da unidade a ser procurada
	 * @return true se estiver sendo usada e false caso contrário
	 * @throws ExcecaoCADFatal
	 */
	private boolean consultaUnidadeEmbalagemVenda_wrapper(String ch) throws ExcecaoCADFatal
	{
		// Walks every product and each of its automation codes until one whose sale packaging unit
		// key equals ch, ignoring case. A code with no unit, which throws
		// ExcecaoObjetoInexistente, counts as no match and the scan continues. The loops stop at
		// the first match, and no index is used, so the cost grows with products times codes.
		verificaRoot();
		
		Iterator itProds = getAdapterPrincipal().iterator();
		Enumeration enumCodsAuto = null;
		boolean achou = false;
		CodAutomacao codAuto = null;
		while(itProds.hasNext() && !achou)
		{
			Produto prodTemp = (Produto)itProds.next();
			enumCodsAuto = prodTemp.getCodigosAutomacao().elementos();
			while(enumCodsAuto.hasMoreElements() && !achou)
			{
				codAuto = (CodAutomacao)enumCodsAuto.nextElement();
				try
				{
					// The unit is looked up per automation code, so one product can hold different
					// sale units for different codes.
					achou = (prodTemp.getChaveUnidadeEmbalagemVenda(codAuto)).equalsIgnoreCase(ch);
				}
				catch(ExcecaoObjetoInexistente e)
				{
					achou = false;
				}
			}
		}
		return achou;
	}
	
	/**
	 * Same scheme as consultaUnidadeEmbalagemCompra_wrapper, but tests getChaveUnidadeQuantidade()
	 * against ch.
	 */
	private boolean consultaUnidadeQuantidade_wrapper(String ch) throws ExcecaoCADFatal
	{
		verificaRoot();
		OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
		try
		{
			// The query and its index optimization are made once per instance on the first call.
			if(queryUnidadeQuantidade == null)
			{			
			   freeVarUnidadeQuantidade = new FreeVariables();
			   freeVarUnidadeQuantidade.put("CHAVE",classeString == null ? (classeString = carregaClasse("java.lang.String")) : classeString);
			   queryUnidadeQuantidade = new Query(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto,
			   "getChaveUnidadeQuantidade() == CHAVE",freeVarUnidadeQuantidade);
			   queryUnidadeQuantidade.optimize(produtos.getIndexes());
			}
			
			if(freeVarBindUnidadeQuantidade == null)
			{
				freeVarBindUnidadeQuantidade = new FreeVariableBindings();
			}
			freeVarBindUnidadeQuantidade.put("CHAVE",ch);
			boolean consulta = queryUnidadeQuantidade.pick(produtos,freeVarBindUnidadeQuantidade) != null;	

		    setTimer(2);
			return consulta;	
		}
		catch (NoSuchElementException e)
		{
			return false;
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}	
	}

   /**
  * Verifica se o codigo de automacao esta cadastrado
  * @param chave chave do codigo de automacao
  * @return CodAutomacao cadastrado ou null
  */
private CodAutomacao containsCodigoAutomacao(String chave) throws ExcecaoCADFatal
	{
		// A plain get on the codigosAut root; an unknown code gives null.
		CodAutomacao returnValue = null;
		verificaRoot();
	
		CodAutomacao cod = (CodAutomacao)codigosAut.get(chave);
		
		return cod;
	}
  
  /**
  * Verifica se o produto esta cadastrado
  * @param chave chave do produto
  * @return ProdutoExtensivel cadastrado ou null
  */
private ProdutoExtensivel containsKey(String chave)
	{
		// Looks up the ProdutoExtensivel whose getChaveString() equals chave through the shared
		// CHAVE binding, and clears the binding afterwards. null means the key is absent. The
		// method depends on inicializaBindings having run, which the constructor does.
		ProdutoExtensivel returnValue = null;
		
		// Bindings
		String query = "getChaveString() == CHAVE";
		
		// Binding the key as a free variable keeps its text out of the query string, unlike
		// buscaTipoProduto and buscaPorCodidoExterno_wrapper.
		freeVarBindChaveGeral.put("CHAVE", chave);
		
		returnValue = (ProdutoExtensivel)(getAdapterPrincipal().pickQuery(classeProdutoExtensivel == null ? (classeProdutoExtensivel = carregaClasse("com.fensaro.info.produtos.ProdutoExtensivel")) : classeProdutoExtensivel, query, freeVarChaveGeral, freeVarBindChaveGeral));
		
		// Cleared so the binding does not carry this key into the next query that shares it.
		freeVarBindChaveGeral.clear();
		
		return returnValue;
	}
  /**
   * Links each of the product's automation codes in codigosAut under the code's key string. It
   * stops at the first code already present and returns false; codes put before that one stay in
   * the map. A product whose code set is null returns true.
   */
  private boolean criaAssociacoesCodAut(Produto elemento)
  {
  	// TRATAMENTO DOS CÓDIGOS DE AUTOMAÇÃO
		ConjuntoCodAutomacao codigos = elemento.getCodigosAutomacao();
		boolean result = true;

		if(codigos != null)
		{
			// Verifica se todos os codigosAutomacao são válidos, ou seja, se nenhum deles já existe
			Enumeration enumeration = codigos.elementos();
			while(enumeration.hasMoreElements())
			{
				CodAutomacao cod = (CodAutomacao) enumeration.nextElement();
				
				// significa que o codigo já está em uso por outro produto
				Object retorno = codigosAut.get(cod.getChaveString());
				// A code already in the map belongs to some product, possibly the same one if its
				// codes were not unlinked first; both cases count as a conflict.
				if(retorno != null)
				{
					result = false;
					break;
				}
				result = true;
				// se chegou aqui, é porque o codigo ainda não está em uso por outro produto
				codigosAut.put(cod.getChaveString(), cod);
			}
		}
		return result;
	
  }
  
  /**
   * The product is found first, so its current codes can be unlinked from codigosAut while the
   * stored object is at hand; only then is it removed from the adapter by key.
   */
  protected void exclui_wrapper(Chave ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
  {
  	// busca para ver se o produto existe e para remover as associacoes de codigos de automacao
  	String chave = ch.toString();
  	verificaRoot();
  	Produto p = containsKey(chave);
  	if (p == null)
  	{
  		setTimer(2);
  		throw new ExcecaoCADObjetoInexistente();
  	}
  	// Unlinking before removal keeps codigosAut from pointing at a product that is no longer in
  	// the root.
  	removeAssociacoesCodAut_wrapper(p);
  	
  	getAdapterPrincipal().exclui(ch.toString());
  	setTimer(2);
  }
  
  /**
   * Builds the three-page block for page numPagina by advancing one index iterator from the start.
   * It skips to the previous page, reads it, then reads the requested page and the next page,
   * touching each product with tipoTouch when the transaction type is 6. The page count uses the
   * adapter's getTamanho(), not the index size.
   */
  private EstruturaPagina faz_pagina(IndexMap index,int numElementosPagina,int numPagina, int tipoTouch) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
  {
  	long t1;
  	long t2 = System.currentTimeMillis();
  	CSIDebug.println("faz_pagina - Tipo do touch: "+tipoTouch);
  	EstruturaPagina estrutura = null;
	IndexIterator it = index.iterator();
	long t3, t41, t44, t51, t52, t522, t61, t62;
	long t42 = System.currentTimeMillis();
	// Ceiling division over the adapter size. For example, 25 products with 10 per page give (24 /
	// 10) + 1 = 3 pages, so numPagina must be between 1 and 3.
	int numTotalPaginas = ((getAdapterPrincipal().getTamanho()-1)/numElementosPagina) +1;
	long t420 = System.currentTimeMillis();
	System.out.println("AcessoProdutoODI :: buscaPaginada -> Tempo de Calcular Pelo tamanho do adapter: "+(t420 - t42));
	System.out.println("AcessoProdutoODI :: buscaPaginada -> numTotalPaginas = "+numTotalPaginas);
	if (numPagina <= numTotalPaginas && numPagina > 0)
	{	
		long t421 = System.currentTimeMillis();
		System.out.println("AcessoProdutoODI :: buscaPaginada -> Tempo de calcular dados da paginacao: "+ (t421 - t420));
		
		boolean processaPagina[] = new boolean[3];
		int indicePrimeiraPagina = -1;
		
		long t4211 = System.currentTimeMillis();
		System.out.println("AcessoProdutoODI :: buscaPaginada -> Tempo de criar o array de boolean: "+ (t4211 - t421));
		
		ArrayList pag[] = new ArrayList[3]; 
		
		long t4212 = System.currentTimeMillis();
		System.out.println("AcessoProdutoODI :: buscaPaginada -> Temp de criar o ArrayList: "+ (t4212 - t4211));
		
		// Page 1 fills only slots 1 and 2, or only slot 1 when there is a single page. The last
		// page fills slots 0 and 1, and any middle page fills all three.
		if (numPagina == 1)
		{
			if(numTotalPaginas == 1)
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
		
		long t422 = System.currentTimeMillis();
		System.out.println("AcessoProdutoODI :: buscaPaginada -> Tempo verificar paginas processadas: "+ (t422-t4212));
		
		boolean usaTouch = false;
		// Touch is enabled once from the transaction type and applies to all three slots.
		if (Transaction.current().getType() == 6)
		{
			usaTouch = true;
		}	
		
		long t43 = System.currentTimeMillis();
		System.out.println("AcessoProdutoODI :: buscaPaginada -> Tempo de verificar o tipo da transacao: "+(t43-t422));
		if (processaPagina[0]) 
		{
			/***************iterando a primeira pagina ****************/
			pag[0] = new ArrayList(numElementosPagina);
			// For page 4 with 10 per page, indicePrimeiraPagina is 2, so 20 entries are skipped.
			// Slot 0 then reads entries 21 to 30, slot 1 reads 31 to 40 and slot 2 reads 41 to 50.
			int j = indicePrimeiraPagina*numElementosPagina;
			t3 = System.currentTimeMillis();
			int cont =0;
			
			try
			{
				for(; cont < j ;)
				{
					it.advance();
					cont++;	
				}
			}
			catch(NoSuchElementException nse)
			{}
			t1 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da pagina: " + (t1 - t3)/(1000),18);
			System.out.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da primeira pagina: " + (t1 - t3));
				
			t41 = System.currentTimeMillis();
			// Pega os elementos da pagina procurada
			try
			{
				// Each slot reads up to numElementosPagina entries. Running out ends the slot
				// early, and any later slot stays an empty list because its first advance throws.
				for (int i = 0; i < numElementosPagina;)
				{
					it.advance();
					Produto prod = (Produto)it.currentValue();
					i++;
					// faz o touch caso seja necessário
					if(usaTouch)
					{
						prod.touch(tipoTouch);
					}
					pag[0].add(prod);
				}
			}
			catch(NoSuchElementException nse)
			{}
			t42 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da primeira pagina: "+ (t42-t41)/(1000), 18);
			System.out.println("faz_pagina: Tempo do touch nos elementod da primeira pagina: "+(t42 - t41));
		}
		
		/***************fazendo a segunda pagina ****************/
		if (processaPagina[1])
		{
			pag[1] = new ArrayList(numElementosPagina);
			int j2 = (numPagina-1) * numElementosPagina;
			t51 = System.currentTimeMillis();
			// The skip runs only for page 1, where slot 0 is off; in that case j2 is 0 and nothing
			// is skipped.
			if(!processaPagina[0])
			{
				int c = 0;
				try
				{
					for(;c < j2 ;)
					{
						it.advance();
						
						c++;
					}
				}
				catch (NoSuchElementException nse)
				{}
			}
			t52 = System.currentTimeMillis();
			System.out.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da segunda pagina: " + (t52 - t51));
			try
			{
			
				for (int i = 0; i < numElementosPagina;)
				{
					it.advance();
					Produto prod  = (Produto)it.currentValue();
					i++; 
					if(usaTouch)
					{
						prod.touch(tipoTouch);
					}
					pag[1].add(prod);
				}
			}
			catch (NoSuchElementException nse)
			{}
			
			t522 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: Tempo de touch o indexIterator da segunda pagina: "+ (t52-t51)/(1000), 18);
			System.out.println("faz_pagina: Tempo do touch nos elementos da segunda pagina: "+ (t522 - t52));
			
		}
		
		/***************tercera pagina ****************/
		if(processaPagina[2])
		{
			CSIDebug.println("iteracao da terceira pagina",18);
			pag[2] = new ArrayList(numElementosPagina);
			int j3 = (numPagina) * numElementosPagina;
			t61 = System.currentTimeMillis();
			try
			{
				for (int i = 0; i < numElementosPagina;)
				{
					it.advance();
					Produto prod = (Produto)it.currentValue();
					i++;
					if(usaTouch)
					{
						prod.touch(tipoTouch);
					}
					pag[2].add(prod);						
				}
			}
			catch (NoSuchElementException nse)
			{}
			  
			t62 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da terceira pagina: "+ (t62-t61)/(1000), 18);
			System.out.println("faz_pagina: Tempo do touch dos elementos da terceira pagina: "+(t62-t61));
		}
		t44 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI: fazPagina -> Tempo da paginacao: "+(t44-t43)/(1000),18);
		//creates the result page
		
		t3 = System.currentTimeMillis();
		CSIDebug.println("faz_pagina: buscaPaginada() -> tempo do metodo faz pagina=" + (t3 - t2)/(1000), 18);
		System.out.println("faz_pagina: buscaPaginada() -> tempo do metodo faz pagina=" + (t3 - t2));
		// The same constructor shape is used by every paging method here: the slots, the page
		// before the requested one (0 for page 1), the page count, the constant 1 and the
		// requested page.
		estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
		
		return estrutura;

	}
	else
		throw new ExcecaoCADObjetoInexistente();
  }

/**
 * Same block building as the four-argument faz_pagina, but the iterator starts at the first index
 * key at or after the upper-cased desc, so page 1 begins at that key. The page count here comes
 * from index.size() over the whole index, not from the entries after desc.
 */
private EstruturaPagina faz_pagina(IndexMap index,int numElementosPagina,int numPagina, String desc, int tipoTouch) throws ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADFatal
{
	long t1;
	long t2;
  	CSIDebug.println("faz_pagina - Tipo do touch: "+tipoTouch);
  	EstruturaPagina estrutura = null;
	// desc must not be null, since toUpperCase is called on it before any other check.
	IndexIterator it = index.iterator(desc.toUpperCase());
	long t3;
	long t41 = 0;
	long t42 = 0;
	long t43 = 0;
	long t44 = 0;
	long t51 = 0;
	long t52 = 0;
	
	long t61 = 0;
	long t62 = 0;
	
	t2 = System.currentTimeMillis();
	// index.size() counts every entry, whatever desc is.
	int numTotalPaginas = ((index.size()-1)/numElementosPagina) +1;
	CSIDebug.println("faz_pagina: buscaPaginada() -> numTot="+numTotalPaginas+" numPagEl="+numPagina,18);
	if (numPagina <= numTotalPaginas && numPagina > 0)
	{	
		boolean processaPagina[] = new boolean[3];
		int indicePrimeiraPagina = -1;
	
		ArrayList pag[] = new ArrayList[3]; 
		if (numPagina == 1)
		{
			if(numTotalPaginas == 1)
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
		if (Transaction.current().getType() == 6)
		{
			usaTouch = true;
		}	
		
		t43 = System.currentTimeMillis();
		if (processaPagina[0]) 
		{
			/***************iterando a primeira pagina ****************/
			pag[0] = new ArrayList(numElementosPagina);
			int j = indicePrimeiraPagina*numElementosPagina;
			t3 = System.currentTimeMillis();
			int cont =0;
			
			try
			{
				for(; cont < j ;)
				{
					it.advance();
					cont++;	
				}
			}
			catch(NoSuchElementException nse)
			{}
			t1 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da pagina: " + (t1 - t3)/(1000),18);
		
			t41 = System.currentTimeMillis();
			// Pega os elementos da pagina procurada
			try
			{
				for (int i = 0; i < numElementosPagina;)
				{
					it.advance();
					Produto prod = (Produto)it.currentValue();
					i++;
					// faz o touch caso seja necessário
					if(usaTouch)
					{
						prod.touch(tipoTouch);
					}
					pag[0].add(prod);
				}
			}
			catch(NoSuchElementException nse)
			{}
			t42 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da primeira pagina: "+ (t42-t41)/(1000), 18);
		}
		
		/***************fazendo a segunda pagina ****************/
		if (processaPagina[1])
		{
			pag[1] = new ArrayList(numElementosPagina);
			int j2 = (numPagina-1) * numElementosPagina;
			if(!processaPagina[0])
			{
				int c = 0;
				try
				{
					for(;c < j2 ;)
					{
						it.advance();
						
						c++;
					}
				}
				catch (NoSuchElementException nse)
				{}
			}
			t51 = System.currentTimeMillis();
			try
			{
			
				for (int i = 0; i < numElementosPagina;)
				{
					it.advance();
					Produto prod  = (Produto)it.currentValue();
					i++; 
					if(usaTouch)
					{
						prod.touch(tipoTouch);
					}
					pag[1].add(prod);
				}
			}
			catch (NoSuchElementException nse)
			{}
			
			t52 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: Tempo de touch o indexIterator da segunda pagina: "+ (t52-t51)/(1000), 18);
			
		}
		
		/***************tercera pagina ****************/
		if(processaPagina[2])
		{
			CSIDebug.println("iteracao da terceira pagina",18);
			pag[2] = new ArrayList(numElementosPagina);
			int j3 = (numPagina) * numElementosPagina;
			t61 = System.currentTimeMillis();
			try
			{
				for (int i = 0; i < numElementosPagina;)
				{
					it.advance();
					Produto prod = (Produto)it.currentValue();
					i++;
					if(usaTouch)
					{
						prod.touch(tipoTouch);
					}
					pag[2].add(prod);						
				}
			}
			catch (NoSuchElementException nse)
			{}
			  
			t62 = System.currentTimeMillis();
			CSIDebug.println("faz_pagina: Tempo de correr o indexIterator da terceira pagina: "+ (t62-t61)/(1000), 18);
		}
		t44 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoODI: fazPagina -> Tempo da paginacao: "+(t44-t43)/(1000),18);
		//creates the result page
		
		t3 = System.currentTimeMillis();
		CSIDebug.println("faz_pagina: buscaPaginada() -> tempo do metodo faz pagina=" + (t3 - t2)/(1000), 18);
		estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
		
		return estrutura;

	}
	else
		throw new ExcecaoCADObjetoInexistente();
}

	/**
	 * Devolve um IndexDescriptorSet contendo os indices especificados no 'indices'.
	 * @param indices: um ArrayList contendo as chaves (ex.: #PAINEL) dos indices desejados.
	 * @return IndexDescriptorSet
	 */
	private IndexDescriptorSet getDescriptorSet(ArrayList indices)
	{
		// Collects every index descriptor of the product root whose toString() contains any of the
		// given key strings, scanning all descriptors once per key.
		IndexDescriptorSet conjIndice = new IndexDescriptorSet();
		CSIDebug.println("AcessoProdutoPSE: getDescriptorSet() -> inicio");
		Iterator it = indices.iterator();
		OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter)this.getAdapterPrincipal()).getRoot();
		CSIDebug.println("TesteIndices -> "+indices.size());
		Iterator iterator;
		while(it.hasNext())
		{
			String chave = (String)it.next();
			CSIDebug.println("AcessoProdutoPSE: getDescriptorSet() -> while -- chave="+chave);
			iterator = produtos.getIndexes().iterator();
			while(iterator.hasNext())
			{
				
				IndexDescriptor index = (IndexDescriptor)iterator.next();
				// The test is a substring match on the descriptor text, so a short key can select
				// several indices.
				if (index.toString().indexOf(chave) != -1)
				conjIndice.add(index);
				
			}
		}
		
		return conjIndice;
	}

	/**
	 * Devolve o proximo valor inteiro disponivel como identificador para o tipo de produto informado.
	 * 
	 * @param chaveTipoProd
	 * @return int
	 */
	public int getIdentificador(ChaveString chaveTipoProd) throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADObjetoInexistente,ExcecaoCADCodigoInvalido
	{
		// Runs operation 121 for this accessor's id, which processaOperacao routes to
		// getIdentificador_wrapper. A null result becomes ExcecaoCADFatal DAL14; the three
		// specific exceptions pass through unchanged, and any other ExcecaoCAD is wrapped as
		// fatal.
		try
		{
			Object retorno = this.getBanco().inicioOperacao(this.getIdentificadorAcesso(), 121,chaveTipoProd);
			if( retorno == null )
			{
			 throw new ExcecaoCADFatal("DAL14");
			}
			else
			{
			 return ((Integer) retorno).intValue();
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
	 * Allocates the next numeric id for a product type from its InfoIdTipoProduto entry. Starting
	 * from the type's current value, it raises the candidate to the highest current value among
	 * entries whose minimum is at most current + 1 and whose current value is above this type's
	 * current, so ids taken in an overlapping range are not reused. For example, type A at 100
	 * with maximum 200 and type B with minimum 50 at 150 give 151, and A's current becomes 151.
	 */
	private int getIdentificador_wrapper(ChaveString chaveTipoProd)throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADObjetoInexistente,ExcecaoCADCodigoInvalido
	{
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		ArrayList listaPulaValores = new ArrayList();
		int valMaxCorrente = 0;
		int valCorrente = 0;
		String chave = chaveTipoProd.toString();
		// The type key must already be in tipoProdMapID; the entry is used without a null check.
		InfoIdTipoProduto infoIdTipoProd  = (InfoIdTipoProduto)this.getRootMapID().get(chave);
		valMaxCorrente = infoIdTipoProd.getValorMaximo();
		valCorrente = infoIdTipoProd.getValorCorrente();

		/* Se outro tipo de produto ja usa valores a partir do proximo valor
		 * corrente, o novo valor passa a ser o maior valor corrente entre eles + 1.
		 */
		
		int valorFinalMax = valCorrente;
		// Every entry is scanned, including this type's own, which never qualifies because its
		// current value is not above itself.
		Iterator it = this.getRootMapID().values().iterator();
		while(it.hasNext())
		{
			InfoIdTipoProduto infoIdtipoProdTemp  =(InfoIdTipoProduto)it.next();
			int valMinTemp = infoIdtipoProdTemp.getValorMinimo();
			int valCorTemp = infoIdtipoProdTemp.getValorCorrente();
			CSIDebug.println("AcessoProdutoODI :: valorCorrente: "+valCorrente);
			CSIDebug.println("AcessoProdutoODI :: valCorTemp: "+valCorTemp);
			CSIDebug.println("AcessoProdutoODI :: valMinTemp: "+valMinTemp);
			// current + 1 >= minimum means the next id of this type would fall inside the other
			// type's range, and current < otherCurrent means the other type has already issued ids
			// beyond it.
			if((valCorrente + 1 >= valMinTemp) && (valCorrente < valCorTemp))
			{
				valorFinalMax = Math.max(valorFinalMax,valCorTemp);
			}
		}
		
		// verifica se cabe no indice
		if (valorFinalMax >= valMaxCorrente)
		{
			throw new ExcecaoCADCodigoInvalido(this.getBanco().getUrl(), this.getClass().getName());
		}

		// The increment happens after the range check, so the returned id is one past the highest
		// value already used.
		valorFinalMax++;
		
		infoIdTipoProd.setValorCorrente(valorFinalMax);
		
		// The entry is written back and the root re-set under ROOT_TIPOPROD_ID, so the new current
		// value is stored with the map object.
		this.getRootMapID().put(chave, infoIdTipoProd);
		
		this.getBanco().getDatabase().setRoot(this.getNomeRootMapID(), this.getRootMapID());
		
		CSIDebug.println("AcessoProdutoODI :: valor ID: "+valorFinalMax);
		return valorFinalMax;
		
		
	}	
	
	/**
	 * The id passed to inicioOperacao by the public methods. tamanho passes the literal 103
	 * instead of calling this method, so the two must change together.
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
	
	/**
	 * null until startupRoot has run startupRootTipoProdMapID.
	 */
	public OSHashMap getRootMapID()
	{
		return this.tipoProdMapID; 
	}
	
	/**
	 * Defaults to checking that no product with the same key already exists.
	 */
	public void inclui(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoJaExistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento
	{
		inclui(objetoCadastro, true);
	}
  
  	/**
  	 * Rejects a null key string with DAL37 before contacting the bank, then runs operation 1 when
  	 * the existence check is wanted or 137 when it is not. processaOperacao sends 137 to
  	 * inclui_wrapper(elemento, false). Specific exceptions pass through, and any other ExcecaoCAD
  	 * becomes fatal.
  	 */
  	public void inclui(ObjetoCadastro objetoCadastro, boolean verificaExistencia) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try
		{
			// Checked here so no operation is started for a product that could never be stored
			// under a key.
			if (objetoCadastro.getChaveString() == null)
			{
				throw new ExcecaoCADFatal(this.getBanco().getUrl() , this.getClass().getName(), "DAL37");
			}
			
			if (verificaExistencia)
			{
				this.getBanco().inicioOperacao(this.getIdentificadorAcesso(), 1,objetoCadastro);
			}
			else
			{
				this.getBanco().inicioOperacao(this.getIdentificadorAcesso(), 137,objetoCadastro);
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw e;
		}
		catch (ExcecaoCADObjetoJaExistente e)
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
	
	protected void inclui_wrapper(ObjetoCadastro elemento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal
	{
		inclui_wrapper(elemento, true);
	}
  	
	/**
	 * Inserts a product after an optional duplicate-key check and after linking its automation
	 * codes. If a code is already linked, the insert is refused with PR58. After insertion, a key
	 * that parses as an int raises the type's current id when it is larger, so later
	 * getIdentificador calls start above it; non-numeric keys skip that step.
	 */
	protected void inclui_wrapper(ObjetoCadastro elemento, boolean verificaExistencia) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal
  	{
		String chave = elemento.getChaveString();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		
		// verificaRoot apenas uma vez por transacao
		if(this.getSessao().currentTransaction().hashCode()!= transactionHash)
		{
		  verificaRoot();
		  transactionHash = this.getSessao().currentTransaction().hashCode();
		}
		 // The existence check uses containsKey, which shares the CHAVE binding with other
		 // queries.
		 if(verificaExistencia && containsKey(chave) != null)
		 throw new ExcecaoCADObjetoJaExistente("PR54");
	  
		// Codes are linked before the product is inserted; when linking fails the product is not
		// inserted.
		boolean result = criaAssociacoesCodAut((Produto)elemento);
		 if (result)
	     {
			 try
			 { 
				 // The insert happens before the key is parsed, so a non-numeric key still leaves
				 // the product stored.
				 getAdapterPrincipal().insere(elemento);
				 // atualiza o valor corrente do tipo do produto a partir da chave
				int chaveInt =  Integer.valueOf(chave).intValue();
				// Looks up by the product's own type key, which must exist in tipoProdMapID. The
				// current value only ever grows here; inserting key 90 when the current value is
				// 120 leaves 120.
				InfoIdTipoProduto idTipoProd =  (InfoIdTipoProduto)this.getRootMapID().get(((Produto)elemento).getTipoProduto().getChaveString());
				
				if(chaveInt > idTipoProd.getValorCorrente())
				{
					idTipoProd.setValorCorrente(chaveInt);
				}
			 }
			 catch(NumberFormatException e)
			 {
				// cai aqui quando a chave nao e int 
			 }
	    }
		 else
		 {
		   throw new ExcecaoCADObjetoJaExistente("PR58");
		 }	
  	}
  
  /**
   * Resets the main adapter and drops the code lists saved by busca_wrapper, so codes from one
   * transaction are never used to unlink codes in the next.
   */
  public void postTransaction()
  {
	if(getAdapterPrincipal() != null) getAdapterPrincipal().resetAdapter();
	
	hashCodAutomacao.clear();
    CSIDebug.println("limpou...");
    
 }
	
	/**
	 * Maps the operation codes passed to getBanco().inicioOperacao onto the wrappers. parametro is
	 * either a single typed object or an Object[] whose positions are fixed for each code. Boolean
	 * and int results are boxed, and an unknown code throws ExcecaoCADFatal. Every cast assumes
	 * the caller built parametro in exactly the expected shape, so a mismatch surfaces as
	 * ClassCastException.
	 */
	public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD
	{
		Object []   param = null;
		switch (operacao)
		{
			case 100 :
			{
				return buscaPorCodAutomacao_wrapper((CodAutomacao) parametro);
			}
			case 101 :
			{   
				param = (Object[]) parametro;
				String desc = (String) param[0];
				ParametrosInternacionalizacao params = (ParametrosInternacionalizacao) param[1];
				return buscaPorDescricao_wrapper(desc, params);
			}
			// Array order is description, quantity, start and international parameters; the
			// wrapper receives the quantity before the start.
			case 102 :
			{   
				param = (Object[]) parametro;
				String      desc  = (String) param[0];
				int         quant = ((Integer) param[1]).intValue();
				int inicio= ((Integer) param[2]).intValue();
				ParametrosInternacionalizacao params = (ParametrosInternacionalizacao) param[3];
				return buscaPorDescricao_wrapper(desc,quant,inicio, params);
			}
			case 103 :
			{
				boolean b = consultaUnidadeQuantidade_wrapper((String) parametro);
				return new Boolean(b);
			}
			case 104:
			{
				boolean b = consultaUnidadeEmbalagemCompra_wrapper((String) parametro);
				return new Boolean(b);
			}
			case 105:
			{
				boolean b = consultaUnidadeEmbalagemVenda_wrapper((String) parametro);
				return new Boolean(b);
			}
			case 106 :
			{
				return buscaPorCodAutomacaoPDV_wrapper((CodAutomacao) parametro);
			}
			case 107 :
			{
				return buscaPDV_wrapper((CodGeral) parametro);
			}
			
			case 108 :
			{
				return new Integer(tamanho_wrapper());
			}
			// Array order is description, quantity, start, international parameters and touch
			// level.
			case 109 :
			{   
				param = (Object[]) parametro;
				String desc  = (String) param[0];
				int        quant = ((Integer) param[1]).intValue();
				int inicio= ((Integer) param[2]).intValue();
				ParametrosInternacionalizacao params = (ParametrosInternacionalizacao) param[3];
				int touch = ((Integer) param[4]).intValue();
				
				return buscaPorDescricaoTouch_wrapper(desc,quant,inicio, params, touch);
			}
			// Array order is ordering type, page size, page number and touch level, all as
			// Integer.
			case 111 :
			{   
				CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Paginada) -> inicio");
				param = (Object[]) parametro;
				int tipoOrdenacao = ((Integer) param[0]).intValue();
				int numElementosPagina = ((Integer) param[1]).intValue();
				int numPagina = ((Integer) param[2]).intValue();
				int touch = ((Integer) param[3]).intValue();
				return buscaPaginada_wrapper(tipoOrdenacao,numElementosPagina,numPagina, touch);
			}
			case 112 :
			{   
				CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Elemento Paginada) -> inicio");
				param = (Object[]) parametro;
				int tipoOrdenacao = ((Integer) param[0]).intValue();
				int numElementosPagina = ((Integer) param[1]).intValue();
				String elementoBusca = (String)param[2];
				int touch = ((Integer) param[3]).intValue();
				return buscaElementoPaginada_wrapper(tipoOrdenacao,numElementosPagina, elementoBusca, touch);
			}
			case 114 :
			{
				ChaveString chaveTipo = (ChaveString) parametro;
				boolean b = consultaTipoProduto_wrapper(chaveTipo);
				return new Boolean(b);
			}
			case 115 :
			{
				ChaveString chaveCategoria = (ChaveString) parametro;
				boolean b = consultaCategoriaFiscal_wrapper(chaveCategoria);
				return new Boolean(b);
			}
			case 116:
			{
				return buscaProdutosPorMercadologico_wraper((ChaveString)parametro);
			}
			// Same as 111 with a Boolean promotion flag in the second position.
			case 117:
			{   
				CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Paginada) -> inicio");
				param = (Object[]) parametro;
				int tipoOrdenacao = ((Integer) param[0]).intValue();
				boolean emPromocao = ((Boolean) param[1]).booleanValue();
				int numElementosPagina = ((Integer) param[2]).intValue();
				int numPagina = ((Integer) param[3]).intValue();
				int touch = ((Integer) param[4]).intValue();
				return buscaPaginada_wrapper(tipoOrdenacao,emPromocao,numElementosPagina,numPagina, touch);
			}
			case 118:
			{   
				CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Elemento Paginada) -> inicio");
				param = (Object[]) parametro;
				int tipoOrdenacao = ((Integer) param[0]).intValue();
				boolean emPromocao = ((Boolean) param[1]).booleanValue();
				int numElementosPagina = ((Integer) param[2]).intValue();
				String elementoBusca = (String) param[3];
				int touch = ((Integer) param[4]).intValue();
				return buscaElementoPaginada_wrapper(tipoOrdenacao,emPromocao,numElementosPagina, elementoBusca, touch);
			}
			case 119 :
			{
				boolean b = consultaMontadora_wrapper((ChaveString) parametro);
				return new Boolean(b);
			}
			case 120 :
			{
				CSIDebug.println("AcessoProdutosODI: processaOperacao() (Busca Paginada filtro) -> inicio");
				param = (Object[]) parametro;
				int numElementosPagina = ((Integer) param[0]).intValue();
				String descricao = (String) param[1];
				int numPagina = ((Integer) param[2]).intValue();	
				ParametrosInternacionalizacao paramsInter = (ParametrosInternacionalizacao) param[3];
				int touch = ((Integer) param[4]).intValue();
				return buscaPaginadaFiltro_wrapper(numElementosPagina,descricao,numPagina, paramsInter, touch);
			}
			// Reached through getIdentificador; the wrapper updates tipoProdMapID as a side
			// effect.
			case 121:
			{
				int id = getIdentificador_wrapper((ChaveString) parametro);
				return new Integer(id);
			}
			case 122 :
			{
				String chaveTipo = (String)((Object[])parametro)[0];
				int qtdDigts     = ((Integer)((Object[])parametro)[1]).intValue();
				boolean b = consultaProdutoPorTipoQtdeDigitosCodAutomacao_wrapper(chaveTipo,qtdDigts);
				return new Boolean(b);
			}
			case 123 :
			{
				String chaveTipo = (String)((Object[])parametro)[0];
				int valIni     = ((Integer)((Object[])parametro)[1]).intValue();
				int valFim     = ((Integer)((Object[])parametro)[2]).intValue();
				boolean b = consultaProdutoPorTipoRangeCodHost_wrapper(chaveTipo,valIni,valFim);
				return new Boolean(b);
			}
			case 124 :
			{
				Data data = (Data)((Object[])parametro)[0];
				String codigo = (String)((Object[])parametro)[1];
				int tipoCodigo = ((Integer)((Object[])parametro)[2]).intValue();
				return buscaPorDataAlteracaoECodigo_wrapper(data, codigo, tipoCodigo);
			}
			case 126:
			{
				String codExterno = (String)parametro; 
				return buscaPorCodidoExterno_wrapper(codExterno);
			}
			
			case 127:
			{
				return new Boolean(consultaPorCodAutomacao_wrapper((CodAutomacao) parametro));
			}
			case 128 :
			{
			  Object[] parametros = (Object[]) parametro;
			  ChaveString merc1 = (ChaveString)parametros[0];
			  ChaveString merc2 = (ChaveString)parametros[1];
			  return buscaProdutosEntreMercadologico_wraper(merc1, merc2);
			}
			case 129:
			{
				Periodo periodo = (Periodo)parametro;
				return buscaProdutosEmPromocaoNoPeriodo_wrapper(periodo);
				
			}
			// Array order is start date, end date, gondola label type, page size and page number.
			case 130:
			{
				Object[] parametros = (Object[]) parametro;
				return buscaPorDataAlteracaoMataBurro_wrapper((Data)parametros[0], (Data)parametros[1],
							 (String)parametros[2], ((Integer)parametros[3]).intValue(),((Integer)parametros[4]).intValue());
			}
			case 131:
			{
				Object[] arrayParams = (Object[]) parametro;
				return new Boolean(consultaPorCodigoAutomacaoNscu_wrapper((CodAutomacao)arrayParams[0],
						(CodGeral)arrayParams[1]));
			}
			case 132:
			{
				return buscaPorCodsProduto_wrapper((String[]) parametro);
			}
			case 133:
			{
				Object[] arrayParams = (Object[]) parametro;
				return new Boolean(atualizaDataUltimaAlteracao_wrapper((CodGeral)arrayParams[0],
						(Data)arrayParams[1]));
			}
			case 134:
			{
				Object[] arrayParams = (Object[]) parametro;
				return new Boolean(atualizaDataUltimaAlteracao_wrapper((CodAutomacao)arrayParams[0],
						(Data)arrayParams[1]));
			}
			// Reached through removeAssociacoesCodAut(Produto), which wraps the product in a
			// one-element array; nothing is returned.
			case 135:
			{
			  Object[] arrayParams = (Object[]) parametro;
			  Produto prod = (Produto)arrayParams[0];
			  removeAssociacoesCodAut_wrapper(prod);
			return null;		
			}
			
			case 136 :
			{   
				return buscaCodsProdutosPorDescricao_wrapper ((String) parametro);
			}
			
			// Reached through inclui(objeto, false); the duplicate-key check is skipped.
			case 137:
				{
					inclui_wrapper((ObjetoCadastro)parametro, false);
					return null;
				}
			
			
			default :
			{
				throw new ExcecaoCADFatal("Parametro Invalido no processaOperacao","","");
			}
		}
	}
	
  /**
   * Faz remocao de associacoes com codigo de automacao de um produto.
   * @param elemento produto a ser atualizado
   */
	public void removeAssociacoesCodAut(Produto elemento) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		// Operation 135 carries the product in a one-element array, which processaOperacao unpacks
		// for removeAssociacoesCodAut_wrapper.
		try 
		{
			this.getBanco().inicioOperacao(this.getIdentificadorAcesso(), 135,new Object []{elemento});
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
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
	 * remove associacoes de codigos de automacao de um determinado produto
	 * do codigosAut
	 * @param codigosAutomacao codigos de automacao que serão removidos do mapa
	 * responsavel por manter a associacao dos codigos
	 */
	private void removeAssociacoesCodAut(Vector codigosAutomacao)
	{
		// Removes each code's key from codigosAut. atualiza_wrapper calls this with the list
		// busca_wrapper saved, so the codes removed are the ones the product had when it was
		// fetched.
		for(int i=0; i < codigosAutomacao.size(); i++)
		{
			CodAutomacao cod = (CodAutomacao) codigosAutomacao.elementAt(i);
			codigosAut.remove(cod.getChaveString());
		}
	}
	
	/**
	 * Only startupRootTipoProdMapID calls this, with either the stored root or a new empty map.
	 */
	private void setRootTipoProdMapID(OSHashMap novoMap)
	{
		this.tipoProdMapID = novoMap;
	}
	
	// funcao util. para debug
	private  void showIndexs(IndexDescriptorSet indexs)
	{
		// Logs the text form of each descriptor; nothing is changed.
		Iterator it1 = indexs.iterator();
		while(it1.hasNext())
		{
			CSIDebug.println("AcessoProdutoPSE -> showIdexs -> "+((IndexDescriptor)it1.next()).toString());
		}
	}
  
	private void startupRootTipoProdMapID(Database db)
	{
		// Loads the type id map root, or creates an empty OSHashMap and registers it under the
		// same root name when the root does not exist yet.
		try
		{
			this.setRootTipoProdMapID((OSHashMap)db.getRoot(this.getNomeRootMapID()));
		}
		catch(DatabaseRootNotFoundException e)
		{
			this.setRootTipoProdMapID(new OSHashMap());
			db.createRoot(this.getNomeRootMapID(), this.getRootMapID());
		}
	}
	
	public int tamanho() throws ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADFatal
	{
		// Operation 108 maps to tamanho_wrapper; any ExcecaoCAD is rewrapped as ExcecaoCADFatal.
		try
		{
			return ((Integer) this.getBanco().inicioOperacao(103, 108, null)).intValue();
		}
		catch (ExcecaoCAD e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}
	
	private int tamanho_wrapper() throws ExcecaoCADFatal
	{
		// The count is the adapter's getTamanho(), the same figure faz_pagina uses for its page
		// count.
		verificaRoot();
		return getAdapterPrincipal().getTamanho();
	}
	
	public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal
	{
		// The cast to Produto means any other ObjetoCadastro fails here and is reported, like any
		// Throwable from touch, as ExcecaoCADFatal DAL25.
		try
		{
			((Produto)objetoCadastro).touch();
			if (objetoCadastro instanceof ProdutoExtensivel)
				((ProdutoExtensivel)objetoCadastro).touch();
		}
		catch (Throwable e)
		{
			throw new ExcecaoCADFatal("DAL25",e);
		}
	}

	
	
	/**
	 * Busca um determinado produto através de seu código externo.
	 * 
	 * @param codigoExterno <code>String</code> Código externo do produto.
	 * @return Produto
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	private Produto buscaPorCodidoExterno_wrapper(String codigoExterno)throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		// Finds the product whose getCodigoExterno() equals the given text. A null or blank code
		// throws ExcecaoCADObjetoInexistente without querying. A found product is touched whatever
		// the transaction type and then passed to guardaValoresIndices.
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...

		// Verifica a existência do código externo passado como parâmetro.
		if(codigoExterno != null && !codigoExterno.trim().equals(""))
		{
			// The code is placed between double quotes in the query text, as a string literal of
			// the query language.
			String query = "getCodigoExterno() == \"" + codigoExterno + "\"";
			
			Produto prod = (Produto)getAdapterPrincipal().pickQuery(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto, query);

			// Não encontrou produto associado com o código externo passado,
			// então, lança uma excessão.
			if(prod == null) throw new ExcecaoCADObjetoInexistente();
				
			// touchObjeto runs unconditionally here, unlike the lookups that touch only for
			// transaction type 6.
			touchObjeto(prod);
			getAdapterPrincipal().guardaValoresIndices(prod);

			return prod;
		}
		else
		{
			throw new ExcecaoCADObjetoInexistente();
		}
	}
	
	/**
	 * After the inherited root setup, opens or creates the codigosAut and tiposProduto roots and
	 * the type id map. Every wrapper that reads these fields depends on this having run.
	 */
	protected void startupRoot(Database db) throws ExcecaoCADFatal
	{
	  CSIDebug.println("AcessoProdutoODI::StartupRoot()");
	  super.startupRoot(db);
		try
		{
			// A missing root is created empty and registered under the same name, so later
			// startups find it.
			codigosAut = (OSTreeMapString)db.getRoot("codigosAut");
		}
		catch(DatabaseRootNotFoundException e)
		{
			codigosAut = new OSTreeMapString(db);
			db.createRoot("codigosAut", codigosAut);
		}
		
		try
		{
			tiposProduto = (OSVector)db.getRoot("tiposProduto");
		}
		catch(DatabaseRootNotFoundException e)
		{
			tiposProduto = new OSVector();
			db.createRoot("tiposProduto", tiposProduto);
		}
		
		startupRootTipoProdMapID(db);
	}
  
  /**
  * Verifica se o codigo de automacao ja esta associado a algum produto.
  */	
	private boolean consultaPorCodAutomacao_wrapper(CodAutomacao cod) throws ExcecaoCADFatal
	  {
		// True when codigosAut already holds the code's key string, whichever product it belongs
		// to.
		boolean existe = false;
		Produto p = null;
		CodAutomacao c = null;
		String codigo = cod.getChaveString();
		verificaRoot();
		c = containsCodigoAutomacao(codigo);		
		existe = c != null;
		return existe;
	  }
	
	private void inicializaBindings()
	{
		// Each object is created only when still null, so calling this again keeps the same
		// declaration and bindings. CHAVE is declared as a String.
		if (this.freeVarChaveGeral == null)
		{
			this.freeVarChaveGeral = new FreeVariables();
			this.freeVarChaveGeral.put("CHAVE",classeString == null ? (classeString = carregaClasse("java.lang.String")) : classeString);
		}
	
		if (this.freeVarBindChaveGeral == null)
		{
			this.freeVarBindChaveGeral = new FreeVariableBindings();
		}
	}
	
	/**
	 * Selects every product whose last-change date, compared as Data.toString() text, lies between
	 * the two dates inclusive. It sorts them by upper-cased key string and cuts the same
	 * three-page block as faz_pagina from the sorted list, touching each product with touch(7)
	 * when the transaction type is 6.
	 */
	protected EstruturaPagina buscaPaginada_wrapper(int numElementosPagina,int numPagina, Data dataInicial, Data dataFim)
	throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		CSIDebug.println("AcessoProdutoComponenteODI :: buscaPaginada_wrapper("+numElementosPagina+","+numPagina+") -> inicio", 18);
		verificaRoot();
		try
		{
		  this.getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...

		EstruturaPagina estrutura = null;
		
		if(this.getAdapterPrincipal().getTamanho() < 1)
		{
			throw new ExcecaoCADObjetoInexistente();
		}

		long time1 = System.currentTimeMillis();
		// The range test compares toString() text, so it follows date order only as far as that
		// text format sorts chronologically.
		String stringQuery = "( getDataUltimaAlteracao().toString() >= \"" + dataInicial.toString() + "\" ) && " +
						"( getDataUltimaAlteracao().toString() <= \"" + dataFim.toString() + "\" )";
		
		CSIDebug.println("AcessoProdutoComponenteODI:: buscaPaginada_wrapper() - stringQuery: "+stringQuery);
		
		// The query runs against ObjetoCadastro, and the result is copied into an ArrayList so it
		// can be sorted.
		ArrayList listTemp = new ArrayList(getAdapterPrincipal().selectQuery(classeObjetoCadastro == null ? (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) : classeObjetoCadastro, stringQuery));
		long time2 = System.currentTimeMillis();
		System.out.println("Tempo de busca="+(time2-time1));
		
		if(listTemp.size() < 1)
			throw new ExcecaoCADObjetoInexistente();
		
		time1 = System.currentTimeMillis();
		// Ordena pela chave.
		Collections.sort(listTemp, new Comparator(){ 			public boolean equals(Object obj)
		   {
			   return (equals(obj));

		   }
		   // Orders by the upper-cased key string; any element that is not an ObjetoCadastro
		   // raises ClassCastException and aborts the sort.
		   public int compare(Object obj1, Object obj2)
		   {
			   if( obj1 instanceof ObjetoCadastro && obj2 instanceof ObjetoCadastro)
			   {
				   ObjetoCadastro objCadd1 = (ObjetoCadastro)obj1;
				   ObjetoCadastro objCadd2 = (ObjetoCadastro)obj2;
				   return ((String)objCadd1.getChaveString().toUpperCase()).compareTo((String)objCadd2.getChaveString().toUpperCase()); 
			   }
			   else
			   {
				   throw new ClassCastException();
			   }
		   } 
	   });

		// Calcula o número total de páginas.
		int numTotalPaginas = ((listTemp.size() - 1) / numElementosPagina) + 1;

		CSIDebug.println("AcessoProdutoComponenteODI:: buscaPaginada_wrapper() - numTotalPaginas: "+numTotalPaginas,18);
		CSIDebug.println("AcessoProdutoComponenteODI:: buscaPaginada_wrapper() - numElementosPagina: "+numElementosPagina,18);
		CSIDebug.println("AcessoProdutoComponenteODI:: buscaPaginada_wrapper() - numPagina: "+numPagina,18);
		
		// With 23 products and 10 per page there are 3 pages; page 2 fills slot 0 with indexes 0
		// to 9, slot 1 with 10 to 19 and slot 2 with 20 to 22.
		if (numPagina <= numTotalPaginas && numPagina > 0)
		{
			boolean processaPagina[] = new boolean[3];
			int indicePrimeiraPagina = -1;

			// Array com as 3 possiveis paginas.
			Collection pag[] = new LinkedList[3];

			if (numPagina == 1)
			{
				if(numTotalPaginas == 1)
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

			// Verifica o tipo de transação.
			boolean usaTouch;
			if (Transaction.current().getType() == 6)
			{
				usaTouch = true;
			}
			else 
			{
				usaTouch = false;	
			}
			
			CSIDebug.println("AcessoProdutoComponenteODI:: buscaPaginada_wrapper() - usaTouch: "+usaTouch);
			
	  		System.currentTimeMillis();
			
			// Monta os elementos nas suas respectivas paginas.
			ObjetoCadastro objeto;
			int tamListTemp = listTemp.size();

			// Processa primeira pagina do bloco
			if (processaPagina[0])
			{
				pag[0] = new LinkedList();
				// The loops stop at the page size or the end of the list, so the last page may be
				// short.
				int j = indicePrimeiraPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j<tamListTemp; )
				{
					objeto = (ObjetoCadastro) listTemp.get(j++);
					// Faz o touch caso seja necessário (se for de leitura).
					if (usaTouch)
					{
						((Produto)objeto).touch(7);
					}
					pag[0].add(objeto);
					i++;
				}
			}

			// Processa segunda página do bloco
			if (processaPagina[1])
			{
				pag[1] = new LinkedList();
				int j2 = (numPagina - 1) * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j2<tamListTemp  ; )
				{
					objeto = (ObjetoCadastro) listTemp.get(j2++);
					if (usaTouch)
					{
						((Produto)objeto).touch(7);
					}
					
					pag[1].add(objeto);
					i++;
				}
			}

			// Processa terceira página do bloco
			if(processaPagina[2])
			{
				CSIDebug.println("iteracao da terceira pagina",18);
				pag[2] = new LinkedList();
				int j3 = (numPagina) * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j3<tamListTemp;)
				{
					objeto = (ObjetoCadastro) listTemp.get(j3++);
					if (usaTouch)
					{
						((Produto)objeto).touch(7);
					}
					pag[2].add(objeto);
					i++;
				}
			}

			// creates the result page
			estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
	
			time2 = System.currentTimeMillis();
			System.out.println("Tempo de touch e ordenacao="+(time2-time1));
	
			return estrutura;

		}
		else
		{
			throw new ExcecaoCADObjetoInexistente();
		}
	}
	
	
	/**
	 * Selects products through three String free variables. The query compares
	 * getChaveMercadologico() with CHAVEINI and CHAVEFIM using >= and <= as written, or matches it
	 * against chaveFim followed by *, so every key starting with the final key is included. Each
	 * result is touched whatever the transaction type, and an empty result throws.
	 */
	private Collection buscaProdutosEntreMercadologico_wraper(ChaveString chaveMercadologicoInicial,ChaveString chaveMercadologicoFinal) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		CSIDebug.println("AcessoProdutoPSE -> buscaProdutosPorMercadologico_wraper: Inicio");
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...

		String chaveIni = chaveMercadologicoInicial.toString();
		String chaveFim = chaveMercadologicoFinal.toString();
		// The free variables and bindings are created for each call, unlike the shared CHAVE pair.
		FreeVariables fchave = new FreeVariables();
		fchave.put("CHAVEINI",classeString == null ? (classeString = carregaClasse("java.lang.String")) : classeString);
		FreeVariableBindings bindChave = new FreeVariableBindings();
		bindChave.put("CHAVEINI",chaveIni);
	
		fchave.put("CHAVEFIM",classeString == null ? (classeString = carregaClasse("java.lang.String")) : classeString);
		bindChave.put("CHAVEFIM",chaveFim);
		
		fchave.put("CHAVEIGUAL",classeString == null ? (classeString = carregaClasse("java.lang.String")) : classeString);
		// The trailing * turns the final key into a prefix pattern for the ~~ match.
		bindChave.put("CHAVEIGUAL",chaveFim+"*");
		
		
		CSIDebug.println("AcessoProdutoPSE -> buscaProdutosPorMercadologico_wraper:chaveIni[" + chaveIni + "]");
		CSIDebug.println("AcessoProdutoPSE -> buscaProdutosPorMercadologico_wraper:chaveFim[" + chaveFim + "]");

		// selectQuery returns every match, not just the first.
		Collection produtosMerc = getAdapterPrincipal().selectQuery(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto,"(( CHAVEINI >= getChaveMercadologico())  && (CHAVEFIM <= getChaveMercadologico() ) )|| (getChaveMercadologico() ~~ CHAVEIGUAL)",fchave,bindChave);
		
		// All results are touched before the empty check; an empty collection simply skips the
		// loop.
		Iterator it = produtosMerc.iterator();
		while(it.hasNext())
		{
			((Produto)it.next()).touch();
		}
		
		if(produtosMerc.size() < 1)
		{
			throw new ExcecaoCADObjetoInexistente();
		}

		return produtosMerc;
		
	}
	
	
	

	/**
	 * Selects products whose getChaveMercadologico() equals the key exactly. The query is
	 * optimized against the root's indexes, which include getChaveMercadologico() by default, and
	 * every result is touched. An empty result throws.
	 */
	private Collection buscaProdutosPorMercadologico_wraper(ChaveString chaveMercadologico) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		
		CSIDebug.println("AcessoProdutoPSE -> buscaProdutosPorMercadologico_wraper: Inicio");
		verificaRoot();
	
	   OSTreeSet produtos = (OSTreeSet) ((OSTreeSetAdapter) this.getAdapterPrincipal()).getRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
	
		long t1 = System.currentTimeMillis();
			
		CSIDebug.println("AcessoProdutoPSE -> buscaProdutosPorMercadologico_wraper:  Vai fazer a Query");
	
	   // The key's text is placed between double quotes in the query string.
	   Query query = new Query(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto,"getChaveMercadologico() == \""+chaveMercadologico.toString()+"\"");
		query.optimize(produtos.getIndexes());
		Collection produtosMerc = query.select(produtos);
	    Iterator it = produtosMerc.iterator();
	    while(it.hasNext())
	    {
				((Produto)it.next()).touch();
	    }
		
		CSIDebug.println("AcessoProdutoPSE -> buscaProdutosPorMercadologico_wraper: vou sair do while");
		CSIDebug.println("AcessoProdutoPSE -> buscaProdutosPorMercadologico: quantidade de produtos encontrados no mecadologico("+chaveMercadologico+"): "+produtosMerc.size());
		
		long t2 = System.currentTimeMillis();
		
		CSIDebug.println("ThreadCADProdutos -> buscaProdutos -> Tempo decorrido: " + (t2-t1)/1000);
		if (produtosMerc.size() < 1)
		{
		  throw new ExcecaoCADObjetoInexistente();
		}
		
		
		return produtosMerc;	
	}
	
	
	/**
	 * Scans all adapter values and keeps those for which emPromocao(periodo) is true. Touching
	 * happens after filtering and only for transaction type 6, so only returned products are
	 * touched.
	 */
	private Collection buscaProdutosEmPromocaoNoPeriodo_wrapper(Periodo periodo) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
			
		long t1 = System.currentTimeMillis();
		// An empty root throws before the scan; an empty filtered list throws after it.
		Collection produtosSelecionados = this.getAdapterPrincipal().valores();
		
		if(produtosSelecionados.isEmpty())
		{
			throw new ExcecaoCADObjetoInexistente();
		}
	    
    CSIDebug.println("AcessoProdutoComponenteODI::buscaProdutosEmPromocaoNoPeriodo_wrapper::tam root: "+produtosSelecionados.size());	    
		
	  Iterator itProdutos = produtosSelecionados.iterator();
	  Produto produtoTemp = null;
	  ArrayList produtosFiltrados = new ArrayList();
	  while(itProdutos.hasNext())
	  {
	  	produtoTemp = (Produto)itProdutos.next();
	  	if(produtoTemp.emPromocao(periodo))
	  	{
	  		produtosFiltrados.add(produtoTemp);
	  	}
	  }	
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoComponenteODI::buscaProdutosEmPromocaoNoPeriodo_wrapper::TEMPO CONSULTA: "+
				(t2-t1));
		
	  
		if(produtosFiltrados.isEmpty())
		{
			throw new ExcecaoCADObjetoInexistente();		      
		}
		else
		{
			int i =0;
			// i is declared outside the loop but used only as the loop counter.
			if(Transaction.current().getType() == 6)
			{
				for(;i < produtosFiltrados.size(); i++)
			    {
			        Produto p = (Produto)produtosFiltrados.get(i);
			        p.touch();
			    }
			 
			}
	
		}
	  return produtosFiltrados;
	}
	
	
	
	/**
	 * Reads products from an ordered iterator over getTipoEtiqGondDataUltAlteracaoINDEX() between
	 * the keys type-startDate and type-endDate, sorts them by upper-cased mercadologico key, and
	 * returns one page of that order. With page size 20, page 3 covers positions 40 to 59, or
	 * fewer when the list ends sooner. A page starting at or past the end throws
	 * ExcecaoCADObjetoInexistente, and a null date throws ExcecaoCADFatal.
	 */
	private Collection buscaPorDataAlteracaoMataBurro_wrapper(Data dataInicioAlter, 
			Data dataFimAlter, String tipoEtiquetaGondola, int tamPagina, int numPagina) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente
	{
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		CSIDebug.println("AcessoProdutoODI::buscaPorDataAlteracaoMataBurro_wrapper("+dataInicioAlter+","+dataFimAlter+","+tipoEtiquetaGondola+","+tamPagina+","+numPagina+")", 18);
		

		// Page size and number are checked before any read, so 0 or negative values throw without
		// touching the index.
		if (numPagina <= 0 || tamPagina <= 0)
		{
			 throw new ExcecaoCADObjetoInexistente();
		}
			
		if (dataInicioAlter != null && dataFimAlter != null)
		{
			// Valor mais baixo
			String prefixoIni = tipoEtiquetaGondola + "-" + dataInicioAlter.dataToString();

			// Valor mais alto
			String prefixoFim = tipoEtiquetaGondola + "-" + dataFimAlter.dataToString();
			
			// Controle de tempo gasto.
			long t01 = 0, t02 = 0;
			
			long t1 = System.currentTimeMillis();
			// Both bounds share the tipoEtiquetaGondola prefix, so the between-range is taken on
			// those combined strings.
			IntIteratorDAL iteratorDal = ((OSTreeSetAdapter)getAdapterPrincipal()).getIteratorOrdenadoEntre(classeProduto == null ? (classeProduto = carregaClasse("com.fensaro.info.produtos.Produto")) : classeProduto,
				"getTipoEtiqGondDataUltAlteracaoINDEX()", prefixoIni, prefixoFim);
			CSIDebug.println("AcessoProdutoODI::buscaPorDataAlteracaoMataBurro_wrapper()::getIteratorOrdenadoEntre(Produto.class,getTipoEtiqGondDataUltAlteracaoINDEX()," + prefixoIni + "," + prefixoFim + ")", 18);
			// Verifica o tipo da transação.
			boolean readOnly = (Transaction.current().getType() == 6);
			ArrayList produtosSelecionados = new ArrayList();
			
			
			while(iteratorDal.temProximo())
			{
			  produtosSelecionados.add(iteratorDal.proximo());
			}
			
			// Collections.sort below is stable, so products with the same mercadologico key keep
			// the index order they were read in.
			long t2 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutoODI::buscaPorDataAlteracaoMataBurro_wrapper()::Tempo para buscar: "+
					(t2-t1)+ " QTD Elementos: "+produtosSelecionados.size(),18);

			// Ordena pelo mercadologico.
		    Collections.sort(produtosSelecionados,new Comparator(){ 			public boolean equals(Object obj)
			   {
				   return (equals(obj));
	
			   }
			   public int compare(Object obj1, Object obj2)
			   {
				   if( obj1 instanceof Produto && obj2 instanceof Produto)
				   {
					   Produto prod1 = (Produto)obj1;
					   Produto prod2 = (Produto)obj2;
					   
					   return ((String)prod1.getChaveMercadologico().toUpperCase()).compareTo((String)prod2.getChaveMercadologico().toUpperCase()); 
				   }
				   else
				   {
					   throw new ClassCastException();
				   }
			   } 
		   });
		    
		    long t3 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutoODI::buscaPorDataAlteracaoMataBurro_wrapper()::Tempo para ordenar: "+
					(t3-t2),18);
			
			// Zero-based start of the page; page 1 starts at 0.
			int inicio = (numPagina-1)*tamPagina; 
			  
			// The end is capped at the list size, so the last page can be shorter than tamPagina.
			int fim = Math.min(inicio + tamPagina,produtosSelecionados.size());
			CSIDebug.println("AcessoProdutosComponenteODI::buscaPorDataAlteracaoMataBurro_wrapper:: Inicio: "+
					inicio+" Fim: "+fim);
			
			List produtosRetornados = null;
			if(inicio < fim)
			{
				// The returned list is a subList view backed by produtosSelecionados.
				produtosRetornados = produtosSelecionados.subList(inicio,fim);
	 		    t01 = System.currentTimeMillis();
				// Faz o touch apenas em transacao de leitura
				if(readOnly)
			    {
			        int totalProds = produtosRetornados.size();
			        for(int i=0; i < totalProds; i++)
			        {
			            Produto prodTemp = (Produto)produtosRetornados.get(i);
			            prodTemp.touchMataBurro();
			        }
			    }
			    t02 = System.currentTimeMillis();
			    long t4 = System.currentTimeMillis();
				CSIDebug.println("AcessoProdutoODI::buscaPorDataAlteracaoMataBurro_wrapper()::produtosRetornados: Tempo Gasto com TouchMataBurro(): "+(t02 - t01),18);
			    CSIDebug.println("AcessoProdutoODI::buscaPorDataAlteracaoMataBurro_wrapper()::produtosRetornados.size(): "+produtosRetornados.size()+" - FIM - Tempo: "+(t4-t1),18);
				return produtosRetornados;
			
			}
			else
			{
				 throw new ExcecaoCADObjetoInexistente();
			}


		}
		else
		{
		  throw new ExcecaoCADFatal("","uma das datas passadas como parametro eh nula", new ExcecaoCADOpcaoInvalida()); 
		}
		
	}
	
	/**
	 * Checks that an automation code is either free or already belongs to the product with the
	 * given nscu. A null code gives false, an unlinked code gives true, and a linked code gives
	 * true only when its product's getNscu() equals nscu.
	 */
	private boolean consultaPorCodigoAutomacaoNscu_wrapper(CodAutomacao codigoAutomacao,CodGeral nscu) throws ExcecaoCADFatal
	{
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		boolean achou = false;
		
		if(codigoAutomacao == null)
		{
			achou = false;
		}
		else
		{
			// The lookup uses the stored map entry, so the owner comes from the stored code, not
			// from the caller's object.
			CodAutomacao codAutomacaoBase = containsCodigoAutomacao(codigoAutomacao.getChaveString());

			if(codAutomacaoBase != null)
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
	 * Builds a lightweight result with one row per key found through the adapter's busca, skipping
	 * unknown keys. Each row holds, in order, the nscu code and check digit joined by '-', the
	 * full description, the net unit quantity text or an empty string, the automation codes, the
	 * external code, the multiple packagings, the product situation and the sale price. A null or
	 * empty key array is a fatal parameter error, and finding no products throws.
	 */
	private ResultQueryLight buscaPorCodsProduto_wrapper(String[] codigosInternosProd) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		
		ResultQueryLight result = new ResultQueryLight();
		// The check runs after the session join but before any lookup.
		if(codigosInternosProd == null || codigosInternosProd.length == 0) throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("","codigosInternosProd: "+codigosInternosProd));
		
		Produto prodTemp;
		
		for(int i=0; i < codigosInternosProd.length; i++)
		{
			// busca returns null for an unknown key, and that key is skipped without any error.
			prodTemp = (Produto)getAdapterPrincipal().busca(codigosInternosProd[i]);
			
			if(prodTemp != null)
			{
				QueryLineLigth linhaQuery = new QueryLineLigth();
				// getNscu() is used without a null check, so every found product must have one.
				linhaQuery.adicionaColuna(prodTemp.getNscu().getCodigo()+ "-" + prodTemp.getNscu().getDigitoVerificador());
				linhaQuery.adicionaColuna(prodTemp.getDescricaoCompleta());
				linhaQuery.adicionaColuna(prodTemp.getQtdeUnitariaLiquida() != null ? prodTemp.getQtdeUnitariaLiquida().toString() : "");
				linhaQuery.adicionaColuna(prodTemp.getCodigosAutomacao());
				linhaQuery.adicionaColuna(prodTemp.getCodigoExterno());
				ConjuntoMultiplaEmbalagem conjuntoMultiplaEmbalagem = prodTemp.getMultiplasEmbalagens();
				EmbalagemQuantidade embalagem = null;
				// The quantity and unit of each packaging are touched before the packaging set
				// goes into the row.
				if (conjuntoMultiplaEmbalagem != null)
				{
				    Enumeration enumeration = conjuntoMultiplaEmbalagem.elementos();
				    while (enumeration.hasMoreElements())
				    {
				        MultiplaEmbalagem multiplaEmbalagem = (MultiplaEmbalagem)enumeration.nextElement();
				        if (multiplaEmbalagem != null)
				        {
				            embalagem = multiplaEmbalagem.getEmbalagemQuantidade();
				            if(embalagem.getQuantidade() != null)
				            {
				            	embalagem.getQuantidade().touch();
				            }
				            if(embalagem.getUnidade() != null)
				            {
				            	embalagem.getUnidade().touch();
				            }
				        }
				    }
				}
				linhaQuery.adicionaColuna(prodTemp.getMultiplasEmbalagens());
				result.adicionaLinha(linhaQuery);
				SituacaoProduto situacao = prodTemp.getSituacaoProduto();
				if(situacao != null && situacao.getSituacao() != null)
					situacao.getSituacao().touch();
				linhaQuery.adicionaColuna(situacao);
				if(prodTemp.getPrecoVenda() != null) prodTemp.getPrecoVenda().touch();
				linhaQuery.adicionaColuna(prodTemp.getPrecoVenda());
			   }
		}
		if(result.getQtdeLines()==0) throw new ExcecaoCADObjetoInexistente();
		return result;
	}
	
	/**
	 * Atualiza a data de última alteração de um produto através de sua chave interna.
	 * 
	 * @param chaveProd <code>CodGeral</code> Chave interna do produto.
	 * @param data <code>Data</code> Nova data de alteração.
	 * @return <code>boolean</code>.
	 */
	public boolean atualizaDataUltimaAlteracao(CodGeral chaveProd, Data data)throws ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADFatal
	{
		// Runs operation 133 with the key and date. A null result becomes ExcecaoCADFatal DAL14,
		// and the Boolean reports whether the product was found and updated.
		try
		{
			Object retorno = this.getBanco().inicioOperacao(this.getIdentificadorAcesso(), 133,new Object [] { chaveProd, data });
			if( retorno == null )
			{
				throw new ExcecaoCADFatal("DAL14");
			}
          
			return ((Boolean) retorno).booleanValue();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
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
	 * Atualiza a data de última alteração de um produto através de seu código de automação.
	 * 
	 * @param codAut <code>CodAutomacao</code> Código de automação do produto.
	 * @param data <code>Data</code> Nova data de alteração.
	 * @return <code>boolean</code>.
	 */
	public boolean atualizaDataUltimaAlteracao(CodAutomacao codAut, Data data)throws ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADFatal
	{
		try
		{
			// Runs operation 134 with the automation code and date, handled the same way as the
			// key-based overload.
			Object retorno = this.getBanco().inicioOperacao(this.getIdentificadorAcesso(), 134,new Object [] { codAut, data });
			if( retorno == null )
			{
				throw new ExcecaoCADFatal("DAL14");
			}
          
			return ((Boolean) retorno).booleanValue();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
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
	 * Atualiza a data de última alteração de um produto através de sua chave interna.
	 * 
	 * @param chaveProd <code>CodGeral</code> Chave interna do produto.
	 * @param data <code>Data</code> Nova data de alteração.
	 * @return <code>boolean</code>.
	 */
	private boolean atualizaDataUltimaAlteracao_wrapper(CodGeral chaveProd, Data data) throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Loads the product with the inherited busca_wrapper, which skips this class's override,
		// so no code list is saved in hashCodAutomacao; it then sets the date and saves through
		// atualiza_wrapper. A missing product returns false instead of throwing. Null arguments
		// become a fatal parameter error, and an invalid date from setDataUltimaAlteracao becomes
		// ExcecaoCADFatal.
		boolean alterou = false;
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		
		try
		{
		   if(chaveProd== null || data == null) throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("","Parametro Null, chaveProd: "+chaveProd+", data: "+data));
		   CSIDebug.println("AcessoProdutoODI::atualizaDataUltimaAlteracao_wrapper("+chaveProd+","+data.dataToString()+")");
		   // Since this is the stored object, atualiza_wrapper takes its same-object path, and
		   // codes are relinked there only when an earlier busca_wrapper call saved a list for
		   // this key.
		   Produto prod = (Produto)super.busca_wrapper(chaveProd);
		   prod.setDataUltimaAlteracao(data);
		   atualiza_wrapper(prod); 
		   alterou = true;
		}
		
		catch (ExcecaoCADObjetoInexistente e)
		{
		   // não faz nada (está correto).
		   alterou = false;
		}
		catch(ExcecaoDataInvalida edi)
		{
			throw new ExcecaoCADFatal(edi);
		}
		
		CSIDebug.println("AcessoProdutoODI::atualizaDataUltimaAlteracao_wrapper()::alterou: "+alterou);
		return alterou;
	}
	
	/**
	 * Atualiza a data de última alteração de um produto através de seu código de automação.
	 * 
	 * @param codAut <code>CodAutomacao</code> Código de automação do produto.
	 * @param data <code>Data</code> Nova data de alteração.
	 * @return <code>boolean</code>.
	 */
	private boolean atualizaDataUltimaAlteracao_wrapper(CodAutomacao codAut, Data data) throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Finds the product through codigosAut with buscaPorCodAutomacaoPDV_wrapper, then updates
		// the date the same way as the key-based overload. An unknown code returns false.
		boolean alterou = false;
		verificaRoot();
		try
		{
		  getSessao().join();
		}
		catch(ObjectStoreException e){}// nao faz nada...
		
		try
		{
		   if(codAut== null || data == null) throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("","Parametro Null, codAut: "+codAut+", data: "+data));
		   CSIDebug.println("AcessoProdutoODI::atualizaDataUltimaAlteracao_wrapper("+codAut+","+data.dataToString()+")");
		   // The PDV lookup touches with touchPDV for transaction type 6 and records index values
		   // before the date changes.
		   Produto prod = buscaPorCodAutomacaoPDV_wrapper(codAut);
		   prod.setDataUltimaAlteracao(data);
		   atualiza_wrapper(prod); 
		   alterou = true;
		}
		
		catch (ExcecaoCADObjetoInexistente e)
		{
		   // não faz nada (está correto).
		   alterou = false;
		}
		catch(ExcecaoDataInvalida edi)
		{
			throw new ExcecaoCADFatal(edi);
		}
		
		CSIDebug.println("AcessoProdutoODI::atualizaDataUltimaAlteracao_wrapper()::alterou: "+alterou);
		return alterou;
	}
	
	/**
	 * remove associacoes de codigos de automacao de um determinado produto
	 * do codigosAut
	 * @param elemento produto cujos codigos de automacao serão removidos do mapa
	 * responsavel por manter a associacao dos codigos
	 */
	private void removeAssociacoesCodAut_wrapper(Produto elemento)
	{
		// Unlinks from codigosAut every automation code the product holds at the time of the call.
		// Unlike the Vector overload, it reads the product's present codes, so it unlinks the
		// codes as they are now, not as they were when fetched.
		CSIDebug.println("AcessoProdutoComponenteODI::removeAssociacoesCodAut_wrapper()::INICIO");
		ConjuntoCodAutomacao codigos = elemento.getCodigosAutomacao();

		if(codigos != null)
		{
			Enumeration enumeration = codigos.elementos();
			while(enumeration.hasMoreElements())
			{
				CodAutomacao cod = (CodAutomacao) enumeration.nextElement();
				CSIDebug.println("AcessoProdutoComponenteODI::removeAssociacoesCodAut_wrapper()::VOU REMOVER: "+cod.getChaveString());
				codigosAut.remove(cod.getChaveString());
			}
		}
		CSIDebug.println("AcessoProdutoComponenteODI::removeAssociacoesCodAut_wrapper()::FIM");
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so the lazy Class fields can be
	 * filled inside expressions with no checked exception to handle.
	 */
	static Class carregaClasse(String nomeClasse)
	{
		try
		{
			return Class.forName(nomeClasse);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
