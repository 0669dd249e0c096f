/*
 * Data access for payment plans kept in an ODI persistent tree set, with a separate backup root.
 * Callers go through processaOperacao, which reads an integer operation code and a parameter
 * object (a single value or a positional Object[]) and calls one private _wrapper method. Most
 * wrappers first call verificaRoot, then join the session while ignoring any failure, then read
 * the principal root through OSTreeSetAdapter. They fetch plans through one of three routes: a
 * named index, an ODI Query, or a full scan. When the current transaction has type 6, each plan
 * found is touched (touch, touchPDV, touchAV or touch with a type) before it is returned. State
 * shared across calls is limited to the lazily loaded Class objects and the cached weight queries
 * with their reused bindings.
 */
package com.fensaro.services.dal.produtos.pagamento;

import com.fensaro.info.planosPagamentos.PlanoPagamento;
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
import com.odi.Transaction;
import com.odi.util.IndexIterator;
import com.odi.util.IndexMap;
import com.odi.util.OSTreeSet;
import com.odi.util.OSVector;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Vector;

public class AcessoPlanoPagamentoODI extends AcessoGenericoODI implements IntAcessoPlanoPagamento {

  /**
   * Name of the code root, returned by getNomeRootCodigo to the generic access layer.
   */
  private static final String ROOT_CODIGO = "codPlano";

  /**
   * Root name of the principal store; the constructor passes it to the OSTreeSetAdapter whose tree
   * set all the searches below read.
   */
  private static final String ROOT_PRINCIPAL = "planosPagamento";
  /**
   * Root name of the backup store, passed to a StringOrderedVector in the constructor.
   */
  private static final String ROOT_BACKUP = "planosPagamentoBackup";

  /**
   * The weight query, its free-variable declaration and its bindings are created on the first
   * buscaPorPeso_wrapper call and then kept for this instance; every later call reuses the same
   * query and rebinds PESO on the same bindings object.
   */
  private Query queryBuscaPeso = null;
  private FreeVariables freeVarBuscaPeso = null;
  private FreeVariableBindings freeVarBindBuscaPeso = null;
  /**
   * Created on the first buscaPlanosOrdPeso_wrapper call, optimized once against the root's
   * indexes, and reused as built on every later call.
   */
  private Query queryBuscaOrdPeso = null;

  /**
   * Prefix of each OR term that buscaPlanosPorColecaoChaves_wrapper builds; the key value is
   * appended directly after it.
   */
  private static final String INDICE_CODIGO = "getCodigo() == ";

  // classes carregadas sob demanda por loadClass
  static Class classPlanoPagamento;
  /**
   * Filled lazily: each use site tests the field for null and assigns it from loadClass, so the
   * first lookup sets the static value for every instance.
   */
  static Class classString;
  static Class classPlanoNumeroParcelasFixasExtensivel;

  public AcessoPlanoPagamentoODI(IntAcessoBancoODI pBanco)
    throws ExcecaoCADFatal,
      RemoteException {
    // Creates the principal tree set with three indexes, on getPesoString(), getChaveString() and
    // getNome(). The getIndex calls below look up these indexes by the same expression strings, so
    // the strings here and there must stay identical.
    super(
		pBanco,
		new OSTreeSetAdapter(
			ROOT_PRINCIPAL, 
			(classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento),
			new IndiceDAL[] {
				new IndiceDAL("getPesoString()", true, true),
				new IndiceDAL("getChaveString()", true, false),
				new IndiceDAL("getNome()", true, true)
			}
		),
		new StringOrderedVector(ROOT_BACKUP));
  }

  /**
   * Returns every plan in getNome() index order. An empty root gives an empty list rather than an
   * exception, because the very first advance() throws NoSuchElementException, which ends the
   * loop.
   */
  private java.util.Collection buscaOrderNomeTouch_wrapper(int tipoTouch)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    verificaRoot();
    try {
      // A failure to join the session is swallowed here, as in the other wrappers, and the read
      // continues in the current session state.
      getSessao().join();
    }catch (Exception e) { }

    PlanoPagamento plano = null;
    CSIDebug.println("AcessoPlanoPagamentoODI :: buscaOrderNomeTouch -> inicio");
    
    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    
    long t1 = System.currentTimeMillis();
    IndexMap index = planosPagamento.getIndex((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), "getNome()", true);
    IndexIterator it = index.iterator();
    ArrayList result = new ArrayList();

    long t2 = System.currentTimeMillis();
    CSIDebug.println("AcessoPlanoPagamentoODI :: buscaOrderNomeTouch - Tempo da ordenação + busca: "+(t2 - t1),18);

    try {
      while(true) {
	// The loop has no exit test of its own: advance() throws NoSuchElementException after the last
	// entry, and the catch below turns that into the normal end.
	it.advance();
        plano = (PlanoPagamento)it.currentValue();
	// o currentValue é de leitura, logo, só realiza o touch se a transação for somente leitura (tipo 6)
	if(Transaction.current().getType() == 6) 
		plano.touch(tipoTouch);
	
	// A plan is added whether or not it was touched; tipoTouch only selects the kind of touch.
	result.add(plano);
      }
     }catch(NoSuchElementException nse) {}
   // t2 was taken right after the index lookup, so t3 - t2 covers iteration, touching and list
   // building together.
   long t3 = System.currentTimeMillis();
   CSIDebug.println("AcessoPlanoPagamentoODI :: buscaOrderNomeTouch - Tempo do touch: "+(t3 - t2),18);
   
    return (java.util.Collection) result;
  }

  /**
   * Builds a window of up to three pages around pPagina from all plans, ordered by name when
   * pOrderBy is 2 or by key string when it is 1. The window holds the previous page, the requested
   * page and the next page. pPagina is 1-based and pQtde is the page size.
   */
  private EstruturaPagina buscaPaginada_wrapper(
    int pOrderBy,
    int pQtde,
    int pPagina)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

	  EstruturaPagina estrutura = null;
	  boolean encontrei = false;
	  int contadorBloco = 0;
	  CSIDebug.println("AcessoPlanosPagamentoPSE: buscaPaginada_wrapper() -> inicio");
	  long t0 = System.currentTimeMillis();
	  verificaRoot();
	  OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
	  try {
	        getSessao().join();
	  } catch (ObjectStoreException e1) {}
	  CSIDebug.println("AcessoPlanosPagamentoPSE: buscaPaginada_wrapper() -> inicio");
	  
	  // An empty root throws before any index is read, so ordenado always has at least one element
	  // and the page count is at least 1.
	  if(planosPagamento.size() < 1)
	      throw new ExcecaoCADObjetoInexistente();
	  CSIDebug.println("AcessoPlanoPagamentoPSE: buscaPaginada() -> antes do indice");
	  long t01 = System.currentTimeMillis();

	  // 2: ordenado por nome; 1: ordenado por chave
	  IndexMap index = null;
	  if(pOrderBy == 2) {
	          index = planosPagamento.getIndex((classPlanoPagamento==null? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), "getNome()", true);
	  } else if(pOrderBy == 1) {
	          index = planosPagamento.getIndex((classPlanoPagamento==null? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), "getChaveString()", true);
	  }

	  Iterator it = index.iterator();
	  // The whole index is copied into a list so that pages can be cut out by position.
	  ArrayList ordenado = new ArrayList(planosPagamento.size());

	  long t1 = System.currentTimeMillis();
	  CSIDebug.println("AcessoEventoPSE: buscaPaginada() -> tempo index="+(t1-t01));
	  while(it.hasNext()) {
	          ordenado.add(it.next());
	  }
	  long t2 = System.currentTimeMillis();
	  CSIDebug.println("AcessoEventoPSE: buscaPaginada() -> tempo ord="+(t2-t1));

	  // Ceiling division: 25 plans with pQtde 10 give (24 / 10) + 1 = 3 pages, and exactly 20
	  // plans give (19 / 10) + 1 = 2.
	  int numTotalPaginas = ( ( ordenado.size() - 1 ) / pQtde ) + 1;

	  CSIDebug.println("AcessoEventoPSE: buscaPaginada() -> numTot="+numTotalPaginas+" numPagEl="+pPagina);
	  CSIDebug.println("nom Total de elementos de Ordenado:"+ordenado.size());

	  // Page numbers outside 1..numTotalPaginas are rejected; with 3 pages, both 0 and 4 throw.
	  if( ( pPagina > numTotalPaginas ) || ( pPagina <= 0 ) )
	      throw new ExcecaoCADObjetoInexistente();


	  // Slot 0 is the previous page, slot 1 the requested page and slot 2 the next page. A false
	  // flag leaves that slot null in the returned array.
	  boolean[] processaPagina = new boolean[3];
	  int indicePrimeiraPagina = -1;

	  ArrayList[] pag = new ArrayList[3];

	  // Se pagina informada for primeira
	  if( pPagina == 1 ) {

	          // Vetor será [0] <= sem elementos
	          //            [1] <= página solicitada
	          //            [2] <= página seguinte
	          //
	          indicePrimeiraPagina = -1;

	          // Se existir somente uma página
	          if( numTotalPaginas == 1 ) {

	                  processaPagina[0] = false;  // Não processa primeira página
	                  processaPagina[1] = true;   // Processa segunda página (solicitada e única)
	                  processaPagina[2] = false;  // Não processa terceira página

	          } else {

	                  processaPagina[0] = false;  // Não processa primeira página
	                  processaPagina[1] = true;   // Processa segunda página (solicitada)
	                  processaPagina[2] = true;   // Processa terceira página (seguinte à solicitada)

	          }

	  } else {
	      // Zero-based index of the previous page. For pPagina 2 it is 0, so slot 0 starts at
	      // element 0; on a first-page request it stays -1 and slot 0 is never filled.
	      indicePrimeiraPagina = pPagina - 2;
	          // Se página solicitada for última
	          if( pPagina == numTotalPaginas ) {

	                  processaPagina[0] = true;   // Processa primeira página (anterior)
	                  processaPagina[1] = true;   // Processa segunda página (solicitada e última)
	                  processaPagina[2] = false;  // Não processa terceira página

	          } else {

	                  processaPagina[0] = true;   // Processa primeira página (anterior)
	                  processaPagina[1] = true;   // Processa segunda página (solicitada)
	                  processaPagina[2] = true;   // Processa terceira página (seguinte)

	          }

	  }

	  ArrayList c1 = null;
	  ArrayList c2 = null;
	  ArrayList c3 = null;

	  if( processaPagina[0] ) {

	          c1 = new ArrayList( pQtde );
	          // Start of the previous page: with pPagina 3 and pQtde 10, indicePrimeiraPagina is
	          // 1, so j starts at 10.
	          int j = indicePrimeiraPagina * pQtde;

	          // Stops after pQtde items or at the end of the list, whichever comes first.
	          for( int i=0; ( ( i<pQtde) && ( j<ordenado.size() ) ); i++ ) {
	        	  	  PlanoPagamento plano = (PlanoPagamento)ordenado.get(j++);
	        	  	  CSIDebug.println("iteracao da primeira pagina");
                  // touch if currentTransaction
                  if(Transaction.current().getType() == 6)
                    plano.touch();

	                  c1.add( plano ); 
	          }

	  }
	  if( processaPagina[1] ) {

	          c2 = new ArrayList( pQtde );
	          // Start of the requested page: with pPagina 3 and pQtde 10, j is 20, so the slot
	          // gets elements 20 to 29, or fewer when the list ends sooner.
	          int j = (pPagina-1) * pQtde;

	          for( int i=0; ( ( i<pQtde ) && ( j<ordenado.size() ) ); i++ ) {
	                  PlanoPagamento plano = (PlanoPagamento)ordenado.get(j++);
	                  CSIDebug.println("iteracao da segunda pagina");
                  // touch if currentTransaction
                  if(Transaction.current().getType() == 6)
                    plano.touch();

	                  c2.add(plano);
	                  
	          }

	  }
	  if( processaPagina[2] ) {

	          c3 = new ArrayList( pQtde );
	          // The next page starts right after the requested one: with pPagina 2 and pQtde 10,
	          // j3 is 20, and with 25 plans the slot gets five elements.
	          int j3 = pPagina * pQtde;

	          for( int i=0; ( ( i<pQtde ) && ( j3<ordenado.size() ) ); i++ ) {
	                  PlanoPagamento plano = (PlanoPagamento) ordenado.get(j3++);
	                  CSIDebug.println("iteracao terceira pagina");
                  // touch if currentTransaction
                  if(Transaction.current().getType() == 6)
                    plano.touch();

	                  c3.add(plano);
	          }

	  }

	  pag[0] = c1;
	  pag[1] = c2;
	  pag[2] = c3;
	  
	  CSIDebug.println("passei do arreyList");
	  
	  // Adding 1 turns the -1 of a first-page request into 0 and otherwise gives pPagina - 1. With
	  // 25 plans, pQtde 10 and pPagina 2, this call receives (pag, 1, 3, 1, 2).
	  estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1, numTotalPaginas, 1, pPagina);

	  long t3 = System.currentTimeMillis();
	  CSIDebug.println("AcessoPlanoPagamentoODI: buscaPaginada() -> tempo total="+(t3-t0));
	  return estrutura;

  }
  
  
  /**
   * Busca o plano de pagamento pela chave, fazendo touchPDV em transação somente leitura.
   * @param ch
   * @return PlanoPagamento
   * @throws ExcecaoCADObjetoInexistente
   * @throws ExcecaoCADFatal
   */
  private PlanoPagamento buscaPDV_wrapper(ChaveInteira ch)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    // The integer key is matched through containsKey in its toString() form against each plan's
    // getChaveString().
    String chave = ch.toString();
    PlanoPagamento p = null;
    verificaRoot();
    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    
    try {getSessao().join();} 
    catch (ObjectStoreException e1) {}

    // containsKey returns null both when nothing matches and when the query raises
    // IllegalArgumentException, so both cases end up as ExcecaoCADObjetoInexistente below.
    p = containsKey(chave);
    
    if(p == null)
      throw new ExcecaoCADObjetoInexistente();
    
    // touch if currentTransaction
    if(Transaction.current().getType() == 6)
      p.touchPDV();
      
    return p;
  }

  
  /**
   * Runs the cached query over the principal root and returns every match in the order the query
   * iterator yields; no sort is done here. The filter tests getPesoString() with != against a
   * fixed literal.
   */
  private java.util.Collection buscaPlanosOrdPeso_wrapper()
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADFatal {

    verificaRoot();
    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    try{getSessao().join();} catch(Exception e) {}
    
    if(queryBuscaOrdPeso == null) {
      queryBuscaOrdPeso = new Query((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), "getPesoString() != \"!@#$%^&*()_+|=\"");
      queryBuscaOrdPeso.optimize(planosPagamento.getIndexes());
    }

    java.util.Iterator it = queryBuscaOrdPeso.iterator(planosPagamento);

    // No match throws, so a caller never receives an empty OSVector.
    if(!it.hasNext())
      throw new ExcecaoCADObjetoInexistente();
    
    OSVector result = new OSVector();
  	while(it.hasNext()) {
      // In a type-6 transaction each plan gets touchPDV before it is added.
      PlanoPagamento p = (PlanoPagamento)it.next();
      // touch if currentTransaction
      if(Transaction.current().getType() == 6)
        p.touchPDV();
  	      
      result.add(p);
  	}
    return result;
  }

  /**
   * Copies all principal values and sorts them by upper-cased getPesoString() text. Because this
   * compares strings, not numbers, "10" sorts before "9".
   */
  private java.util.Collection buscaPlanosOrdPesoPDV_wrapper()
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    verificaRoot();
    
    try{getSessao().join();} 
    catch(Exception e) {}
    long t1 = System.currentTimeMillis();
    ArrayList ordenado = new ArrayList(getAdapterPrincipal().valores());
    // An empty store throws before any sorting.
    if(ordenado.size()<1)
      throw new ExcecaoCADObjetoInexistente();
    long t21 = System.currentTimeMillis();
    CSIDebug.println("AcessoPlanoPagamentoODI :: buscaPlanosPrdPDV -> Tempo para buscar : "+(t21 - t1));
    
    java.util.Collections.sort(ordenado, new java.util.Comparator() {
      public boolean equals(Object obj) {
          return equals(obj);
      }
      // The comparison ignores case through toUpperCase. Any element that is not a PlanoPagamento
      // makes compare throw ClassCastException, which aborts the sort.
      public int compare(Object obj1, Object obj2) {
          if( (obj1 instanceof PlanoPagamento) && (obj2 instanceof PlanoPagamento)) {
            PlanoPagamento p1 = (PlanoPagamento) obj1;
            PlanoPagamento p2 = (PlanoPagamento) obj2;
            int retorno = 0;

            retorno = (((String) p1.getPesoString().toUpperCase()).compareTo((String) p2.getPesoString().toUpperCase()));
            return retorno;
          }
          throw new ClassCastException();
      }
    }); 
    long t2 = System.currentTimeMillis();
    CSIDebug.println("AcessoPlanoPagamentoODI :: buscaPlanosPrdPDV -> Tempo para ordenar: "+(t2 - t21));

    // The touch pass runs after sorting and calls touch(), not touchPDV(); outside a type-6
    // transaction it walks the list without effect.
    for(int i=0;i<ordenado.size();i++){
      // touch if currentTransaction
      if(Transaction.current().getType() == 6)
        ((PlanoPagamento)ordenado.get(i)).touch();
        
    }
    long t3 = System.currentTimeMillis();
    CSIDebug.println("AcessoPlanoPagamentoODI :: buscaPlanosPrdPDV -> Tempo de touch: "+(t3 - t2));

    return ordenado;
  }

  /**
   * Name-prefix search through buscaPorNomeAuxiliar. In a type-6 transaction the matches are
   * copied into a new Vector, each plan is touched again, and setTimer(2) is called before
   * returning. Otherwise the helper's Vector is returned as it is.
   */
  private java.util.Collection buscaPorNome_wrapper(
    java.lang.String valor,
    com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADFatal {

    verificaRoot();
          try{getSessao().join();} catch(Exception e) {}
    PlanoPagamento plano = null;
    OSTreeSet planosPagamento =  ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();

    Vector result = buscaPorNomeAuxiliar(valor);
    // touch if currentTransaction
    if(Transaction.current().getType() == 6){
      Vector r = new Vector(result.size());
      java.util.Iterator it = result.iterator();
      while(it.hasNext())
      {
	PlanoPagamento p = (PlanoPagamento)it.next(); 
        CSIDebug.println("AcessoPlanoPagamentoODI -> buscaPorNome_wrapper -> INVOCANDO TOUCH");
        p.touch();
        CSIDebug.println("AcessoPlanoPagamentoODI -> buscaPorNome_wrapper -> TOUCH OK");
        CSIDebug.println("AcessoPlanoPagamentoODI -> buscaPorNome_wrapper -> CLONE OK");
        r.addElement(p);
	
      }
      this.setTimer(2);
      return r;
    }
    return result;
  }
  
  /**
   * Returns, in getNome() index order, the plans whose name key starts with the given prefix,
   * ignoring case. No match gives an empty Vector, not an exception.
   */
  private Vector buscaPorNomeAuxiliar(String nome)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    verificaRoot();
          try{getSessao().join();} catch(Exception e) {}
    OSTreeSetAdapter adapter = ((OSTreeSetAdapter)getAdapterPrincipal());
    OSTreeSet planosPagamento =  adapter.getRoot();
    CSIDebug.println("AcessoPlano PagamentoODI - buscaPorNomeAuxiliar - Tamanho do root: "+planosPagamento.size(),18);
    CSIDebug.println("AcessoPlano PagamentoODI - buscaPorNomeAuxiliar - nome: "+nome,18);

    long t1 = System.currentTimeMillis();
    IndexMap index = planosPagamento.getIndex((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), "getNome()", true);
    // The iterator is started from the upper-cased prefix, and the loop reads on to the end of the
    // index, keeping only keys that start with the prefix. For prefix "ca" it keeps "CARTAO" and
    // "CASA" but not "CHEQUE".
    IndexIterator it = index.iterator(nome.toUpperCase());
    Vector result = new Vector();
    try {
      PlanoPagamento plano = null;
      while(it.hasNext()) {
        plano = (PlanoPagamento)it.next();
        if(((String)it.currentKey()).toUpperCase().startsWith(nome.toUpperCase())) {
          // touchObjeto is called for every match regardless of transaction type, and any failure
          // inside touch() comes back as ExcecaoCADFatal.
          touchObjeto(plano);
          result.add(plano);
        }
      }
    }  catch(NoSuchElementException nse) {}
    long t2 = System.currentTimeMillis();
    CSIDebug.println("AcessoPlano PagamentoODI - buscaPorNomeAuxiliar - Tempo da ordenação: "+(t2 -t1),18);
    return result;
  }

  /**
   * Takes the name-prefix matches and returns a 1-based slice of up to qtde plans starting at
   * position inicio. In a type-6 transaction each plan in the slice is touched with pTipoTouch.
   */
  private java.util.Collection buscaPorNomeTouch_wrapper(
    java.lang.String valor,
    int qtde,
    int inicio,
    com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter,
    int pTipoTouch)
    throws ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    java.util.Collection vetorResult = null;
    verificaRoot();
    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    try{getSessao().join();} catch(ObjectStoreException e1) {}

    Vector vetor = buscaPorNomeAuxiliar(valor);
    int tamVetor = vetor.size();

    // A qtde below 1, or a start past the end, throws. An inicio equal to the size still returns
    // one plan.
    if(qtde < 1 || inicio > tamVetor)
      throw new ExcecaoCADObjetoInexistente();

    vetorResult = new Vector(qtde);
    // Last 1-based position, capped at the list size. With 7 matches, inicio 6 and qtde 5, fim is
    // 10 and is capped to 7, so positions 6 and 7 (indices 5 and 6) are returned.
    int fim = inicio+qtde - 1;
    if(fim > tamVetor) // Indice nao pode passar do tamanho de vetor
      fim = tamVetor;
    PlanoPagamento p;
    long t1 = System.currentTimeMillis();
    for(int indice = inicio-1; indice < fim ; indice++) {
      p = (PlanoPagamento) vetor.elementAt(indice);
      if(Transaction.current().getType() == 6)
        p.touch(pTipoTouch);
      vetorResult.add(p);
    }
    long t2 = System.currentTimeMillis();
    CSIDebug.println("AcessoPlanoPagamento :: buscaPorNomeTouch -> Tempo do touch: "+(t2-t1));
    return vetorResult;
  }

  /**
   * Returns the set of plans whose getPesoString() equals the decimal text of peso, so peso 5
   * looks for "5". No match throws.
   */
  private java.util.Collection buscaPorPeso_wrapper(int peso)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADFatal {

    verificaRoot();
    java.lang.String pesoString = (new Integer(peso)).toString();
    OSTreeSet planosPagamento =  ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    
    if(queryBuscaPeso == null) {
      freeVarBuscaPeso = new FreeVariables();
      // PESO is declared as a String free variable, so the integer weight is bound below in its
      // String form.
      freeVarBuscaPeso.put("PESO", ( (classString==null) ? classString=loadClass("java.lang.String") : classString));
      queryBuscaPeso = new Query((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), "getPesoString() == PESO", freeVarBuscaPeso);
      queryBuscaPeso.optimize(planosPagamento.getIndexes());
    }
    
    if(freeVarBindBuscaPeso == null)
      freeVarBindBuscaPeso = new FreeVariableBindings();
    
    // Rebinding the shared bindings object replaces the previous call's weight before select runs.
    freeVarBindBuscaPeso.put("PESO", pesoString);
    
    Set result = queryBuscaPeso.select(planosPagamento,freeVarBindBuscaPeso);
    
    if(result.size() < 1)
      throw new ExcecaoCADObjetoInexistente();
    
    return result;
  }
  
  /**
   * 
   * Busca uma coleção de planos de pagamento pelas chaves informadas.
   * @param colecaoChavePlano -> coleção com as chaves (ChaveInteira) dos planos
   * @return coleção de Planos de pagamento para as chaves a ele passadas via parâmetro(colecaoChavePlano);
   * @throws ExcecaoCADObjetoInexistente -> EXCEÇÂO lançada quando não encontramos as chaves dos planos de pagamento informados como paramêtros
   * @throws ExcecaoCADFatal
   */
  private java.util.Collection buscaPlanosPorColecaoChaves_wrapper(Collection colecaoChavePlano)
        throws ExcecaoCADObjetoInexistente,
    ExcecaoCADFatal {
    
    // Resolves a collection of integer keys into plans with a single OR query on getCodigo(). In a
    // type-6 transaction each plan is touched.
    Collection planosRetorno = new ArrayList();
    
    verificaRoot();
    try{getSessao().join();} 
    catch(ObjectStoreException e1) {}
    
    // A null or empty key collection throws before any query is built.
    if(colecaoChavePlano == null || colecaoChavePlano.isEmpty())
     throw new ExcecaoCADObjetoInexistente();
    
    StringBuffer query = new StringBuffer();    
    Iterator iterator = colecaoChavePlano.iterator();
    ChaveInteira chaveInteira = null;         
    String complemento = "";
    // Joins one equality term per key with " || ": keys 5 and 9 give "getCodigo() == 5 ||
    // getCodigo() == 9". A duplicate key just repeats its term.
    while(iterator.hasNext()){
      chaveInteira = (ChaveInteira)iterator.next();
      String linha = complemento + INDICE_CODIGO + chaveInteira.getValor();
      query.append(linha);
      complemento = " || ";
    }     
    
    // The query runs for the PlanoNumeroParcelasFixasExtensivel class rather than PlanoPagamento,
    // and each result is then cast to PlanoPagamento.
    ArrayList planosList = new ArrayList(getAdapterPrincipal().selectQuery((classPlanoNumeroParcelasFixasExtensivel==null ? classPlanoNumeroParcelasFixasExtensivel=loadClass("com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel") : classPlanoNumeroParcelasFixasExtensivel), query.toString()));
    CSIDebug.println("buscaPlanosPorColecaoChaves_wrapper()::Planos pelo indice: " + planosList.size());
    if(planosList.isEmpty())
      throw new ExcecaoCADObjetoInexistente();
    
    Iterator itPlanos = planosList.iterator();
    // The transaction type is read once before the loop, so either every plan is touched or none
    // is.
    boolean isReadOnly = Transaction.current().getType() == 6;
    while(itPlanos.hasNext()){ 
      PlanoPagamento planoTemp = ((PlanoPagamento)itPlanos.next());
      if(isReadOnly) touchObjeto(planoTemp);
      planosRetorno.add(planoTemp);
    }
    
    if(planosRetorno.isEmpty())
      throw new ExcecaoCADObjetoInexistente();
    else
      return planosRetorno;
  }
  
  /**
   * Paging over buscaPorTipo_wrapper(valor, paramsInter). It returns the 1-based slice of up to
   * qtde plans starting at inicio from the name-sorted list for that type: 4 matches, inicio 3 and
   * qtde 10 give positions 3 and 4. Any touching happens in the inner call.
   */
  private java.util.Collection buscaPorTipo_wrapper(
    int valor,
    int qtde,
    int inicio,
    com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    java.util.Collection vetorResult = null;
    verificaRoot();
    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    try{getSessao().join();} catch(ObjectStoreException e1) {}

    // The cast holds because the inner overload always builds and returns an OSVector.
    OSVector vetor = (OSVector)buscaPorTipo_wrapper(valor, paramsInter);
    int tamVetor = vetor.size();

    if(qtde < 1 || inicio > tamVetor)
      throw new ExcecaoCADObjetoInexistente();

    vetorResult = new OSVector(qtde);
    int fim = inicio+qtde - 1;
    if(fim > tamVetor) // Indice nao pode passar do tamanho de vetor
      fim = tamVetor;
    for(int indice = inicio-1; indice < fim ; indice++) {
      vetorResult.add(vetor.elementAt(indice));
    }
    return vetorResult;
  }

  /**
   * Scans every plan, keeps those whose getTipo() equals valor, and builds the result by insertion
   * on the upper-cased name. With paramsInter the order comes from comparaString; without it, from
   * String.compareTo.
   */
  private java.util.Collection buscaPorTipo_wrapper(
    int valor,
    com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    PlanoPagamento plano = null;

    verificaRoot();
    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    try{getSessao().join();} catch(ObjectStoreException e1) {}

    int tamanho = planosPagamento.size();
    if(tamanho <= 0)
      throw new ExcecaoCADObjetoInexistente();
    OSVector vetor = new OSVector();
    
    java.util.Iterator iterator = planosPagamento.iterator();
    while (iterator.hasNext()) {
      PlanoPagamento planoAtual = (PlanoPagamento)iterator.next();
      String nomeAtual = planoAtual.getNome();
      String nomeAtualCA = nomeAtual.toUpperCase();
      int tipo = planoAtual.getTipo();
      if(tipo == valor) {
        int tamVetor = vetor.size();
        // touch if currentTransaction
        if(Transaction.current().getType() == 6)
          planoAtual.touch();

        if(tamVetor > 0) {
          // insere mantendo a ordem por nome; indice > tamVetor indica que ja foi inserido
          int indice;
          // Inserts before the first existing element whose name sorts after the new one, so plans
          // with equal names keep their scan order. After an insert, the loop increment takes
          // indice from tamVetor + 1 to tamVetor + 2, which ends the loop and skips the append
          // below.
          for(indice = 0; indice < tamVetor; indice++) {
            String nome = ((PlanoPagamento)vetor.elementAt(indice)).getNome();
            String nomeCA = nome.toUpperCase();
            if(paramsInter != null) {
              if(paramsInter.comparaString(nomeAtualCA, nomeCA) < 0) {
                vetor.insertElementAt(planoAtual,indice);
                indice = tamVetor+1;
              }
            }
            else {
              if(nomeAtualCA.compareTo(nomeCA) < 0) {
                vetor.insertElementAt(planoAtual,indice);
                indice = tamVetor+1;
              }
            }
          }
          // indice equals tamVetor only when the loop finished without inserting, meaning the new
          // name sorts last: adding "DINHEIRO" to ["BOLETO", "CARTAO"] appends it at index 2.
          if(indice == tamVetor) {
            vetor.addElement(planoAtual);
          }
        }
        else {//vetor.size() <= 0
          vetor.addElement(planoAtual);
        }
      } // If do tipo
    } // while
    // Throws when no plan has that type, even though the root itself is not empty.
    if(vetor.size() <= 0)
      throw new ExcecaoCADObjetoInexistente();
    return vetor;
  }

  /**
   * Selects plans of the given type with a query and keeps those whose name starts with nome,
   * ignoring case. In a type-6 transaction the kept plans are touched with pTipoTouch. They are
   * returned sorted by upper-cased name, and no match returns an empty list.
   */
  private java.util.Collection buscaPorTipoNomeTouch_wrapper(
    int tipo,
    String nome,
    com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter,
    int pTipoTouch)

    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {
  

		verificaRoot();
		OSTreeSetAdapter adapter = (OSTreeSetAdapter)getAdapterPrincipal();
		OSTreeSet planosPagamento = adapter.getRoot();
		ArrayList ordenado = null;
		
		try{getSessao().join();} catch(ObjectStoreException e1) {}
		
		int tamanho = planosPagamento.size();
		if(tamanho < 1)
			throw new ExcecaoCADObjetoInexistente();
		
		long t0 = System.currentTimeMillis();
		
		// The type is embedded directly in the query text, so tipo 3 gives "getTipo() == 3".
		String queryString = "getTipo() == "+tipo;
		// String.valueOf turns a null nome into the text "null", so a null argument matches names
		// that start with "null" in any case instead of failing.
		String prefixoNome = String.valueOf(nome);
		Collection coll = adapter.selectQuery((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), queryString);
		
		long t01 = System.currentTimeMillis();
		// The elapsed time is divided by 1000 in integer arithmetic, so anything under a second
		// logs 0.
		CSIDebug.println("AcessoPlanoPagamentoODI -> buscaTipoNomeToutch - Tempo da busca: "+(t01 - t0) / 1000);

		long t1_0 = System.currentTimeMillis();

		java.util.Iterator it = coll.iterator();
		ordenado = new ArrayList(coll.size());
		while(it.hasNext()){

			PlanoPagamento plano = (PlanoPagamento)it.next(); 
				String nomePlano = plano.getNome();
				// regionMatches with ignoreCase compares only the first prefixoNome.length()
				// characters: "car" matches "Cartao" but not "Boleto", and an empty prefix matches
				// every non-null name. Plans with a null name are skipped.
				if(nomePlano == null || !nomePlano.regionMatches(true, 0, prefixoNome, 0, prefixoNome.length()))
					continue;
				// Only the plans that are kept get touched, and this happens before sorting.
				if(Transaction.current().getType() == 6)
					plano.touch(pTipoTouch);
				ordenado.add(plano);
		}

		long t1_1 = System.currentTimeMillis();

		long t2_0 = System.currentTimeMillis();

		java.util.Collections.sort(ordenado, new java.util.Comparator() {
			public boolean equals(Object obj) {
				return equals(obj);
			}
			// Orders by upper-cased name; an element that is not a PlanoPagamento throws
			// ClassCastException and aborts the sort.
			public int compare(Object obj1, Object obj2) {
				if( (obj1 instanceof PlanoPagamento) && (obj2 instanceof PlanoPagamento)) {
					PlanoPagamento p1 = (PlanoPagamento) obj1;
					PlanoPagamento p2 = (PlanoPagamento) obj2;
					int retorno = 0;

					retorno = (((String) p1.getNome().toUpperCase()).compareTo((String) p2.getNome().toUpperCase()));
					return retorno;
				}
				throw new ClassCastException();
			}
		}); 

		long t2_1 = System.currentTimeMillis();

		long t3_0 = System.currentTimeMillis();

		long t3_1 = System.currentTimeMillis();


		return ordenado;

	} // end method
  
  /**
   * Same slicing as the buscaPorTipo_wrapper paging overload, but over the overload that touches
   * each matching plan with pTipoTouch.
   */
  private java.util.Collection buscaPorTipoTouch_wrapper(
    int valor,
    int qtde,
    int inicio,
    com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter,
    int pTipoTouch)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    java.util.Collection vetorResult = null;
    verificaRoot();
    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    try{getSessao().join();} catch(ObjectStoreException e1) {}

    OSVector vetor = (OSVector)buscaPorTipoTouch_wrapper(valor, paramsInter, pTipoTouch);
    int tamVetor = vetor.size();

    if(qtde < 1 || inicio > tamVetor)
      throw new ExcecaoCADObjetoInexistente();

    vetorResult = new OSVector(qtde);
    int fim = inicio+qtde - 1;
    if(fim > tamVetor) // Indice nao pode passar do tamanho de vetor
      fim = tamVetor;
    for(int indice = inicio-1; indice < fim ; indice++) {
      vetorResult.add(vetor.elementAt(indice));
    }
    return vetorResult;
  }

  /**
   * Same scan and insertion order as buscaPorTipo_wrapper(valor, paramsInter), except that in a
   * type-6 transaction each matching plan gets touch(pTipoTouch).
   */
  private java.util.Collection buscaPorTipoTouch_wrapper(
    int valor,
    com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter,
    int pTipoTouch)
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    PlanoPagamento plano = null;

    verificaRoot();
    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    try{getSessao().join();} catch(ObjectStoreException e1) {}

    int tamanho = planosPagamento.size();
    if(tamanho <= 0)
      throw new ExcecaoCADObjetoInexistente();
    OSVector vetor = new OSVector();
    
    java.util.Iterator iterator = planosPagamento.iterator();
    while (iterator.hasNext()) {
      PlanoPagamento planoAtual = (PlanoPagamento)iterator.next();
      String nomeAtual = planoAtual.getNome();
      String nomeAtualCA = nomeAtual.toUpperCase();
      int tipo = planoAtual.getTipo();
      if(tipo == valor) {
        int tamVetor = vetor.size();
        // touch if currentTransaction
        if(Transaction.current().getType() == 6)
          planoAtual.touch(pTipoTouch);

        if(tamVetor > 0) {
          // insere mantendo a ordem por nome; indice > tamVetor indica que ja foi inserido
          int indice;
          // Same insertion rule: insert before the first element that sorts after the new name,
          // and end the loop by pushing indice past tamVetor.
          for(indice = 0; indice < tamVetor; indice++) {
            String nome = ((PlanoPagamento)vetor.elementAt(indice)).getNome();
            String nomeCA = nome.toUpperCase();
            if(paramsInter != null) {
              if(paramsInter.comparaString(nomeAtualCA, nomeCA) < 0) {
                vetor.insertElementAt(planoAtual,indice);
                indice = tamVetor+1;
              }
            }
            else {
              if(nomeAtualCA.compareTo(nomeCA) < 0) {
                vetor.insertElementAt(planoAtual,indice);
                indice = tamVetor+1;
              }
            }
          }
          // Reached with indice equal to tamVetor only when the new plan sorts after every element
          // already in the vector.
          if(indice == tamVetor) {
            vetor.addElement(planoAtual);
          }
        }
        else {//vetor.size() <= 0
          vetor.addElement(planoAtual);
        }
      } // If do tipo
    } // while
    if(vetor.size() <= 0)
      throw new ExcecaoCADObjetoInexistente();
    return vetor;
  }

  /**
   * Reports whether any plan's getChavesFuncoes() contains the string form of the key. The query
   * is built and optimized on every call. pick either returns a first match, giving true, or
   * throws NoSuchElementException, giving false.
   */
  private boolean consultaFuncao_wrapper(ChaveString chaveFuncao)
    throws ExcecaoCADFatal {

    boolean resultado = false;

    verificaRoot();
    try{getSessao().join();} catch(ObjectStoreException e1) {}

    long t1 = System.currentTimeMillis();
    
    String queryStr = "getChavesFuncoes().indexOf(CHAVE) >= 0";
    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    FreeVariables freeVars = new FreeVariables();
    freeVars.put("CHAVE", ( (classString==null) ? classString=loadClass("java.lang.String") : classString));
    Query query = new Query((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), queryStr, freeVars);
    query.optimize(planosPagamento.getIndexes());
    FreeVariableBindings bindings = new FreeVariableBindings();
    bindings.put("CHAVE", chaveFuncao.toString());
    PlanoPagamento plano = null;
    try {
      plano = (PlanoPagamento)query.pick(planosPagamento, bindings);
      resultado = true;
    } catch(NoSuchElementException ex) {
      resultado = false;
    }
    
    long t2 = System.currentTimeMillis();
  	
    // (t2 - t1) / 1000 is integer division, so lookups under a second log 0.
    CSIDebug.println("AcessoPlanoPagamentoPSE -> ConsultaFuncao, Tempo: "+ ((t2-t1)/1000));

    return resultado;
  }
  
  /**
   * Linear scan over all principal values that asks each plan existeLayout. It stops at the first
   * plan that has the layout, and an empty store gives false.
   */
  private boolean consultaLayout_wrapper(ChaveString chaveLayout)
    throws ExcecaoCADFatal {

    verificaRoot();
    try{getSessao().join();} catch(ObjectStoreException e1) {}
    java.util.Collection colecao = this.getAdapterPrincipal().valores();
    
    java.util.Iterator it = colecao.iterator();
    boolean result = false;
    while(it.hasNext()) {
      PlanoPagamento plano = (PlanoPagamento)it.next();
      if(plano.existeLayout(chaveLayout)) {
        CSIDebug.println("AcessoPlanoPagamentoODI :: consultaLayout_wrapper -> Plano ="+(plano.getChaveString()));
	result = true;
	break;
      }
    }
    return result;
  }
  
  /**
   * Same check as consultaFuncao_wrapper, but against each plan's getChavesUsuarios().
   */
  private boolean consultaUsuario_wrapper(ChaveString chaveUsuario)
    throws ExcecaoCADFatal {

    boolean resultado = false;

    verificaRoot();
    try{getSessao().join();} catch(ObjectStoreException e1) {}

    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();

    long t1 = System.currentTimeMillis();
    String queryStr = "getChavesUsuarios().indexOf(CHAVE) >= 0";
    FreeVariables freeVars = new FreeVariables();
    freeVars.put("CHAVE", ( (classString==null) ? classString=loadClass("java.lang.String") : classString));
    Query query = new Query((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), queryStr, freeVars);
    query.optimize(planosPagamento.getIndexes());
    FreeVariableBindings bindings = new FreeVariableBindings();
    bindings.put("CHAVE", chaveUsuario.toString());
    PlanoPagamento plano = null;
    try {
      plano = (PlanoPagamento)query.pick(planosPagamento, bindings);
      resultado = true;
    } catch(NoSuchElementException ex) {
      resultado = false;
    }
    
    long t2 = System.currentTimeMillis();
    CSIDebug.println("AcessoPlanoPagamentoPSE -> ConsultaUsuario, Tempo: "+ ((t2-t1)/1000));

    return resultado;
  }
  

  /**
   * Finds one plan in the principal root by exact getChaveString(). It returns null both for no
   * match and for an IllegalArgumentException from the query, so callers must check for null.
   */
  private PlanoPagamento containsKey(String chave) {

    PlanoPagamento returnValue=null;

    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    FreeVariables freeVars = new FreeVariables();
    freeVars.put("CHAVE", ( (classString==null) ? classString=loadClass("java.lang.String") : classString));
    Query q = new Query((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), "getChaveString() == CHAVE", freeVars);
    FreeVariableBindings bindings = new FreeVariableBindings();
    bindings.put("CHAVE", chave);
    try {
      returnValue = (PlanoPagamento)q.pick(planosPagamento, bindings);
    }
    catch(NoSuchElementException e) {
      returnValue = null;
    }
    catch(IllegalArgumentException e) {
	returnValue = null;
    }
    return returnValue;

  }
  
  
  /**
   * Same key lookup, run against the root obtained from the backup adapter.
   */
  private PlanoPagamento containsKeyBackup(String chave) {

    PlanoPagamento returnValue=null;

    OSTreeSet planosPagamento = ((OSTreeSetAdapter)getAdapterBackup()).getRoot();
    FreeVariables freeVars = new FreeVariables();
    freeVars.put("CHAVE", ( (classString==null) ? classString=loadClass("java.lang.String") : classString));
    Query q = new Query((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento), "getChaveString() == CHAVE", freeVars);
    FreeVariableBindings bindings = new FreeVariableBindings();
    bindings.put("CHAVE", chave);
    try {
      returnValue = (PlanoPagamento)q.pick(planosPagamento, bindings);
    }
    catch(NoSuchElementException e) {
      returnValue = null;
    }
    catch(IllegalArgumentException e) {
	returnValue = null;
    }
    return returnValue;
  }

  
  /**
   * Wraps the plan's code in a Long for the generic layer; a NumberFormatException while building
   * it leaves the result null.
   */
  protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
    Long codigoObjeto = null;
    try {
      codigoObjeto = new Long(((com.fensaro.info.planosPagamentos.PlanoPagamento)objetoCadastro).getCodigo());
    }
    catch(NumberFormatException e) {}

    return codigoObjeto;
  }

  /**
   * Fixed identifier that this class reports to the generic access layer.
   */
  public int getIdentificadorAcesso() {
    return 112;  
  }

  public String getNomeRootCodigo() {
    return ROOT_CODIGO;
  }

  /**
   * Retorna o maior peso entre os planos de pagamento.
   * @return int
   * @throws ExcecaoCADFatal
   */
  private int getPesoMax_wrapper()
    throws
      ExcecaoCADFatal {

    // The running maximum starts at 0, so an empty store, or one whose weights are all 0 or below,
    // returns 0. Weights 3, 7 and 5 give 7.
    int temp = 0;
    int pesoMax = 0;

    verificaRoot();
    OSTreeSet planos = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot();
    Iterator it = planos.iterator();

    while(it.hasNext()) {
      temp = ((PlanoPagamento)it.next()).getPeso();
      if(temp > pesoMax)
        pesoMax = temp;
    }
    return pesoMax;
  }

  /**
   * Dispatches on the operation code, and the parameter's shape depends on the code. Some codes
   * take a single Integer, ChaveString or ChaveInteira; others take an Object[] with fixed
   * positions. A wrong shape fails with ClassCastException before any search runs, and an unknown
   * code throws ExcecaoCADFatal.
   */
  public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {   
    Object[] params = null;
    switch(operacao) {
      
      case 117:
      {
        CSIDebug.println("AcessoPlanoPagamentoODI: processaOperacao() (BUSCAR_ORDER_NOME_TOUCH) -> inicio");
        // The parameter must be an Integer carrying the touch type.
        int tipoTouch = ((Integer)parametro).intValue();
        return buscaOrderNomeTouch_wrapper(tipoTouch);
      }
      
      case 118:
        return new Boolean(consultaLayout_wrapper((ChaveString)parametro));

      case 119:
        return buscaTodosBrowser_wrapper();
      
      case 101:{
        // Expects {name prefix as String, ParametrosInternacionalizacao}.
        params = (Object[])parametro;
        String valor = (String)params[0];
        ParametrosInternacionalizacao par = (ParametrosInternacionalizacao)params[1];
        return buscaPorNome_wrapper(valor,par);
      }
      case 103:{
        // Expects {tipo, qtde, inicio, ParametrosInternacionalizacao}, with the first three as
        // Integer.
        params = (Object[])parametro;
        int valor = ((Integer)params[0]).intValue();
        int qtde = ((Integer)params[1]).intValue();
        int inicio = ((Integer)params[2]).intValue();
        ParametrosInternacionalizacao par = (ParametrosInternacionalizacao)params[3];
        return buscaPorTipo_wrapper(valor,qtde,inicio,par);
      }
      case 104:{
        // Expects {tipo as Integer, ParametrosInternacionalizacao}; returns the whole name-sorted
        // list for that type, not a slice.
        params = (Object[])parametro;
        int valor = ((Integer)params[0]).intValue();
        ParametrosInternacionalizacao par = (ParametrosInternacionalizacao)params[1];
        return buscaPorTipo_wrapper(valor,par);
      }
      case 105:
        return buscaPorPeso_wrapper(((Integer)parametro).intValue());
      case 106:
        return new Integer(getPesoMax_wrapper());
      case 107:
        return buscaPlanosOrdPeso_wrapper();
      case 108:
        return buscaPlanosOrdPesoPDV_wrapper();
      case 109:
        return buscaPDV_wrapper((ChaveInteira)parametro);
      case 110:{
        params = (Object[])parametro;
        int valor = ((Integer)params[0]).intValue();
        int qtde = ((Integer)params[1]).intValue();
        int inicio = ((Integer)params[2]).intValue();
        ParametrosInternacionalizacao par = (ParametrosInternacionalizacao)params[3];
        // The fifth element is the touch type passed on to the touching overload.
        int touch = ((Integer)params[4]).intValue();
        return buscaPorTipoTouch_wrapper(valor,qtde,inicio,par,touch);
      }
      case 111:{
        params = (Object[])parametro;
        String valor = (String)params[0];
        int qtde = ((Integer)params[1]).intValue();
        int inicio = ((Integer)params[2]).intValue();
        ParametrosInternacionalizacao par = (ParametrosInternacionalizacao)params[3];
        int touch = ((Integer)params[4]).intValue();
        return buscaPorNomeTouch_wrapper(valor,qtde,inicio,par,touch);
      }
      
      case 112:
        CSIDebug.println("AcessoPlanoPagamentoPSE: Run() (Busca Paginada) -> inicio");
        // Expects {pOrderBy, pQtde, pPagina}, all as Integer.
        int param1 = ((Integer)(((Object[])parametro)[0])).intValue();
        int param2 = ((Integer)(((Object[])parametro)[1])).intValue();
        int param3 = ((Integer)(((Object[])parametro)[2])).intValue();
        return buscaPaginada_wrapper(param1,param2,param3);      
      case 113:
        CSIDebug.println("AcessoPlanoPagamentoPSE: Run() (Consulta usuario) -> inicio");
        return new Boolean (consultaUsuario_wrapper((ChaveString)parametro));
      case 114:
        CSIDebug.println("AcessoPlanoPagamentoPSE: Run() (Consulta funcao) -> inicio");
        return new Boolean(consultaFuncao_wrapper((ChaveString)parametro));
    	case 115:{
          // Expects {tipo, nome, ParametrosInternacionalizacao, touch type}.
          params = (Object[])parametro;
          int tipo = ((Integer)params[0]).intValue();
          String nome = (String)params[1];
          ParametrosInternacionalizacao par = (ParametrosInternacionalizacao)params[2];
          int pTipoTouch = ((Integer)params[3]).intValue();
          return buscaPorTipoNomeTouch_wrapper(tipo, nome, par,pTipoTouch);
    	}

   	case 120: {
       params = (Object[])parametro;
        // The first element is the collection of ChaveInteira keys.
        Collection colecaoChavesPlanos = (Collection)params[0]; 
        return buscaPlanosPorColecaoChaves_wrapper(colecaoChavesPlanos);
    }
     
      default :
        throw new ExcecaoCADFatal();
    }
  }
  
  /**
   * The cast and touch() sit in one try block, so a non-PlanoPagamento argument or any Throwable
   * from touch() is rethrown as ExcecaoCADFatal with code "DAL25" and the original cause.
   */
  public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal{
    try{
			((PlanoPagamento)objetoCadastro).touch();
		} catch(Throwable e) {
			throw new ExcecaoCADFatal("DAL25", e);
		}
  }
  
  /**
   * Returns all plans in getChaveString() order from the adapter's ordered iterator, calling
   * touchAV on each in a type-6 transaction. An empty store throws.
   */
  private java.util.Collection buscaTodosBrowser_wrapper()
    throws ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal {

    verificaRoot();
    try{getSessao().join();}
    catch(Exception e) { }

    CSIDebug.println("AcessoPlanoPagamentoODI :: buscaOrderNomeTouch -> inicio");

    IntIteratorDAL itPlanos = getAdapterPrincipal().getIteratorOrdenado((classPlanoPagamento==null ? classPlanoPagamento=loadClass("com.fensaro.info.planosPagamentos.PlanoPagamento") : classPlanoPagamento),"getChaveString()");
    ArrayList planosRetorno = new ArrayList();

    if(!itPlanos.temProximo()){
      throw new ExcecaoCADObjetoInexistente();
    }

    while(itPlanos.temProximo()){ 
      PlanoPagamento planoTemp = ((PlanoPagamento)itPlanos.proximo());
      if(Transaction.current().getType() == 6) planoTemp.touchAV();
      planosRetorno.add(planoTemp);
    }
    
    return planosRetorno;
  }
  
  
  /**
   * Resolves a class by name and turns a missing class into NoClassDefFoundError. Because that is
   * an Error, the lazy-load ternaries that call this need no checked-exception handling.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
