package com.fensaro.utilities.threadPool;

import java.util.Vector;

/**
 * <p>Classe PoolManager</p>
 * <p>Implementa metodos para manipulacao do pool de threads.</p>
 * <p>Este pool tem varios modos de operacao :</p>
 * <ul>
 * <li>Carrega uma quantidade inicial de threads ambiente</li>
 * <li>Aloca e adiciona uma nova thread ambiente para cada processo solicitado 
 * (ate atingir a quantidade maxima de threads paralelas)</li>
 * <li>Carrega uma quantidade predeterminada de threads ambiente, atrelando um
 * tipo de processamento para cada thread.</li>
 * </ul>
 *
 */
public class PoolManager
{
	/**
	 * Non-positive sizes fall back to the defaults, so (0, -5) gives 10 initial and 30 maximum
	 * threads.
	 */
	private int qtdInicialThreads;
	public final static int QTD_INICAL_THREADS_DEF = 10; 
	private int qtdMaximaThreads;
	public final static int QTD_MAXIMA_THREADS_DEF = 30;
	private boolean isInicialized;
	
	/**
	 * Created by startPool and null before it. In the free-executor mode it grows up to
	 * qtdMaximaThreads.
	 */
	private Vector listaThreads;
	
	/* ATRIBUTOS PARA O MODO PRE CADASTRADO DE EXECUTORES */
	private boolean executoresPreCadastrados;
	/**
	 * The executor at index i is bound to the i-th thread created by startPool.
	 */
	private PooledRunnable[] executores;

	/**
	 * Construtor de PoolManager
	 * Deve ser utilizado quando se deseja uma pool de threads configuravel e
	 * facilmente controlavel. Este tipo de pool nao tem um processo definido 
	 * para cada thread. Cada thread do pool pode atender qualquer solicitacao, 
	 * nao importando o tipo de processo solicitado.
	 * @param pQtdInicialThreads
	 * @param pQtdMaximaThreads
	 */
	public PoolManager(int pQtdInicialThreads, int pQtdMaximaThreads,
		boolean autoStart)
	{
		qtdInicialThreads = (pQtdInicialThreads > 0 ? pQtdInicialThreads :
					QTD_INICAL_THREADS_DEF); 
		qtdMaximaThreads = (pQtdMaximaThreads > 0 ? pQtdMaximaThreads : 
					QTD_MAXIMA_THREADS_DEF); 
		isInicialized = false;
		executoresPreCadastrados = false;
		
		if (autoStart)
			startPool();
	}
	
	/**
	 * Construtor de PoolManager
	 * Pre-carrega as classes executoras para cada thread do pool. Instancia 
	 * automaticamente a quantidade inicial e maxima de threads como sendo a mesma
	 * quantidade de executores.
	 * Utilize este modo de operacao quando se deseja um pool de threads que 
	 * execute tipos especificos de funcionalidades paralelamente.   
	 * @param pExecutores
	 */
	public PoolManager(PooledRunnable[] pExecutores, boolean autoStart) throws InvalidExecutorListException
	{
		if (pExecutores != null && pExecutores.length > 0)
		{
			executoresPreCadastrados = true;
			executores = pExecutores;
			// Initial and maximum are both the array length, so the pool never grows in this mode:
			// 30 executors give exactly 30 threads.
			qtdInicialThreads = executores.length; 
			qtdMaximaThreads = executores.length;
			isInicialized = false;
			
			if (autoStart)
				startPool();
		}
		else
			throw new InvalidExecutorListException();
	}
	
	/**
	 * Indica se o pool ja foi inicializado ou nao
	 * @return
	 */
	public boolean isInicialized()
	{
		return isInicialized;
	}
	
	/**
	 *Inicializa o Pool de threads
	 * 
	 *Deve ser chamado manualmente caso o flag 'autoStart' passado dentro 
	 *dos construtores de PoolManager seja false;
	 */
	public void startPool()
	{
		// A second call does nothing, so autoStart plus a manual startPool creates the threads
		// only once.
		if (!isInicialized())
		{
			PooledThread pThread = null;
			listaThreads = new Vector();
			for (int i = 0; i < qtdInicialThreads; i++)
			{
				pThread = null;
				if (!executoresPreCadastrados)
					pThread = new PooledThread();
				else
					
					pThread = new PooledThread(executores[i]);
					
				listaThreads.addElement(pThread);
				pThread.start();
			}
			isInicialized = true;
		}	
	}

	/**
	 * Aloca uma thread livre do pool, ou cria uma nova enquanto a quantidade
	 * maxima nao for atingida, para executar o processo informado. Caso esteja
	 * operando com um pool de executores pre-cadastrados este metodo disparara
	 * uma excessao. Caso nao haja thread disponivel para a execucao, e
	 * disparada uma excessao de pool ocupado.
	 * @param process
	 * @param errorListener
	 */
	public synchronized void startProcess(PooledRunnable process, 
		ProcessErrorListener errorListener)
		throws BusyPoolException, InvalidExecutionModeException
	{
		// A pool with pre-registered executors only accepts parameters, so passing an executor
		// here is rejected.
		if (executoresPreCadastrados)
			throw new InvalidExecutionModeException();
			
		// A null process or a pool that has not been started returns without running anything and
		// without an exception.
		if (process != null && isInicialized())
		{
			PooledThread thread = null;
			int i;
			for(i = 0; i < listaThreads.size(); i++)
			{
				thread = (PooledThread)listaThreads.elementAt(i);
				if (!thread.isActive()) 
				{
					// The thread is marked active under this lock before it is woken, so the next
					// call skips it.
					thread.setIsActive(true);
					thread.startExecution(process, errorListener);
					break;
				}
			}
			// The loop reaches the end only when no idle thread was found.
			if (i >= listaThreads.size())
			{
				if (listaThreads.size() < qtdMaximaThreads)
				{
					// The new thread gets its executor and listener before start, so its run loop
					// executes them on the first pass instead of waiting.
					thread = new PooledThread();
					listaThreads.addElement(thread);
					thread.setIsActive(true);
					thread.setExecutor(process);
					thread.setErrorListener(errorListener);
					thread.start();
				}
				else
					throw new BusyPoolException();
			}
		}
	}

	/**
	 * Aloca uma thread livre do pool para executar o seu executor
	 * pre-cadastrado com os parametros passados. Caso o pool nao esteja
	 * operando com executores pre-cadastrados este metodo disparara uma
	 * excessao. Caso nao haja thread disponivel para a execucao, e disparada
	 * uma excessao de pool ocupado.
	 * @param parametros
	 * @param errorListener
	 */
	public synchronized void startProcess(Vector parametros, 
		ProcessErrorListener errorListener)
		throws BusyPoolException, InvalidExecutionModeException
	{
		if (!executoresPreCadastrados)
			throw new InvalidExecutionModeException();
			
		PooledThread thread = null;
		
		int i;
		// Only existing threads are considered. This mode never adds threads, so a full pool
		// throws BusyPoolException.
		for(i = 0; i < listaThreads.size(); i++)
		{
			thread = (PooledThread)listaThreads.elementAt(i);
			if (!thread.isActive()) 
			{
				thread.setIsActive(true);
				thread.startExecution(parametros, errorListener);
				break;
			}
		}
			
		if (i >= listaThreads.size())
			throw new BusyPoolException();
	}
}
