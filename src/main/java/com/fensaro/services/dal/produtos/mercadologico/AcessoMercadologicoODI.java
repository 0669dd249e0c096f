/*
 * Answers queries over the persistent set of Mercadologico objects kept in an ObjectStore root,
 * and over the Produto objects attached to them. The constructor gives the superclass an indexed
 * principal tree-set adapter and a backup ordered vector. Each request reaches processaOperacao as
 * an operation number plus a parameter, usually an Object array, and is routed to a private
 * _wrapper method. Most wrappers call verificaRoot, attach the thread to the session and reject an
 * empty root. They then filter, sort or walk an ordered index, and return either a plain list or
 * an EstruturaPagina window of up to three pages. Returned objects are usually touched only when
 * the current transaction's type is 6.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.mercadologicos.ConjuntoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.ConjuntoProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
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
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStoreException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.IndexIterator;
import com.odi.util.IndexMap;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Reports access id 100 through getIdentificadorAcesso, and the same value is the first argument
 * the public getCodigoMaximo methods pass to getBanco().inicioOperacao. Its operation numbers run
 * from 100 to 127, and processaOperacao switches on them.
 */
public class AcessoMercadologicoODI extends AcessoGenericoODI implements IntAcessoMercadologico {

	/**
	 * This root name is only handed out through getNomeRootCodigo. The other two names label the
	 * principal adapter and the backup vector built in the constructor.
	 */
	private static final String ROOT_CODIGO = "codmercadologicos";
	private static final String ROOT_PRINCIPAL = "mercadologicos";
	private static final String ROOT_BACKUP = "mercadologicosBackup";

	/**
	 * The principal adapter indexes Mercadologico on the expressions that the queries and ordered
	 * iterators below rely on. These are getChaveString() for code prefixes,
	 * getDescricaoCompactaUpperCase() for description paging, getDescricaoCompactaUltimoNivel()
	 * and getValorUltimoNivel() for last-level lookups, and getChavesFuncoes(),
	 * getNivelCodFuncoes() and getChavesUsuarios() for the pattern queries. Removing or renaming
	 * an index entry would leave those lookups without the index they name.
	 */
	public AcessoMercadologicoODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {

		// The class object for Mercadologico has to be available while this super call is being
		// built. That is why a static helper loads it: no instance field exists yet at that point.
		super(
			banco,
			
			new OSTreeSetAdapter(
				ROOT_PRINCIPAL,
				obterClasseMercadologico(),
				new IndiceDAL[] {
						new IndiceDAL("getChaveString()", true, false),
						new IndiceDAL("getChavesFuncoes()", false, true),
						new IndiceDAL("getDescricaoCompactaUpperCase()", true, true),
						new IndiceDAL("getNivelCodFuncoes()", true, true),
						new IndiceDAL("getDescricaoCompactaUltimoNivel()", true, true),
						new IndiceDAL("getValorUltimoNivel()", true, true),
						new IndiceDAL("getChavesUsuarios()", false, true) }),
		
		new StringOrderedVector(ROOT_BACKUP));
	}

	/**
	 * A shared static cache for the loaded class. It has no synchronization, so two threads that
	 * race on the first call can both run Class.forName and store the result.
	 */
	static Class classeMercadologico;

	// Carrega a classe Mercadologico uma unica vez e guarda em cache
	private static Class obterClasseMercadologico() {

		// Reads the field once into a local, so the null test and the value returned come from the
		// same read.
		Class c = classeMercadologico;

		if (c == null) {

			try {
				c = Class.forName("com.fensaro.info.mercadologicos.Mercadologico");

			} catch (java.lang.ClassNotFoundException e) {
				// A missing class is turned into an Error rather than a checked exception. As a
				// result, the constructor and every query that needs the class fail hard if
				// Mercadologico cannot be loaded.
				throw new java.lang.NoClassDefFoundError(e.getMessage());
			}

			classeMercadologico = c;
		}

		return c;
	}
	
	/**
	 * Finds the page on which elementoBusca falls in the whole collection, sorted by
	 * tipoOrdenacao. It returns that page together with the pages before and after it. The full
	 * set is copied and sorted on every call, and the comparator used for the binary search has to
	 * order the String key consistently with the sort comparator, as Collections.binarySearch
	 * requires.
	 */
	private EstruturaPagina auxiliaBuscasElementoPaginada(int numElementosPagina, String elementoBusca, int tipoOrdenacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		// Joins the calling thread to the session before any persistent object is read. An
		// ObjectStoreException from the join is swallowed and the search goes on.
		verificaRoot();
		
		try {
			getSessao().join();
		} catch (ObjectStoreException ose) {
		}

		EstruturaPagina estrutura = null;

		// An empty root is reported as ExcecaoCADObjetoInexistente before any sorting or page
		// arithmetic. Without this check an empty list would reach the division that computes the
		// page count.
		int tam = getAdapterPrincipal().getTamanho();

		if (tam < 1) {
			throw new ExcecaoCADObjetoInexistente();
		}

		CSIDebug.println("AcessoMercadologicoPSE: auxiliaBuscaElementoPaginada() -> antes do indice");

		long t1, t2;
		t1 = System.currentTimeMillis();
		
		// The adapter's values are copied into a new ArrayList, so sorting them does not reorder
		// the persistent collection itself.
		ArrayList ordenado = new ArrayList<Mercadologico>(getAdapterPrincipal().valores());
		Collections.sort(ordenado, new AcessoMercadologicoODIClosure(tipoOrdenacao));

		t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoMercadologicoPSE: buscaPaginada() -> tempo=" + ((t2 - t1) / 1000));


		// On a hit, binarySearch returns the 0-based index. On a miss it returns -(insertion
		// point)-1, so negating it gives insertion point + 1. For example, a miss that would
		// insert at index 12 returns -13, and pos becomes 13.
		int pos = Collections.binarySearch(ordenado, elementoBusca, new AcessoMercadologicoODIClosure2(tipoOrdenacao));
		if (pos < 0)
			pos = -pos;

		CSIDebug.println("AcessoMercadologicoPSE: buscaPaginada() -> pos=" + 

		pos + " ordenado=" + ordenado.size() + " desc="
		        + elementoBusca);

		// With 10 per page and pos 13, posElemPagina is 3 and numPagina is 2. Over 35 elements,
		// numTotalPaginas is (34/10)+1 = 4.
		int posElemPagina = pos % numElementosPagina;

		int numTotalPaginas = ((ordenado.size() - 1) / numElementosPagina) + 1;
		int numPagina = (pos / numElementosPagina) + 1;

		// A key that sorts after every element gives a pos past the end. For example, 30 elements,
		// 10 per page and a miss at insertion point 30 give pos 31, page 4 against 3 pages in
		// total, so the search ends in ExcecaoCADObjetoInexistente.
		if ((numPagina <= numTotalPaginas) && (numPagina > 0)) {

			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];

			// Chooses which of the three slots to fill: slot 0 holds the previous page, slot 1 the
			// requested page and slot 2 the next page. Page 1 has no previous page, and the last
			// page has no next one. indicePrimeiraPagina stays -1 when there is no previous page.
			// Otherwise it is the 0-based number of the previous page, for example 1 when page 3
			// is requested.
			if (numPagina == 1) {
				if (numTotalPaginas == 1) {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} else {
				indicePrimeiraPagina = numPagina - 2;
				if (numPagina == numTotalPaginas) {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}

			Mercadologico merc;
			ArrayList c1 = null;
			ArrayList c2 = null;
			ArrayList c3 = null;

			// The previous page starts at indicePrimeiraPagina * numElementosPagina. For page 3 at
			// 10 per page that is index 10, so slot 0 gets elements 10 to 19.
			if (processaPagina[0]) {
				c1 = new ArrayList(numElementosPagina);
				int j = indicePrimeiraPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					merc = (Mercadologico) (ordenado.get(j++));

					// Only when the current transaction's type is 6 is each element touched before
					// it is handed out. In other transactions the objects are added as they are.
					if (Transaction.current().getType() == 6) {
						merc.touch();
					}
					c1.add(merc);
				}
			}

			if (processaPagina[1]) {

				c2 = new ArrayList(numElementosPagina);
				int j = (numPagina - 1) * numElementosPagina;

				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					merc = (Mercadologico) (ordenado.get(j++));

					if (Transaction.current().getType() == 6) {
						merc.touch();
					}
					c2.add(merc);
				}
			}

			if (processaPagina[2]) {
				c3 = new ArrayList(numElementosPagina);
				// The next page starts at numPagina * numElementosPagina, for example index 30 for
				// page 3. The size test stops early on a short last page.
				int j3 = numPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j3 < ordenado.size(); i++) {
					merc = (Mercadologico) (ordenado.get(j3++));

					if (Transaction.current().getType() == 6) {
						merc.touch();
					}
					c3.add(merc);
				}
			}
			pag[0] = c1;
			pag[1] = c2;
			pag[2] = c3;

			CSIDebug.println("passei do arreyList");
			// Slots left unfilled stay null. The second argument is indicePrimeiraPagina + 1,
			// which is 0 when page 1 is requested and numPagina - 1 otherwise. Only this method
			// passes the element's position within its page; the other paging methods pass 1.
			estrutura = new EstruturaPagina(
						pag,
						indicePrimeiraPagina + 1,
						numTotalPaginas,
						posElemPagina,
						numPagina);

			CSIDebug.println("AcessoMercadologicoPSE: buscaElementoPaginada() -> NumPagElemento["
					        + elementoBusca + "]=" + numPagina);

			return estrutura;
		} else {

			throw new ExcecaoCADObjetoInexistente();
		}

	}

	/**
	 * Handles operation 112. It always searches with tipoOrdenacao 120, and the catch passes
	 * ExcecaoCADObjetoInexistente on unchanged.
	 */
	private EstruturaPagina buscaElementoPaginada_wrapper(int numElementosPagina,
	        String descCompacta) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		EstruturaPagina estruturaResult = null;
		try {

			CSIDebug.println("AcessoMercadologicoPSE -> buscaElementoPaginada: descricaoCompacta:"
			        + descCompacta);
			estruturaResult = auxiliaBuscasElementoPaginada(
			        numElementosPagina,
			        descCompacta,
			        120);

			return estruturaResult;
		} catch (ExcecaoCADObjetoInexistente ece) {
			throw ece;
		}
	}
	
	/**
	 * Handles operation 117. It keeps only the elements of one level group, sorts them by
	 * tipoOrdenacao, and returns the window of pages around the position where elementoBusca
	 * falls.
	 */
	private EstruturaPagina buscaElementoPaginadaNivel_wrapper(
			int nivel,
	        int tipoOrdenacao, 
	        int numElementosPagina,
	        String elementoBusca) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoProdutosPSE: buscaPaginadaNivel() -> inicio");
		long tempo0 = System.currentTimeMillis();
		
		verificaRoot();
		
		try {
			getSessao().join();
		} catch (ObjectStoreException ose) {
		}

		CSIDebug.println("AcessoProdutosPSE: buscaPaginada_wrapper() -> inicio");
		
		if (getAdapterPrincipal().getTamanho() < 1)
			throw new ExcecaoCADObjetoInexistente();

		
		
		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> antes do indice");
		long tempo01 = System.currentTimeMillis();

		Iterator it = getAdapterPrincipal().valores().iterator();
		Vector resultMerc = new Vector();
		// Only nivel 3, tested with ehUltimoNivel, and nivel 4, tested with ehPenultimoNivel,
		// select anything. Any other value leaves resultMerc empty, and the later arithmetic then
		// sees a list of size 0.
		if(nivel==3){
			CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> Mercadologico de Ultimo nivel");
			while(it.hasNext()){
				Mercadologico mercTemp = (Mercadologico) it.next();
				if(mercTemp.ehUltimoNivel()){
					resultMerc.addElement(mercTemp);
				}
			}
			CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> Quantidade de Mercadologicos Ultimo Nivel: "+resultMerc.size());	
		}else if(nivel==4){
			while(it.hasNext()){
				Mercadologico mercTemp = (Mercadologico) it.next();
				if(mercTemp.ehPenultimoNivel()){
					resultMerc.addElement(mercTemp);
				}
			}
			CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> Quantidade de Mercadologicos Penultimo Nivel: "+resultMerc.size());
		}
		
		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> Depois de filtrar pelo nive");
		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> tamanho  de ResultMerc: "+resultMerc.size());
		
		
		
		// With an empty list, (0 - 1) / n truncates to 0 in Java, so numTotalPaginas becomes 1.
		// binarySearch then returns -1, pos becomes 1, and page (1/n)+1 can still pass the range
		// check, giving an empty requested page rather than an exception.
		ArrayList ordenado = new ArrayList(resultMerc);
		Collections.sort(ordenado, new AcessoMercadologicoODIClosure3(tipoOrdenacao));
		
		long tempo1 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> tempo index=" + (tempo1 - tempo01));
		long tempo2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> tempo ord=" + (tempo2 - tempo1));
		CSIDebug.println("AcessoMercadologicoPSE: buscaPaginada() -> tempo=" + ((tempo2 - tempo1) / 1000));

		// As in auxiliaBuscasElementoPaginada, a hit gives the 0-based index and a miss gives
		// insertion point + 1.
		int pos = Collections.binarySearch(
		        ordenado,
		        elementoBusca,
		        new AcessoMercadologicoODIClosure4(tipoOrdenacao));

		if (pos < 0)
			pos = -pos;

		CSIDebug.println("AcessoMercadologicoPSE: buscaPaginada() -> pos=" + pos + " ordenado="
		        + ordenado.size() + " desc=" + elementoBusca);

		int posElemPagina = pos % numElementosPagina;

		int numTotalPaginas = ((ordenado.size() - 1) / numElementosPagina) + 1;
		int numPagina = (pos / numElementosPagina) + 1;
		CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> numTot="+numTotalPaginas+" numPagEl="+numPagina);
		
		if ((numPagina <= numTotalPaginas) && (numPagina > 0)) {
			
			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];

			if (numPagina == 1) {
				if (numTotalPaginas == 1) {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} else {
				indicePrimeiraPagina = numPagina - 2;
				if (numPagina == numTotalPaginas) {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}

			Mercadologico prod;
			ArrayList c1 = null;
			ArrayList c2 = null;
			ArrayList c3 = null;
			CSIDebug.println("AcessoProdutosPSE: auxiliaBuscaPaginada() -> Chegando no primeiro for");
			if (processaPagina[0]) {
				c1 = new ArrayList(numElementosPagina);
				int j = indicePrimeiraPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					prod = (Mercadologico) (ordenado.get(j++));

					if (Transaction.current().getType() == 6) {
						prod.touch();
					}
					c1.add(prod);
				}
			}

			if (processaPagina[1]) {
				c2 = new ArrayList(numElementosPagina);
				int j = (numPagina - 1) * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					prod = (Mercadologico) (ordenado.get(j++));

					if (Transaction.current().getType() == 6) {
						prod.touch();
					}
					c2.add(prod);
				}
			}

			if (processaPagina[2]) {
				c3 = new ArrayList(numElementosPagina);
				int j3 = numPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j3 < ordenado.size(); i++) {
					prod = (Mercadologico) (ordenado.get(j3++));

					if (Transaction.current().getType() == 6) {
						prod.touch();
					}
					c3.add(prod);
				}
			}
			pag[0] = c1;
			pag[1] = c2;
			pag[2] = c3;

			CSIDebug.println("passei do arreyList");

			CSIDebug.println("passei do arreyList");
			// Unlike auxiliaBuscasElementoPaginada, this passes a fixed 1 as the position within
			// the page, even though posElemPagina was computed above.
			estrutura = new EstruturaPagina(
						pag,
						indicePrimeiraPagina + 1,
						numTotalPaginas,
						1,
						numPagina);
			
			long tempo3 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> tempo total="
			        + (tempo3 - tempo0));

			return estrutura;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}

	}
	
	/**
	 * Handles operation 116. It loads one Mercadologico by key, copies the products attached
	 * directly to it (submercadologicos are not visited), sorts them by tipoOrdenacao and returns
	 * the page window around elementoBusca.
	 */
	private EstruturaPagina buscaElementoPaginadaProdutos_wrapper(
			ChaveString codMerc,
	        int tipoOrdenacao, 
	        int numElementosPagina,
	        String elementoBusca) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoProdutosPSE: buscaElementoPaginadaProdutos() -> inicio");
		long tempo0 = System.currentTimeMillis();
		
		verificaRoot();
		
		try {
			getSessao().join();
		} catch (ObjectStoreException ose) {
		}

		CSIDebug.println("AcessoProdutosPSE: buscaElementoPaginadaProdutos_wrapper() -> inicio");
		
		if (getAdapterPrincipal().getTamanho() < 1)
			throw new ExcecaoCADObjetoInexistente();

		
		
		CSIDebug.println("AcessoProdutoPSE: buscaElementoPaginadaProdutos() -> antes do indice");
		long tempo01 = System.currentTimeMillis();

		CSIDebug.println("AcessoProdutoPSE: buscaElementoPaginadaProdutos() -> antes do indice");
		// Fetches the Mercadologico through the inherited busca_wrapper. Its behaviour for an
		// unknown key is defined in the superclass.
		Mercadologico mercTemp = (Mercadologico) super.busca_wrapper(codMerc);
		CSIDebug.println("AcessoProdutoPSE: buscaElementoPaginadaProdutos() -> mercTemp.chaveString: "+mercTemp.getChaveString());
		Produto prodTemp = null;
		Vector resultMerc = new Vector();
		final Vector resultProd = new Vector();
		java.util.Enumeration enumeration = mercTemp.getProdutos().elementos();
		
		CSIDebug.println("AcessoProdutoPSE: buscaElementoPaginadaProdutos() -> depois do Enumerator");
		
		CSIDebug.println("AcessoProdutoPSE: buscaElementoPaginadaProdutos() -> Quantidade de Produtos de MercTemp: "+mercTemp.getProdutos().tamanho());
		// Copies the products out of the enumeration so they can be sorted in an ordinary list.
		while(enumeration.hasMoreElements()){
			prodTemp = (Produto) enumeration.nextElement();
			resultProd.add(prodTemp);
		}
	
		CSIDebug.println("AcessoProdutoPSE: buscaElementoPaginadaProdutos() -> Quantidade de produtos: "+resultProd.size());
		// A Mercadologico with no direct products ends the search here, before any sort or page
		// arithmetic.
		if(resultProd.size() < 1)
			throw new ExcecaoCADObjetoInexistente();
		
		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> Depois de filtrar pelo nive");
		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> tamanho  de ResultMerc: "+resultMerc.size());
		
		
		
		ArrayList ordenado = new ArrayList(resultProd);
		java.util.Collections.sort(ordenado, new AcessoMercadologicoODIClosure5(tipoOrdenacao));
		
		long tempo1 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> tempo index=" + (tempo1 - tempo01));
		long tempo2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> tempo ord=" + (tempo2 - tempo1));
		CSIDebug.println("AcessoMercadologicoPSE: buscaPaginada() -> tempo=" + ((tempo2 - tempo1) / 1000));

		// The key is compared with Produto elements through the second comparator built from the
		// same tipoOrdenacao. It must order the key consistently with the sort comparator.
		int pos = java.util.Collections.binarySearch(
		        ordenado,
		        elementoBusca,
		        new AcessoMercadologicoODIClosure6(tipoOrdenacao));

		if (pos < 0)
			pos = -pos;

		CSIDebug.println("AcessoMercadologicoPSE: buscaPaginada() -> pos=" + pos + " ordenado="
		        + ordenado.size() + " desc=" + elementoBusca);

		int posElemPagina = pos % numElementosPagina;

		int numTotalPaginas = ((ordenado.size() - 1) / numElementosPagina) + 1;
		int numPagina = (pos / numElementosPagina) + 1;
		CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> numTot="+numTotalPaginas+" numPagEl="+numPagina);
		
		if ((numPagina <= numTotalPaginas) && (numPagina > 0)) {
			
			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];

			if (numPagina == 1) {
				if (numTotalPaginas == 1) {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} else {
				indicePrimeiraPagina = numPagina - 2;
				if (numPagina == numTotalPaginas) {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}

			Produto prod;
			ArrayList c1 = null;
			ArrayList c2 = null;
			ArrayList c3 = null;
			CSIDebug.println("AcessoProdutosPSE: auxiliaBuscaPaginada() -> Chegando no primeiro for");
			if (processaPagina[0]) {
				c1 = new ArrayList(numElementosPagina);
				int j = indicePrimeiraPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					prod = (Produto) (ordenado.get(j++));

					if (Transaction.current().getType() == 6) {
						prod.touch();
					}
					c1.add(prod);
				}
			}

			if (processaPagina[1]) {
				c2 = new ArrayList(numElementosPagina);
				int j = (numPagina - 1) * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					prod = (Produto) (ordenado.get(j++));

					if (Transaction.current().getType() == 6) {
						prod.touch();
					}
					c2.add(prod);
				}
			}

			if (processaPagina[2]) {
				c3 = new ArrayList(numElementosPagina);
				int j3 = numPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j3 < ordenado.size(); i++) {
					prod = (Produto) (ordenado.get(j3++));

					if (Transaction.current().getType() == 6) {
						prod.touch();
					}
					c3.add(prod);
				}
			}
			pag[0] = c1;
			pag[1] = c2;
			pag[2] = c3;

			CSIDebug.println("passei do arreyList");

			CSIDebug.println("passei do arreyList");
			estrutura = new EstruturaPagina(
						pag,
						indicePrimeiraPagina + 1,
						numTotalPaginas,
						1,
						numPagina);
			
			long tempo3 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> tempo total="
			        + (tempo3 - tempo0));

			return estrutura;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}

	}

	/**
	 * Operation 111 always pages with touch type 1. Operation 124 lets the caller choose the touch
	 * type.
	 */
	private EstruturaPagina buscaPaginada_wrapper(int numElementosPagina, int numPagina)
	        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		return buscaPaginada_wrapper(numElementosPagina, numPagina, 1);
	}	
		
	/**
	 * Pages through every Mercadologico in the order of the getDescricaoCompactaUpperCase() index,
	 * with no sorting in memory. faz_pagina walks the ordered iterator and skips to the requested
	 * window.
	 */
	private EstruturaPagina buscaPaginada_wrapper(int numElementosPagina, int numPagina, int touch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		EstruturaPagina estrutura = null;
		long tempo2;
		long tempo01;

		CSIDebug.println("AcessoMercadologicosODI: buscaPaginada_wrapper() -> inicio", 18);
		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}
		
		int tam = getAdapterPrincipal().getTamanho();

		if(tam<1){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		
		tempo01 = System.currentTimeMillis();

		Class c = obterClasseMercadologico();
		// The iterator follows the index named in the constructor. Changing the expression string
		// here requires a matching IndiceDAL entry.
		IntIteratorDAL it = getAdapterPrincipal().getIteratorOrdenado(c,"getDescricaoCompactaUpperCase()");

		estrutura = faz_pagina(it,numElementosPagina,numPagina,touch);
		
		tempo2 = System.currentTimeMillis();
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginada_wrapper() -> Tempo de total da busca paginada = " + (tempo2 - tempo01), 18);
		
		return estrutura;
	}

	/**
	 * Handles operation 121. tipoOrdenacao 2 pages elements whose uppercase description starts
	 * with prefixo, tipoOrdenacao 1 pages elements whose key starts with prefixo, and any other
	 * value throws. The page count is taken from the matches found, not from the whole root.
	 */
	private EstruturaPagina buscaPaginadaFiltro_wrapper(int numElementosPagina, int tipoOrdenacao, String prefixo, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoMercadologicosODI :: buscaPaginadaFiltro_wrapper() -> inicio", 18);
		CSIDebug.println("AcessoMercadologicosODI :: buscaPaginadaFiltro_wrapper() -> elemento:" + prefixo, 18);
		CSIDebug.println("AcessoMercadologicosODI :: buscaPaginadaFiltro_wrapper() -> TipoOrdenacao: (1)Codgo, (2)DescricaoCompacta: " + tipoOrdenacao, 18);
		CSIDebug.println("AcessoMercadologicosODI :: buscaPaginadaFiltro_wrapper() -> pagina:" + numPagina, 18);
		long tempo0 = System.currentTimeMillis();

		verificaRoot();

		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		if (getAdapterPrincipal().getTamanho() < 1)
			throw new ExcecaoCADObjetoInexistente();

		ArrayList ordenado = new ArrayList();
		if (tipoOrdenacao == 2) {
			// busca apenas os elementos necessarios ate a pagina seguinte a solicitada
			ordenado = buscaPorDescricaoAuxiliar(prefixo, null, numElementosPagina * (numPagina + 1));
		} else {
			// Any tipoOrdenacao other than 1 or 2 is rejected as ExcecaoCADObjetoInexistente, not
			// as a fatal error.
			if (tipoOrdenacao != 1)
				throw new ExcecaoCADObjetoInexistente();
			// Key prefix search returns every match, with no cap like the one on the description
			// branch.
			ordenado = buscaPorCodigoAuxiliar(prefixo);
		}

		CSIDebug.println("AcessoMercadologicoODI :: buscaPaginadaFiltro_wrapper()  -> Qtd. de elementos encontrados:" + ordenado.size(), 18);

		// On the description branch the list is capped at numElementosPagina * (numPagina + 1). So
		// numTotalPaginas here is at most numPagina + 1: at 10 per page and page 3, at most 40
		// elements and 4 pages are seen, and later pages are not counted.
		int numTotalPaginas = ((ordenado.size() - 1) / numElementosPagina) + 1;
		CSIDebug.println("AcessoMercadologicoODI:: buscaPaginadaFiltro_wrapper() -> numTot=" + numTotalPaginas + " numPagEl=" + numPagina, 18);

		long tempo1 = System.currentTimeMillis();

		if ((numPagina <= numTotalPaginas) && (numPagina > 0)) {

			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];

			if (numPagina == 1) {
				if (numTotalPaginas == 1) {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} else {
				indicePrimeiraPagina = numPagina - 2;
				if (numPagina == numTotalPaginas) {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}

			long tempo3 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI :: buscaPaginadaFiltro -> Tempo das operacoes de paginacao: " + ((tempo3 - tempo1) / 1000), 18);

			Mercadologico merc;

			if (processaPagina[0]) {
				pag[0] = new ArrayList(numElementosPagina);
				int j = indicePrimeiraPagina * numElementosPagina;
				// The transaction type is tested once per slot rather than once per element. In
				// type-6 transactions elements get touchBrowsers, not touch.
				if (Transaction.current().getType() == 6) {
					for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j++));
						merc.touchBrowsers();
						pag[0].add(merc);
					}
				} else {
					for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j++));
						pag[0].add(merc);
					}
				}
			}

			if (processaPagina[1]) {
				pag[1] = new ArrayList(numElementosPagina);
				int j = (numPagina - 1) * numElementosPagina;
				if (Transaction.current().getType() == 6) {
					for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j++));
						merc.touchBrowsers();
						pag[1].add(merc);
					}
				} else {
					for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j++));
						pag[1].add(merc);
					}
				}
			}

			if (processaPagina[2]) {
				pag[2] = new ArrayList(numElementosPagina);
				int j3 = numPagina * numElementosPagina;
				if (Transaction.current().getType() == 6) {
					for (int i = 0; i < numElementosPagina && j3 < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j3++));
						merc.touchBrowsers();
						pag[2].add(merc);
					}
				} else {
					for (int i = 0; i < numElementosPagina && j3 < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j3++));
						pag[2].add(merc);
					}
				}
			}

			long tempo4 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI :: buscaPaginadaFiltro -> tempo gasto com touch: " + ((tempo4 - tempo3) / 1000), 18);
			// This timing goes to standard output as well as to CSIDebug, in milliseconds rather
			// than whole seconds.
			System.out.println("AcessoMercadologicoODI :: buscaPaginadaFiltro -> tempo gasto com touch: " + (tempo4 - tempo3));

			estrutura = new EstruturaPagina(
						pag,
						indicePrimeiraPagina + 1,
						numTotalPaginas,
						1,
						numPagina);

			long tempo31 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaFiltro_wrapper() -> tempo total=" + (tempo31 - tempo0), 18);

			return estrutura;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}

	/**
	 * Handles operation 114. It filters by level group (3 for last level, 4 for next to last) and
	 * sorts by tipoOrdenacao. It then returns the window around the page number the caller gives,
	 * instead of searching for a key.
	 */
	private EstruturaPagina buscaPaginadaNivel_wrapper(
			int nivel,
	        int tipoOrdenacao, 
	        int numElementosPagina,
	        int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaNivel() -> inicio");
		long tempo0 = System.currentTimeMillis();

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ose) {
		}

		CSIDebug.println("AcessoMercadologicoODI: buscaPaginada_wrapper() -> inicio");

		if (getAdapterPrincipal().getTamanho() < 1)
			throw new ExcecaoCADObjetoInexistente();

		CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaNivel() -> antes do indice");
		long tempo01 = System.currentTimeMillis();

		Iterator it = getAdapterPrincipal().valores().iterator();
		Vector resultMerc = new Vector();
		if(nivel==3){
			CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaNivel() -> Mercadologico de Ultimo nivel");
			while(it.hasNext()){
				Mercadologico mercTemp = (Mercadologico) it.next();
				if(mercTemp.ehUltimoNivel()){
					resultMerc.addElement(mercTemp);
				}
			}
			CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaNivel() -> Quantidade de Mercadologicos Ultimo Nivel: "+resultMerc.size());
		}else if(nivel==4){
			while(it.hasNext()){
				Mercadologico mercTemp = (Mercadologico) it.next();
				if(mercTemp.ehPenultimoNivel()){
					resultMerc.addElement(mercTemp);
				}
			}
			CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaNivel() -> Quantidade de Mercadologicos Penultimo Nivel: "+resultMerc.size());
		}

		CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaNivel() -> Depois de filtrar pelo nive");
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaNivel() -> tamanho  de ResultMerc: "+resultMerc.size());

		ArrayList ordenado = new ArrayList(resultMerc);
		Collections.sort(ordenado, new AcessoMercadologicoODIClosure7(tipoOrdenacao));

		long tempo1 = System.currentTimeMillis();
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginada() -> tempo index=" + (tempo1 - tempo01));
		long tempo2 = System.currentTimeMillis();
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginada() -> tempo ord=" + (tempo2 - tempo1));

		// For nivel values other than 3 or 4 the list is empty, yet numTotalPaginas still comes
		// out as 1. Page 1 then returns a window whose requested slot is an empty list.
		int numTotalPaginas = ((ordenado.size() - 1) / numElementosPagina) + 1;
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginada() -> numTot="+numTotalPaginas+" numPagEl="+numPagina);

		if ((numPagina <= numTotalPaginas) && (numPagina > 0)) {

			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];

			if (numPagina == 1) {
				if (numTotalPaginas == 1) {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} else {
				indicePrimeiraPagina = numPagina - 2;
				if (numPagina == numTotalPaginas) {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}

			Mercadologico merc;
			ArrayList c1 = null;
			ArrayList c2 = null;
			ArrayList c3 = null;
			CSIDebug.println("AcessoMercadologicoODI: auxiliaBuscaPaginada() -> Chegando no primeiro for");
			if (processaPagina[0]) {
				c1 = new ArrayList(numElementosPagina);
				int j = indicePrimeiraPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					merc = (Mercadologico) (ordenado.get(j++));

					if (Transaction.current().getType() == 6) {
						merc.touch();
					}
					c1.add(merc);
				}
			}

			if (processaPagina[1]) {
				c2 = new ArrayList(numElementosPagina);
				int j = (numPagina - 1) * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					merc = (Mercadologico) (ordenado.get(j++));

					if (Transaction.current().getType() == 6) {
						merc.touch();
					}
					c2.add(merc);
				}
			}

			if (processaPagina[2]) {
				c3 = new ArrayList(numElementosPagina);
				int j3 = numPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j3 < ordenado.size(); i++) {
					merc = (Mercadologico) (ordenado.get(j3++));

					if (Transaction.current().getType() == 6) {
						merc.touch();
					}
					c3.add(merc);
				}
			}
			pag[0] = c1;
			pag[1] = c2;
			pag[2] = c3;

			estrutura = new EstruturaPagina(
						pag,
						indicePrimeiraPagina + 1,
						numTotalPaginas,
						1,
						numPagina);

			long tempo3 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI: buscaPaginada() -> tempo total="
			        + (tempo3 - tempo0));

			return estrutura;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}

	/**
	 * Handles operation 115. It pages through the products attached directly to one Mercadologico,
	 * sorted by tipoOrdenacao. If there are none, it throws instead of returning an empty page.
	 */
	private EstruturaPagina buscaPaginadaProdutos_wrapper(
			ChaveString codMerc,
	        int tipoOrdenacao, 
	        int numElementosPagina,
	        int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaProdutos() -> inicio");
		long tempo0 = System.currentTimeMillis();

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ose) {
		}

		CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaProdutos_wrapper() -> inicio");

		if (getAdapterPrincipal().getTamanho() < 1)
			throw new ExcecaoCADObjetoInexistente();

		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaProdutos() -> antes do indice");
		long tempo01 = System.currentTimeMillis();

		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaProdutos() -> antes do indice");
		Mercadologico mercTemp = (Mercadologico) super.busca_wrapper(codMerc);
		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaProdutos() -> mercTemp.chaveString: "+mercTemp.getChaveString());
		Produto prodTemp = null;
		Vector resultMerc = new Vector();
		Vector resultProd = new Vector();
		Enumeration enumeration = mercTemp.getProdutos().elementos();

		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaProdutos() -> depois do Enumerator");

		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaProdutos() -> Quantidade de Produtos de MercTemp: "+mercTemp.getProdutos().tamanho());
		while(enumeration.hasMoreElements()){
			prodTemp = (Produto) enumeration.nextElement();
			resultProd.add(prodTemp);
		}

		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaProdutos() -> Quantidade de produtos: "+resultProd.size());
		if(resultProd.size() < 1)
			throw new ExcecaoCADObjetoInexistente();

		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> Depois de filtrar pelo nive");
		CSIDebug.println("AcessoProdutoPSE: buscaPaginadaNivel() -> tamanho  de ResultMerc: "+resultMerc.size());

		ArrayList ordenado = new ArrayList(resultProd);
		Collections.sort(ordenado, new AcessoMercadologicoODIClosure8(tipoOrdenacao));

		long tempo1 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> tempo index=" + (tempo1 - tempo01));
		long tempo2 = System.currentTimeMillis();
		CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> tempo ord=" + (tempo2 - tempo1));
		CSIDebug.println("AcessoMercadologicoPSE: buscaPaginada() -> tempo=" + ((tempo2 - tempo1) / 1000));

		int numTotalPaginas = ((ordenado.size() - 1) / numElementosPagina) + 1;
		CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> numTot="+numTotalPaginas+" numPagEl="+numPagina);

		if ((numPagina <= numTotalPaginas) && (numPagina > 0)) {

			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];

			if (numPagina == 1) {
				if (numTotalPaginas == 1) {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} else {
				indicePrimeiraPagina = numPagina - 2;
				if (numPagina == numTotalPaginas) {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}

			Produto prod;
			ArrayList c1 = null;
			ArrayList c2 = null;
			ArrayList c3 = null;
			CSIDebug.println("AcessoMercadologicoODI: auxiliaBuscaPaginada() -> Chegando no primeiro for");
			if (processaPagina[0]) {
				c1 = new ArrayList(numElementosPagina);
				int j = indicePrimeiraPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					prod = (Produto) (ordenado.get(j++));

					if (Transaction.current().getType() == 6) {
						prod.touch();
					}
					c1.add(prod);
				}
			}

			if (processaPagina[1]) {
				c2 = new ArrayList(numElementosPagina);
				int j = (numPagina - 1) * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
					prod = (Produto) (ordenado.get(j++));

					if (Transaction.current().getType() == 6) {
						prod.touch();
					}
					c2.add(prod);
				}
			}

			if (processaPagina[2]) {
				c3 = new ArrayList(numElementosPagina);
				int j3 = numPagina * numElementosPagina;
				for (int i = 0; i < numElementosPagina && j3 < ordenado.size(); i++) {
					prod = (Produto) (ordenado.get(j3++));

					if (Transaction.current().getType() == 6) {
						prod.touch();
					}
					c3.add(prod);
				}
			}
			pag[0] = c1;
			pag[1] = c2;
			pag[2] = c3;

			CSIDebug.println("passei do arreyList");

			CSIDebug.println("passei do arreyList");
			estrutura = new EstruturaPagina(
						pag,
						indicePrimeiraPagina + 1,
						numTotalPaginas,
						1,
						numPagina);

			long tempo3 = System.currentTimeMillis();
			CSIDebug.println("AcessoProdutoPSE: buscaPaginada() -> tempo total="
			        + (tempo3 - tempo0));

			return estrutura;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}

	/**
	 * Handles operation 125. It pages through the elements returned by the
	 * getDescricaoCompactaUltimoNivel() prefix search in index order, with no sort in memory, and
	 * touches with touchBrowsers in type-6 transactions.
	 */
	private EstruturaPagina buscaPaginadaUltimoNivelFiltro_wrapper(int numElementosPagina, String descricao, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoMercadologicosODI :: buscaPaginadaUltimoNivelFiltro_wrapper() -> elemento:" + descricao, 18);
		CSIDebug.println("AcessoMercadologicosODI :: buscaPaginadaUltimoNivelFiltro_wrapper() -> pagina:" + numPagina, 18);
		long tempo0 = System.currentTimeMillis();

		verificaRoot();

		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		int qtdMercs = getAdapterPrincipal().getTamanho();
		if (qtdMercs < 1)
			throw new ExcecaoCADObjetoInexistente();

		ArrayList ordenado = new ArrayList();
		// buscaPorDescricaoEUltimoNivelAuxiliar throws for a null description or no matches, so
		// the list here is never empty.
		ordenado = buscaPorDescricaoEUltimoNivelAuxiliar(descricao, null);

		int numTotalPaginas = ((ordenado.size() - 1) / numElementosPagina) + 1;
		CSIDebug.println("AcessoMercadologicoODI:: buscaPaginadaUltimoNivelFiltro_wrapper() -> numTot=" + numTotalPaginas + " numPagEl=" + numPagina, 18);

		long tempo1 = System.currentTimeMillis();

		if ((numPagina <= numTotalPaginas) && (numPagina > 0)) {

			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];

			if (numPagina == 1) {
				if (numTotalPaginas == 1) {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			} else {
				indicePrimeiraPagina = numPagina - 2;
				if (numPagina == numTotalPaginas) {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}

			long tempo3 = System.currentTimeMillis();
			// Unlike buscaPaginadaFiltro_wrapper, this logs the elapsed time in milliseconds, not
			// seconds.
			CSIDebug.println("AcessoMercadologicoODI :: buscaPaginadaFiltro -> Tempo das operacoes de paginacao: " + (tempo3 - tempo1), 18);

			Mercadologico merc;

			if (processaPagina[0]) {
				pag[0] = new ArrayList(numElementosPagina);
				int j = indicePrimeiraPagina * numElementosPagina;
				if (Transaction.current().getType() == 6) {
					for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j++));
						merc.touchBrowsers();
						pag[0].add(merc);
					}
				} else {
					for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j++));
						pag[0].add(merc);
					}
				}
			}

			if (processaPagina[1]) {
				pag[1] = new ArrayList(numElementosPagina);
				int j = (numPagina - 1) * numElementosPagina;
				if (Transaction.current().getType() == 6) {
					for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j++));
						merc.touchBrowsers();
						pag[1].add(merc);
					}
				} else {
					for (int i = 0; i < numElementosPagina && j < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j++));
						pag[1].add(merc);
					}
				}
			}

			if (processaPagina[2]) {
				pag[2] = new ArrayList(numElementosPagina);
				int j3 = numPagina * numElementosPagina;
				if (Transaction.current().getType() == 6) {
					for (int i = 0; i < numElementosPagina && j3 < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j3++));
						merc.touchBrowsers();
						pag[2].add(merc);
					}
				} else {
					for (int i = 0; i < numElementosPagina && j3 < ordenado.size(); i++) {
						merc = (Mercadologico) (ordenado.get(j3++));
						pag[2].add(merc);
					}
				}
			}

			long tempo4 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI :: buscaPaginadaFiltro -> tempo gasto com touch: " + (tempo4 - tempo3), 18);

			estrutura = new EstruturaPagina(
						pag,
						indicePrimeiraPagina + 1,
						numTotalPaginas,
						1,
						numPagina);

			long tempo31 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI: buscaPaginadaUltimoNivelFiltro_wrapper() -> tempo total=" + (tempo31 - tempo0), 18);

			return estrutura;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}

	/**
	 * Handles operation 123. It selects elements by level and function through a pattern query on
	 * the getNivelCodFuncoes() index, touches them, sorts them by tipoOrdenacao and cuts out one
	 * page. It returns a two-element list: the page, then a Long with the number of matches before
	 * paging.
	 */
	private List buscaPaginaPorNivelEFuncao_wrapper(int nivel, String codFuncao, int numPagina, int numElementosPagina, int tipoOrdenacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		long t1 = System.currentTimeMillis();
		long totalElementosEncontrados = 0;
		ArrayList resultPagina = null;

		verificaRoot();

		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		long qtdRoot = getAdapterPrincipal().getTamanho();
		if (qtdRoot < 1)
			throw new ExcecaoCADObjetoInexistente();

		long t01 = System.currentTimeMillis();

		// For nivel 2 and codFuncao "7", the query text becomes getNivelCodFuncoes() ~~
		// "{2}*-7-*". codFuncao is inserted as is.
		String query = "getNivelCodFuncoes() ~~ " + "\"{" + nivel + "}*-" + codFuncao + "-*\"";
		Class c = obterClasseMercadologico();
		ArrayList resultMerc = new ArrayList(getAdapterPrincipal().selectQuery(c, query));

		long t011 = System.currentTimeMillis();
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginaPorNivelEFuncao-> Tempo da filtragem: " + (t011 - t01));
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginaPorNivelEFuncao-> Quantidade de Mercadologicos: " + resultMerc.size());

		// Every match is touched before sorting, not just the elements of the returned page.
		if (Transaction.current().getType() == 6) {
			for (int i = 0; i < resultMerc.size(); i++) {
				((Mercadologico) resultMerc.get(i)).touchBrowsers();
			}
		}

		Collections.sort(resultMerc, new AcessoMercadologicoODIClosure9(tipoOrdenacao));

		long t012 = System.currentTimeMillis();
		CSIDebug.println("AcessoMercadologicoODI: buscaPaginaPorNivelEFuncao-> Tempo da ordenacao: " + (t012 - t011));

		totalElementosEncontrados = resultMerc.size();

		// Pages are 1-based. Page 3 at 10 per page starts at index 20 and ends at min(30, size). A
		// start equal to size passes the check but yields an empty sublist, which is then rejected
		// below.
		int inicio = (numPagina - 1) * numElementosPagina;
		if ((inicio <= resultMerc.size()) && (numElementosPagina >= 1) && (inicio >= 0)) {
			int fim;
			if (inicio + numElementosPagina >= resultMerc.size())
				fim = resultMerc.size();
			else
				fim = inicio + numElementosPagina;

			// The sublist is copied, so the returned page does not share storage with the sorted
			// list.
			resultPagina = new ArrayList(resultMerc.subList(inicio, fim));
			CSIDebug.println("AcessoMercadologicoODI: buscaPaginaPorNivelEFuncao-> inicio=" + inicio + " fim=" + fim);

			long t2 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI: buscaPaginaPorNivelEFuncao-> Tempo: " + (t2 - t1));

			if (resultPagina.size() < 1)
				throw new ExcecaoCADObjetoInexistente();

			// retorna a pagina e o total de elementos encontrados
			ArrayList retorno = new ArrayList(2);
			retorno.add(resultPagina);
			retorno.add(new Long(totalElementosEncontrados));
			return retorno;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}

	/**
	 * Handles operation 126. It queries by function alone, then filters in memory by level (null
	 * means any level) and by uppercase description prefix (null means any). It sorts with the
	 * comparator built from ordenacao and returns the page plus the filtered total as a Long.
	 */
	private List buscaPaginaPorNivelEFuncao_wrapper(Integer nivel, String descricao, String codFuncao, int numPagina, int tamanhoPagina, int ordenacao) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();

		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		long t1 = System.currentTimeMillis();

		int valNivel = 0;
		if (nivel != null)
			valNivel = nivel.intValue();

		// This pattern query has no level part, unlike the one in the int overload. The level is
		// checked afterwards against getNivel().getOrdemNivel().
		String query = "getChavesFuncoes() ~~ " + "\"*-" + codFuncao + "-*\"";
		Class c = obterClasseMercadologico();
		ArrayList listMercs = new ArrayList(getAdapterPrincipal().selectQuery(c, query));

		int totalElementosEncontrados = listMercs.size();
		ArrayList resultPagina;

		if (listMercs.size() > 0) {
			resultPagina = new ArrayList();
			for (int i = 0; i < listMercs.size(); i++) {
				Mercadologico mercTemp = (Mercadologico) listMercs.get(i);
				// The description test compares both sides in upper case, so "beb" matches a
				// description starting with "BEB".
				if (nivel == null || mercTemp.getNivel().getOrdemNivel() == valNivel) {
					if (descricao == null) {
						resultPagina.add(mercTemp);
					} else if (mercTemp.getDescricaoCompacta().toUpperCase().startsWith(descricao.toUpperCase())) {
						resultPagina.add(mercTemp);
					}
				}
			}

			Collections.sort(resultPagina, new AcessoMercadologicoODIClosure10(ordenacao));

			// The total is recounted after filtering, so the Long returned describes the filtered
			// set, not the query result.
			totalElementosEncontrados = resultPagina.size();

			int inicio = (numPagina - 1) * tamanhoPagina;
			// A page number below 1 or a page size below 1 is rejected here. A start exactly at
			// the end passes, and the empty page is then rejected just below.
			if ((inicio > resultPagina.size()) || (tamanhoPagina < 1) || (inicio < 0))
				throw new ExcecaoCADObjetoInexistente();

			int fim;
			if (inicio + tamanhoPagina >= resultPagina.size())
				fim = resultPagina.size();
			else
				fim = inicio + tamanhoPagina;

			resultPagina = new ArrayList(resultPagina.subList(inicio, fim));
			CSIDebug.println("AcessoMercadologicoODI :: buscaPaginaPorNivelEFuncao - Dados Janela: inicio=" + inicio + " fim=" + fim);

			if (resultPagina.size() < 1)
				throw new ExcecaoCADObjetoInexistente();
		} else {
			// When the query matches nothing, an empty page and a total of 0 are returned without
			// an exception, unlike the filtered branch.
			resultPagina = listMercs;
		}

		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoMercadologicoODI :: buscaPaginaPorNivelEFuncao - tempo total: " + (t2 - t1), 18);

		// retorna a pagina e o total de elementos encontrados
		ArrayList retorno = new ArrayList(2);
		retorno.add(resultPagina);
		retorno.add(new Long(totalElementosEncontrados));
		return retorno;
	}

	/**
	 * Handles operation 113. It gathers every element whose key starts with codigo, in key-index
	 * order, and returns one slice. inicio is a 1-based position: inicio 11 with tamanhoPagina 10
	 * copies positions 11 to 20, that is indices 10 to 19, capped at the size.
	 */
	private Collection buscaPorCodigo_wrapper(String codigo, int tamanhoPagina,
					 int inicio, ParametrosInternacionalizacao pi) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		Vector vetor;
		int tamVetor;

		verificaRoot();

		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		vetor = new Vector(buscaPorCodigoAuxiliar(codigo));
		tamVetor = vetor.size();
		// The test allows inicio equal to the size, which copies just the last element.
		if(tamanhoPagina>=1 && inicio<=tamVetor){
			Vector vetorResult = new Vector(tamanhoPagina);

			int fim = (inicio+tamanhoPagina)-1;
			if(fim>tamVetor){
				fim = tamVetor;
			}
			int indice;
			Mercadologico merc;
			for(indice = inicio-1; indice<fim; indice++){
				merc = (Mercadologico) vetor.elementAt(indice);

				if (Transaction.current().getType() == 6) {
					merc.touch();
				}
				vetorResult.addElement(merc);
			}

			return vetorResult;
		}else{
			throw new ExcecaoCADObjetoInexistente();
		}
	}

	/**
	 * Walks the getChaveString() index from the first key that starts with codigo and collects
	 * every match. Finding none throws instead of returning an empty list.
	 */
	private ArrayList buscaPorCodigoAuxiliar(String codigo) throws ExcecaoCADObjetoInexistente {

		ArrayList result = new ArrayList();

		Class c = obterClasseMercadologico();
		IntIteratorDAL it = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
				c,
				"getChaveString()",
				codigo);

		while(it.temProximo()) {
			Mercadologico merc = (Mercadologico) it.proximo();
			result.add(merc);
		}

		CSIDebug.println("AcessoMercadologicoODI :: buscaPorCodigoAuxiliar - Quantidade de elementos buscados: " + result.size(), 18);

		if(result.size()<1){
			throw new ExcecaoCADObjetoInexistente();
		}

		return result;
	}

	/**
	 * Collects at most qtdMax elements whose uppercase description starts with desc in upper case,
	 * in index order. Stopping at qtdMax keeps paging from reading past the pages it can show.
	 * desc must not be null.
	 */
	private ArrayList buscaPorDescricaoAuxiliar(String desc, ParametrosInternacionalizacao pi, int qtdMax) throws ExcecaoCADObjetoInexistente {

		long t1 = System.currentTimeMillis();

		int tam = getAdapterPrincipal().getTamanho();
		if(tam<1){
			throw new ExcecaoCADObjetoInexistente();
		}

		CSIDebug.println("AcessoMercadologicoODI :: Quantidade MAxima de mercadologicos : " + qtdMax);

		Class c = obterClasseMercadologico();
		IntIteratorDAL it = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
				c,
				"getDescricaoCompactaUpperCase()",
				desc.toUpperCase());

		ArrayList collResultList = new ArrayList();
		Mercadologico merc = null;
		int inicio = 0;
		// The counter stops the walk at qtdMax even when the index holds more matches. With qtdMax
		// 40, the 41st match is never read.
		while(inicio < qtdMax && it.temProximo()) {
			merc = (Mercadologico) it.proximo();
			inicio++;
			collResultList.add(merc);
		}

		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoMercadologicoODI :: buscaPorDescricaoAuxiliar - Tempo: "+(t2-t1));
		
		if(collResultList.size()<1){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		return collResultList;
	}

	/**
	 * Handles operation 101. It takes the sorted description-prefix matches from
	 * buscaPorDescricaoCompactaAuxiliar and returns one slice, with inicio as a 1-based position,
	 * in the same way as buscaPorCodigo_wrapper.
	 */
	private Collection buscaPorDescricaoCompacta_wrapper(String descricaoCompacta, int tamanhoPagina,
					 int inicio, ParametrosInternacionalizacao pi) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		Vector vetor;
		int tamVetor;
		
		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}
		
		vetor = buscaPorDescricaoCompactaAuxiliar(descricaoCompacta);
		tamVetor = vetor.size();
		if(tamanhoPagina>=1 && inicio<=tamVetor){
			Vector vetorResult = new Vector(tamanhoPagina);
			
			int fim = (inicio+tamanhoPagina)-1;
			if(fim>tamVetor){
				fim = tamVetor;
			}
			int indice;
			Mercadologico merc;
			for(indice = inicio-1; indice<fim; indice++){
				merc = (Mercadologico) vetor.elementAt(indice);
				
				if (Transaction.current().getType() == 6) {
					merc.touch();
				}
				vetorResult.addElement(merc);
			}
			
			return vetorResult;
		}else{
			throw new ExcecaoCADObjetoInexistente();
		}
	}


	/**
	 * Handles operation 100. It scans every element, keeps those whose description starts with
	 * descricaoCompacta ignoring case, and builds the result already sorted by inserting each
	 * match in place. The scan is linear, and the insertion makes the whole method quadratic in
	 * the number of matches.
	 */
	private Collection buscaPorDescricaoCompacta_wrapper(String descricaoCompacta, ParametrosInternacionalizacao pi) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}
		
		
		int tamanho = getAdapterPrincipal().getTamanho();
		
		if (tamanho<=0)
			throw new ExcecaoCADObjetoInexistente();



		Vector vetor = new Vector();
		Iterator iterator = getAdapterPrincipal().valores().iterator();
		while (iterator.hasNext()) {
			setTimer(2);
			Mercadologico mercadologicoAtual = (Mercadologico) iterator.next();
			String nomeAtual = mercadologicoAtual.getDescricaoCompacta();
			String nomeAtualCA = nomeAtual.toUpperCase();
			String valorCA = descricaoCompacta.toUpperCase();
			if (nomeAtualCA.startsWith(valorCA)) {
				int tamVetor = vetor.size();
				if (Transaction.current().getType() == 6) {
					mercadologicoAtual.touch();
				}

				// insercao ordenada pela descricao em maiusculas
				if (tamVetor > 0) {
					int indice;
					for (indice = 0; indice < tamVetor; indice++) {
						String nome = ((Mercadologico) vetor.elementAt(indice)).getDescricaoCompacta();
						String nomeCA = nome.toUpperCase();
						// The match goes before the first stored name that is strictly greater, so
						// equal names keep their scan order. Setting indice to tamVetor + 1 ends
						// the loop, and the loop's increment leaves it at tamVetor + 2.
						if (nomeAtualCA.compareTo(nomeCA) < 0) {
							vetor.insertElementAt(mercadologicoAtual, indice);
							indice = tamVetor + 1;
						}
					}
					// indice equals tamVetor only when the loop ran to completion without
					// inserting, meaning every stored name is less than or equal to this one, so
					// the match is appended.
					if (indice == tamVetor)
						vetor.addElement(mercadologicoAtual);
				}
				else
					vetor.addElement(mercadologicoAtual);
			}
		}
		
		// These diagnostic lines read Session.getCurrent(), so they rely on the thread having
		// joined a session earlier in the method.
		CSIDebug.println("##### AcessoMercadologicoPSE -> buscaPorDescricao_wrapper(2) -> SESSAO THREAD " + Thread.currentThread() + " IS ACTIVE? " + Session.getCurrent().isActive());
		CSIDebug.println("##### AcessoMercadologicoPSE -> buscaPorDescricao_wrapper(2) -> TRANSACAO THREAD " + Thread.currentThread() + " IS ACTIVE? " + Session.getCurrent().inTransaction());
		
		if (vetor.size()<1)
			throw new ExcecaoCADObjetoInexistente();
			
		return vetor;
	}

	/**
	 * Scans the whole root through busca(), keeps the elements whose description starts with the
	 * argument ignoring case, and sorts them with the comparator AcessoMercadologicoODIClosure11.
	 * It returns an empty Vector when nothing matches, and callers then reject the empty slice.
	 */
	private Vector buscaPorDescricaoCompactaAuxiliar(String descricaoCompacta) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		Vector result = new Vector();

		if (getAdapterPrincipal().getTamanho()<1)
			throw new ExcecaoCADObjetoInexistente();


		
		Iterator it = getAdapterPrincipal().busca().iterator();
		while(it.hasNext()) {
			Mercadologico m = (Mercadologico)(it.next());
			if(m.getDescricaoCompacta().toUpperCase().startsWith(descricaoCompacta.toUpperCase())) {
				result.addElement(m);
			}
		}

		Comparator comp = new AcessoMercadologicoODIClosure11();
		
		Collections.sort(result,comp);
		
		return result;
	}
	
	/**
	 * Prefix search on the getDescricaoCompactaUltimoNivel() index. The prefix is "{SIM}-"
	 * followed by desc, with desc used as given, not uppercased. An empty root, a null desc or no
	 * matches all end in ExcecaoCADObjetoInexistente.
	 */
	private ArrayList buscaPorDescricaoEUltimoNivelAuxiliar(String desc, ParametrosInternacionalizacao pi) throws ExcecaoCADObjetoInexistente{
		
		long t1 = System.currentTimeMillis();
		ArrayList collResultList = new ArrayList();
		
		int qtdMercs = getAdapterPrincipal().getTamanho();
		if((qtdMercs>=1) && (desc!=null)){
			
			String prefixo = "{SIM}-"+desc;
			
			Class c = obterClasseMercadologico();
			IntIteratorDAL it = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
					c,
					"getDescricaoCompactaUltimoNivel()",
					prefixo);
			
			while(it.temProximo()) {
				collResultList.add((Mercadologico) it.proximo());
			}
			
			CSIDebug.println("AcessoMercadologicoODI :: tamanho de collResultList: "+collResultList.size());
			
			if(collResultList.size()<1){
				throw new ExcecaoCADObjetoInexistente();
			}
			long t2 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI :: buscaPorDescricaoEUltimoNivel - Tempo:"+(t2-t1));
				
			return collResultList;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
		
	}
	
	/**
	 * Handles operation 109. It finds the smallest key string in one linear pass, then fetches
	 * that element again by key. The empty check comes first because it.next() on an empty
	 * iterator would throw.
	 */
	private Mercadologico buscaPrimeiroCodigo_wrapper() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		String key = null;
		Mercadologico m = null;
		
		verificaRoot();
		
		if (getAdapterPrincipal().getTamanho()<1)
			throw new ExcecaoCADObjetoInexistente();

		
		Iterator it = getAdapterPrincipal().busca().iterator();
		m = (Mercadologico) it.next();
		key = m.getChaveString();
		while(it.hasNext()) {
			m = (Mercadologico)(it.next());
			// Keys are compared as Strings, so "10" sorts before "9". The strict less-than keeps
			// the first of equal keys.
			if(m.getChaveString().compareTo(key)<0)
				key = m.getChaveString();
		}

		m = (Mercadologico) getAdapterPrincipal().busca(key);
		if (Transaction.current().getType() == 6) {
			m.touch();
		}

		return m;
	}

	/**
	 * Handles operation 107. It tracks the element with the smallest description in one pass,
	 * remembering its key so that it can be fetched again. The description comparison is
	 * case-sensitive, unlike the prefix searches.
	 */
	private Mercadologico buscaPrimeiroDesc_wrapper() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		String desc = null;
		String key = null;
		Mercadologico m = null;
		
		verificaRoot();
		
		if (getAdapterPrincipal().getTamanho()<1)
			throw new ExcecaoCADObjetoInexistente();

		
		Iterator it = getAdapterPrincipal().busca().iterator();
		m = (Mercadologico) it.next();
		desc = m.getDescricaoCompacta();
		key = m.getChaveString();
		while(it.hasNext()) {
			m = (Mercadologico)(it.next());
			if(m.getDescricaoCompacta().compareTo(desc)<0){
				desc = m.getDescricaoCompacta();
				key = m.getChaveString();
			}
		}

		m = (Mercadologico) getAdapterPrincipal().busca(key);
		if (Transaction.current().getType() == 6) {
			m.touch();
		}

		return m;
	}

	/**
	 * Handles operation 104. It returns every product under a Mercadologico: directly when it has
	 * no children, otherwise by recursing through each submercadologico. A child with no products
	 * is skipped, and the call throws only when the whole subtree yields none.
	 */
	private Vector buscaProdutos_wrapper(ChaveString codigo, ParametrosInternacionalizacao pi) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		CSIDebug.println("AcessoMercadologicoPSE -> buscaProdutos_wrapper() - Inicio");
		long t1 = System.currentTimeMillis();
		
		
		Mercadologico mercadologico = null;
		
		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		Vector resultado = new Vector();
		
		mercadologico = ((Mercadologico) super.busca_wrapper(codigo));
		
		ConjuntoMercadologico filhos = mercadologico.getSubMercadologicos();
		// A leaf is either a null child set or an empty one. Only leaves supply products, so
		// products attached to an inner node are not collected.
		if(filhos == null || filhos.tamanho() == 0) {

			ConjuntoProduto conjuntoProdutos = mercadologico.getProdutos();
			
			if(conjuntoProdutos == null || conjuntoProdutos.tamanho() == 0)
				throw new ExcecaoCADObjetoInexistente();

			Enumeration enumeration = conjuntoProdutos.elementos();
			while(enumeration.hasMoreElements()) {
				Produto produto = (Produto) enumeration.nextElement();
				if (Transaction.current().getType() == 6) {
					produto.touch();
				}
				resultado.addElement(produto);
			}
		}else{

			// busca recursivamente os produtos dos submercadologicos
			Enumeration enumeration = filhos.elementos();
	
			while(enumeration.hasMoreElements()) {
				Mercadologico mercAtual = (Mercadologico) enumeration.nextElement();
				ChaveString chave = new ChaveString(mercAtual.getChaveString());
				try {
					// Each child is looked up again by its key string through busca_wrapper.
					// ExcecaoCADObjetoInexistente from an empty branch is caught so that its
					// siblings are still visited.
					Vector colecaoProdutos = buscaProdutos_wrapper(chave, pi);
					resultado.addAll(colecaoProdutos);
				}catch(ExcecaoCADObjetoInexistente eceos){
					Object o = null;
				}
			}
			
		}
		
		if(resultado.size() == 0)
			throw new ExcecaoCADObjetoInexistente();
		
		long t2 = System.currentTimeMillis();
		CSIDebug.println("##### AcessoMercadologicoPSE -> buscaProdutos_wrapper() - Tempo total"+(t2-t1));
		
		return resultado;
	}
	
	/**
	 * Handles operation 110. It sorts every product in the subtree by key and finds the first
	 * whose key starts with codigo. It then returns that product with up to quantidade neighbours
	 * on each side.
	 */
	private Collection buscaProdutosIntervaloCodigo_wrapper(ChaveString mercadologico, String codigo, int quantidade, ParametrosInternacionalizacao pi) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal{
		
		Vector result = null;
		
		Vector produtosOrd = new Vector(ordenaProdutosCod(buscaTodosProdutos(mercadologico)));
		int localProcura = 0;
		int inicio = 0;
		int fim = produtosOrd.size();
		boolean encontrei = false;
		
		verificaRoot();
		
		CSIDebug.println("AcessoMercadologicoPSE -> buscaTodosProdutos -> PROCURANDO DESCRICAO");
		
		// A linear scan, stopping at the first key that starts with codigo.
		while(!encontrei && localProcura < produtosOrd.size()){
			Produto p = (Produto)(produtosOrd.elementAt(localProcura));
			CSIDebug.println("PROCURANDO "+codigo+" em "+p.getChaveString());
			if(p.getChaveString().startsWith(codigo)){
				encontrei = true;
			}else{
				localProcura++;	
			}
		}
		
		
		if(!encontrei){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		result = new Vector(quantidade*2+1);
		
		// The window is clamped to the list. For 100 products, a match at 50 and quantidade 5, the
		// loop copies indices 45 to 55, which is 11 products, matching the capacity
		// quantidade*2+1. A match at 2 starts the window at 0.
		if(localProcura<quantidade){
			inicio = 0;
		}else{
			inicio = localProcura - quantidade;
		}
		
		if(localProcura+quantidade>produtosOrd.size()){
			fim = produtosOrd.size();
		}else{
			fim = localProcura+quantidade;
		}
		
		for (int i = inicio; i<=fim && i<produtosOrd.size(); i++){
			result.addElement(produtosOrd.elementAt(i));
		}
		return result;
	}
	
	/**
	 * Handles operation 105. It works like the key version but sorts by compact description and
	 * matches the description prefix case-sensitively, with no uppercasing.
	 */
	private Collection buscaProdutosIntervaloDescricao_wrapper(ChaveString mercadologico, String descricao, int quantidade, ParametrosInternacionalizacao pi) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal{
		
		Vector result = null;
		
		verificaRoot();
		
		Vector produtosOrd = new Vector(ordenaProdutosDesc(buscaTodosProdutos(mercadologico)));
		int localProcura = 0;
		int inicio = 0;
		int fim = produtosOrd.size();
		boolean encontrei = false;
		
		CSIDebug.println("AcessoMercadologicoPSE -> buscaTodosProdutos -> PROCURANDO DESCRICAO");
		
		while(!encontrei && localProcura < produtosOrd.size()){
			Produto p = (Produto)(produtosOrd.elementAt(localProcura));
			if(p.getDescricaoCompacta().startsWith(descricao)){
				encontrei = true;
			}else{
				localProcura++;	
			}
		}
		
		
		if(!encontrei){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		result = new Vector(quantidade*2+1);
		
		
		if(localProcura<quantidade){
			inicio = 0;
		}else{
			inicio = localProcura - quantidade;
		}
		
		if(localProcura+quantidade>produtosOrd.size()){
			fim = produtosOrd.size();
		}else{
			fim = localProcura+quantidade;
		}
		
		for (int i = inicio; i<=fim && i<produtosOrd.size(); i++){
			result.addElement(produtosOrd.elementAt(i));
		}
		return result;
	}

	/**
	 * Collects every product in the subtree of codMerc, reading each node straight from the
	 * principal adapter by its key string. Products come from leaves only. Empty branches are
	 * skipped, and the call throws when the whole subtree is empty.
	 */
	private Collection buscaTodosProdutos(ChaveString codMerc) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		Vector result = new Vector();
		
		verificaRoot();
		
		Mercadologico merc = (Mercadologico)(getAdapterPrincipal().busca(codMerc.toString()));
		
		ConjuntoMercadologico subMercadologicos = merc.getSubMercadologicos();
		Enumeration enumeration;
		ChaveString cod;
		
		if((subMercadologicos==null) || (subMercadologicos.tamanho()<1)) {
			
			ConjuntoProduto produtos = merc.getProdutos();
			
			CSIDebug.println("AcessoMercadologicoPSE -> buscaTodosProdutos -> QTDE. DE PRODUTOS DO MERCADOLOGICO "+codMerc+": "+produtos.tamanho());
			if ((produtos == null) || (produtos.tamanho() < 1)) {
				CSIDebug.println("AcessoMercadologicoPSE -> buscaTodosProdutos -> TAMANHO EH MENOR DO QUE 1");
				throw new ExcecaoCADObjetoInexistente();
			}

			enumeration = produtos.elementos();
			
			while (enumeration.hasMoreElements()) {
				result.addElement(enumeration.nextElement());
			}
			
		} else {
			
			enumeration = subMercadologicos.elementos();

			while (enumeration.hasMoreElements()) {
				// The child key is obtained by casting getChave() to ChaveString, so it relies on
				// every submercadologico having a string key.
				cod = (ChaveString) ((Mercadologico)(enumeration.nextElement())).getChave();
				try {
					Collection col = buscaTodosProdutos(cod);
					result.addAll(col);
				}catch(ExcecaoCADObjetoInexistente obj){
				}
			}
		}

		if (result.size() < 1)
			throw new ExcecaoCADObjetoInexistente();

		CSIDebug.println("AcessoMercadologicoPSE -> buscaTodosProdutos -> retornando " + result + " size = " + result.size());
		
		return result;
	}

	
	/**
	 * Handles operation 108. It mirrors buscaPrimeiroCodigo_wrapper but keeps the largest key
	 * string, so "9" beats "10".
	 */
	private Mercadologico buscaUltimoCodigo_wrapper() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		String key = null;
		Mercadologico m = null;
		
		verificaRoot();
		
		if (getAdapterPrincipal().getTamanho()<1)
			throw new ExcecaoCADObjetoInexistente();

		
		Iterator it = getAdapterPrincipal().busca().iterator();
		m = (Mercadologico) it.next();
		key = m.getChaveString();
		while(it.hasNext()) {
			m = (Mercadologico)(it.next());
			if(m.getChaveString().compareTo(key)>0)
				key = m.getChaveString();
		}

		m = (Mercadologico) getAdapterPrincipal().busca(key);
		if (Transaction.current().getType() == 6) {
			m.touch();
		}

		return m;
	}

	/**
	 * Handles operation 106. It mirrors buscaPrimeiroDesc_wrapper but keeps the largest
	 * description by case-sensitive String order.
	 */
	private Mercadologico buscaUltimoDesc_wrapper() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		String desc = null;
		String key = null;
		Mercadologico m = null;
		
		verificaRoot();
		
		if (getAdapterPrincipal().getTamanho()<1)
			throw new ExcecaoCADObjetoInexistente();


		Iterator it = getAdapterPrincipal().busca().iterator();
		m = (Mercadologico) it.next();
		desc = m.getDescricaoCompacta();
		key = m.getChaveString();
		while(it.hasNext()) {
			m = (Mercadologico)(it.next());
			if(m.getDescricaoCompacta().compareTo(desc)>0){
				desc = m.getDescricaoCompacta();
				key = m.getChaveString();
			}
		}

		m = (Mercadologico) getAdapterPrincipal().busca(key);
		if (Transaction.current().getType() == 6) {
			m.touch();
		}
		return m;
	}

	/**
	 * Handles operation 122. It loads one Mercadologico by key and asks the object itself, through
	 * temAcesso, whether the function key has access to it.
	 */
	private boolean consultaAcesso(ChaveString chaveMerc, ChaveString chaveFuncao) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente{
		boolean resultado = true;
		String chave = chaveMerc.toString();
		
		Mercadologico merc = null;
		
		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}
		
		merc = (Mercadologico) getAdapterPrincipal().busca(chave);
		
		resultado = merc.temAcesso(chaveFuncao);
			
		setTimer(2);
			
		return resultado;
	}

	/**
	 * Handles operation 119. It asks the getChavesFuncoes() index for any single element whose
	 * text matches the function key with a hyphen on each side. An empty root returns false
	 * instead of throwing.
	 */
	private boolean consultaFuncao_wrapper(ChaveString chaveFuncao) throws ExcecaoCADFatal {
		
		CSIDebug.println("AcessoMercadologicoPSE -> consultaFuncao_wrapper() -> inicio -> codigo da Funcao:" + 
				chaveFuncao);
		

		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		int qtdMercs = getAdapterPrincipal().getTamanho();
		if(qtdMercs<1){
			return false;
		}

		// For the key "12", the query text is getChavesFuncoes() ~~ "*-12-*". pickQuery returns
		// one match or null, so the answer is only whether any element matches.
		String query = "getChavesFuncoes() ~~ "+ "\"*-"+chaveFuncao.toString()+"-*\"";
		Mercadologico merc = null;
		Class c = obterClasseMercadologico();
		merc =  (Mercadologico) getAdapterPrincipal().pickQuery(c,query);

		if(merc!=null) {
			return true;
		}
		
		return false;	
	}

	/**
	 * Handles operation 118. It does the same kind of single-match pattern query as
	 * consultaFuncao_wrapper, on the getChavesUsuarios() index. There is no empty-root shortcut
	 * here.
	 */
	private boolean consultaUsuario_wrapper(ChaveString chaveUsuario) throws ExcecaoCADFatal {
		boolean resultado = false;
		
		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		String query = "getChavesUsuarios() ~~ "+ "\"*-"+chaveUsuario.toString()+"-*\"";
		ObjetoCadastro usu = null;
		Class c = obterClasseMercadologico();
		usu =  getAdapterPrincipal().pickQuery(c,query);
		if(usu==null)
			resultado = false;
		else
			resultado = true;

		return resultado;
	}
	

	
	/**
	 * Builds the three-page window by walking an ordered iterator forward exactly once. The
	 * iterator is positioned at its first element when passed in. The page count comes from the
	 * size of the whole root, not from the iterator, so the two must cover the same elements.
	 */
	private EstruturaPagina faz_pagina(IntIteratorDAL it, int numElementosPagina, int numPagina, int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		long t2 = System.currentTimeMillis();

		EstruturaPagina estrutura = null;

		// With 25 elements and 10 per page, this gives (24/10)+1 = 3 pages. Pages are 1-based.
		int numTotalPaginas = ((getAdapterPrincipal().getTamanho() - 1) / numElementosPagina) + 1;

		if((numPagina<=numTotalPaginas) && (numPagina>0)){
			
			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];
			
			if(numPagina==1){
				if(numTotalPaginas==1){
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				}else{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}else{
				indicePrimeiraPagina = numPagina-2;
				if(numPagina==numTotalPaginas){
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				}else{
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}
			
			Mercadologico merc;
			
			// The transaction type is read once, and the same choice is used for every element
			// touched in this call. Each touch passes tipoTouch through.
			boolean usaTouch = false;
			if (Transaction.current().getType() == 6)
				usaTouch = true;
			
			long t43 = System.currentTimeMillis();
			if (processaPagina[0]) {
				pag[0] = new ArrayList(numElementosPagina);
				int j = indicePrimeiraPagina*numElementosPagina;
				long t3 = System.currentTimeMillis();
				// avanca o iterador ate o inicio da primeira pagina
				int cont = 0;
				try{
					// Skips (numPagina - 2) * numElementosPagina elements. The skip is linear, so
					// late pages cost more. Running out early is caught and the page is left
					// short.
					for(; cont<j; cont++) {
						it.proximo();
					}
				}catch(NoSuchElementException e){
				}
				long t31 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da pagina: " + ((t31 - t3) / 1000), 18);
				System.out.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da primeira pagina: " + (t31 - t3));
				System.currentTimeMillis();
				try{
					int i = 0;
					// An iterator that runs dry in the middle of a page ends that page quietly.
					// The NoSuchElementException is caught and the slot keeps what it has.
					while(i<numElementosPagina) {
						merc = (Mercadologico) it.proximo();
						i++;
						if (usaTouch)
							merc.touch(tipoTouch);
						pag[0].add(merc);
					}
				}catch(NoSuchElementException e){
				}
			}

			if (processaPagina[1]) {
				pag[1] = new ArrayList(numElementosPagina);
				int j2 = (numPagina-1)*numElementosPagina;
				System.currentTimeMillis();
				// se a primeira pagina foi lida o iterador ja esta posicionado
				if (!processaPagina[0]) {
					int c = 0;
					try{
						for(; c<j2; c++) {
							it.proximo();
						}
					}catch(NoSuchElementException e){
					}
				}
				try{
					int i = 0;
					while(i<numElementosPagina) {
						merc = (Mercadologico) it.proximo();
						i++;
						if (usaTouch)
							merc.touch(tipoTouch);
						pag[1].add(merc);
					}
				}catch(NoSuchElementException e){
				}
				System.currentTimeMillis();
			}

			// No skipping is needed: the next page continues from where the requested page
			// stopped. That makes the fill order previous, requested, next essential for this
			// method.
			if (processaPagina[2]) {
				CSIDebug.println("iteracao da terceira pagina", 18);
				pag[2] = new ArrayList(numElementosPagina);
				int i = numPagina*numElementosPagina;
				System.currentTimeMillis();
				int i1 = 0;
				try{
					while(i1<numElementosPagina) {
						merc = (Mercadologico) it.proximo();
						i1++;
						if (usaTouch)
							merc.touch(tipoTouch);
						pag[2].add(merc);
					}
				}catch(NoSuchElementException e){
				}
			}

			long t44 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI: fazPagina -> Tempo do touch: " + (t44 - t43), 18);
			CSIDebug.println("faz_pagina: fazPagina() -> tempo do metodo faz pagina=" + (t44 - t2), 18);

			// The second argument is 0 when page 1 is requested and numPagina - 1 otherwise. The
			// position within the page is always 1.
			estrutura = new EstruturaPagina(pag, indicePrimeiraPagina+1, numTotalPaginas, 1, numPagina);
			return estrutura;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}

	/**
	 * The same window logic as the IntIteratorDAL overload, over an ObjectStore IndexMap. Its
	 * iterator starts before the first entry, so advance() is called before each currentValue()
	 * read.
	 */
	private EstruturaPagina faz_pagina(IndexMap index, int numElementosPagina, int numPagina, int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		long t2 = System.currentTimeMillis();

		EstruturaPagina estrutura = null;

		IndexIterator it = index.iterator();

		int numTotalPaginas = ((getAdapterPrincipal().getTamanho() - 1) / numElementosPagina) + 1;

		if((numPagina<=numTotalPaginas) && (numPagina>0)){

			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];

			if(numPagina==1){
				if(numTotalPaginas==1){
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				}else{
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}else{
				indicePrimeiraPagina = numPagina-2;
				if(numPagina==numTotalPaginas){
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				}else{
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}

			Mercadologico merc;

			boolean usaTouch = false;
			if (Transaction.current().getType() == 6)
				usaTouch = true;

			long t43 = System.currentTimeMillis();
			if (processaPagina[0]) {
				pag[0] = new ArrayList(numElementosPagina);
				int j = indicePrimeiraPagina*numElementosPagina;
				long t3 = System.currentTimeMillis();
				// avanca o iterador ate o inicio da primeira pagina
				int cont = 0;
				try{
					for(; cont<j; cont++) {
						// After j calls to advance(), the next advance() lands on 0-based element
						// j, which is the first element of the previous page.
						it.advance();
					}
				}catch(NoSuchElementException e){
				}
				long t31 = System.currentTimeMillis();
				CSIDebug.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da pagina: " + ((t31 - t3) / 1000), 18);
				System.out.println("faz_pagina: Tempo de correr o indexIterator ate ponto inicial da primeira pagina: " + (t31 - t3));
				System.currentTimeMillis();
				try{
					int i = 0;
					while(i<numElementosPagina) {
						it.advance();
						merc = (Mercadologico) it.currentValue();
						i++;
						if (usaTouch)
							merc.touch(tipoTouch);
						pag[0].add(merc);
					}
				}catch(NoSuchElementException e){
				}
			}

			if (processaPagina[1]) {
				pag[1] = new ArrayList(numElementosPagina);
				int j2 = (numPagina-1)*numElementosPagina;
				System.currentTimeMillis();
				// se a primeira pagina foi lida o iterador ja esta posicionado
				if (!processaPagina[0]) {
					int c = 0;
					try{
						for(; c<j2; c++) {
							it.advance();
						}
					}catch(NoSuchElementException e){
					}
				}
				try{
					int i = 0;
					while(i<numElementosPagina) {
						it.advance();
						merc = (Mercadologico) it.currentValue();
						i++;
						if (usaTouch)
							merc.touch(tipoTouch);
						pag[1].add(merc);
					}
				}catch(NoSuchElementException e){
				}
				System.currentTimeMillis();
			}

			if (processaPagina[2]) {
				CSIDebug.println("iteracao da terceira pagina", 18);
				pag[2] = new ArrayList(numElementosPagina);
				int i = numPagina*numElementosPagina;
				System.currentTimeMillis();
				int i1 = 0;
				try{
					while(i1<numElementosPagina) {
						it.advance();
						merc = (Mercadologico) it.currentValue();
						i1++;
						if (usaTouch)
							merc.touch(tipoTouch);
						pag[2].add(merc);
					}
				}catch(NoSuchElementException e){
				}
			}

			long t44 = System.currentTimeMillis();
			CSIDebug.println("AcessoMercadologicoODI: fazPagina -> Tempo do touch: " + (t44 - t43), 18);
			CSIDebug.println("faz_pagina: fazPagina() -> tempo do metodo faz pagina=" + (t44 - t2), 18);

			estrutura = new EstruturaPagina(pag, indicePrimeiraPagina+1, numTotalPaginas, 1, numPagina);
			return estrutura;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}
	
	/**
	 * Public entry for the largest sibling code. The numbers 100 and 102 match
	 * getIdentificadorAcesso and case 102 of processaOperacao. Every ExcecaoCAD, including
	 * ExcecaoCADObjetoInexistente, is rethrown wrapped as ExcecaoCADFatal.
	 */
	public String getCodigoMaximo(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		
		try {
			return (String)(getBanco().inicioOperacao(100, 102, chave));
			
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}
	
	/**
	 * Finds the largest getCodMercadologico() string among elements that share the key element's
	 * level and its superior. It starts from the key element's own code, so the result is never
	 * smaller than that. Codes are compared as Strings: "9" beats "10".
	 */
	private String  getCodigoMaximo_wrapper(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		String maxChave = "";
		
		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		int tamanho = getAdapterPrincipal().getTamanho();

		Mercadologico mercadologicoChave = (Mercadologico) getAdapterPrincipal().busca(chave.toString());
		if (mercadologicoChave== null)
			throw new ExcecaoCADObjetoInexistente();

		maxChave = mercadologicoChave.getCodMercadologico().toString();
		if (tamanho<=0)
			throw new ExcecaoCADObjetoInexistente();

		Iterator iterator = getAdapterPrincipal().valores().iterator();
		while (iterator.hasNext()) {
			Mercadologico mercadologicoAtual = (Mercadologico) iterator.next();

			Mercadologico s1 = mercadologicoAtual.getMercadologicoSuperior();
			Mercadologico s2 = mercadologicoChave.getMercadologicoSuperior();

			String chaveSuperio1;
			String chaveSuperio2;

			// An element with no superior is given the empty string as its superior key, so
			// top-level elements are grouped with each other.
			if (s1==null)
				chaveSuperio1 = "";
			else
				chaveSuperio1 = s1.getChaveString();

			if (s2==null)
				chaveSuperio2 = "";
			else
				chaveSuperio2 = s2.getChaveString();
			

			if (
					mercadologicoAtual.getNivel().getChaveString().equals(mercadologicoChave.getNivel().getChaveString())
			        && chaveSuperio1.equals(chaveSuperio2)
			) {
				String chaveAtual = mercadologicoAtual.getCodMercadologico().toString();
				if (chaveAtual.compareTo(maxChave)>0)
					maxChave = chaveAtual;
			}

			
		}

		return maxChave;
	}
	
	/**
	 * Public entry for the largest code on a level, paired with case 103 of processaOperacao.
	 * Unlike getCodigoMaximo, this rethrows ExcecaoCADObjetoInexistente and
	 * ExcecaoCADNaoHaTransacaoEmAndamento unchanged and wraps only other ExcecaoCAD types.
	 */
	public String getCodigoMaximoNivel(ChaveInteira chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		
		try {
			return (String)(getBanco().inicioOperacao(100, 103, chave));

		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}
	
	/**
	 * Walks the getValorUltimoNivel() index over entries that start with "{" + chave + "}-". It
	 * returns the level code of the last entry in index order, as produced by getCodigoDoNivel
	 * with chave's value. A level with no entries throws.
	 */
	private String  getCodigoMaximoNivel_wrapper(ChaveInteira chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		long t1 = System.currentTimeMillis();

		String valCodMax = "";
		
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}
		
		int tamanho = getAdapterPrincipal().getTamanho();

		if (tamanho<=0)
			throw new ExcecaoCADObjetoInexistente();

		
		
		Class c = obterClasseMercadologico();
		IntIteratorDAL it = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(c,"getValorUltimoNivel()","{"+chave.toString()+"}-");
		
		boolean continua = it.temProximo();
		
		if(!continua){
			throw new ExcecaoCADObjetoInexistente();
		}else{
			Mercadologico mercTemp;
			
			// o ultimo elemento do indice ordenado tem o maior codigo do nivel
			do{
				mercTemp = (Mercadologico) it.proximo();
				// A look-ahead: the code is read only from the entry after which temProximo
				// reports false. For a single entry, that entry is used.
				continua = it.temProximo(); 
				if(!continua){
					valCodMax = (mercTemp.getCodigoDoNivel(chave.getValor()));
				}
			}while(continua);
			
		}
		
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoMercadologicoODI -> getCodigoMaximoNivel_wrapper-> Tempo: "+ (t2 - t1), 18);

		return valCodMax;
	}
	
	public int getIdentificadorAcesso() {
		return 100;
	}
	
	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}
	
	/**
	 * Sorts String keys in ascending order by pulling each smaller element found to the front of
	 * the unsorted part. [c, a, b] becomes [a, c, b] and then [a, b, c]. Each removal and
	 * reinsertion shifts the elements between, making the cost quadratic.
	 */
	private Collection ordenaKeys(Collection keys) {
		
		Vector result = new Vector(keys.size());
		result.addAll(keys);
		
		for(int i=0;i<result.size();i++) {
			String s = (String)(result.elementAt(i));
			for(int j=i+1;j<result.size();j++) {
				String s1 = (String)(result.elementAt(j));
				if(s1.compareTo(s)<0) {
					result.removeElementAt(j);
					result.insertElementAt(s1,i);
					s = s1;
				}
			}
		}
		
		return result;
	}

	/**
	 * Uses the same pull-to-front quadratic sort as ordenaKeys, on Produto key strings. It returns
	 * a new Vector and leaves the input collection as it was.
	 */
	private Collection ordenaProdutosCod(Collection produtos) {
		
		Vector result = new Vector(produtos.size());
		result.addAll(produtos);
		
		for(int i=0;i<result.size();i++) {
			Produto prod = (Produto)(result.elementAt(i));
			for(int j=i+1;j<result.size();j++) {
				Produto prod1 = (Produto)(result.elementAt(j));
				if(prod1.getChaveString().compareTo(prod.getChaveString())<0) {
					result.removeElementAt(j);
					result.insertElementAt(prod1,i);
					prod = prod1;
				}
			}
		}

		CSIDebug.println("AcessoMercadologicoPSE -> ordenaProdutosDesc -> RETORNANDO PRODUTOS ORDENADOS");
		return result;
	}
	
	/**
	 * The same sort by case-sensitive compact description, used to prepare the description window
	 * of operation 105.
	 */
	private Collection ordenaProdutosDesc(Collection produtos) {
		
		Vector result = new Vector(produtos.size());
		result.addAll(produtos);
		
		for(int i=0;i<result.size();i++) {
			Produto prod = (Produto)(result.elementAt(i));
			for(int j=i+1;j<result.size();j++) {
				Produto prod1 = (Produto)(result.elementAt(j));
				if(prod1.getDescricaoCompacta().compareTo(prod.getDescricaoCompacta())<0) {
					result.removeElementAt(j);
					result.insertElementAt(prod1,i);
					prod = prod1;
				}
			}
		}

		CSIDebug.println("AcessoMercadologicoPSE -> ordenaProdutosDesc -> RETORNANDO PRODUTOS ORDENADOS");
		return result;
	}

	/**
	 * Routes each operation number to its wrapper. Array parameters are read by position, and each
	 * case casts the positions it needs, so a wrong type or a short array fails with a runtime
	 * cast or index error. A number with no case falls through to ExcecaoCADFatal.
	 */
	public Object processaOperacao(int identificadorOperacao, Object parametro)
			throws ExcecaoCAD {

		Object[] param;
		ChaveString chave;
		int qtde;
		String valor;
		int inicio;
		String desc;
		ParametrosInternacionalizacao paramsInter;
		boolean b;

		switch (identificadorOperacao) {

		case 100:
			param = (Object[]) parametro;
			valor = (String)param[0];
			paramsInter = (ParametrosInternacionalizacao)param[1];
			return buscaPorDescricaoCompacta_wrapper(valor, paramsInter);

		// Case 101 expects the description, the page size, a 1-based start position and the
		// internationalization parameters, in that order.
		case 101:
			param = (Object[]) parametro;
			valor = (String)param[0];
			qtde = ((Integer)param[1]).intValue();
			inicio = ((Integer)param[2]).intValue();
			paramsInter = (ParametrosInternacionalizacao)param[3];
			return buscaPorDescricaoCompacta_wrapper(
											valor, qtde,
											inicio, paramsInter);

		case 102:
			return getCodigoMaximo_wrapper(
											(ChaveString) parametro);

		case 103:
			return getCodigoMaximoNivel_wrapper(
											(ChaveInteira) parametro);

		case 104:
			param = (Object[]) parametro;
			chave = (ChaveString) param[0];
			paramsInter = (ParametrosInternacionalizacao) param[1];
			return buscaProdutos_wrapper(chave, paramsInter);
			
		case 105:
				param = (Object[]) parametro;
				chave = (ChaveString) param[0];
				desc = (String) param[1];
				qtde = ((Integer) param[2]).intValue();
				paramsInter = (ParametrosInternacionalizacao) param[3];
				return buscaProdutosIntervaloDescricao_wrapper(chave, desc, qtde, paramsInter);

		case 106:
			return buscaUltimoDesc_wrapper();
			
		case 107:
			return buscaPrimeiroDesc_wrapper();

		case 108:
			return buscaUltimoCodigo_wrapper();
			
		case 109:
			return buscaPrimeiroCodigo_wrapper();
			
		case 110:
			param = (Object[]) parametro;
			chave = (ChaveString) param[0];
			desc = (String) param[1];
			qtde = ((Integer) param[2]).intValue();
			paramsInter = (ParametrosInternacionalizacao) param[3];
			return buscaProdutosIntervaloCodigo_wrapper(chave, desc, qtde, paramsInter);
			
		// Cases 111 and 124 page the whole root in description-index order. 124 adds the touch
		// type as a third element.
		case 111:
			param = (Object[])(parametro);
			int numElementosPagina = ((Integer)(param[0])).intValue();
			int numPagina = ((Integer)(param[1])).intValue();
			return buscaPaginada_wrapper(numElementosPagina, numPagina);
			
		case 112:
			param = (Object[])(parametro);
			numElementosPagina = ((Integer)(param[0])).intValue();
			String elementoBusca = ((String)(param[1]));
			return buscaElementoPaginada_wrapper(numElementosPagina, elementoBusca);
			
		case 113:
			param = (Object[])(parametro);
			valor = (String)param[0];
			qtde = ((Integer) param[1]).intValue();
			inicio = ((Integer) param[2]).intValue();
			paramsInter = (ParametrosInternacionalizacao)param[3];
			return buscaPorCodigo_wrapper(valor, qtde, inicio, paramsInter);
			
		// Case 114 expects level, sort type, page size and page number. Case 117 has the same
		// layout with a search string in place of the page number.
		case 114:
			param = (Object[])(parametro);
			int nivel = ((Integer)(param[0])).intValue();
			int tipoOrdenacao = ((Integer)(param[1])).intValue();
			numElementosPagina = ((Integer)(param[2])).intValue();
			numPagina = ((Integer)(param[3])).intValue();
			return buscaPaginadaNivel_wrapper(nivel, tipoOrdenacao, numElementosPagina, numPagina);
			

		case 115:
			param = (Object[])(parametro);
			ChaveString codMerc = (ChaveString)(param[0]);
			tipoOrdenacao = ((Integer)(param[1])).intValue();
			numElementosPagina = ((Integer)(param[2])).intValue();
			numPagina = ((Integer)(param[3])).intValue();
			return buscaPaginadaProdutos_wrapper(codMerc, tipoOrdenacao, numElementosPagina, numPagina);

		case 116:
			param = (Object[])(parametro);
			codMerc = (ChaveString)(param[0]);
			tipoOrdenacao = ((Integer)(param[1])).intValue();
			numElementosPagina = ((Integer)(param[2])).intValue();
			elementoBusca = ((String)(param[3]));
			return buscaElementoPaginadaProdutos_wrapper(codMerc, tipoOrdenacao,numElementosPagina, elementoBusca);
			
		case 117:
			param = (Object[])(parametro);
			nivel = ((Integer)(param[0])).intValue();
			tipoOrdenacao = ((Integer)(param[1])).intValue();
			numElementosPagina = ((Integer)(param[2])).intValue();
			elementoBusca = ((String)(param[3]));
			return buscaElementoPaginadaNivel_wrapper(nivel, tipoOrdenacao,numElementosPagina, elementoBusca);

		case 118:
			b = consultaUsuario_wrapper(
								(ChaveString)parametro);
			return new Boolean(b);
			
		case 119:			
			b = consultaFuncao_wrapper(
								(ChaveString)parametro);
			return new Boolean(b);

		// Case 121 expects page size, sort type (1 for key, 2 for description), prefix and page
		// number.
		case 121:
			param = (Object[]) parametro;
			numElementosPagina = ((Integer)(param[0])).intValue();
			tipoOrdenacao = ((Integer)(param[1])).intValue();
			String prefixo = (String)param[2];
			numPagina = ((Integer)(param[3])).intValue();
			return buscaPaginadaFiltro_wrapper(numElementosPagina, tipoOrdenacao, prefixo, numPagina);
			
		case 122:
			param = (Object[])parametro;
			ChaveString chaveMerc = (ChaveString)param[0];
			ChaveString chaveFunc = (ChaveString)param[1];
			b = consultaAcesso(
								chaveMerc, chaveFunc);
			return new Boolean(b);
			
		// Case 123 expects an int level. Case 126 expects an Integer that may be null, a
		// description, a function code, page number, page size and sort type.
		case 123:
			param = (Object[])parametro;
			nivel = ((Integer)param[0]).intValue();
			String codFuncao = (String)param[1];
			int numPag = ((Integer)param[2]).intValue(); 
			numElementosPagina = ((Integer)param[3]).intValue();
			tipoOrdenacao = ((Integer)param[4]).intValue();			
			return buscaPaginaPorNivelEFuncao_wrapper(
								nivel, codFuncao, numPag, numElementosPagina, tipoOrdenacao);

		case 124:
			param = (Object[]) parametro;
			numElementosPagina = ((Integer)(param[0])).intValue();
			numPagina =  ((Integer)(param[1])).intValue();
			int touch =  ((Integer)(param[2])).intValue();
			return buscaPaginada_wrapper(numElementosPagina, numPagina, touch);

		case 125:
			param = (Object[]) parametro;
			numElementosPagina = ((Integer)(param[0])).intValue();
			String descricao = (String)param[1];
			numPagina = ((Integer)(param[2])).intValue();
			return buscaPaginadaUltimoNivelFiltro_wrapper(numElementosPagina, descricao, numPagina);

		case 126:
			param = (Object[])parametro;
			Integer nivelFiltro = (Integer)param[0];
			desc = (String)param[1];
			codFuncao = (String)param[2];
			numPag = ((Integer)param[3]).intValue(); 
			numElementosPagina = ((Integer)param[4]).intValue();
			tipoOrdenacao = ((Integer)param[5]).intValue();			
			return buscaPaginaPorNivelEFuncao_wrapper(
								nivelFiltro, desc, codFuncao, numPag, numElementosPagina, tipoOrdenacao);

		// Case 127 unboxes Integer values directly, so a null in either position fails with a
		// NullPointerException.
		case 127:			
			param = (Object[])parametro;
			numElementosPagina = (Integer)param[0];
			numPagina = (Integer)param[1];			
			return buscaTodosPaginada_wrapper(numElementosPagina, numPagina);
			
		}
		throw new ExcecaoCADFatal();
	}

	/**
	 * Any failure in the cast or in the touch, including a non-Mercadologico argument, becomes
	 * ExcecaoCADFatal with the code "DAL25".
	 */
	public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
		try {
			((Mercadologico) objetoCadastro).touch();
		} catch (Throwable t) {
			throw new ExcecaoCADFatal("DAL25", t);

		}
	}

	/**
	 * Handles operation 127. It pages through a fully sorted copy of the root, using the
	 * comparator AcessoMercadologicoODIClosure12. Unlike the other paging methods, it returns a
	 * plain Collection and touches every returned element through touchObjeto, whatever the
	 * transaction type.
	 */
	private Collection buscaTodosPaginada_wrapper(int numElementosPagina, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException ose){
		}

		// numPagina is 0-based here: page 0 skips nothing, and page 2 at 10 per page skips 20 and
		// returns items 21 to 30. Skipping past the end throws right away.
		int pularElementos = numElementosPagina*numPagina; 
		ArrayList ordenado = new ArrayList(getAdapterPrincipal().busca());
		Collections.sort(
				ordenado,
				new AcessoMercadologicoODIClosure12());
		Iterator it = ordenado.iterator();
		Collection resultado = new ArrayList();
		int i;
		
		for(i=0; i<pularElementos; i++) {
			if (it.hasNext()) 
				it.next();
			else
				throw new ExcecaoCADObjetoInexistente();
		}

		for(i=0; i<numElementosPagina && it.hasNext(); i++) {
			Mercadologico m = (Mercadologico)(it.next());
			touchObjeto(m);
			resultado.add(m);
		}
		
		if (resultado.isEmpty())
			throw new ExcecaoCADObjetoInexistente();
		
		return resultado;
	}
	
}
