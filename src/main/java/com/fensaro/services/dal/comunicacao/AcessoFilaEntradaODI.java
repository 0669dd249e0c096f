/*
 * Server side of the input queue IntAcessoFilaEntrada, kept as an OSVector stored under the
 * database root "filaEntrada". Each public method sends an operation code and its parameter to
 * getBanco().inicioOperacao. A null reply becomes ExcecaoCADFatal("DAL14"), and any other
 * ExcecaoCAD is widened into ExcecaoCADFatal. processaOperacaoGeral maps the same codes to private
 * _wrapper methods, which join the session, call verificaRoot and work on fila directly. The
 * constructor runs startup once per concrete class name, and case 13 loads or creates the root
 * through startup_wrapper.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoBancoGenericoODI;
import com.fensaro.services.dal.odi.AcessoODI;
import com.fensaro.services.dal.odi.ThreadDAL;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.util.OSVector;

import java.util.Enumeration;
import java.util.HashSet;

public class AcessoFilaEntradaODI extends AcessoODI implements IntAcessoFilaEntrada {

	/**
	 * The persistent queue. Plain inserts append at the end and removeEntrada takes index 0. It is
	 * set by startupRoot and used by every _wrapper method after verificaRoot.
	 */
	private OSVector fila;
	/**
	 * Names of the concrete classes whose startup has completed. The set is shared by all
	 * instances and touched only inside the static synchronized inicializa.
	 */
	private static HashSet started = new HashSet();

	/**
	 * Startup runs inside the constructor, so the first construction for a class waits until
	 * startup returns or throws ExcecaoCADFatal.
	 */
	public AcessoFilaEntradaODI(com.fensaro.services.dal.odi.IntAcessoBancoODI banco) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException {
		super(banco);
		inicializa(banco.getUrl(), this);
	}

	public Object elementoAtual() throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		try {
			// 105 is the code processaOperacaoGeral maps to elementoAtual_wrapper. A null result
			// is reported as ExcecaoCADFatal("DAL14") rather than returned.
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 105, null);
			if (retorno == null) {
				throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal("DAL14");
			}
			return retorno;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	/**
	 * Peeks at the head without removing it; an empty queue gives ExcecaoCADObjetoInexistente.
	 */
	private Object elementoAtual_wrapper() throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		verificaRoot();
		try {
			// Joins the thread to the session before touching persistent objects; a failed join is
			// ignored and the method goes on.
			getSessao().join();
		} catch (com.odi.ObjectStoreException ex2) {
		}
		if (fila.size() < 1) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		}
		Object obj = fila.elementAt(0);
		// deepFetch loads the object and everything reachable from it before it is handed back.
		ObjectStore.deepFetch(obj);
		return obj;
	}

	public OSVector elementosEntrada() throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 104, null);
			if (retorno == null) {
				throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal("DAL14");
			}
			return (OSVector) retorno;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	private OSVector elementosEntrada_wrapper() throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (com.odi.ObjectStoreException ex2) {
		}
		// By default the live persistent vector itself is returned.
		OSVector retorno = fila;
		Enumeration enumeration = fila.elements();
		if (enumeration.hasMoreElements() == false) {
			// setTimer(2) is called on the empty path as well, before the exception is thrown.
			setTimer(2);
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		}
		// para transações do tipo 6 devolve cópias dos elementos
		if (com.odi.Transaction.current().getType() == 6) {
			// A new vector is built, so adding to it or removing from it leaves fila unchanged.
			OSVector temp = new OSVector();
			retorno = temp;
			while (enumeration.hasMoreElements()) {
				temp.addElement(ObjetoClonavel.clone(enumeration.nextElement()));
			}
			enumeration = temp.elements();
		}
		setTimer(2);
		return retorno;
	}

	public Object getElemento(int pos) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		try {
			// 107 maps to getElemento_wrapper; the position travels boxed as an Integer.
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 107, new Integer(pos));
			if (retorno == null) {
				throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal("DAL14");
			}
			return retorno;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	private Object getElemento_wrapper(int pos) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (com.odi.ObjectStoreException ex2) {
		}
		// The valid range is 0 to size-1. For example, with 3 elements, pos 3 or pos -1 both end
		// in ExcecaoCADObjetoInexistente.
		if (pos < fila.size() && pos >= 0) {
			Object retorno = fila.get(pos);
			ObjectStore.deepFetch(retorno);
			return retorno;
		}
		throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
	}

	/**
	 * This identifier is sent with every inicioOperacao call and passed to the thread pool at
	 * startup.
	 */
	public int getIdentificadorAcesso() {
		return 101;
	}

	public void insereEntrada(int pos, Object elem) throws com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			// 109 carries pos and elem packed in an Object array, which case 109 unpacks in the
			// same order. The reply is ignored because the method returns nothing.
			getBanco().inicioOperacao(getIdentificadorAcesso(), 109, new Object[] { new Integer(pos), elem });
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	public void insereEntrada(Object elem) throws com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			// 101 appends elem at the end of the queue; no null check is made because nothing is
			// returned.
			getBanco().inicioOperacao(getIdentificadorAcesso(), 101, elem);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	private void insereEntrada_wrapper(int pos, Object elem) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (com.odi.ObjectStoreException ex2) {
		}
		// Shifts the elements at and after pos up by one. No range check is made here, so bounds
		// are left to OSVector.
		fila.add(pos, elem);
		setTimer(2);
	}

	private void insereEntrada_wrapper(Object elem) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (com.odi.ObjectStoreException ex2) {
		}
		fila.addElement(elem);
		setTimer(2);
	}

	public void postTransaction() {
	}

	/**
	 * Dispatch for the codes the public methods send: 101 append, 102 remove head, 103 size, 104
	 * all elements, 105 head, 107 get, 108 remove at, 109 insert at, and 13 for startup. Void
	 * operations return null, and an unknown code throws ExcecaoCADFatal.
	 */
	public Object processaOperacaoGeral(int operacao, Object parametro) throws ExcecaoCAD {
		Object retorno = null;
		switch (operacao) {
			case 13:
				// Case 13 expects an Object array holding {url, ThreadDAL}; any other shape fails
				// with ClassCastException.
				String url = (String) ((Object[]) parametro)[0];
				ThreadDAL threadDAL = (ThreadDAL) ((Object[]) parametro)[1];
				startup_wrapper(url, threadDAL);
				break;
			case 101 :
				insereEntrada_wrapper(parametro);
				break;
			case 102 :
				retorno = removeEntrada_wrapper();
				break;
			case 103 :
				int t = tamanho_wrapper();
				// The size is boxed so the Object result can carry it, and tamanhoEntrada unboxes
				// it.
				retorno = new Integer(t);
				break;
			case 104 :
				retorno = elementosEntrada_wrapper();
				break;
			case 105 :
				retorno = elementoAtual_wrapper();
				break;
			case 108 :
				retorno = removeElemento_wrapper(((Integer) parametro).intValue());
				break;
			case 107 :
				retorno = getElemento_wrapper(((Integer) parametro).intValue());
				break;
			case 109 :
				int pos = ((Integer) ((Object[]) parametro)[0]).intValue();
				Object elem = ((Object[]) parametro)[1];
				insereEntrada_wrapper(pos, elem);
				break;
			default :
				throw new ExcecaoCADFatal();
		}
		return retorno;
	}

	public Object removeElemento(int pos) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		Object obj = null;
		try {
			// 108 maps to removeElemento_wrapper, which follows the same 0 to size-1 range rule as
			// getElemento.
			obj = getBanco().inicioOperacao(getIdentificadorAcesso(), 108, new Integer(pos));
			if (obj == null) {
				throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal("DAL14");
			}
			return obj;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	private Object removeElemento_wrapper(int pos) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (com.odi.ObjectStoreException ex2) {
		}
		if (pos < fila.size() && pos >= 0) {
			// The element is removed before deepFetch, so it leaves the queue but is still fully
			// loaded for the caller.
			Object obj = fila.remove(pos);
			ObjectStore.deepFetch(obj);
			return obj;
		}
		throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
	}

	public Object removeEntrada() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita {
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 102, null);
			if (retorno == null) {
				throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal("DAL14");
			}
			return retorno;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	/**
	 * Removes the head, index 0, so together with the appending insert the queue is first-in
	 * first-out. For example, after inserting A then B, the first call returns A and the next
	 * returns B.
	 */
	private Object removeEntrada_wrapper() throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (com.odi.ObjectStoreException ex2) {
		}
		if (fila.size() < 1) {
			setTimer(2);
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente();
		}
		Object obj = fila.elementAt(0);
		// The element is read before it is removed, so the reference stays in obj and can still be
		// fetched once it is out of fila.
		fila.removeElementAt(0);
		ObjectStore.deepFetch(obj);
		setTimer(2);
		return obj;
	}

	public void startup(String url) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			// Hands this class's identifier and the URL to the bank's thread pool. getBanco() must
			// be an AcessoBancoGenericoODI, or the cast throws ClassCastException.
			getBanco().getPoolThreads().startup((AcessoBancoGenericoODI) getBanco(), getIdentificadorAcesso(), url);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	private int tamanho_wrapper() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (com.odi.ObjectStoreException ex2) {
		}
		int temp = fila.size();
		setTimer(2);
		return temp;
	}

	public int tamanhoEntrada() throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 103, null);
			if (retorno == null) {
				throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal("DAL14");
			}
			// 103 maps to tamanho_wrapper, whose boxed size is unboxed here; an empty queue gives
			// 0, not an exception.
			return ((Integer) retorno).intValue();
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
			throw e;
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	// executa o startup uma única vez por classe
	private static synchronized void inicializa(String url, AcessoFilaEntradaODI acesso) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		// Keyed by the runtime class name, so each subclass starts up on its own. The name is
		// added only after startup returns, so a failed startup is tried again by the next
		// construction.
		if (started.contains(acesso.getClass().getName()) == false) {
			// Runs under the class lock, so concurrent constructors wait rather than start up
			// twice.
			acesso.startup(url);
			started.add(acesso.getClass().getName());
		}
	}

	/**
	 * Runs startupRoot in its own transaction, begun with type 7 and committed with 2, so the root
	 * lookup or creation is committed before the method returns.
	 */
	protected void startup_wrapper(String url, ThreadDAL threadDAL) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			threadDAL.getSessao().join();
		} catch (ObjectStoreException ex2) {
		}
		try {
			com.odi.Transaction tr = com.odi.Transaction.begin(7);
			startupRoot(threadDAL.getDatabase());
			tr.commit(2);
		} catch (ObjectStoreException e) {
			// On failure the thread leaves the session before the error is rethrown as
			// ExcecaoCADFatal.
			try {
				threadDAL.getSessao();
				com.odi.Session.leave();
			} catch (ObjectStoreException ex1) {
			}
			throw new com.fensaro.services.dal.excecoes.ExcecaoCADFatal(e);
		}
	}

	protected void startupRoot(Database db) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			// Reuses the root when it exists. On the first run the root is missing, so a new empty
			// OSVector is stored under the same name, and fila is assigned in that same
			// expression.
			fila = (OSVector) db.getRoot("filaEntrada");
		} catch (DatabaseRootNotFoundException e) {
			db.createRoot("filaEntrada", fila = new OSVector());
		}
	}

}
