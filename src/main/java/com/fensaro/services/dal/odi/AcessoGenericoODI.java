package com.fensaro.services.dal.odi;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.adapters.IntAdapterBackup;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.tipos.ContainerLongDAL;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStoreException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.TransactionInProgressException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public abstract class AcessoGenericoODI extends AcessoODI implements IntAcessoCadastroGenerico
{
	private IntRootAdapter adapterPrincipal;
	private IntAdapterBackup adapterBackup;
	private ContainerLongDAL rootCodObjeto;

	//Hash da ultima transacao na qual verificaRoot foi executado
	private int transactionHash = 0;
	/**
	 * Keys are "class name-url" and are shared by all instances and subclasses.
	 */
	private static HashSet started = new HashSet();

	static Class classeObjetoCadastro;

	/**
	 * AcessoGenericoODI
	 * @param banco IntAcessoBancoODI
	 * @param rootPrincipal IntRootAdapter
	 * @param rootBackup AdapterBackup
	 * @throws ExcecaoCADFatal
	 * @throws RemoteException
	 */
	public AcessoGenericoODI(IntAcessoBancoODI banco, IntRootAdapter rootPrincipal, IntAdapterBackup rootBackup) throws ExcecaoCADFatal, RemoteException
	{
		super(banco);
		setAdapterPrincipal(rootPrincipal);
		setAdapterBackup(rootBackup);
		// Runs the one-time root startup for this class and URL before the instance is used.
		inicializa(banco.getUrl(), this);
	}
	/**
	 * A null key is rejected before anything is sent to the database thread. Exceptions the
	 * callers are expected to handle pass through unchanged, and any other ExcecaoCAD is wrapped
	 * as fatal.
	 */
	public void atualiza(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			if (objetoCadastro.getChaveString() == null)
				throw new ExcecaoCADFatal(getBanco().getUrl(), this.getClass().getName(), "DAL37");

			getBanco().inicioOperacao(getIdentificadorAcesso(), 5, objetoCadastro);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADObjetoInexistente e2) { throw e2; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	protected void atualiza_wrapper(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		String chave = objetoCadastro.getChaveString();
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		// Checks existence first, so updating a missing key raises ExcecaoCADObjetoInexistente.
		// setTimer(2) is called on both the failure and success paths.
		if (!getAdapterPrincipal().consulta(chave)) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		getAdapterPrincipal().atualiza(objetoCadastro);
		setTimer(2);
	}

	/**
	 * Cria uma copia de segurança do objeto de cadastro que está armazendo no
	 * ODI.<br>
	 *
	 * @param chave Chave
	 * @throws ExcecaoCADObjetoInexistente Significa que o objeto não existe.
	 * @throws ExcecaoCADFatal Significa qualquer outro erro e também que o sistema
	 * não está preparado para continuar funcionando.
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Significa que a classe que tentou
	 * fazer AcessoCADODI não está implementada corretamente, que deveria estar dentro
	 * de uma transação.
	 */
	public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente
	{
		try {
			getBanco().inicioOperacao(getIdentificadorAcesso(), 8, chave);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADObjetoInexistente e2) { throw e2; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	/**
	 * Insere a chave na tabela de backup.
	 *
	 * @param chave Chave
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	protected void backup_wrapper(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		String chaveString = chave.toString();
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		// Only keys present in the main table can be copied to the backup table.
		if (!getAdapterPrincipal().consulta(chaveString)) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		getAdapterBackup().insere(chaveString);
		setTimer(2);
	}
	/**
	 * The result type depends on op. A null result is treated as a fatal error (DAL14), so every
	 * operation routed here must return a value.
	 */
	public Object busca(int op, Object parametros) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente
	{
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), op, parametros);
			if (retorno == null) throw new ExcecaoCADFatal(getBanco().getUrl(), this.getClass().getName(), "DAL14");
			return retorno;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADObjetoInexistente e2) { throw e2; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	protected Collection busca_wrapper() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}
		setTimer(2);

		Vector vetor = (Vector) getAdapterPrincipal().busca();
		// An empty or absent result is reported as a missing object, never as an empty collection.
		if (vetor == null || vetor.size() <= 0) {
			throw new ExcecaoCADObjetoInexistente();
		}

		//Touch caso a transacao seja somente leitura
		if (Transaction.current().getType() == 6) {
			for (int i = 0; i < vetor.size(); i++)
				touchObjeto((ObjetoCadastro) vetor.elementAt(i));
		}

		return vetor;
	}
	protected ObjetoCadastro busca_wrapper(Chave ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		String chave = ch.toString();
		ObjetoCadastro objetoCadastro = null;
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		objetoCadastro = getAdapterPrincipal().busca(chave);
		if (objetoCadastro == null) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}

		//Touch caso a transacao seja somente leitura
		if (Transaction.current().getType() == 6)
			touchObjeto(objetoCadastro);

		setTimer(2);
		return objetoCadastro;
	}
	/**
	 * Unlike the other lookups, ExcecaoCADObjetoInexistente is not caught here, so it reaches the
	 * caller directly.
	 */
	public EstruturaPagina buscaPaginada(int numElementosPagina, int numPagina, Data dataInicio, Data dataFim) throws
		ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(),
				10,
				new Object[] {new Integer(numElementosPagina), new Integer(numPagina), dataInicio, dataFim});

			if (retorno == null) {
				throw new ExcecaoCADFatal(getBanco().getUrl(), this.getClass().getName(), "DAL14");
			}

			return (EstruturaPagina) retorno;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw e1;
		}
		catch (ExcecaoCADFatal e3) {
			throw e3;
		}
		catch (ExcecaoCAD e4) {
			throw new ExcecaoCADFatal(e4);
		}
	}
	protected EstruturaPagina buscaPaginada_wrapper(int numElementosPagina, int numPagina, Data dataInicial,
		Data dataFim) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento {
		CSIDebug.println("AcessoGenericoODI :: buscaPaginada_wrapper(" + numElementosPagina + "," + numPagina + ") -> inicio", 18);
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		EstruturaPagina estrutura = null;
		// An empty main table is reported as a missing object before any query is built.
		if (getAdapterPrincipal().getTamanho() < 1)
			throw new ExcecaoCADObjetoInexistente();

		//Busca os dados do ODI
		long time1 = System.currentTimeMillis();
		// The date bounds are compared as the strings produced by toString(), both inclusive. The
		// order therefore follows the textual form of Data.
		String stringQuery =
		"( getDataUltimaAlteracao().toString() >= \"" + dataInicial.toString() + "\" ) && (" +
		" getDataUltimaAlteracao().toString() <= \"" + dataFim.toString() + "\" )";
		CSIDebug.println("AcessoGenericoODI :: buscaPaginada_wrapper() - stringQuery: " + stringQuery);

		ArrayList listTemp;
		// The ObjetoCadastro class is loaded on first use and cached in the static field for later
		// calls.
		listTemp = new ArrayList(getAdapterPrincipal().selectQuery(
			classeObjetoCadastro == null ?
				(classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) :
				classeObjetoCadastro,
			stringQuery));
		long time2 = System.currentTimeMillis();
		System.out.println("Tempo de busca=" + (time2 - time1));

		// A query that matches nothing is reported as a missing object, not as an empty page.
		if (listTemp.size() < 1) {
			throw new ExcecaoCADObjetoInexistente();
		}

		//Ordena a lista de ObjetoCadastro pela chave
		time1 = System.currentTimeMillis();
		// The sort compares upper-cased keys, so the order is case-insensitive. Anything that is
		// not an ObjetoCadastro makes the sort throw ClassCastException.
		Collections.sort(listTemp, new Comparator () {

			public boolean equals(Object obj)
			{
				return this.equals(obj);
			}

			public int compare(Object obj1, Object obj2)
			{
				if (
				(obj1 instanceof ObjetoCadastro) &&
				(obj2 instanceof ObjetoCadastro)) {
					ObjetoCadastro obCadastro1 = (ObjetoCadastro) obj1;
					ObjetoCadastro obCadastro2 = (ObjetoCadastro) obj2;

					return obCadastro1.getChaveString().toUpperCase().compareTo(
					obCadastro2.getChaveString().toUpperCase());
				}
				else
					throw new ClassCastException();
			}
		});

		//Calcula o numero total de paginas
		int numTotalPaginas = (listTemp.size() - 1) / numElementosPagina + 1;
		CSIDebug.println("AcessoGenericoODI :: buscaPaginada_wrapper() - numTotalPaginas: " + numTotalPaginas, 18);
		CSIDebug.println("AcessoGenericoODI :: buscaPaginada_wrapper() - numElementosPagina: " + numElementosPagina, 18);
		CSIDebug.println("AcessoGenericoODI :: buscaPaginada_wrapper() - numPagina: " + numPagina, 18);
		// Pages are numbered from 1, and a page past the last one is treated as missing.
		if (numPagina > numTotalPaginas || numPagina <= 0) {
			throw new ExcecaoCADObjetoInexistente();
		}

		//CASOS:
		//1. Primeira preenchimento completa: intervalo (1,1)
		//2. Primeira preenchimento parcial: intervalo(1,2)
		//3. Preenchimento Completo : intervalo(2,3)
		//4. Ultimo preenchimento completo: intervalo(4,5)
		//5. Ultimo preenchimento parcial: intervalo(4,4)
		boolean processaPagina[] = new boolean[3];
		int indicePrimeiraPagina = -1;
		Collection pag[] = new LinkedList[3];

		//Define quais as paginas que serao preenchidas
		if (numPagina == 1) {
			//caso 1
			if (numTotalPaginas == 1) {
				processaPagina[0] = false;
				processaPagina[1] = true;
				processaPagina[2] = false;
			}
			//caso 2
			else {
				processaPagina[0] = false;
				processaPagina[1] = true;
				processaPagina[2] = true;
			}
		}
		else {
			// indicePrimeiraPagina is the zero-based index of the page in slot 0. For numPagina 3
			// it is 1, so slot 0 starts at element 1 * numElementosPagina. It stays -1 when there
			// is no previous page.
			indicePrimeiraPagina = numPagina - 2;
			//caso 5
			if (numPagina == numTotalPaginas) {
				processaPagina[0] = true;
				processaPagina[1] = true;
				processaPagina[2] = false;
			}
			//caso 3
			else {
				processaPagina[0] = true;
				processaPagina[1] = true;
				processaPagina[2] = true;
			}
		}

		boolean usaTouch = Transaction.current().getType() == 6;
		CSIDebug.println("AcessoGenericoODI :: buscaPaginada_wrapper() - usaTouch: " + usaTouch);

		System.currentTimeMillis();
		int tamListTemp = listTemp.size();
		if (processaPagina[0]) {
			pag[0] = new LinkedList();
			// Each loop stops at the page size or at the end of the list, whichever comes first,
			// so the last page may be shorter. With 23 objects, 10 per page and page 3, slot 1
			// gets elements 20 to 22.
			int j = indicePrimeiraPagina * numElementosPagina;
			for (int i = 0; i < numElementosPagina && j < tamListTemp; i++) {
				ObjetoCadastro objeto = (ObjetoCadastro) listTemp.get(j++);
				if (usaTouch)
					touchObjeto(objeto);

				pag[0].add(objeto);
			}
		}
		if (processaPagina[1]) {
			pag[1] = new LinkedList();
			int j = (numPagina - 1) * numElementosPagina;
			for (int i = 0; i < numElementosPagina && j < tamListTemp; i++) {
				ObjetoCadastro objeto = (ObjetoCadastro) listTemp.get(j++);
				if (usaTouch)
					touchObjeto(objeto);

				pag[1].add(objeto);
			}
		}
		if (processaPagina[2]) {
			CSIDebug.println("iteracao da terceira pagina", 18);
			pag[2] = new LinkedList();
			int j = numPagina * numElementosPagina;
			for (int i = 0; i < numElementosPagina && j < tamListTemp; i++) {
				ObjetoCadastro objeto = (ObjetoCadastro) listTemp.get(j++);
				if (usaTouch)
					touchObjeto(objeto);

				pag[2].add(objeto);
			}
		}

		// The value passed is indicePrimeiraPagina + 1. That is 0 when the requested page is the
		// first page, otherwise the one-based number of the page held in slot 0.
		estrutura = new EstruturaPagina(pag, indicePrimeiraPagina +
			1,
			numTotalPaginas,
			1,
			numPagina);
		time2 = System.currentTimeMillis();
		System.out.println("Tempo de touch e ordenacao=" + (time2 - time1));
		return estrutura;

	}
	public boolean consulta(Chave ch) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{

		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 3, ch);
			if (retorno == null) throw new ExcecaoCADFatal(getBanco().getUrl(), this.getClass().getName(), "DAL14");
			return ((Boolean) retorno).booleanValue();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	protected boolean consulta_wrapper(Chave ch) throws ExcecaoCADFatal
	{
		String chave = ch.toString();
		boolean result;
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		result = getAdapterPrincipal().consulta(chave);
		setTimer(2);
		return result;
	}

	/**
	 * Consulta uma copia de segurança do objeto de cadastro que está armazendo no
	 * ODI.<br>
	 *
	 * @param chave Chave
	 * @throws ExcecaoCADFatal Significa qualquer outro erro e também que o sistema
	 * não está preparado para continuar funcionando.
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Significa que a chamada de metodo
	 * não esta na transacao.
	 * @return boolean
	 */
	public boolean consultaBackup(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 9, chave);
			if (retorno == null) throw new ExcecaoCADFatal(getBanco().getUrl(), this.getClass().getName(), "DAL14");
			return ((Boolean) retorno).booleanValue();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	/**
	 * Consulta a chave na tabela de backup.
	 *
	 * @param chave Chave
	 * @throws ExcecaoCADFatal Significa qualquer outro erro e também que o sistema
	 * não está preparado para continuar funcionando.
	 * @return boolean
	 */
	protected boolean consultaBackup_wrapper(Chave chave) throws ExcecaoCADFatal
	{
		String chaveString = chave.toString();
		boolean result = false;
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		// When there is no backup adapter, the answer is simply false.
		if (getAdapterBackup() == null)
			result = false;
		else
			result = getAdapterBackup().consulta(chaveString);

		setTimer(2);
		return result;
	}
	public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			getBanco().inicioOperacao(getIdentificadorAcesso(), 2, chave);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADObjetoInexistente e2) { throw e2; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	protected void exclui_wrapper(Chave ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		String chave = ch.toString();
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		if (!getAdapterPrincipal().consulta(chave)) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		getAdapterPrincipal().exclui(chave);
		setTimer(2);
	}

	/**
	 * Exclui uma copia de segurança do objeto de cadastro que está armazendo no
	 * ODI.<br>
	 *
	 * @param chave Chave
	 * @throws ExcecaoCADObjetoInexistente Significa que o objeto não existe.
	 * @throws ExcecaoCADFatal Significa qualquer outro erro e também que o sistema
	 * não está preparado para continuar funcionando.
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Significa que a chamada de metodo
	 * não esta na transacao.
	 */
	public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			getBanco().inicioOperacao(getIdentificadorAcesso(), 12, chave);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADObjetoInexistente e2) { throw e2; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	/**
	 * Exclui a chave da tabela de backup.
	 *
	 * @param chave Chave
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	protected void excluiBackup_wrapper(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		String chaveString = chave.toString();
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		// Removing a key that is not in the backup table raises ExcecaoCADObjetoInexistente.
		if (!getAdapterBackup().consulta(chaveString)) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		getAdapterBackup().exclui(chaveString);
		setTimer(2);
	}
	public IntAdapterBackup getAdapterBackup()
	{
		return adapterBackup;
	}
	public IntRootAdapter getAdapterPrincipal()
	{
		return adapterPrincipal;
	}
	/**
	 * Returns null here, which leaves the code counter untouched on insert. A subclass can return
	 * a code to push the counter forward.
	 */
	protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro)
	{
		return null;
	}
	public Long getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			Object retorno = getBanco().inicioOperacao(getIdentificadorAcesso(), 7, null);
			if (retorno == null) throw new ExcecaoCADFatal(getBanco().getUrl(), this.getClass().getName(), "DAL14");
			return (Long) retorno;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	protected Long getIdentificador_wrapper() throws ExcecaoCADFatal
	{
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		// The code root is read again from the database before each increment, so the value
		// reflects what is stored in the current transaction. It is then written back under the
		// same root name.
		startupRootCodigo(getBanco().getDatabase());
		getRootCodigo().increntaCodigo();
		getBanco().getDatabase().setRoot(getNomeRootCodigo(), getRootCodigo());
		return new Long(getRootCodigo().getCodigo());
	}
	protected abstract String getNomeRootCodigo();
	public int getQuantidade() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		int quantidade = 0;
		try {
			Object valor = getBanco().inicioOperacao(getIdentificadorAcesso(), 14, null);
			if (valor == null) throw new ExcecaoCADFatal(getBanco().getUrl(), this.getClass().getName(), "DAL14");
			return ((Integer) valor).intValue();

		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	public Integer getQuantidade_wrapper() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		return new Integer(getAdapterPrincipal().getTamanho());
	}
	public void inclui(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		inclui(objetoCadastro, true);
	}
	/**
	 * verificaExistencia selects operation 1, which rejects duplicate keys, or operation 16, which
	 * inserts without checking.
	 */
	public void inclui(ObjetoCadastro objetoCadastro, boolean verificaExistencia) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			if (objetoCadastro.getChaveString() == null)
				throw new ExcecaoCADFatal(getBanco().getUrl(), this.getClass().getName(), "DAL37");

			if (verificaExistencia) {
				getBanco().inicioOperacao(getIdentificadorAcesso(), 1, objetoCadastro);
			}
			else {
				getBanco().inicioOperacao(getIdentificadorAcesso(), 16,
					objetoCadastro);
			}

		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADObjetoJaExistente e2) { throw e2; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}

	/**
	 * inclui
	 * @param objetoCadastro ObjetoCadastro
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADFatal
	 */
	protected void inclui_wrapper(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal
	{
		inclui_wrapper(objetoCadastro, true);
	}
	/**
	 * inclui
	 * @param objetoCadastro ObjetoCadastro
	 * @param verificaExistencia boolean
	 * @throws ExcecaoCADObjetoJaExistente Significa que o objeto de cadastro já que inserido.
	 * @throws ExcecaoCADFatal
	 */
	protected void inclui_wrapper(ObjetoCadastro objetoCadastro, boolean verificaExistencia) throws
		ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {

		//Se a transacao atual diferir da anterior, verifica o root novamente
		if (getSessao().currentTransaction().hashCode() != transactionHash) {
			verificaRoot();
			transactionHash = getSessao().currentTransaction().hashCode();
		}

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		String chave = objetoCadastro.getChaveString();
		// With verificaExistencia false, no lookup is done before insere, and an existing key is
		// handed to the adapter unchecked.
		if (verificaExistencia && getAdapterPrincipal().consulta(chave)) {
			throw new ExcecaoCADObjetoJaExistente();
		}
		getAdapterPrincipal().insere(objetoCadastro);

		// After inserting, the code root is raised to the object's own maximum code when that code
		// is higher, so later identifiers will not repeat it. The root is stored again in every
		// case.
		final long valor = getRootCodigo().getCodigo();
		final Long codigoMaximo = getCodigoMaximoObjetoCadastro(objetoCadastro);
		if (codigoMaximo != null) {
			final long codigoObjeto = codigoMaximo.longValue();
			if (codigoObjeto > valor) {
				getRootCodigo().setCodigo(codigoObjeto);
			}
		}
		getBanco().getDatabase().setRoot(getNomeRootCodigo(), getRootCodigo());
	}

	/**
	 * Limpa a tabela que tem as cópias de segurança.<br>
	 *
	 * @throws ExcecaoCADFatal Significa qualquer outro erro e também que o sistema
	 * não está preparado para continuar funcionando.
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Significa que a chamada de metodo
	 * não esta na transacao.
	 */
	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			getBanco().inicioOperacao(getIdentificadorAcesso(), 11, null);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	/**
	 * Limpa a tabela de backup.
	 * @throws ExcecaoCADFatal
	 */
	protected void limpaBackup_wrapper() throws ExcecaoCADFatal
	{
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		getAdapterBackup().limpa();
	}
	/**
	 * Limpa as tabelas de cópias e de backup.<br>
	 *
	 * @throws ExcecaoCADFatal Significa qualquer outro erro e também que o sistema
	 * não está preparado para continuar funcionando.
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Significa que a chamada de metodo
	 * não esta na transacao.
	 */
	public void limpa() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			getBanco().inicioOperacao(getIdentificadorAcesso(), 17, null);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) { throw e1; }
		catch (ExcecaoCADFatal e3) { throw e3; }
		catch (ExcecaoCAD e4) { throw new ExcecaoCADFatal(e4); }
	}
	/**
	 * Limpa as tabelas principal e de backup.
	 * @throws ExcecaoCADFatal
	 */
	protected void limpa_wrapper() throws ExcecaoCADFatal
	{
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}

		// The main table is cleared first, then the backup table.
		getAdapterPrincipal().limpa();
		getAdapterBackup().limpa();
	}
	/**
	 * Resets the main adapter after each transaction. It does nothing when no adapter is set.
	 */
	public void postTransaction()
	{
		if (getAdapterPrincipal() != null) {
			getAdapterPrincipal().resetAdapter();
		}
	}
	protected abstract Object processaOperacao(int tipoOperacao, Object parametros) throws ExcecaoCAD;
	/**
	 * Dispatch for the operation codes sent by the public methods through inicioOperacao. Any code
	 * not listed here, including 10 sent by buscaPaginada, goes to the subclass's
	 * processaOperacao. Paged search by date arrives here as 15.
	 */
	public Object processaOperacaoGeral(int tipoOperacao, Object parametros) throws ExcecaoCAD
	{
		Object retorno = null;
		switch (tipoOperacao) {
			case 1: {
				inclui_wrapper((ObjetoCadastro) parametros);
				break;
			}
			case 2: {
				exclui_wrapper((Chave) parametros);
				break;
			}
			case 3: {
				boolean booleano = consulta_wrapper((Chave) parametros);
				retorno = new Boolean(booleano);
				break;
			}
			case 4: {
				retorno = busca_wrapper((Chave) parametros);
				break;
			}
			case 5: {
				atualiza_wrapper((ObjetoCadastro) parametros);
				break;
			}
			case 6: {
				retorno = busca_wrapper();
				break;
			}
			case 7: {
				retorno = getIdentificador_wrapper();
				break;
			}
			case 8: {
				backup_wrapper((Chave) parametros);
				break;
			}
			case 9: {
				final boolean booleano = consultaBackup_wrapper((Chave) parametros);
				retorno = new Boolean(booleano);
				break;
			}
			case 11: {
				limpaBackup_wrapper();
				break;
			}
			case 12: {
				excluiBackup_wrapper((Chave) parametros);
				break;
			}
			// The parameter is an Object array holding the database URL and the ThreadDAL.
			case 13: {
				//Parametros: url da base e thread de acesso
				String url = (String) ((Object[]) parametros)[0];
				ThreadDAL threadDAL = (ThreadDAL) ((Object[]) parametros)[1];
				startup_wrapper(url, threadDAL);
				break;
			}
			case 14: {
				retorno = getQuantidade_wrapper();
				break;
			}
			// The parameter is an Object array of page size, page number, start date and end date,
			// in that order.
			case 15: {
				int numElemPagina = ((Integer) ((Object[]) parametros)[0]).intValue();
				int numPagina = ((Integer) ((Object[]) parametros)[1]).intValue();
				Data dataIni = (Data) ((Object[]) parametros)[2];
				Data dataFim = (Data) ((Object[]) parametros)[3];
				retorno = buscaPaginada_wrapper(numElemPagina, numPagina, dataIni, dataFim);
				break;

			}
			case 16: {
				inclui_wrapper((ObjetoCadastro) parametros, false);
				break;
			}
			case 17: {
				limpa_wrapper();
				break;
			}
			default: retorno = processaOperacao(tipoOperacao, parametros);
		}
		return retorno;
	}
	private void setAdapterBackup(IntAdapterBackup adapter)
	{
		this.adapterBackup = adapter;
	}
	private void setAdapterPrincipal(IntRootAdapter adapter)
	{
		this.adapterPrincipal = adapter;
	}
	public void startup(String url) throws ExcecaoCADFatal
	{
		try {
			getBanco().getPoolThreads().startup((AcessoBancoGenericoODI) getBanco(), getIdentificadorAcesso(), url);
		}
		catch (ExcecaoCADFatal e1) { throw e1; }
		catch (ExcecaoCAD e2) { throw new ExcecaoCADFatal(e2); }
	}
	/**
	 * When the root does not exist yet, it is created starting at 0, so the first identifier
	 * handed out is 1 if increntaCodigo adds one.
	 */
	protected void startupRootCodigo(Database db)
	{
		ContainerLongDAL rootCodigo;
		try {
			rootCodigo = (ContainerLongDAL) db.getRoot(getNomeRootCodigo());
			setRootCodigo(rootCodigo);
		}
		catch (DatabaseRootNotFoundException e) {
			setRootCodigo(new ContainerLongDAL(0L));
			db.createRoot(getNomeRootCodigo(), getRootCodigo());
		}
	}
	protected abstract void touchObjeto(ObjetoCadastro o) throws ExcecaoCADFatal;

	public ContainerLongDAL getRootCodigo()
	{
		return this.rootCodObjeto;
	}

	protected void setRootCodigo(ContainerLongDAL novoContainer)
	{
		this.rootCodObjeto = novoContainer;
	}

	/**
	 * inicializa
	 * @param url String
	 * @param acesso AcessoGenericoODI
	 * @throws ExcecaoCADFatal
	 */
	private static synchronized void inicializa(String url, AcessoGenericoODI acesso) throws ExcecaoCADFatal
	{
		if (!started.contains(acesso.getClass().getName() + "-" + url)) {
			acesso.startup(url);
			started.add(acesso.getClass().getName() + "-" + url);
		}
	}
	protected void startup_wrapper(String url, ThreadDAL threadDAL) throws ExcecaoCADFatal
	{
		threadDAL.getSessao().join();
		try {
			// Root creation runs in its own transaction on the DAL thread's session. The session
			// is left afterwards so the thread is free for later operations.
			Transaction tr = Transaction.begin(7);
			startupRoot(threadDAL.getDatabase());
			tr.commit(2);
			threadDAL.getSessao();
			Session.leave();
		}
		catch (TransactionInProgressException e) {
			throw new ExcecaoCADFatal(getBanco().getUrl(), getClass().getName(), "DAL35", e);
		}
	}
	/**
	 * All three roots must exist before any *_wrapper call, since each wrapper uses these adapters
	 * and the code root.
	 */
	protected void startupRoot(Database db) throws ExcecaoCADFatal
	{
		getAdapterPrincipal().startup(db);
		getAdapterBackup().startup(db);
		startupRootCodigo(db);
	}
	protected List buscaOrdenadaIndexadaAuxiliar(Class classe, String prefixo, String metodoIndice)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		CSIDebug.println("AcessoGenericoODI::buscaOrdenadaIndexadaAuxiliar(" + classe + "," + prefixo + "," + metodoIndice + ")-INICIO");
		verificaRoot();
		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}
		// These argument checks happen after verificaRoot and join, and are reported as fatal
		// errors.
		if (prefixo == null) {
			throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("prefixo = " + prefixo));
		}
		if (metodoIndice == null) {
			throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("metodoIndice = " + metodoIndice));
		}
		if (getAdapterPrincipal().getTamanho() == 0) {
			throw new ExcecaoCADObjetoInexistente();
		}

		IntIteratorDAL iteratorDal = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(classe, metodoIndice, prefixo);

		ArrayList listRetorno = new ArrayList();
		while (iteratorDal.temProximo()) {
			listRetorno.add(iteratorDal.proximo());
		}

		if (listRetorno.isEmpty()) {
			throw new ExcecaoCADObjetoInexistente();
		}

		//Touch caso a transacao seja somente leitura
		if (Transaction.current().getType() == 6) {
			for (int i = 0; i < listRetorno.size(); i++) {
				ObjetoCadastro objetoBuscado = (ObjetoCadastro) listRetorno.get(i);
				touchObjeto(objetoBuscado);
			}
		}
		return listRetorno;
	}
	protected List buscaOrdenadaIndexadaPaginadaAuxiliar(Class classe, String prefixo, String metodoIndice, int tamPagina, int numPagina)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		CSIDebug.
			println("AcessoGenericoODI::buscaOrdenadaIndexadaPaginadaAuxiliar(" + classe + "," + prefixo + "," + metodoIndice + "," + tamPagina + "," + numPagina + " )-INICIO");
		verificaRoot();

		try {
			getSessao().join();
		}
		catch (ObjectStoreException e1) {
			//Quando excecao significa que a sessao da thread
			//ja foi recuperada anteriormente.
		}
		if (prefixo == null) {
			throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("prefixo = " + prefixo));
		}
		if (metodoIndice == null) {
			throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("metodoIndice = " + metodoIndice));
		}
		if (getAdapterPrincipal().getTamanho() == 0) {
			throw new ExcecaoCADObjetoInexistente();
		}
		IntIteratorDAL iteratorDal = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(classe, metodoIndice, prefixo);

		ArrayList listRetorno = new ArrayList();
		ObjetoCadastro objetoRetorno;
		int posicao = 1;
		// Positions are one-based and inclusive. With tamPagina 10 and numPagina 3, objects 21 to
		// 30 are kept. The iterator is still read to the end even after the page is full.
		int inicio = ((numPagina - 1) * tamPagina) + 1;
		int fim = (numPagina * tamPagina);
		CSIDebug.println("AcessoGenericoODI::buscaOrdenadaIndexadaPaginada::inicio: " + inicio);

		CSIDebug.println("AcessoGenericoODI::buscaOrdenadaIndexadaPaginada::fim: " + fim);
		while (iteratorDal.temProximo()) {
			objetoRetorno = (ObjetoCadastro) iteratorDal.proximo();
			if ((posicao >= inicio) && (posicao <= fim)) {
				listRetorno.add(objetoRetorno);
			}
			posicao++;
		}

		// A page beyond the available objects leaves the list empty, which is reported as a
		// missing object.
		if (listRetorno.isEmpty()) {
			throw new ExcecaoCADObjetoInexistente();
		}

		//Touch caso a transacao seja somente leitura
		final boolean usaTouch = Transaction.current().getType() == 6;
		if (usaTouch) {
			for (int i = 0; i < listRetorno.size(); i++) {
				touchObjeto((ObjetoCadastro) listRetorno.get(i));
			}
		}
		return listRetorno;
	}

	/**
	 * A missing class is turned into NoClassDefFoundError, so callers get an Error and not a
	 * checked exception.
	 */
	static Class carregaClasse(String nomeClasse)
	{
		try {
			return Class.forName(nomeClasse);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
