/*
 * Serves ProdutoSerialNumber objects from an ObjectStore root through the generic ODI access
 * layer. processaOperacao dispatches to either a paged search or a cloned lookup by key, and both
 * paths first check the root and join the session. The paged search requires a store code and
 * gathers matches on getLojaCodProdutoNumSerial(). With no product code it uses a wildcard query
 * and an in-memory sort; otherwise it walks that index from a prefix. faz_pagina then slices the
 * ordered list into the requested page and its neighbours, and prepares each object according to
 * the current transaction type.
 */
package com.fensaro.services.dal.produtoSerialNumber;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;


class AcessoProdutoSerialNumberODI extends AcessoGenericoODI implements IntAcessoProdutoSerialNumber {

	private static final String ROOT_CODIGO = "codProdutoSerialNumber";
	private static final String ROOT_PRINCIPAL = "ProdutoSerialNumber";
	private static final String ROOT_BACKUP = "ProdutoSerialNumberBkp";

	/**
	 * Holds the ProdutoSerialNumber class once getClasseProdutoSerialNumber has loaded it by name.
	 */
	static Class classeProdutoSerialNumber;

	protected AcessoProdutoSerialNumberODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
		// The principal root is a tree-set adapter named ProdutoSerialNumber, indexed on
		// getChaveString() and getLojaCodProdutoNumSerial(); the paged search queries and iterates
		// the second index. Backups go to the ordered vector root ProdutoSerialNumberBkp.
		super(
			banco,
			new OSTreeSetAdapter(
				ROOT_PRINCIPAL, getClasseProdutoSerialNumber(),
				new com.fensaro.services.dal.adapters.IndiceDAL[] { 
					new com.fensaro.services.dal.adapters.IndiceDAL("getChaveString()", true, false),
					new com.fensaro.services.dal.adapters.IndiceDAL("getLojaCodProdutoNumSerial()", true, false)
				}
			),
			new StringOrderedVector(ROOT_BACKUP));
	}

	/**
	 * Loads the class by name on first use and stores it; a missing class surfaces as
	 * NoClassDefFoundError carrying the original message.
	 */
	private static Class getClasseProdutoSerialNumber() {
		Class classe;
		if ((classe = classeProdutoSerialNumber) == null) {
				try {
					classe = Class.forName("com.fensaro.info.produtos.ProdutoSerialNumber");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				classeProdutoSerialNumber = classe;
		}
		return classe;
	}

	protected int getIdentificadorAcesso() {
		return 100;
	}

	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}
	
	/**
	 * Code 100 runs the paged search and 101 returns a cloned object for a
	 * ChaveProdutoSerialNumber; any other code throws ExcecaoCADFatal.
	 */
	protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
		Object retorno = null;
		Object[] param = null;
		switch (operacao) {
			case 100 :
				// For code 100 the parameter must be a five-item Object array: store code, product
				// code and serial number as Strings, then page number and page size as Integers.
				param = (Object[]) parametro;
				String codLoja = (String) param[0];
				String codProd = (String) param[1];
				String numSer = (String) (param[2]);
				int numPagina = ((Integer) param[3]).intValue();
				int qtdPorPagina = ((Integer) param[4]).intValue();
				retorno = buscaProdutos_wrapper(codLoja, codProd, numSer, numPagina, qtdPorPagina);
				break;
			case 101 :
				retorno = buscaClonada_wrapper((ChaveProdutoSerialNumber) parametro);
				break;
			default :
				throw new ExcecaoCADFatal();
		}
		return retorno;
	}
	
	/**
	 * Any Throwable from the deep fetch, Errors included, is rethrown as ExcecaoCADFatal with code
	 * DAL25.
	 */
	protected void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
			try {
				ObjectStore.deepFetch(objetoCadastro);
			} catch (Throwable e) {
				throw new ExcecaoCADFatal("DAL25", e);
			}
	}

	private EstruturaPagina buscaProdutos_wrapper(
		String codLoja,
		String codProd,
		String numSerial,
		int numPagina, 
		int qtdPorPagina)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		CSIDebug.println(new StringBuffer("AcessoProdutoSerial::buscaProdutos_wrapper(")
							.append(codLoja).append(",")
							.append(codProd).append(",")
							.append(numSerial).append(",")
							.append(numPagina).append(",")
							.append(qtdPorPagina).append(") INICIO").toString());
		EstruturaPagina estPaginaProds = null;
		ArrayList prodInOrd = null;
		// Each key part is passed through StringUtil.completeStringZERO with widths 5, 15 and 18.
		// A missing product code or serial becomes the * wildcard, which only the query branch
		// uses.
		String cdLojaNORM = (codLoja==null)?""  :StringUtil.completeStringZERO(codLoja, 5);
		String codProdNORM= (codProd==null)?"*" :StringUtil.completeStringZERO(codProd, 15);
		String numSerialNORM= (numSerial==null)?"*" :StringUtil.completeStringZERO(numSerial, 18);
		
		if( codLoja == null)
			throw new ExcecaoCADObjetoInexistente();
		
		// With no product code, objects whose composite key matches store-*-serial (or store-*-*
		// when no serial is given) are fetched by query and sorted in memory.
		if (codProd==null){
			String query = 
				new StringBuffer("getLojaCodProdutoNumSerial() ~~ \"")
				.append(cdLojaNORM).append("-")
				.append(codProdNORM).append("-")
				.append(numSerialNORM).append("\"").toString();
			IntRootAdapter adapterPrincipal = getAdapterPrincipal();
			Class c = getClasseProdutoSerialNumber();

			prodInOrd = new ArrayList(adapterPrincipal.selectQuery(c, query));
			// The comparator normalises each field as the search does, then sums the store,
			// product and serial comparisons weighted by 100, 10 and 1. For example, equal stores,
			// products comparing -1 and equal serials give -10. Any element that is not a
			// ProdutoSerialNumber throws ClassCastException.
			Collections.sort(prodInOrd, new Comparator(){
				public boolean equals(Object obj){
					return super.equals(obj);
				}
				public int compare(Object obj1, Object obj2){
					if((obj1 instanceof ProdutoSerialNumber) && (obj2 instanceof ProdutoSerialNumber)){
						ProdutoSerialNumber p1 = (ProdutoSerialNumber)obj1;
						ProdutoSerialNumber p2 = (ProdutoSerialNumber)obj2;
						int retorno=0,retornoAdd=0;
						String codLoja1=null,codLoja2=null;
						codLoja1 = StringUtil.completeStringZERO(p1.getCodigoLoja(),5);
						codLoja2 = StringUtil.completeStringZERO(p2.getCodigoLoja(),5);
						retornoAdd = codLoja1.compareTo(codLoja2);
						retorno+=(retornoAdd*100);
						String codProd1 = StringUtil.completeStringZERO(((Codigo)p1.getCodigoProduto()).getCodigo(),15);
						String codProd2 = StringUtil.completeStringZERO(((Codigo)p2.getCodigoProduto()).getCodigo(),15);
						retornoAdd = codProd1.compareTo(codProd2); 
						retorno+=(retornoAdd*10);
						String sn1 = StringUtil.completeStringZERO(p1.getSerialNumber(),18);
						String sn2 = StringUtil.completeStringZERO(p2.getSerialNumber(),18);
						retornoAdd = sn1.compareTo(sn2);
						retorno+=retornoAdd;
						return retorno;
					}else{
						throw new ClassCastException();	
					}
				}
			});
		}else if( codProd != null)
		{
			// Store and product are both present here, so only the serial differs: when absent it
			// becomes an empty string instead of *, leaving a store-product- prefix.
			cdLojaNORM = (codLoja==null)?""        :StringUtil.completeStringZERO(codLoja, 5);
			codProdNORM= (codProd==null)?""        :StringUtil.completeStringZERO(codProd, 15);
			numSerialNORM= (numSerial==null)?"":StringUtil.completeStringZERO(numSerial, 18);
		
			String ordenacao = 
				new StringBuffer(cdLojaNORM).
				append("-").append(codProdNORM).append("-").append(numSerialNORM).toString();
			IntRootAdapter adapterPrincipal = getAdapterPrincipal();
			Class c = getClasseProdutoSerialNumber();

			// Items come back in the index order of getLojaCodProdutoNumSerial() starting from
			// that value. They are copied as they arrive, without the in-memory sort of the other
			// branch.
			IntIteratorDAL itProdutos =
				adapterPrincipal.getIteratorOrdenadoComecandoCom(c, "getLojaCodProdutoNumSerial()", ordenacao );
			
			CSIDebug.println(new StringBuffer("AcessoProdutoSerial::busca()::ordenacao: ").append(ordenacao).toString());
			prodInOrd = new ArrayList();
			while (itProdutos.temProximo()) {
				prodInOrd.add(itProdutos.proximo());
			}
		}
		// An empty result from either branch is reported as ExcecaoCADObjetoInexistente, not as an
		// empty page.
		if(prodInOrd.isEmpty()){
			throw new ExcecaoCADObjetoInexistente();
		}else{
			estPaginaProds = faz_pagina(qtdPorPagina,numPagina,prodInOrd);
		}
		return estPaginaProds;
	}

	/**
	 * Cuts the ordered list into pages of numElementosPagina items and returns the requested page
	 * with its neighbours in three slots: previous, current and next.
	 */
	private EstruturaPagina faz_pagina(
		int numElementosPagina,
		int numPagina, 
		ArrayList produtos)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
			EstruturaPagina estrutura = null;
			int totalElementos,numTotalPaginas;
			totalElementos = produtos.size();
			// Ceiling division: 25 items at 10 per page give (24/10)+1 = 3 pages. A page size of
			// zero or less yields 0 pages, so the check below fails.
			numTotalPaginas = (numElementosPagina>0) ? ((totalElementos-1)/numElementosPagina)+1 : 0;

			// The page must lie in 1..numTotalPaginas and the size must be positive, or
			// ExcecaoCADObjetoInexistente is thrown.
			if( (numPagina<=numTotalPaginas) && (numPagina>0) && (numElementosPagina>0) ){
			boolean[] processaPagina = new boolean[3];
			int indicePrimeiraPagina= -1;
			ArrayList[] pag = new ArrayList[3];
			// Page 1 has no previous slot and the last page has no next slot; a single page fills
			// only the middle slot.
			if( numPagina == 1){
				if( numTotalPaginas==1 ){
					processaPagina[0]=false;
					processaPagina[1]=true;
					processaPagina[2]=false;
				}else{
					processaPagina[0]=false;
					processaPagina[1]=true;
					processaPagina[2]=true;
				}
			}else{
				// For page 2 this is 0, and EstruturaPagina receives 1; for page 1 it stays -1, so
				// 0 is passed.
				indicePrimeiraPagina=numPagina-2;
				if( numPagina==numTotalPaginas ){
					processaPagina[0]=true;
					processaPagina[1]=true;
					processaPagina[2]=false;
				}else{
					processaPagina[0]=true;
					processaPagina[1]=true;
					processaPagina[2]=true;
				}
			}
			boolean usaTouch=false;
			// Transaction type 6 makes each object on the built slots be deep-fetched. Any other
			// type records the object's index values through the principal adapter instead.
			if( Transaction.current().getType() == 6 ){ 
				usaTouch=true;
			}
			int inicio=0,fim=0;
			Iterator itTrans=null;
			if(processaPagina[0]){
			// For 25 items at 10 per page and page 2, the previous slot covers indexes 0..10, the
			// current 10..20 and the next 20..25; each end is capped at the list size.
			inicio = (numPagina-2)*numElementosPagina;
			fim = Math.min( (numPagina-1)*numElementosPagina, totalElementos);
			pag[0]= new ArrayList(produtos.subList(inicio,fim));
			itTrans = pag[0].iterator();
			if(usaTouch){
				while(itTrans.hasNext()) touchObjeto((ProdutoSerialNumber)itTrans.next());
			}else{
				while(itTrans.hasNext()) guardaValoresIndices((ProdutoSerialNumber)itTrans.next());
			}
			}
			if(processaPagina[1]){
			inicio = (numPagina-1)*numElementosPagina;
			fim = Math.min( numPagina*numElementosPagina, totalElementos);
			pag[1]= new ArrayList(produtos.subList(inicio,fim));
			itTrans = pag[1].iterator();
			if(usaTouch){
				while(itTrans.hasNext()) touchObjeto((ProdutoSerialNumber)itTrans.next());
			}else{
				while(itTrans.hasNext()) guardaValoresIndices((ProdutoSerialNumber)itTrans.next());
			}
			}
			if(processaPagina[2]){
			inicio = numPagina*numElementosPagina;
			fim = Math.min( (numPagina+1)*numElementosPagina, totalElementos);
			pag[2]= new ArrayList(produtos.subList(inicio,fim));
			itTrans = pag[2].iterator();
			if(usaTouch){
				while(itTrans.hasNext()) touchObjeto((ProdutoSerialNumber)itTrans.next());
			}else{
				while(itTrans.hasNext()) guardaValoresIndices((ProdutoSerialNumber)itTrans.next());
			}
			}
			
			estrutura = new EstruturaPagina(pag,indicePrimeiraPagina+1, numTotalPaginas,1,numPagina);
			}else{
				throw new ExcecaoCADObjetoInexistente();
			}
			return estrutura;
	}


	private void guardaValoresIndices(ObjetoCadastro transacao){
		getAdapterPrincipal().guardaValoresIndices(transacao);
	}
	/**
	 * Looks up the object by key through the inherited busca_wrapper, deep-fetches it, and returns
	 * the result of ObjetoClonavel.clone.
	 */
	private ProdutoSerialNumber buscaClonada_wrapper(ChaveProdutoSerialNumber chave)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		ProdutoSerialNumber prodSN = (ProdutoSerialNumber) busca_wrapper(chave);
		ObjectStore.deepFetch(prodSN);
		ProdutoSerialNumber prodSNClonado = (ProdutoSerialNumber)ObjetoClonavel.clone(prodSN);
		return prodSNClonado;
 	}

}
