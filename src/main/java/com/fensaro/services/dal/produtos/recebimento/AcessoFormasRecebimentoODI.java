/*
 * Serves lookups on stored payment forms, building on the generic ODI accessor with a tree-map
 * principal root and an ordered-vector backup root. Callers reach it through processaOperacao,
 * which maps an integer operation code to a private wrapper and casts the single parameter to the
 * type that wrapper expects. Each wrapper first calls verificaRoot, and most also join the session
 * before iterating or querying the principal adapter. The ID lookup and the unfiltered bordero
 * search touch what they find when the current transaction is read-write.
 */
package com.fensaro.services.dal.produtos.recebimento;

import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class AcessoFormasRecebimentoODI extends AcessoGenericoODI implements IntAcessoFormasRecebimento {

	private static final String ROOT_CODIGO = "codFormaRecebimento";
	private static final String ROOT_PRINCIPAL = "formasRecebimento";
	private static final String ROOT_BACKUP = "formasRecebimentoBackup";

	private Query queryBuscaID = null;
	/**
	 * Free-variable declaration and binding reused by containsID; the binding object is created
	 * once and only its ID value is replaced on each call.
	 */
	private FreeVariables freeVarBuscaID = null;
	private FreeVariableBindings freeVarBindBuscaID = null;
	private Query queryBusca = null;
	private FreeVariables freeVarBusca = null;
	private FreeVariableBindings freeVarBindBusca = null;

	private Query queryBuscaTodos = null;

	public AcessoFormasRecebimentoODI(IntAcessoBancoODI pstBanco) throws ExcecaoCADFatal, RemoteException {
		super(pstBanco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
	}

	/**
	 * Resolves the form through containsID; a null result becomes ExcecaoCADObjetoInexistente, and
	 * setTimer(2) runs on both the failing and the successful path.
	 */
	private FormasRecebimento buscaPorID_wrapper(String stIdForma) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		FormasRecebimento fr = null;
		verificaRoot();
		fr = containsID(stIdForma);
		if (fr == null) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		// 6: transacao de leitura e escrita
		if (Transaction.current().getType() == 6)
			fr.touch();
		setTimer(2);
		return fr;
	}

	/**
	 * Scans the principal forms and stops at the first match; for generic forms it compares the
	 * toString values, so equal text matches even when the objects differ. Forms of other types
	 * are skipped, and an empty store returns false.
	 */
	private boolean consultaEventoLimiteAcumuladoExcedido_wrapper(Chave evento) throws ExcecaoCADFatal {
		verificaRoot();

		try {
			// A join failure is ignored and the scan still runs.
			this.getSessao().join();
		} catch (ObjectStoreException e) {
		}

		boolean achou = false;
		FormasRecebimento forma = null;
		Iterator itFRecebimentos = this.getAdapterPrincipal().iterator();

		while (itFRecebimentos.hasNext() && !achou) {
			forma = (FormasRecebimento) itFRecebimentos.next();
			// 2: cheque, 3: generica
			if (forma.getTipo() == 2)
				achou = evento.equals(((FormaCheque) forma).getLimiteAcumuladoExcedido());
			else if (forma.getTipo() == 3)
				achou = evento.toString().equals(((FormaGenerica) forma).getEventoLimiteAcumuladoExcedido().toString());
		}

		return achou;
	}

	/**
	 * Same scan as the accumulated-limit check, but both branches compare the key objects with
	 * equals.
	 */
	private boolean consultaEventoNumeroDePassagensExcedido_wrapper(Chave evento) throws ExcecaoCADFatal {
		verificaRoot();

		try {
			this.getSessao().join();
		} catch (ObjectStoreException e) {
		}

		boolean achou = false;
		FormasRecebimento forma = null;
		Iterator itFRecebimentos = this.getAdapterPrincipal().iterator();

		while (itFRecebimentos.hasNext() && !achou) {
			forma = (FormasRecebimento) itFRecebimentos.next();
			// 2: cheque, 3: generica
			if (forma.getTipo() == 2)
				achou = evento.equals(((FormaCheque) forma).getNumeroPassagensExcedidas());
			else if (forma.getTipo() == 3)
				achou = evento.equals(((FormaGenerica) forma).getEventoNumeroPassagensExcedidas());
		}

		return achou;
	}

	/**
	 * Returns true if any currency of any form has a key equal, ignoring case, to the given code;
	 * for example "usd" matches "USD". Both loops stop at the first hit.
	 */
	private boolean consultaMoeda_wrapper(ChaveString siglaMoeda) throws ExcecaoCADFatal {
		verificaRoot();

		try {
			this.getSessao().join();
		} catch (ObjectStoreException e) {
		}

		boolean achou = false;
		Enumeration enumMoedas = null;
		Iterator itFRecebimentos = this.getAdapterPrincipal().iterator();
		Moeda moedaTemp = null;

		while (itFRecebimentos.hasNext() && !achou) {
			enumMoedas = ((FormasRecebimento) itFRecebimentos.next()).getMoedasDisponiveis().elementos();
			while (enumMoedas.hasMoreElements() && !achou) {
				moedaTemp = (Moeda) enumMoedas.nextElement();
				achou = moedaTemp.getChaveString().equalsIgnoreCase(siglaMoeda.toString());
			}
		}
		return achou;
	}

	/**
	 * Returns null both when nothing matches and when pickQuery rejects the query, so callers see
	 * absence instead of an exception.
	 */
	private FormasRecebimento containsID(java.lang.String ID) throws ExcecaoCADFatal {
		FormasRecebimento returnValue = null;
		verificaRoot();
		if (queryBuscaID == null) {
			this.freeVarBuscaID = new FreeVariables();
			this.freeVarBuscaID.put("ID", String.class);
		}

		if (this.freeVarBindBuscaID == null) {
			this.freeVarBindBuscaID = new FreeVariableBindings();
		}
		// Overwrites the value left by the previous call before the query runs.
		this.freeVarBindBuscaID.put("ID", ID);

		try {
			returnValue = (FormasRecebimento) this.getAdapterPrincipal().pickQuery(FormasRecebimento.class, "getIdForma() == ID", this.freeVarBuscaID,
					this.freeVarBindBuscaID);
		} catch (NoSuchElementException e) {
			returnValue = null;
		} catch (IllegalArgumentException e) {
			returnValue = null;
		}
		return returnValue;
	}

	/**
	 * Parses the form's code as a number; a non-numeric code yields null rather than an exception.
	 */
	protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objeto) {
		Long returnValue = null;
		try {
			returnValue = new Long(((FormasRecebimento) objeto).getCodigo());
		} catch (NumberFormatException e) {
		}
		return returnValue;
	}

	public int getIdentificadorAcesso() {
		return 125;
	}

	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	/**
	 * A parameter of the wrong type throws ClassCastException at the cast, and an unmatched code
	 * falls through to ExcecaoCADFatal.
	 */
	public Object processaOperacao(int pstOperacao, Object pstParam) throws ExcecaoCAD {
		switch (pstOperacao) {
		case 100:
			return buscaPorID_wrapper((String) pstParam);
		case 102:
			return new Boolean(consultaEventoNumeroDePassagensExcedido_wrapper((Chave) pstParam));
		case 103:
			return new Boolean(consultaEventoLimiteAcumuladoExcedido_wrapper((Chave) pstParam));
		case 104:
			return new Boolean(consultaMoeda_wrapper((ChaveString) pstParam));
		case 105:
			return buscaBorderaveis_wrapper();
		case 106:
			return buscaBorderaveisPorTipo_wrapper((Byte) pstParam);
		}
		throw new ExcecaoCADFatal();
	}

	/**
	 * Any Throwable from the touch is wrapped as ExcecaoCADFatal with the original as its cause.
	 */
	public void touchObjeto(ObjetoCadastro objCadastro) throws ExcecaoCADFatal {
		try {
			((FormasRecebimento) objCadastro).touch();
		} catch (Throwable e) {
			throw new ExcecaoCADFatal("DAL25", e);
		}
	}

	/**
	 * Selects every form whose isIndGeraBordero() is true and throws ExcecaoCADObjetoInexistente
	 * when none qualify.
	 */
	private Collection buscaBorderaveis_wrapper() throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		verificaRoot();
		try {
			this.getSessao().join();
		} catch (ObjectStoreException e) {
		}

		Collection forma = null;
		Iterator itFormas = null;
		String query = "isIndGeraBordero()";

		forma = this.getAdapterPrincipal().selectQuery(FormasRecebimento.class, query);

		if (forma.size() < 1) {
			throw new ExcecaoCADObjetoInexistente();
		}

		// 6: transacao de leitura e escrita
		if (Transaction.current().getType() == 6) {
			itFormas = forma.iterator();
			while (itFormas.hasNext()) {
				// A failed touch aborts the whole search with ExcecaoCADFatal.
				touchObjeto((FormasRecebimento) itFormas.next());
			}
		}
		return forma;
	}

	/**
	 * Unlike the unfiltered search, this returns matches without touching them, even in a
	 * read-write transaction.
	 */
	private Collection buscaBorderaveisPorTipo_wrapper(byte pTipoBordero) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		verificaRoot();
		try {
			this.getSessao().join();
		} catch (ObjectStoreException e) {
		}
		Collection collForma = null;
		// The byte is written out in decimal, so type 1 gives "(isIndGeraBordero()) &&
		// getIndTipoBordero() == 1".
		String query = "(isIndGeraBordero()) && getIndTipoBordero() == " + pTipoBordero + "";

		collForma = this.getAdapterPrincipal().selectQuery(FormasRecebimento.class, query);

		if (collForma.size() < 1) {
			throw new ExcecaoCADObjetoInexistente();
		}
		return collForma;
	}
}
