package com.fensaro.services.dal.comunicacao;

import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.AcessoBancoGenericoODI;
import com.fensaro.services.dal.odi.AcessoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.odi.ThreadDAL;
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

/**
 * Every public operation goes through getBanco().inicioOperacao with this class's access
 * identifier, 102. The database layer then calls back into processaOperacaoGeral, where the
 * matching *_wrapper method touches the persistent queue.
 */
public class AcessoFilaSaidaODI extends AcessoODI implements IntAcessoFilaSaida {

	// fields
	private OSVector fila;

	// constants
	public static final int INSERE_ELEMENTO = 1;
	public static final int REMOVE_ELEMENTO = 2;
	public static final int TAMANHO = 3;
	public static final int ELEMENTOS = 4;
	public static final int ELEMENTO_ATUAL = 5;
	public static final int STARTUP = 6;
	
	/**
	 * This set holds class names, so startup runs at most once per concrete class in this JVM, no
	 * matter how many instances are created.
	 */
	private static HashSet started = new HashSet();
	
	public AcessoFilaSaidaODI(IntAcessoBancoODI banco)
			throws ExcecaoCADFatal, RemoteException {
		super(banco);
		// The instance is passed in because inicializa is static and needs it to call startup.
		this.inicializa(banco.getUrl(),this);
	}
	
	private Object elementoAtual_wrapper()
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal {

		// The sequence verificaRoot, then join the session, then access fila is repeated in every
		// wrapper. fila is only usable inside the DAL thread's session.
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}
		// An empty queue is reported as ExcecaoCADObjetoInexistente, not as a null result.
		if (fila.size() < 1)
			throw new ExcecaoCADObjetoInexistente();
		Object obj = fila.elementAt(0);
		// deepFetch loads the whole object graph before it is returned out of the session.
		ObjectStore.deepFetch(obj);
		return obj;
	}

	/**
	 * Retorna o objeto da posição 0 sem removê-lo.
	 *
	 * @return Objeto no início da fila.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *            Não há uma transação sendo executada.
	 * @exception ExcecaoCADObjetoInexistente
	 *            Não há nenhum objeto na fila.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 */
	public Object elementoAtualSaida()
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente {
		try {
			Object retorno = getBanco().inicioOperacao(
					this.getIdentificadorAcesso(), ELEMENTO_ATUAL, null);
			// A null result from inicioOperacao is treated as a fatal DAL14 failure. The same
			// check in getElemento and removeElemento means a null stored in the queue is also
			// reported as DAL14.
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			return retorno;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);
		}
	}

	private OSVector elementos_wrapper()
			throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente {

		OSVector retorno;
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}
		// By default the persistent vector itself is returned, not a copy.
		retorno = fila;
		Enumeration enumeration = fila.elements();
		if (enumeration.hasMoreElements() == false) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}

		// Para transações do tipo 6, devolve cópias dos elementos
		if (Transaction.current().getType() == 6) {
			OSVector temp = new OSVector();
			retorno = temp;
			while (enumeration.hasMoreElements()) {
				temp.addElement(
						ObjetoClonavel.clone(enumeration.nextElement()));
			}
			enumeration = temp.elements();
		}
		setTimer(2);
		return retorno;
	}

	/**
	 * Retorna os elementos da fila.
	 *
	 * @return Um objeto Vector contendo os objetos armazenados pela fila.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *            Não há uma transação sendo executada.
	 * @exception ExcecaoCADObjetoInexistente
	 *            Não há nenhum objeto na fila.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 */
	public OSVector elementosSaida()
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente {
		try {
			Object retorno = getBanco().inicioOperacao(
					this.getIdentificadorAcesso(), ELEMENTOS, null);
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			return (OSVector) retorno;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);
		}
	}

	public Object getElemento(int pos)
			throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente {
		try {
			Object retorno = getBanco().inicioOperacao(
					this.getIdentificadorAcesso(), 107, new Integer(pos));
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			return retorno;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);
		}
	}

	private Object getElemento_wrapper(int pos)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}
		// Valid positions run from 0 to size-1. For example, with 3 elements, pos 3 or -1 throws
		// ExcecaoCADObjetoInexistente.
		if ((pos >= fila.size()) || (pos < 0)) {
			throw new ExcecaoCADObjetoInexistente();
		}
		Object retorno = fila.get(pos);
		ObjectStore.deepFetch(retorno);
		return retorno;
	}

	public int getIdentificadorAcesso() {
		return 102;
	}

	private void insere_wrapper(int pos, Object elem)
			throws ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}
		// fila.add(pos, elem) shifts later elements one step toward the end. No bounds check is
		// made before the call.
		fila.add(pos, elem);
		setTimer(2);
	}

	private void insere_wrapper(Object elem)
			throws ExcecaoCADFatal {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}
		fila.addElement(elem);
		setTimer(2);
	}

	/**
	 * Insere um objeto em uma posição na fila de saída.
	 *
	 *@param  pos                                      Posição que o objeto será colocado.
	 *@param  elem                                     Objeto a ser colocado.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *            Não tem permissão de escrita no banco.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 */
	public void insereSaida(int pos, Object elem)
			throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal {
		try {
			getBanco().inicioOperacao(
					this.getIdentificadorAcesso(), 109, new Object[] {new Integer(pos), elem});
		} catch (ExcecaoCADSemPermissaoDeEscrita ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);
		}
	}

	/**
	 * Insere um objeto no final da fila de saída.
	 *
	 *@param  elem                                     Objeto a ser colocado.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *            Não tem permissão de escrita no banco.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 */
	public void insereSaida(Object elem)
			throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal {
		try {
			getBanco().inicioOperacao(
					this.getIdentificadorAcesso(), INSERE_ELEMENTO, elem);
		} catch (ExcecaoCADSemPermissaoDeEscrita ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);
		}
	}

	public void postTransaction() {
	}

	/**
	 * Operation codes 1 to 5 use the named constants. 13, 107, 108 and 109 are literal codes, and
	 * any other code throws ExcecaoCADFatal.
	 */
	public Object processaOperacaoGeral(int operacao, Object parametro)
			throws com.fensaro.services.dal.excecoes.ExcecaoCAD {

		Object retorno = null;

		switch (operacao) {
			case INSERE_ELEMENTO: {
				this.insere_wrapper(parametro);
				break;
			}
			case REMOVE_ELEMENTO: {
				retorno = this.remove_wrapper();
				break;
			}
			case TAMANHO: {
				int t = this.tamanho_wrapper();
				retorno = new Integer(t);
				break;
			}
			case ELEMENTOS: {
				retorno = this.elementos_wrapper();
				break;
			}
			case ELEMENTO_ATUAL: {
				retorno = this.elementoAtual_wrapper();
				break;
			}
			// inicialização da raiz da fila
			case 13: {
				// For code 13 the parameter must be an Object array of {String url, ThreadDAL}.
				String url = (String) ((Object[]) parametro)[0];
				ThreadDAL threadDAL = (ThreadDAL) ((Object[]) parametro)[1];
				this.startup_wrapper(url, threadDAL);
				break;
			}
			// obtém o elemento de uma posição
			case 107: {
				retorno = this.getElemento_wrapper(((Integer) parametro).intValue());
				break;
			}
			// remove o elemento de uma posição
			case 108: {
				retorno = this.removeElemento_wrapper(((Integer) parametro).intValue());
				break;
			}
			// insere um elemento em uma posição
			case 109: {
				Object[] parametros = (Object[]) parametro; 
				int posicao = ((Integer) parametros[0]).intValue();
				Object elemento = parametros[1];
				this.insere_wrapper(posicao, elemento);
				break;
			}
			default: {
				throw new ExcecaoCADFatal();
			}
		}
		return retorno;
	}

	private Object remove_wrapper()
			throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente {
		Object obj;
		verificaRoot();
		try {
			this.getSessao().join();
		} catch (ObjectStoreException ex) {
		}
		if (fila.size() < 1) {
			this.setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		// The head element is read before it is removed, and fetched after removal, so the caller
		// receives the removed object.
		obj = fila.elementAt(0);
		fila.removeElementAt(0);
		ObjectStore.deepFetch(obj);

		this.setTimer(2);
		return obj;
	}

	public Object removeElemento(int pos)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		try {
			Object retorno = getBanco().inicioOperacao(
					this.getIdentificadorAcesso(), 108, new Integer(pos));
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			return retorno;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);
		}

	}

	private Object removeElemento_wrapper(int pos)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		Object obj;
		verificaRoot();
		try {
			this.getSessao().join();
		} catch (ObjectStoreException ex) {
		}
		// The same bounds rule applies as in getElemento_wrapper. Removing at pos returns the
		// element and shifts later ones down by one.
		if ((pos >= fila.size()) || (pos < 0)) {
			throw new ExcecaoCADObjetoInexistente();
		}
		obj = fila.remove(pos);
		ObjectStore.deepFetch(obj);

		return obj;
	}

	/**
	 * Remove o objeto do início da fila de saída.
	 *
	 * @return Objeto retirado da saída.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *            Não tem permissão de escrita no banco.
	 * @exception ExcecaoCADObjetoInexistente
	 *            Não existem objetos na saída.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 */
	public Object removeSaida()
			throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente {

		try {
			Object retorno = getBanco().inicioOperacao(
					this.getIdentificadorAcesso(), REMOVE_ELEMENTO, null);
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			return retorno;
		} catch (ExcecaoCADSemPermissaoDeEscrita ex) {
			throw ex;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);
		}
	}

	public void startup(String url)
			throws ExcecaoCADFatal {
		try {
			// Startup is handed to the thread pool under identifier 102. It reaches
			// startup_wrapper through operation 13.
			getBanco().getPoolThreads().startup(
			(AcessoBancoGenericoODI) getBanco(),
					getIdentificadorAcesso(), url);
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);
		}
	}

	private int tamanho_wrapper()
			throws ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}
		int temp = fila.size();
		setTimer(2);
		return temp;
	}

	/**
	 * Retorna o tamanho da fila.
	 *
	 * @return Tamanho da Fila.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *            Não há uma transação sendo executada.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 */
	public int tamanhoSaida()
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal {
		try {
			Object retorno = getBanco().inicioOperacao(
					this.getIdentificadorAcesso(), TAMANHO, null);
			if (retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			return ((Integer) retorno).intValue();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (ExcecaoCADFatal ex) {
			throw ex;
		} catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);
		}
	}
	
	/**
	 * The method is synchronized on the class so that two constructors running at the same time
	 * cannot both see the name missing and both run startup.
	 */
	private static synchronized void inicializa(String url,AcessoFilaSaidaODI acesso) throws ExcecaoCADFatal {
		if (!started.contains(acesso.getClass().getName())) {
			acesso.startup(url);
			// The name is added only after startup returns. If startup throws, the next
			// constructor will try again.
			started.add(acesso.getClass().getName());
		}
	}
	
	protected void startup_wrapper(String url,ThreadDAL threadDAL) throws ExcecaoCADFatal {
		try { threadDAL.getSessao().join(); } catch (ObjectStoreException ex) {}
		try {
			// The root is created or read inside its own transaction, begun with type 7 and
			// committed with mode 2.
			Transaction tr = Transaction.begin(7);
			this.startupRoot(threadDAL.getDatabase());
			tr.commit(2);
			threadDAL.getSessao();
			// The session is left on both the success and the failure path, so the thread does not
			// stay joined.
			Session.leave();
		} catch (ObjectStoreException e) {
			try {
				threadDAL.getSessao();
				Session.leave();
			} catch (ObjectStoreException ex) {
			}
			throw new ExcecaoCADFatal(e);
		}
	}
	
	protected void startupRoot(Database db) throws ExcecaoCADFatal {
		try {
			// If the root named "filaSaida" exists it is reused. Otherwise an empty OSVector is
			// created and stored as the root, and fila points to it in both cases.
			this.fila = (OSVector)db.getRoot("filaSaida");
		} catch (DatabaseRootNotFoundException e1) {
			db.createRoot("filaSaida",fila = new OSVector());
		}
	}
}
