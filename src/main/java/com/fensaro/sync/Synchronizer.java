package com.fensaro.sync;

import com.fensaro.monitor.Monitor;
import com.fensaro.monitor.Monitorable;
import com.fensaro.utilities.PathUtils;
import com.fensaro.utilities.properties.PropertiesUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

////////////////////////////////////////////////
//
// processa pedidos de lock/unlock de
// objetos sincronizaveis. A tabela de lock
// especifica quais recursos nao podem ser locados
// simultaneamente.
//
public class Synchronizer implements Monitorable {

	private static boolean[][] resourceExclusionTable;
	private static HashMap resourceIdPerName;
	private static Vector resourceIdPerSequence;

	/**
	 * Blocks until no other thread holds a resource that conflicts with desiredResource. Does
	 * nothing while disabled. Throws MultipleLockException if the calling thread already holds a
	 * different resource. Each conflict check runs inside synchronized(monitor), so the check and
	 * the later markResourceAsUsed happen atomically.
	 */
	public final static void getLock(ResourceId desiredResource)
			throws MultipleLockException, SynchronizerNotAvailableException {

		if (!enabled) {
			return;
		}

		debug("Trying to lock resource " + desiredResource);

		// A null resource is only recorded and printed here, and execution then continues with
		// null.
		if (desiredResource == null) {
			try {
				Exception e = new Exception(
						"ResourceId null when trying to get lock");
				addException(e);
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// bloqueia ate' que o recurso reservado seja
		// liberado
		Thread requestorThread = Thread.currentThread();
		ResourceId currentResourceUsedByThisThread = null;

		long requestTime = System.currentTimeMillis();

		boolean wait = true;
		// Re-evaluated after every wakeup, because notifyAll in release wakes every waiter
		// whatever resource it is waiting for.
		while (wait) {
			synchronized (monitor) {
				// verifica se a thread requisitora ja' detem o lock do mesmo
				// ResourceId solicitado (ou seja, quer um lock reentrante).

				currentResourceUsedByThisThread = (ResourceId) resourceLockPerThread
						.get(requestorThread);

				// The thread already holds some resource. Only a request for the same instance
				// (compared by ==) is accepted, as a reentrant request.
				if (currentResourceUsedByThisThread != null) {
					// a requisitora ja' detem algum lock. Ou eh lock reentrante
					// ou um lock do mesmo compartilhado.
					if (currentResourceUsedByThisThread != desiredResource) {
						// verifica se dependem da mesma ResourceId (e portanto
						// eh obrigatoriamente uma requisicao reentrante)
						MultipleLockException mle = new MultipleLockException(
								"Synchronization inconsistency done by requestor.\n"
										+ "Cannot block on resource ["
										+ desiredResource
										+ "].\n"
										+ "Requestor Thread "
										+ requestorThread
										+ " is already using a different resource "
										+ "named ["
										+ currentResourceUsedByThisThread
										+ "]");
						addException(mle);
						throw mle;
					} else {
						// reentrante: a thread ja' detem o recurso desejado.
						// precisamos imprimir o bloqueio da thread (para
						// efeitos
						// de monitoracao)
						debug("REENTRANT: " + requestorThread + "-"
								+ desiredResource);

						// This reentrant path neither adds the thread again to the resource's list
						// nor touches ThreadInfo. It differs from markResourceAsUsed, which does
						// add the thread again.
						wait = false;
					}
				} else {

					// anota a requisicao de loq para efeito de monitoracao e
					// posterior execucao
					ThreadInfo tInfo = getThreadRequest(desiredResource,
							requestorThread);
					// Records the request time taken before the loop, so the waiting time shown in
					// monitoring covers every retry.
					tInfo.setRequestInit(desiredResource, requestTime);

					// Granted when no other thread holds a resource whose column is true in this
					// resource's table line.
					if (mayBlockResource(desiredResource, requestorThread)) {
						// aqui a thread garantiu o recurso
						wait = false;
						// marcar recurso como partilhado pela thread.
						long lockTime = System.currentTimeMillis();
						tInfo.setResourceLock(desiredResource, lockTime);

						markResourceAsUsed(desiredResource, requestorThread);
					} else {

						// This must run under the same monitor hold as mayBlockResource just
						// above. Otherwise the blocker could disappear in between, and
						// getResourceToWaitFor would throw its "inconsistent state" error.
						ResourceId resourceToWaitFor = getResourceToWaitFor(
								desiredResource, requestorThread);

						tInfo.setResourceWaitingFor(resourceToWaitFor);

						// bloquear
						blockThreadOnResource(resourceToWaitFor,
								requestorThread);
						wait = true;

					}
				}
			}

		}
	}

	/**
	 * Releases the caller's hold on resourceToRelease and wakes all waiters. Does nothing while
	 * disabled. A release by a thread that does not hold that same resource instance is silently
	 * ignored.
	 */
	public final static void releaseLock(ResourceId resourceToRelease) {

		if (!enabled) {
			return;
		}

		// simplesmente avisa que este recurso esta' liberado
		Thread requestorThread = Thread.currentThread();

		debug("Trying to release resource " + resourceToRelease);

		if (resourceToRelease == null) {
			try {
				Exception e = new Exception(
						"ResourceId null when trying to release lock");
				addException(e);
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		synchronized (monitor) {

			// se a thread requisitora esta na lista de
			// dependencia com esse recurso, elimina.
			// Pode ser dado um release e nao haver o respectivo
			// lock. Nesse caso, o release
			// deve ser ignorado.
			ResourceId currentResourceUsedByThisThread = (ResourceId) resourceLockPerThread
					.get(requestorThread);
			// A single release clears the thread's resource and removes only one list entry, even
			// when the lock was taken reentrantly.
			if ((currentResourceUsedByThisThread != null)
					&& (currentResourceUsedByThisThread == resourceToRelease)) {
				ThreadInfo tInfo = getThreadRequest(resourceToRelease,
						requestorThread);

				long releaseTime = System.currentTimeMillis();
				tInfo.setResourceRelease(releaseTime);

				markResourceAsFree(resourceToRelease, requestorThread);

				release(resourceToRelease);
			}

		}

	}

	/**
	 * True when at least one thread is in the resource's holder list. As a side effect, this
	 * creates an empty list for a resource not seen before.
	 */
	public final static boolean isLocked(ResourceId resource) {
		// verifica se a lista de threads
		// locadas para o recurso
		// esta'vazia
		synchronized (monitor) {
			ArrayList threads = getThreadsPerResourceLockList(resource);
			return threads.size() != 0;
		}
	}

	/**
	 * Prints usage and exits when there are no arguments. Otherwise the first argument is read and
	 * nothing further is done with it.
	 */
	public static void main(String[] args) {
		if (args == null || args.length == 0) {
			showUsage();
			System.exit(0);
		}

		String s = args[0];
	}

	/**
	 * Single lock for all static state, and also the object that waiting threads wait() on and
	 * that release() notifies.
	 */
	private static final Object monitor = new Object();
	/**
	 * Maps each Thread to the one ResourceId it holds. A released thread stays in the map with a
	 * null value and is never removed.
	 */
	private static HashMap resourceLockPerThread = new HashMap();
	/**
	 * Maps each ResourceId to the list of threads holding it. A list may hold the same thread more
	 * than once after reentrant marks.
	 */
	private static HashMap threadsPerResourceLock = new HashMap();

	/**
	 * Stores the resource both by name and at index getSequence(). Resources must be added in
	 * sequence order 0, 1, 2…, because Vector.add(index, …) throws when the index is beyond the
	 * current size.
	 */
	private static void addResourceId(ResourceId resourceId) {
		initMaps();

		int position = resourceId.getSequence();
		resourceIdPerSequence.ensureCapacity(position + 1);
		resourceIdPerSequence.add(position, resourceId);

		String resourceIdName = resourceId.getName();
		resourceIdPerName.put(resourceIdName, resourceId);
	}

	// pega o Thread que estah bloqueando a solicitacao para
	// este recurso
	// Obs: Eh ignorada a reentranca.
	private final static Thread blockerThread(ResourceId resource) {

		synchronized (monitor) {
			ArrayList threads = getThreadsPerResourceLockList(resource);

			if (!threads.isEmpty()) {
				// retorna a primeira thread da lista
				return (Thread) threads.get(0);
			} else {
				return null;
			}

		}
	}

	//
	// monta o vetor de recursos que podem ser bloqueados
	// na ordem em que foram feitas as definicoes no arquivo de
	// definicoes.
	private static Vector getPropertiesSequence(String tableLines) {
		StringTokenizer parser = new StringTokenizer(tableLines, "\n");

		Vector keys = new Vector();

		while (parser.hasMoreTokens()) {
			String line = parser.nextToken();
			String[] kv = PropertiesUtils.parsePropertyFileLine(line);

			// se eh linha de comentario, ignora
			if (kv[0].startsWith("#")) {
				continue;
			}

			keys.add(kv[0]);
		}

		return keys;

	}

	protected static int getQtyResourceIds() {
		if (resourceIdPerSequence == null)
			return 0;

		return resourceIdPerSequence.size();
	}

	protected static ResourceId getResourceId(int resourceSeq) {
		return ((ResourceId) resourceIdPerSequence.elementAt(resourceSeq));
	}

	/**
	 * Lazily loads the built-in table on the first lookup. Returns null, after recording and
	 * printing an exception, when the name is unknown.
	 */
	public static ResourceId getResourceId(String resourceIdName) {
		initResourceExclusionTable();

		// procura pelo nome
		// retorna 'null' se nao encontrado.
		ResourceId rId = (ResourceId) resourceIdPerName.get(resourceIdName);

		debug("Lookup for resource with name [" + resourceIdName + "]");

		if (rId == null) {
			try {
				Exception e = new Exception("ResourceId with name ["
						+ resourceIdName + "] not found");
				addException(e);
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rId;
	}

	/**
	 * Never returns null. A missing list is created and stored, so the returned list is the live
	 * one that callers mutate.
	 */
	private static final ArrayList getThreadsPerResourceLockList(
			ResourceId resource) {
		synchronized (monitor) {
			ArrayList threads = (ArrayList) threadsPerResourceLock.get(resource);
			if (threads == null) {
				threads = new ArrayList();
				threadsPerResourceLock.put(resource, threads);
			}
			return threads;
		}
	}

	/**
	 * Creates both maps together, so they are either both null or both non-null.
	 */
	private static void initMaps() {
		if ((resourceIdPerSequence == null)) {
			resourceIdPerSequence = new Vector();
			resourceIdPerName = new HashMap();
		}
	}

	/**
	 * Replaces all definitions. Resource i gets sequence i and row i of the table. lockTableLines
	 * must have at least as many rows as there are names.
	 */
	private static void initResourceDefs(String[] resourceIdNames,
			boolean[][] lockTableLines) {
		resetMaps();
		for (int i = 0; i < resourceIdNames.length; i++) {
			ResourceId lId = new ResourceId(resourceIdNames[i], i);

			lId.setLockTableLine(lockTableLines[i]);

			addResourceId(lId);
		}

		// Rebuilds the exclusion table from the rows just stored, so that it matches the new
		// sequence.
		initResourceTable();
	}

	//
	// a string deve ser organizada em linhas segundo o padrao de arquivos de
	// properties.
	// Para cada linha, o resourceName eh a chave. O valor eh
	// a lista de flags booleanas (T/F), separadas por quaisquer brancos e tabs
	// (um no mi'nimo).
	// Obs: a ordem das leituras das linhas eh a ordem em que foi feita a
	// implantacao
	// dos recursos no properties file.
	protected static void initResourceDefs(String lockTableFileContents) {

		if (lockTableFileContents == null) {
			RuntimeException rte = new RuntimeException(
					"Error in lock table definition.\n" + "null content");
			addException(rte);
			throw rte;
		}
		// The bytes are taken with the platform default charset and then read by Properties.load
		// as ISO-8859-1, so non-ASCII names may not match the keys taken from the raw text.
		ByteArrayInputStream bytes = new ByteArrayInputStream(lockTableFileContents.getBytes());

		// The order comes from the raw text, while the values come from Properties below. The two
		// must agree on every key.
		Vector propsSequence = getPropertiesSequence(lockTableFileContents);

		int qtyResourceIds = propsSequence.size();
		if (qtyResourceIds == 0) {
			RuntimeException rte = new RuntimeException(
					"Error in lock table definition.\n"
							+ "No resources defined.\nContents:\n"
							+ lockTableFileContents);
			addException(rte);
			throw rte;
		}

		// verifica se 2 recursos tem o mesmo nome
		for (int i = 0; i < qtyResourceIds; i++) {
			for (int j = i + 1; j < qtyResourceIds; j++) {
				String resName_1 = (String) propsSequence.elementAt(i);
				String resName_2 = (String) propsSequence.elementAt(j);

				if (resName_1.equals(resName_2)) {
					RuntimeException rte = new RuntimeException(
							"Error in lock table definition.\n"
									+ "Duplicated resource names at lines ["
									+ i + "] (" + resName_1 + ") and [" + j
									+ "] (" + resName_2 + ") .\n"
									+ " Contents:\n" + lockTableFileContents);
					addException(rte);
					throw rte;
				}
			}
		}

		Properties props = new Properties();

		try {
			props.load(bytes);
		} catch (IOException ioe) {
			RuntimeException rte = new RuntimeException(
					"IO error in lock table definition.\n" + ioe + "\n"
							+ "Contents:\n" + lockTableFileContents);
			addException(rte);
			throw rte;
		}

		// Each row is replaced below by one of length qtyResourceIds. Unset cells default to false
		// but are always either filled or rejected.
		boolean[][] tableLines = new boolean[qtyResourceIds][0];
		String[] lockNames = new String[qtyResourceIds];

		for (int i = 0; i < qtyResourceIds; i++) {
			String key = (String) propsSequence.elementAt(i);
			String tableLine = props.getProperty(key);
			lockNames[i] = key;

			StringTokenizer parser = new StringTokenizer(tableLine, " \t");

			int j = 0;
			tableLines[i] = new boolean[qtyResourceIds];
			while (parser.hasMoreTokens()) {
				if (j >= qtyResourceIds) {
					RuntimeException rte = new RuntimeException(
							"Error in lock table definition.\n"
									+ "Qty cols > qty lines at line [" + i
									+ "]." + "\nContents:\n"
									+ lockTableFileContents);
					addException(rte);
					throw rte;
				}

				String flag = parser.nextToken();
				if (flag.equalsIgnoreCase("F")) {
					tableLines[i][j] = false;
				} else if (flag.equalsIgnoreCase("T")) {
					tableLines[i][j] = true;
				} else {
					RuntimeException rte = new RuntimeException(
							"Invalid value in lock table definition at line ["
									+ i + "] col [" + j + "].\nContents:\n"
									+ lockTableFileContents);
					addException(rte);
					throw rte;
				}

				j++;
			}

			// A row with too few flags is rejected. Combined with the check above, every row has
			// exactly qtyResourceIds columns.
			if (j < qtyResourceIds) {
				RuntimeException rte = new RuntimeException(
						"Error in lock table definition.\n"
								+ "Qty cols < qty lines at line [" + i + "]."
								+ "\nContents:\n" + lockTableFileContents);
				addException(rte);
				throw rte;
			}
		}

		// Validated before any state is replaced, so a bad table leaves the previous definitions
		// in place.
		verificaSimetria(tableLines);
		initResourceDefs(lockNames, tableLines);
	}

	/**
	 * Row i of the table is the same array instance as getResourceId(i).getLockTableLine(). The
	 * table and the resources share storage.
	 */
	private static void initResourceTable() {

		int lockTableSize = getQtyResourceIds();

		resourceExclusionTable = new boolean[lockTableSize][0];

		for (int i = 0; i < lockTableSize; i++) {
			boolean[] resourceExclusionTableLine = getResourceId(i)
					.getLockTableLine();
			resourceExclusionTable[i] = resourceExclusionTableLine;
		}

	}

	/**
	 * Built-in default table. Every flag is F, so no two resources ever exclude each other, and
	 * getLock blocks only on a MultipleLockException. Each row lists eight flags, and that must
	 * equal the number of defined resources, or parsing throws.
	 */
	private static void initStringResourceDefs() {
		String fileContents = "#// constroi as linhas da tabela de locks          \n"
				+ "#//\n"
				+ "#//                     D  P  B  T  I  P  S  \n"
				+ "#//                     A  R  O  R  M  R  A  \n"
				+ "#//                    T  O  R  A  P  O  P  \n"
				+ "#//                 A  D  D  N  O  C     \n"
				+ "#//                   _  U  E  S  R  E     \n"
				+ "#//                  M  T  R  A  T  S     \n"
				+ "# \n"
				+ "DATA_MAINTENANCE    \t\t= F  F  F  F  F  F  F  F  \n"
				+ "PRODUCT_MAINTENANCE  \t= F  F  F  F  F  F  F  F   \n"
				+ "BORDERO_GENERATE_CONFIRM = F  F  F  F  F  F  F  F  \n"
				+ "TRANSACTION_UPLOAD    \t= F  F  F  F  F  F  F  F  \n"
				+ "IMPORT  \t\t\t\t\t= F  F  F  F  F  F  F  F  \n"
				+ "PROCESS_MACHINE     \t\t= F  F  F  F  F  F  F  F  \n"
				+ "SAP_INTEGRATION   \t\t= F  F  F  F  F  F  F  F  \n"
				+ "TRANSACTION_PROCESSOR \t= F  F  F  F  F  F  F  F  \n";

		initResourceDefs(fileContents);
	}

	/**
	 * Removes one occurrence of the thread from the resource's holder list and clears its current
	 * resource. Throws when the thread holds nothing or is not in that list.
	 */
	private static final void markResourceAsFree(
			ResourceId resourceToRelease, Thread requestorThread) {
		synchronized (monitor) {
			// elimina a thread da lista de threads locadas para
			// o recurso solicitado.
			ArrayList threads = getThreadsPerResourceLockList(resourceToRelease);

			System.out.println("markResourceAsFree : ArrayList : Tamanho --> "
					+ threads.size());

			ResourceId locked = (ResourceId) resourceLockPerThread
					.get(requestorThread);

			if ((locked == null) || (!threads.contains(requestorThread))) {
				RuntimeException rte = new RuntimeException(
						"Inconsistent synchronizer program when "
								+ requestorThread.toString()
								+ " tryed release [" + resourceToRelease + "]");
				addException(rte);
				throw rte;
			}

			// Stores null instead of removing the key, so getLock and releaseLock both still see
			// "no resource".
			resourceLockPerThread.put(requestorThread, null);
			threads.remove(requestorThread);
		}

		// debug
		debug("RELEASING: " + requestorThread + "-" + resourceToRelease);
	}

	/**
	 * Marks the thread as holder of desiredResource. A second call for the same resource appends
	 * the thread again. A different resource throws MultipleLockException.
	 */
	private static final void markResourceAsUsed(
			ResourceId desiredResource, Thread requestorThread)
			throws MultipleLockException {

		synchronized (monitor) {
			ArrayList threads = getThreadsPerResourceLockList(desiredResource);

			ResourceId currentResourceUsedByThisThread = (ResourceId) resourceLockPerThread
					.get(requestorThread);

			if (currentResourceUsedByThisThread != null) {
				if (currentResourceUsedByThisThread != desiredResource) {
					MultipleLockException mle = new MultipleLockException(
							"Synchronization inconsistency done by requestor.\n"
									+ "Cannot block on resource ["
									+ desiredResource
									+ "].\n"
									+ "Requestor Thread "
									+ requestorThread
									+ " is already using a different resource "
									+ "named ["
									+ currentResourceUsedByThisThread + "]");
					addException(mle);
					throw mle;
				}
				threads.add(requestorThread);
				debug("Reentrant lock in thread [" + requestorThread
						+ "] using resource [" + desiredResource + "]");

			} else {
				// marca a thread para esse recurso
				resourceLockPerThread.put(requestorThread, desiredResource);

				// insere a thread na lista de threads locadas para
				// o recurso solicitado.
				threads.add(requestorThread);

				// debug
				System.out.println("BLOCKING: " + requestorThread + "-"
						+ desiredResource);

			}

		} // fim do synch

	}

	// retorna 'true' se pode bloquear este
	// recurso, ou seja, nao ha' nenhuma thread
	// diferente da thread do requisitor
	// locando um recurso incompativel
	// com este.
	// Se o recurso estah livre, obviamente
	// pode bloquear.
	// Se o unico recurso angariado for igual
	// ao solicitado, tambem eh compativel ok.
	// Em geral, retorna 'false', ou seja, a thread
	// deve esperar ate' que todos
	// os recursos incompativeis liberem o recurso.
	//
	private static boolean mayBlockResource(ResourceId resource,
			Thread requestorThread) {

		boolean[] lockTableLine = resource.getLockTableLine();

		int len = lockTableLine.length;

		// verifica se ha' alguma thread (diferente do requisitor)
		// angariando algum recurso ja’ locado
		// e incompativel com recurso solicitado
		for (int i = 0; i < len; i++) {
			if (lockTableLine[i]) {
				ResourceId competingResource = getResourceId(i);

				Thread blockerThread = blockerThread(competingResource);
				if ((blockerThread != null)
						&& (blockerThread != requestorThread)) {
					// thread (diferente do requisito) locando recurso exclusivo
					// ao solicitado.
					return false;
				}
			}
		}
		return true;
	}

	//
	// monta o vetor de recursos que podem ser bloqueados
	// na ordem em que foram feitas as definicoes no arquivo de
	// definicoes.
	private static void readPropertiesSequence(String tableLines) {
		StringTokenizer parser = new StringTokenizer(tableLines, "\n");

		Vector keys = new Vector();

		while (parser.hasMoreTokens()) {
			String line = parser.nextToken();

			String[] kv = PropertiesUtils.parsePropertyFileLine(line);

			if (kv == null) {
				continue;
			}

			// se eh linha de comentario, ignora
			if (kv[0].startsWith("#")) {
				continue;
			}

			keys.add(kv[0]);
		}

	}

	private static void resetMaps() {
		resourceIdPerSequence = null;
		resourceIdPerName = null;
	}

	/**
	 * Returns the first conflicting resource held by another thread. The caller must have just
	 * seen mayBlockResource return false under the same monitor hold, or this throws.
	 */
	private static ResourceId getResourceToWaitFor(
			ResourceId desiredResource, Thread requestorThread) {

		boolean[] lockTableLine = desiredResource.getLockTableLine();

		synchronized (monitor) {

			int len = lockTableLine.length;

			// verifica se ha' alguma thread (diferente do requisitor)
			// angariando algum recurso ja’ locado
			// e incompativel com recurso solicitado
			for (int i = 0; i < len; i++) {
				if (lockTableLine[i]) {
					ResourceId competingResource = getResourceId(i);

					Thread blockerThread = blockerThread(competingResource);
					if ((blockerThread != null)
							&& (blockerThread != requestorThread)) {
						// thread (diferente do requisito) locando recurso
						// exclusivo
						// ao solicitado.
						return competingResource;
					}
				}
			}
		}

		// nao deve chegar aqui
		RuntimeException rte = new RuntimeException(
				"Inconsistent state in synchronizer.\n"
						+ "This method assumes that the requestor thread "
						+ requestorThread + "must be blocked on "
						+ "some competing resource with the desired resource "
						+ desiredResource);
		addException(rte);
		throw rte;
	}

	//
	// acorda as threads em espera para que reavaliem seus pedidos de lock
	protected static void release(ResourceId resourceId) {
		debug("BEGIN NOTIFYING BLOKING THREADS");
		monitor.notifyAll();
		debug("END NOTIFYING BLOKING THREADS");
	}

	/**
	 * Requires an M×M matrix with lockTable[i][j] == lockTable[j][i], so that "A excludes B"
	 * always implies "B excludes A".
	 */
	private static void verificaSimetria(boolean[][] lockTable) {
		int M = lockTable.length;

		for (int i = 0; i < M; i++) {
			if (lockTable[i].length != M) {
				RuntimeException rte = new RuntimeException(
						"Error in lock table definition.\n"
								+ "No square matrix. \n" + "qty lines = " + M
								+ ". \n" + "qty columns at line " + i + " = "
								+ lockTable[i].length + "\n");
				addException(rte);
				throw rte;
			}

			for (int j = 0; j < M; j++) {
				if (lockTable[i][j] != lockTable[j][i]) {
					RuntimeException rte = new RuntimeException(
							"Error in lock table definition.\n"
									+ "No simetric lock matrix. \n" + "R["
									+ i + "," + j + "] contains value "
									+ lockTable[i][j]
									+ " which is different from " + "R[" + j
									+ "," + i + "] that contains value "
									+ lockTable[j][i] + "\n");
					addException(rte);
					throw rte;
				}
			}
		}
	}

	protected static HashMap threadsInfoByName = new HashMap();

	/**
	 * Blocks a calling thread, waiting for a previously locked resource be
	 * released for possible use.
	 * 
	 * @param resourcetoWaitFor
	 * @param requestorThread
	 */
	private static void blockThreadOnResource(ResourceId resourcetoWaitFor,
			Thread requestorThread) {

		debug("SLEEP: " + requestorThread + " WAITING FOR RELEASE OF "
				+ resourcetoWaitFor);

		synchronized (monitor) {
			try {
				// No condition is checked here. The caller's loop re-evaluates after every wakeup,
				// and that covers spurious wakeups too.
				monitor.wait();
			} catch (InterruptedException ie) {
				// receiving an signal awakes thread,
				// to immediately check if some thread
				// has released the Resource (like a critical
				// section).
			}
		}
		debug("WAKEUP: " + requestorThread + " CHECKING POSSIBLE RELEASE OF "
				+ resourcetoWaitFor);

	}

	private static String convertToHTML(List l) {

		StringBuffer buf = new StringBuffer("<TABLE border>");

		buf.append(ThreadInfo.toHTMLTableHeader());

		for (int i = 0; i < l.size(); i++) {
			ThreadInfo tInfo = (ThreadInfo) l.get(i);
			buf.append(tInfo.toHTMLString());
		}

		buf.append("</table>");

		return buf.toString();
	}

	private static void debug(Object o) {
		System.out.println(o);
	}

	// escapa caracteres especiais de html em texto vindo da requisicao
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}

		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '&':
				buf.append("&amp;");
				break;
			case '"':
				buf.append("&quot;");
				break;
			case '\'':
				buf.append("&#39;");
				break;
			default:
				buf.append(c);
			}
		}
		return buf.toString();
	}

	private static List filterThreadInfoResource(String resourceName) {

		// uma lista de Info, todas com dependencia com o a mesma
		// ResourceId
		ArrayList list = new ArrayList(); // thresInfo eh um hashmap !

		if (threadsInfo_ == null) {
			// ainda nao houve nenhum travamento
			return list;
		}

		Iterator i = threadsInfo_.values().iterator();

		while (i.hasNext()) {
			ThreadInfo tInfo = (ThreadInfo) i.next();

			if (tInfo.dependOnResource(resourceName)) {
				list.add(tInfo);
			}
		}

		return list;
	}

	/**
	 * "ALL" returns every ThreadInfo. Only IDLE, OWNING and WAITING are accepted as filters and
	 * matched as prefixes of getStatusInfo(). Any other value gives an empty list.
	 */
	private static List filterThreadInfoState(String path) {

		if (path.equals("ALL")) {
			ArrayList l = new ArrayList();
			Iterator i = threadsInfo_.values().iterator();
			int qtyThreadsInfo = 0;
			while (i.hasNext()) {
				l.add(i.next());
				qtyThreadsInfo++;
			}
			return l;
		} else {
			String[] states = { "IDLE", "OWNING", "WAITING" };

			boolean validState = false;
			for (int i = 0; i < states.length; i++) {
				if (states[i].equals(path)) {
					validState = true;
					break;
				}
			}

			if (validState) {
				ArrayList list = new ArrayList();

				Iterator i = threadsInfo_.values().iterator();

				while (i.hasNext()) {
					ThreadInfo tInfo = (ThreadInfo) i.next();
					String statusInfo = tInfo.getStatusInfo();

					if (statusInfo.startsWith(path)) {
						list.add(tInfo);
					}
				}

				return list;
			} else {
				return new ArrayList();
			}
		}
	}

	protected static ThreadInfo getThreadInfo(String threadName) {
		ThreadInfo tInfo = (ThreadInfo) threadsInfoByName.get(threadName);
		return tInfo;
	}

	/**
	 * Returns the ThreadInfo for the thread's name, creating and registering it in both maps on
	 * first use. Threads that share a name share one entry.
	 */
	protected static ThreadInfo getThreadRequest(
			ResourceId desiredResource, Thread requestorThread) {
		String threadName = requestorThread.getName();
		ThreadInfo tInfo = (ThreadInfo) threadsInfo_.get(threadName);

		if (tInfo == null) {
			long startTime = System.currentTimeMillis();
			tInfo = new ThreadInfo(requestorThread, desiredResource, startTime);
			threadsInfo_.put(threadName, tInfo);
			threadsInfoByName.put(threadName, tInfo);
		}

		return tInfo;
	}

	private static ArrayList exceptionsList = new ArrayList();

	private static void addException(Exception e) {
		exceptionsList.add(e);
	}

	private static String exceptionsListToHTMLString() {
		StringBuffer buf = new StringBuffer();
		buf.append("<h2>Exceptions that occured in Synchronizer</h2>\n");

		int qtyExc = exceptionsList.size();
		if (qtyExc != 0) {
			buf.append("<ul>");
			for (int i = 0; i < qtyExc; i++) {
				Exception e = (Exception) exceptionsList.get(i);
				buf.append("<li><a href=\"/sync/errors/" + i + "\">" + e
						+ "</a>\n");
			}
			buf.append("</ul>");

		} else {
			buf.append("No Exceptions found!\n");

		}

		return buf.toString();
	}

	/**
	 * An empty path lists all recorded exceptions. A numeric path shows that exception's stack
	 * trace. Any parse or index failure returns an escaped error text instead of throwing.
	 */
	private static String filterExceptionInfo(String path) {
		if (path.trim().length() == 0) {
			// nenhum filtro.
			// retorna o resumo das excecoes
			return exceptionsListToHTMLString();
		} else {
			try {
				int exceptionNum = Integer.parseInt(path);

				Exception e = (Exception) exceptionsList.get(exceptionNum);

				ByteArrayOutputStream ba = new ByteArrayOutputStream();

				PrintStream ps = new PrintStream(ba);

				e.printStackTrace(ps);

				String ret = "<PRE>" + ba.toString() + "</PRE>";

				return ret;
			} catch (Exception e) {
				return "invalid exception num [" + escapeHtml(path) + "] "
						+ escapeHtml(String.valueOf(e));
			}

		}
	}

	protected static HashMap threadsInfo_ = new HashMap();

	/**
	 * Builds a new map from thread name to lock history. The ThreadInfo histories are not copied
	 * here.
	 */
	protected static HashMap getThreadsInfoMap() {
		HashMap map = new HashMap();

		Iterator i = threadsInfo_.values().iterator();

		while (i.hasNext()) {
			ThreadInfo tInfo = (ThreadInfo) i.next();
			map.put(tInfo.getThreadName(), tInfo.getLockHistoryMap());
		}

		// retorna um snapshot do estado das
		// threas
		return map;
	}

	private static void showUsage() {
		String[] msgs = { "Synchronizer", "Usage mode: ",
				"java com.fensaro.sync.Synchronizer <log-file-name>" };

		for (int i = 0; i < msgs.length; i++) {
			System.out.println(msgs[i]);
		}
	}

	private static boolean hasRegistered = false;

	private static final String SERVICE_NAME = "sync";
	private Exception exception;

	public void dumpServiceInfo(ObjectOutputStream stream) throws IOException {
		synchronized (monitor) {
			stream.writeObject(threadsInfo_);
		}
	}

	public Synchronizer() {
		initResourceExclusionTable();
	}

	public static void addSynchronizerListener(
			SynchronizerListener listener) {
	}

	public static void forceShutdown() {
	}

	private static String getErrorsSelector() {
		String selector = "<h3>Errors History</h3>\n" + "<ul>\n"
				+ "<a href=\"/sync/errors/\">exceptions</a><br>\n" + "</ul>\n";
		return selector;
	}

	private String getLockTableSelector() {
		String selector = "<h3>Lock Table</h3>\n"
				+ "<ul>\n<a href=\"/sync/lock/read\">Read Lock Table</a><br>\n"
				+ "Update Lock Table<br>\n" + "</ul>\n";
		return selector;
	}

	/**
	 * Returns html links to the usage information of each defined resource.
	 */
	private static String getResourcesSelector() {
		StringBuffer buf = new StringBuffer();

		buf.append("<h3>Resource Usage Information</h3>\n");

		int qtyRes = getQtyResourceIds();
		if (qtyRes != 0) {
			buf.append("<ul>\n");
			for (int i = 0; i < qtyRes; i++) {
				ResourceId rId = getResourceId(i);
				buf.append("<a href=\"/sync/resource/" + rId.getName()
						+ "\">" + rId.getName() + "</a><br>\n");
			}

			buf.append("</ul>");
		} else {
			buf.append("No dependent threads found!\n");

		}

		return buf.toString();
	}

	private String getThreadInfoSelector() {
		String selector = "<h3>Thread Information</h3>\n"
				+ "<ul>\n"
				+ "<a href=\"/sync/threads/ALL\">ALL threads</a><br>\n"
				+ "<a href=\"/sync/threads/WAITING\">Threads WAITING resources</a><br>\n"
				+ "<a href=\"/sync/threads/IDLE\">Threads IDLE</a><br>\n"
				+ "<a href=\"/sync/threads/OWNING\">Threads OWNING (blocking) a resource</a><br>\n"
				+ "</ul>\n";
		return selector;
	}

	public String getServiceName() {
		return SERVICE_NAME;
	}

	public void loadService() {
		loadService(Monitor.getDefaultPort());
	}

	/**
	 * Registers with the Monitor at most once per class. The flag is set before the attempt, so a
	 * failed registration is not retried.
	 */
	public void loadService(int port) {
		if (hasRegistered) {
			return;
		} else {
			hasRegistered = true;
		}
		try {
			Monitor.load(port).registerService(this);
		} catch (Exception e) {
			System.out.println("FALHA DA CARGA DO SERVICO " + getServiceName()
					+ " " + e);
			exception = e;
		}
	}

	/**
	 * Only "read" is supported. It renders the exclusion table with each column header name
	 * written vertically, one character per line.
	 */
	private static String lockTableOperation(String operation) {
		if (operation.equals("read")) {
			// extrai a tabela de locks e
			// converte para uma string html
			// no formato colunar.

			int M = resourceExclusionTable.length;

			StringBuffer buf = new StringBuffer();

			// cabecalho superior
			buf.append("<h3>Lock Table Status</h3>\n");

			buf.append("<table border><th><b>Resource Name\n");

			for (int i = 0; i < M; i++) {
				buf.append("</b><TH align=top><b>");
				ResourceId rId = getResourceId(i);

				String rName = rId.getName();
				for (int c = 0; c < rName.length(); c++) {
					buf.append(rName.charAt(c));
					buf.append("<br>");
				}
			}

			// coluna
			buf.append("</b><TR>\n");

			for (int i = 0; i < M; i++) {
				buf.append("<TD><b>");
				ResourceId rId = getResourceId(i);
				String rName = rId.getName();

				buf.append(rName);
				buf.append("</b>");

				for (int j = 0; j < M; j++) {
					buf.append("<TD>");
					if (resourceExclusionTable[i][j]) {
						buf.append("T");
					} else {
						buf.append("F");
					}
				}

				buf.append("<TR>\n");
			}

			buf.append("</table>\n");

			return buf.toString();

		} else {
			return "Invalid operation [" + escapeHtml(operation) + "]<br>\n";
		}
	}

	public static void prepareShutdown(long timeout)
			throws SynchronizerTimeoutException {
	}

	/**
	 * Loads the built-in default table only when no table has been set yet.
	 */
	private static void initResourceExclusionTable() {
		if (resourceExclusionTable == null) {
			initStringResourceDefs();
		}
	}

	/**
	 * @see com.fensaro.monitor.Monitorable#getOutput(java.lang.String)
	 */
	public String getOutput(String path) {

		// path contem a opcao de monitoracao desejada
		// (thread, resource, lock, errors ou threads).
		// Devolve o resultado no formato colunar html.

		if ((path == null) || (path.trim().length() == 0)) {
			String selector = "<h2>Synchronizer Monitoring Options</h2>\n"
					+ getThreadInfoSelector() + getResourcesSelector()
					+ getLockTableSelector() + getErrorsSelector();

			return selector;
		}

		String basePath = PathUtils.getBasePath(path);
		String remainderPath = PathUtils.getRemainderPath(path);

		if ("thread".equals(basePath)) {
			ThreadInfo tInfo = getThreadInfo(remainderPath);

			if (tInfo != null) {
				List l = new ArrayList();
				l.add(tInfo);
				String result = "<h2>Synchronizer Usage Report</h2>\n"
						+ "<i>Thread Name: <font size=-1>" + tInfo.getThreadName()
						+ "</font></i>" + "<h3>General Information</h3>\n" + convertToHTML(l)
						+ "<h3>Locks History</h3>\n " + tInfo.historyToHTMLString();

				return result;
			} else {
				return "No thread with name " + escapeHtml(remainderPath);
			}
		} else if ("resource".equals(basePath)) {
			List l = filterThreadInfoResource(remainderPath);

			if (l.size() == 0) {
				return "<h2>No thread owned resource [" + escapeHtml(remainderPath) + "]</h2>";
			}

			Collections.sort(l, new ThreadInfoComparator());

			return convertToHTML(l);
		} else if ("lock".equals(basePath)) {
			return lockTableOperation(remainderPath);

		} else if ("errors".equals(basePath)) {

			String res = filterExceptionInfo(remainderPath);

			return res;
		}

		else if ("threads".equals(basePath)) {
			List l = filterThreadInfoState(remainderPath);

			if (l.size() == 0) {
				return "<h2>No threads in state [" + escapeHtml(remainderPath) + "]</h2>";
			}
			
			Collections.sort(l, new ThreadInfoComparator());

			return convertToHTML(l);
		} else {
			return "<h2>Invalid Option [" + escapeHtml(path) + "]</h2>";
		}
	}

	public boolean isLoggable() {
		return false;
	}

	public void clear() {
	}

	public void log(String logFileName) {
	}

	public void restore(String logFileName) {
		// ficam os dados atuais do monitor
	}

	public long getLastLogTime() {
		return 0;
	}

	/**
	 * Static, so enable() on any instance switches locking on or off for the whole class. It
	 * starts false, so getLock and releaseLock do nothing until it is enabled.
	 */
	private static boolean enabled;

	public void enable(boolean enable_) {
		this.enabled = enable_;
	}

	public boolean enabled() {
		return this.enabled;
	}

	/**
	 * Forces enabled to true, then throws SynchronizerNotAvailableException if any thread holds
	 * desiredResource. This includes the caller itself. Only resources that desiredResource itself
	 * is held by are checked, not conflicting ones. Otherwise getLock runs, and it may still wait
	 * on a conflicting resource.
	 */
	public static final void getLockImmediately(ResourceId desiredResource)
			throws MultipleLockException, SynchronizerNotAvailableException {
		enabled = true;

		synchronized (monitor) {
			boolean isLocked = isLocked(desiredResource);

			if (isLocked) {
				throw new SynchronizerNotAvailableException();
			} else {
				getLock(desiredResource);
			}
		}
	}

}
