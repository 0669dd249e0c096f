/*
 * Keeps a persistent queue of pending objects in an OSVector held as the database root
 * "filaObjetosPendente". Each public method sends access id 103 and an operation code to
 * getBanco().inicioOperacao. The codes it sends match the cases in processaOperacaoGeral, which
 * runs the private *_wrapper methods against the shared field fila. The constructor calls
 * inicializa, which runs startup once per class name; operation 13 then loads or creates the root
 * before the queue is used.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.AcessoBancoGenericoODI;
import com.fensaro.services.dal.odi.AcessoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.odi.ThreadDAL;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.OSVector;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.NoSuchElementException;

/**
 * Public methods treat a null result from inicioOperacao as fatal error "DAL14". They rethrow
 * their declared CAD exceptions unchanged and wrap any other ExcecaoCAD in ExcecaoCADFatal.
 */
public class AcessoFilaPendentesODI extends AcessoODI implements IntAcessoFilaPendentes {


	/**
	 * Set only by startupRoot to the stored root vector; each wrapper calls verificaRoot before
	 * reading or changing it.
	 */
	private OSVector fila;

	/**
	 * Names of classes whose startup has already run; it is shared by all instances and read and
	 * written only inside synchronized inicializa.
	 */
	private static HashSet started = new HashSet();

	public AcessoFilaPendentesODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, java.rmi.RemoteException  {
		super(banco);
		// Runs after super(banco) so that getBanco() and getUrl() are available to startup.
		inicializa(banco.getUrl(), this);
	}

	/**
	 * Returns the head of the queue without removing it, deep-fetched so its contents are loaded.
	 * An empty queue gives ExcecaoCADObjetoInexistente.
	 */
	private Object elementoAtual_wrapper() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		if (fila.size() < 1)
			throw new ExcecaoCADObjetoInexistente();
		else
			try {
				Object obj = fila.get(0);
				ObjectStore.deepFetch(obj);
				setTimer(2);
				return obj;
			} catch (NoSuchElementException e) {
				setTimer(2);
				throw new ExcecaoCADObjetoInexistente();
			} catch (Exception e) {
				throw new ExcecaoCADFatal(e);
			}
	}

	public Object elementoAtualPendentes() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 105,
					(Object) null);
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			else
				return retorno;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	/**
	 * Copies the queue into a new vector presized to fila.size(). An empty queue throws. Elements
	 * are deep-fetched and copied only when the current transaction type is 6; for any other type
	 * the returned vector is empty.
	 */
	private OSVector elementos_wrapper() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		final Enumeration enumeration = fila.elements();
		final OSVector retorno = new OSVector(fila.size());
		if (!enumeration.hasMoreElements()) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		if (Transaction.current().getType() == 6) {
			while (enumeration.hasMoreElements()) {
				final Object objTemp = enumeration.nextElement();
				ObjectStore.deepFetch(objTemp);
				retorno.add(objTemp);
			}

			return retorno;
		}
		return retorno;

	}

	/**
	 * Uses code 104 and casts the result, so the wrapper must return an OSVector.
	 */
	public OSVector elementosPendentes()
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 104, (Object) null);
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			else
				return (OSVector) retorno;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	/**
	 * The position is boxed as an Integer because case 107 unboxes it.
	 */
	public Object getElemento(int pos) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 107,
					new Integer(pos));
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			else
				return retorno;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	private Object getElemento_wrapper(int pos) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		// Valid positions run from 0 to size-1; for example, with 3 elements, pos 3 or -1 gives
		// ExcecaoCADObjetoInexistente.
		if (pos < fila.size() && pos >= 0) {
			Object retorno = fila.get(pos);
			ObjectStore.deepFetch(retorno);
			return retorno;

		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}

	/**
	 * The same value, 103, is also the operation code for the size query in processaOperacaoGeral.
	 */
	public int getIdentificadorAcesso() {
		return 103;
	}

	/**
	 * Inserts at a given position. Any exception from add, including one for an out-of-range
	 * position, is logged and rethrown as ExcecaoCADFatal.
	 */
	private void insere_wrapper(int pos, Object elem) throws ExcecaoCADFatal {
		verificaRoot();
		try {
			CSIDebug.println(new StringBuffer("AcessoFilaEntradaPSE:inclui_wrapper(").append(pos).append(",").append(elem).append("):entrou").toString());
			try {
				getSessao().join();
			} catch (ObjectStoreException e) {
			}

			fila.add(pos, elem);

		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoCADFatal(e);
		}
	}

	/**
	 * Appends to the end of the queue, so removePendentes returns elements in insertion order.
	 */
	private void insere_wrapper(Object elem) throws ExcecaoCADFatal {
		verificaRoot();
		try {
			CSIDebug.println("AcessoFilaEntradaPSE:inclui_wrapper:entrou");
			try {
				getSessao().join();
			} catch (ObjectStoreException e) {
			}
			fila.add(elem);

		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoCADFatal(e);
		}
	}

	public void inserePendentes(int pos, Object elem) throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal {
		try {
			// Case 109 reads index 0 as the Integer position and index 1 as the element, so this
			// order must be kept.
			getBanco().inicioOperacao(getIdentificadorAcesso(), 109, new Object[] {
					new Integer(pos), elem });
			return;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	public void inserePendentes(Object elem) throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal {
		try {
			// The returned value is ignored, since an insert yields null.
			getBanco().inicioOperacao(getIdentificadorAcesso(), 100, elem);
			return;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	public void postTransaction() {

	}

	/**
	 * Dispatches an operation code to its wrapper. Inserts and startup leave the result null, and
	 * an unknown code throws ExcecaoCADFatal. For example, code 109 with {Integer(2), x} inserts x
	 * at position 2.
	 */
	public Object processaOperacaoGeral(int operacao, Object parametro) throws ExcecaoCAD {
		Object retorno = null;
		switch (operacao) {
		case 103:
			int t;
			t = tamanho_wrapper();
			retorno = new Integer(t);
			break;
		case 100:
			insere_wrapper(parametro);
			break;
		case 109:
			int pos;
			pos = ((Integer) ((Object[]) parametro)[0]).intValue();
			Object elem;
			elem = ((Object[]) parametro)[1];
			insere_wrapper(pos, elem);
			break;
		case 107:
			int posE;
			posE = ((Integer) parametro).intValue();
			retorno = getElemento_wrapper(posE);
			break;
		case 105:
			retorno = elementoAtual_wrapper();
			break;
		case 104:
			retorno = elementos_wrapper();
			break;
		case 108:
			int posR;
			posR = ((Integer) parametro).intValue();
			retorno = removeElemento_wrapper(posR);
			break;
		case 102:
			retorno = remove_wrapper();
			break;
		case 13:
			// Startup expects an Object[] holding the url, followed by the ThreadDAL whose session
			// and database are used.
			String url = (String) ((Object[]) parametro)[0];
			ThreadDAL threadDAL = (ThreadDAL) ((Object[]) parametro)[1];
			startup_wrapper(url, threadDAL);
			break;
		default:
			throw new ExcecaoCADFatal();
		}
		return retorno;
	}

	/**
	 * Removes and returns the head, using fetch rather than deepFetch. NoSuchElementException maps
	 * to ExcecaoCADObjetoInexistente, and any other exception becomes fatal.
	 */
	private Object remove_wrapper() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			try {
				getSessao().join();
			} catch (ObjectStoreException e1) {
			}
			final Object obj = fila.remove(0);
			ObjectStore.fetch(obj);
			setTimer(2);
			return obj;
		} catch (NoSuchElementException e) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	/**
	 * Code 108 with the boxed position; the object removed is returned.
	 */
	public Object removeElemento(int pos) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		try {
			Object obj = getBanco().inicioOperacao(
					getIdentificadorAcesso(),
					108,
					new Integer(pos));
			if (obj == null) {
				throw new ExcecaoCADFatal("DAL14");
			} else {
				return obj;
			}
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	private Object removeElemento_wrapper(int pos) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		// Uses the same bounds rule as getElemento_wrapper, so nothing is removed when pos is out
		// of range.
		if (pos < fila.size() && pos >= 0) {

			final Object obj = fila.remove(pos);

			ObjectStore.deepFetch(obj);
			return obj;

		} else {
			throw new ExcecaoCADObjetoInexistente();
		}

	}

	/**
	 * Code 102 removes the head; callers receive the removed object.
	 */
	public Object removePendentes() throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 102,
					(Object) null);
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			else
				return retorno;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	public void startup(String url) throws ExcecaoCADFatal {
		try {
			// Hands the bank, this access id and the url to the thread pool, which is expected to
			// issue operation 13 on a thread that owns a session.
			getBanco().getPoolThreads().startup((AcessoBancoGenericoODI) getBanco(), getIdentificadorAcesso(), url);
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	private int tamanho_wrapper() throws ExcecaoCADFatal {
		verificaRoot();
		try {
			try {
				getSessao().join();
			} catch (ObjectStoreException e1) {
			}
			// The size is boxed into an Integer by case 103, and tamanhoPendentes unboxes it.
			int temp = fila.size();
			setTimer(2);
			return temp;
		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	public int tamanhoPendentes() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 103,
					(Object) null);
			if (retorno == null) {
				throw new ExcecaoCADFatal("DAL14");
			} else {
				Integer temp = (Integer) retorno;
				return temp.intValue();
			}
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}

	}

	// GARANTE QUE O STARTUP SEJA FEITO UMA UNICA VEZ POR CLASSE
	private static synchronized void inicializa(String url, AcessoFilaPendentesODI acesso) throws ExcecaoCADFatal {
		// The key is the runtime class name, so each subclass gets its own single startup. The
		// name is added only after startup returns, so a startup that throws is tried again by the
		// next constructor.
		if (!started.contains(acesso.getClass().getName())) {
			acesso.startup(url);
			started.add(acesso.getClass().getName());
		}
	}

	/**
	 * Joins the thread's session and runs startupRoot inside a transaction begun with type 7. It
	 * then commits and leaves the session. The session is also left when an ObjectStoreException
	 * occurs, before that exception is rethrown as fatal.
	 */
	protected void startup_wrapper(String url, ThreadDAL threadDAL) throws ExcecaoCADFatal {
		try {
			threadDAL.getSessao().join();
		} catch (ObjectStoreException e2) {
		}

		try {
			final Transaction tr = Transaction.begin(7);
			startupRoot(threadDAL.getDatabase());
			tr.commit(2);
			threadDAL.getSessao();
			Session.leave();
		} catch (ObjectStoreException e) {
			try {
				threadDAL.getSessao();
				// Failures while leaving are ignored so that the original exception is the one
				// reported.
				Session.leave();
			} catch (ObjectStoreException e1) {
			}
			throw new ExcecaoCADFatal(e);
		}
	}

	protected void startupRoot(Database db) {
		try { // VERIFICA SE A FILA PENDENTE JAH EXISTE
			// Reuses the existing root when present, so queued elements persist across startups.
			fila = (OSVector) db.getRoot("filaObjetosPendente");
		} catch (DatabaseRootNotFoundException e) { // SE NAO EXISTIR CRIA A FILA E APONTA O VECTOR.
			// The assignment inside the call makes fila refer to the same vector that is
			// registered as the new root.
			db.createRoot("filaObjetosPendente", fila = new OSVector());
		}
	}

}
