/*
 * Object-store data access for RelPromocaoFornecedorProduto records, built on AcessoGenericoODI
 * with a tree-set adapter rooted at ROOT_PRINCIPAL and indexed by each record's getChaveString()
 * value. Inserts go through inclui_wrapper, which rejects a key that is already stored. Operation
 * code 101, dispatched by processaOperacao, runs buscaRelPromocaoProdutos, which walks the records
 * whose key starts with the store code and merges them against a sorted list of requested
 * products. Both paths call verificaRoot and join the session before touching the adapter.
 */
package com.fensaro.services.dal.promocoes.relPromocaoFornecedorProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.promocoes.RelPromocaoFornecedorProduto;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AcessoRelPromocaoProdutoODI extends AcessoGenericoODI implements IntAcessoRelPromocaoProduto {

	private static final String ROOT_PRINCIPAL  	= "relPromocoesFornecedorProduto";
	private static final String ROOT_CODIGO			= "codRelPromocoesFornecedorProduto";
	private final static String INDICE_CHAVE 		= "getChaveString()";

	/**
	 * Filled lazily by obtemClasseRelPromocao and also read directly in buscaRelPromocaoProdutos;
	 * null means the class has not been loaded yet.
	 */
	static Class classeRelPromocao = null;

	public AcessoRelPromocaoProdutoODI(IntAcessoBancoODI sessao)
										throws ExcecaoCADFatal,RemoteException
	{
		// The single index is created on INDICE_CHAVE, the same expression later used for prefix
		// iteration in buscaRelPromocaoProdutos, so the two must stay in step.
		super(sessao, new OSTreeSetAdapter(ROOT_PRINCIPAL, obtemClasseRelPromocao(),
		new IndiceDAL[]{new IndiceDAL(INDICE_CHAVE, true, false)}), null);
	}

	/**
	 * Loads the record class by name on first use and caches it. ClassNotFoundException becomes
	 * NoClassDefFoundError so this can be called inside the constructor's super call.
	 */
	private static Class obtemClasseRelPromocao(){

		Class classe = classeRelPromocao;

		if (classe == null){
			try{
				classe = Class.forName("com.fensaro.info.promocoes.RelPromocaoFornecedorProduto");
			}catch(ClassNotFoundException e){
				throw new NoClassDefFoundError(e.getMessage());
			}

			classeRelPromocao = classe;
		}

		return classe;

	}

	/**
	 * Returns 101, the same number that processaOperacao accepts as its only operation code.
	 */
	public int getIdentificadorAcesso() {
		return 101;
	}

	public String getNomeRootCodigo() {
		return AcessoRelPromocaoProdutoODI.ROOT_CODIGO;
	}

	/**
	 * A record whose key string is already present throws ExcecaoCADObjetoJaExistente and nothing
	 * is inserted. An ObjectStoreException from join is ignored and the check goes ahead.
	 */
	protected void inclui_wrapper(ObjetoCadastro objCad)
										throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal
	{
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		String chave = objCad.getChaveString();

		if (getAdapterPrincipal().consulta(chave)) {
			throw new ExcecaoCADObjetoJaExistente();
		}

		getAdapterPrincipal().insere(objCad);

	}

	/**
	 * For code 101, diversos must be an Object array holding the product-code Collection, the Data
	 * and the codLoja String, in that order; wrong types throw ClassCastException.
	 */
	public Object processaOperacao(int tipoAcesso, Object diversos) throws ExcecaoCAD {

		Object retorno = null;
		Object[] params = null;

		switch (tipoAcesso) {
			case 101:
				params = (Object[]) diversos;
				Collection codsProd = (Collection) params[0];
				Data diaPromocao = (Data) params[1];
				String codLoja = (String) params[2];
				retorno = buscaRelPromocaoProdutos(codsProd, diaPromocao, codLoja);
				break;
			default:
				// Any other operation code is rejected with ExcecaoCADFatal.
				throw new ExcecaoCADFatal();
		}

		return retorno;

	}

	protected void startupRoot(Database database) throws ExcecaoCADFatal {
		getAdapterPrincipal().startup(database);
	}

	public void touchObjeto(ObjetoCadastro obj) throws ExcecaoCADFatal {
		try {
			// Any Throwable from deepFetch, Errors included, is wrapped in an ExcecaoCADFatal
			// tagged DAL25, which aborts the search that called it.
			ObjectStore.deepFetch(obj);
		} catch (Throwable e) {
			throw new ExcecaoCADFatal("DAL25",e);
		}
	}

	/**
	 * A null or empty code list, a null date or a null store throws ExcecaoCADObjetoInexistente,
	 * and so does a search that keeps nothing, so callers never receive an empty collection.
	 */
	public Collection buscaRelPromocaoProdutos(final Collection codsProds, final Data dataMovimento, final String loja)
			 throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal
	{

		long t1 = System.currentTimeMillis();

		CSIDebug.println(new StringBuffer("AcessoRelPromocaoProduto::buscaRelPromocaoProdutos(").append(
			codsProds).append(",").append(dataMovimento).append(",").append(loja).append(")::INICIO")
			.toString());

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		if ((codsProds == null) || (codsProds.isEmpty()) || (dataMovimento == null) ||
			(loja == null))
		{
			throw new ExcecaoCADObjetoInexistente();
		}

		Collection collRelPromProdBanco = new ArrayList();
		IntIteratorDAL relPromProds = null;

		RelPromocaoFornecedorProduto relPromProd = null;
		Periodo vigencia = null;
		Data dtIniVig = null;
		Data dtFimVig = null;
		boolean achou = false;
		boolean terminou = false;
		String codProdFiltro = null;
		String codProdBanco = null;
		int contCodsProd = 0;

		// Iterates, in index order, only the records whose INDICE_CHAVE value begins with the
		// store code followed by a comma.
		relPromProds = getAdapterPrincipal()
			.getIteratorOrdenadoComecandoCom(classeRelPromocao != null ? classeRelPromocao : (classeRelPromocao = obtemClasseRelPromocao()),
				INDICE_CHAVE,
				new StringBuffer(loja).append(",").toString());

		// The codes are copied and sorted so they can be merged against the iterator in a single
		// pass; this relies on the iterator yielding products in the same ascending order.
		List codProdsOrder = new ArrayList(codsProds);

		Collections.sort(codProdsOrder, new Comparator() {
			public int compare(Object ob1, Object ob2) {
				
				String p1 = (String)ob1;
				String p2 = (String)ob2;
				
				return p1.compareTo(p2);
				
			}
		});

		// contCodsProd always points to the next unused code; the list is not empty here because
		// of the earlier input check.
		codProdFiltro = (String) codProdsOrder.get(contCodsProd++);

		// Example: codes {C, A} sort to A, C. With records A, B, C, the walk matches A, then sees
		// B above A and moves the filter to C, then sees B below C and advances to record C, which
		// matches.
		while ((!terminou) && (relPromProds.temProximo())) {

			achou = false;
			relPromProd = (RelPromocaoFornecedorProduto) relPromProds.proximo();
			codProdBanco = relPromProd.getProduto();

			while ((!terminou) && (!achou)) {

				// On a case-insensitive match the dates are tested and the inner loop ends, so the
				// outer loop fetches the next record against the same filter code.
				if (codProdBanco.equalsIgnoreCase(codProdFiltro)) {

					vigencia = relPromProd.getVigencia();
					dtIniVig = vigencia.getInicio();
					dtFimVig = vigencia.getFim();

					achou = true;

					if (((dataMovimento.antes(dtIniVig)) || (dataMovimento
						.equalsSemHora(dtIniVig))) && ((dataMovimento.depois(dtFimVig)) ||
						(dataMovimento.equalsSemHora(dtFimVig))))
					{

						// no tipo de transação 6 o objeto é carregado por completo antes de ser devolvido
						if( Transaction.current().getType() == 6 ){
							touchObjeto(relPromProd);
						}

						collRelPromProdBanco.add(relPromProd);
					}

				} else {

					// The record is past the filter, so the next requested code becomes the
					// filter, or the search stops when none remain.
					if (codProdBanco.compareTo(codProdFiltro) > 0) {
						if (contCodsProd == codProdsOrder.size()) {
							terminou = true;
						} else {
							codProdFiltro = (String) codProdsOrder.get(contCodsProd++);
						}
					} else if (codProdBanco.compareTo(codProdFiltro) < 0) { // menor

						// The record is below the filter, so the iterator advances within the
						// inner loop; running out of records ends the search.
						if (relPromProds.temProximo()) {
							relPromProd = (RelPromocaoFornecedorProduto) relPromProds.proximo();
						} else {
							terminou = true;
						}

					}
				}

				// Reread the product code, since relPromProd may have just advanced.
				codProdBanco = relPromProd.getProduto();

			}

		}

		if (collRelPromProdBanco.isEmpty()) {
			throw new ExcecaoCADObjetoInexistente();
		}

		long t2 = System.currentTimeMillis();

		CSIDebug.println(new StringBuffer("AcessoRelPromocaoProduto::buscaRelPromocaoProdutos()::Tempo: ")
			.append(t2 - t1).append(", collRelPromProdBanco: ").append(collRelPromProdBanco.size())
			.toString());

		return collRelPromProdBanco;

	}

}
