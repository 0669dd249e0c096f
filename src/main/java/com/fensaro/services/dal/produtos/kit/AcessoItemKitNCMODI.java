/*
 * Stores and finds ItemKitNCM objects in an ObjectStore database through an OSTreeSetAdapter
 * rooted at "itemKitNCM" and indexed on getChaveString(). processaOperacao handles a single
 * operation, BUSCA_POR_NCM, by running a query over all values held by the adapter. Inserts and
 * the NCM search check the root with verificaRoot and join the session before using the adapter.
 * An insert is refused when its key is already present, unless the two-argument form is told to
 * skip that check.
 */
package com.fensaro.services.dal.produtos.kit;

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
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Set;
import java.util.Vector;

public class AcessoItemKitNCMODI extends
		AcessoGenericoODI implements IntAcessoItemKitNCM {

	private static final String ROOT_PRINCIPAL = "itemKitNCM";

	private static final String ROOT_CODIGO = "ncm";

	private static final String METODO_INDICE_CHAVE = "getChaveString()";

	/**
	 * A single index on the object's string key; the adapter's consulta uses that key in the
	 * duplicate checks.
	 */
	private static IndiceDAL[] INDICES_ROOT_KIT_NCM = { new IndiceDAL(
			METODO_INDICE_CHAVE, true, false) };

	/**
	 * Hash of the last transaction for which the two-argument insert ran verificaRoot; starting at
	 * 0 makes the first call run it.
	 */
	private int transactionHash = 0;

	/**
	 * Filled lazily by carregaClasse and shared by the constructor and the NCM query, so the class
	 * is loaded at most once per successful lookup.
	 */
	static Class classeItemKitNCM;

	static Class classeString;

	public AcessoItemKitNCMODI(IntAcessoBancoODI acessoBanco)
			throws ExcecaoCADFatal, RemoteException {
		super(acessoBanco, new OSTreeSetAdapter(ROOT_PRINCIPAL,
				classeItemKitNCM == null ? (classeItemKitNCM = carregaClasse("com.fensaro.info.produtos.kit.ItemKitNCM"))
						: classeItemKitNCM, INDICES_ROOT_KIT_NCM), null);
	}

	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	/**
	 * The parameter must be an Object[] whose element 0 is the NCM String; any other opcao throws
	 * ExcecaoCADFatal.
	 */
	protected Object processaOperacao(int opcao, Object parametro)
			throws ExcecaoCAD {
		Object[] arrayParametros = null;
		Object retorno = null;

		switch (opcao) {
		case BUSCA_POR_NCM: {
			arrayParametros = (Object[]) parametro;
			String ncm = (String) arrayParametros[0];
			retorno = buscaItemPorNCM_wrapper(ncm);

			break;

		}

		default: {
			throw new ExcecaoCADFatal();
		}
		}
		return retorno;
	}

	protected void startupRoot(Database database) throws ExcecaoCADFatal {
		getAdapterPrincipal().startup(database);
	}

	protected void touchObjeto(ObjetoCadastro objetoCadastro)
			throws ExcecaoCADFatal {
		try {
			// Loads the whole object graph reachable from the object; any Throwable is wrapped as
			// ExcecaoCADFatal with code "DAL25".
			ObjectStore.deepFetch(objetoCadastro);
		} catch (Throwable th) {
			throw new ExcecaoCADFatal("DAL25", th);
		}
	}

	protected int getIdentificadorAcesso() {
		return BUSCA_POR_NCM;
	}

	protected void inclui_wrapper(ObjetoCadastro objeto)
			throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
		verificaRoot();
		try {
			// An ObjectStoreException from join is ignored, and the insert goes on.
			getSessao().join();
		} catch (ObjectStoreException e) {

		}

		String chave = objeto.getChaveString();
		// Rejects a second object with the same getChaveString() value before anything is written.
		if (getAdapterPrincipal().consulta(chave)) {
			throw new ExcecaoCADObjetoJaExistente();
		}

		getAdapterPrincipal().insere(objeto);
	}

	protected void inclui_wrapper(ObjetoCadastro objeto, boolean transacao)
			throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
		// verificaRoot runs only when the current transaction's hash differs from the cached one,
		// so repeated inserts in one transaction skip it after the first.
		if (getSessao().currentTransaction().hashCode() != transactionHash) {
			verificaRoot();
			this.transactionHash = getSessao().currentTransaction().hashCode();
		}
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {

		}

		String chave = objeto.getChaveString();
		// With transacao false the existence check is skipped and insere is called directly.
		if (transacao && getAdapterPrincipal().consulta(chave)) {
			throw new ExcecaoCADObjetoJaExistente();
		}

		getAdapterPrincipal().insere(objeto);
	}

	private Object buscaItemPorNCM_wrapper(String ncm) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {

		}

		// The query declares the free variable CODIGO_NCM as a String and binds it to ncm, so the
		// expression compares each item's getNCMString() with that value.
		FreeVariables variaveisQuery = new FreeVariables();
		FreeVariableBindings freeVariableBindings = new FreeVariableBindings();

		final String CODIGO_NCM = "CODIGO_NCM";
		variaveisQuery
				.put(CODIGO_NCM, classeString == null ? (classeString = carregaClasse("java.lang.String"))
						: classeString);

		freeVariableBindings.put(CODIGO_NCM, ncm);

		String queryString = "getNCMString().equals(" + CODIGO_NCM + ")";

		Query query = new Query(
				classeItemKitNCM == null ? (classeItemKitNCM = carregaClasse("com.fensaro.info.produtos.kit.ItemKitNCM"))
						: classeItemKitNCM, queryString, variaveisQuery);
		// Scans every value in the adapter; no match gives an empty Set, so an empty Vector is
		// returned.
		Set colecaoResultado = query.select(getAdapterPrincipal().valores(),
				freeVariableBindings);
		Vector vetorRetorno = new Vector(colecaoResultado);
		return vetorRetorno;
	}

	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so callers and static initial loads
	 * need no checked handling.
	 */
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException erro) {
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}

}
