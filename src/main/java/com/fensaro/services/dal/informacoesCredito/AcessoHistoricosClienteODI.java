/*
 * Server-side access to HistoricoCheques records, kept in an object-database vector root with a
 * separate ordered backup root, on top of AcessoGenericoODI. Its one query operation, code 100,
 * finds a record by the text form of a CodigoPessoa, touches it and returns what
 * ObjetoClonavel.clone produces instead of the stored object.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStoreException;
import com.odi.util.OSVector;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.NoSuchElementException;

class AcessoHistoricosClienteODI extends AcessoGenericoODI implements IntAcessoHistoricosCliente {

	private static final String ROOT_CODIGO = "codHistoricoCliente";
	private static final String ROOT_PRINCIPAL = "historicoCliente";
	private static final String ROOT_BACKUP = "historicoClienteBkp";
	static Class historicoChequesClass;


	protected AcessoHistoricosClienteODI(IntAcessoBancoODI bd) throws ExcecaoCADFatal, RemoteException {

		super(bd, new OSVectorAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
	}

	private HistoricoCheques buscaClone(CodigoPessoa codigo)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

		// The key must equal the stored record's getChaveString() text, since the query below
		// compares the two.
		String chave = ((Codigo) codigo).toString();
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ose) {
			// a thread may already be joined to the session
		}
		HistoricoCheques h = containsKey(chave);
		if (h == null) {
			// setTimer(2) runs on both the miss path and the hit path before the method leaves.
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		h.touch();

		// The stored object h is not returned; the caller gets what ObjetoClonavel.clone produces.
		HistoricoCheques historico = (HistoricoCheques) ObjetoClonavel.clone(h);
		setTimer(2);

		return historico;
	}

	private HistoricoCheques containsKey(String chave) {
		HistoricoCheques returnValue = null;

		// Caches the Class in a static field on first use; concurrent first calls may each load
		// it, and they get the same Class.
		Class c = historicoChequesClass;
		if (c == null) {
			try {
				c = Class.forName("com.fensaro.info.informacoesCredito.HistoricoCheques");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			historicoChequesClass = c;
		}

		// For key 123 the query text is getChaveString() == "123".
		Query q = new Query(c, new StringBuffer("getChaveString() == \"").append(chave).append("\"").toString());

		OSVector historicoCheques = ((OSVectorAdapter) getAdapterPrincipal()).getRoot();

		try {
			// Both NoSuchElementException and IllegalArgumentException from pick become null,
			// which buscaClone turns into ExcecaoCADObjetoInexistente.
			returnValue = (HistoricoCheques) q.pick(historicoCheques);
		} catch (NoSuchElementException | IllegalArgumentException e) {
			returnValue = null;
		} 

		return returnValue;
	}




	protected void startupIndex() {

	}

	/**
	 * Any failure, including a ClassCastException for an object that is not a HistoricoCheques,
	 * becomes ExcecaoCADFatal with code DAL25.
	 */
	protected void touchObjeto(ObjetoCadastro obj) throws ExcecaoCADFatal {

		try {
			((HistoricoCheques) obj).touch();
		} catch (Throwable t) {
			throw new ExcecaoCADFatal("DAL25", t);
		}
	}

	protected int getIdentificadorAcesso() {
		return 101;
	}

	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	/**
	 * Only code 100 is handled; any other code throws ExcecaoCADFatal.
	 */
	protected Object processaOperacao(int operacao, Object argumento) throws ExcecaoCAD {

		switch (operacao) {

		case 100:
			return buscaClone((CodigoPessoa) argumento);

		default:
			throw new ExcecaoCADFatal();
		}
	}
}
