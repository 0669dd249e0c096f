/*
 * Runs the batch release as a chain of five steps on a background thread, with SpLibera doing the
 * work of each step and the step in progress written to a process-state record keyed by
 * LIBERACAO_LOTES. executaProcesso works out the highest entry to process, stores it on the
 * monitor and in the parameters, and starts ThreadProcessaLiberacaoLote unless a worker is already
 * busy. The worker runs the whole chain repeatedly until the target entry is processed, then
 * deletes the state record. The worker and callers share the busy flag, the stored failure and the
 * target entry. Callers poll getIdProcessoEmAndamento: it returns the step name while the worker
 * runs, and afterwards throws a success or an error exception.
 */
package com.fensaro.services.monitor;

import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosLote;
import com.fensaro.info.estadoProcesso.InfoEstadoProcesso;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class MonitorLiberacaoLote {
	
	/**
	 * Collaborator that performs each step's actual work; set by the constructor and only read
	 * afterwards.
	 */
	private SpLibera spLibera;
	
	/**
	 * Key of the single process-state record. Its event name holds the step registered last, and
	 * when the record is absent no release is in progress.
	 */
	static private String LIBERACAO_LOTES = "LIBERACAO_LOTES";
	/**
	 * Step names written to the state record; executaProcessoAPartirDaEtapa maps them to positions
	 * 1 to 5 in this order.
	 */
	static private String ETAPA_PROCESSA_ENTRADAS = "ETAPA_PROCESSA_ENTRADAS";
	static private String ETAPA_COMPACTA_LOTE = "ETAPA_COMPACTA_LOTE";
	static private String ETAPA_INCREMENTA_ULG = "ETAPA_INCREMENTA_ULG";
	static private String ETAPA_INCLUI_LOTE_LIBERADO = "ETAPA_INCLUI_LOTE_LIBERADO";
	static private String ETAPA_NOTIFICA_COMPONENTES = "ETAPA_NOTIFICA_COMPONENTES";
	
	/**
	 * Set to true at the start of the worker's run and back to false in its finally block. While
	 * it is true, executaProcesso starts no new worker and getIdProcessoEmAndamento reports the
	 * current step.
	 */
	private boolean threadEmProcessamento = false;
	/**
	 * Failure of the last worker run, always held as an ExcecaoNaoLocal. It is cleared when a run
	 * starts, so null after a finished run means success.
	 */
	private ExcecaoNaoLocal excecaoNaLiberacaoLote;
	/**
	 * Target entry of the current run. executaProcesso sets it before the worker starts, and the
	 * final status update in executaProcessoAPartirDaEtapa reads it.
	 */
	private int maxEntradaASerProcessada = 0;
	
	/**
	 * Parameter names, looked up under the process's own name in its ParametrosProcesso.
	 */
	public static String PARAM_LOJAS = "PARAM_LOJAS";
	public static String PARAM_SPLIBERA = "PARAM_SPLIBERA";
	public static String PARAM_BANCO = "PARAM_BANCO";
	
	/**
	 * Worker that runs the release chain away from the caller's thread. Being an inner class, it
	 * reaches the enclosing monitor directly as well as through the monitor field.
	 */
	public class ThreadProcessaLiberacaoLote extends Thread {
		
		private ParametrosExecucao paramsExecThread;
		/**
		 * executaProcesso passes this, so the field is the same object as the enclosing instance.
		 */
		private MonitorLiberacaoLote monitor;
		
		
		public ThreadProcessaLiberacaoLote (MonitorLiberacaoLote listener, ParametrosExecucao parametrosExecucao) {
			monitor = listener;
			paramsExecThread = parametrosExecucao;
		}
		
		/**
		 * Each pass runs all five steps from the first, then checks whether the target entry is
		 * now processed. If it is not, the first step is registered again and another pass runs
		 * with the same target. Any exception ends the loop and is stored for the poller, and the
		 * finally clause clears the busy flag in every case.
		 */
		public void run() {
			String idExecucao = "";
			
			try {
				monitor.setThreadEmProcessamento(true);
				
				// Drops the previous run's failure, so a poller does not report a stale error
				// during or after this run.
				setExcecaoNaLiberacaoLote(null);
				
				boolean repeteProcessoLibLote = false;
				do
				{
					executaProcessoAPartirDaEtapa(paramsExecThread, ETAPA_PROCESSA_ENTRADAS);
					
					boolean ultEntJaProc = true; //Supoe que a ultima entrada esta processada.
					try
					{
						CSIDebug.println("ThreadProcessaLiberacaoLote.run()::verifica se entrada ja esta processada: " + paramsExecThread.getNumMaxEntradaAProcessar());
						// The target is the number that executaProcesso put in the parameters.
						// When the entry is missing, the catch below keeps the flag true and the
						// loop ends.
						ultEntJaProc = FabricaDALEP.getCadastroEntradaLote().entradaJaProcessada(paramsExecThread.getNumMaxEntradaAProcessar());
						CSIDebug.println("ThreadProcessaLiberacaoLote.run()::ultEntJaProc: " + ultEntJaProc);
					}
					catch(ExcecaoObjetoInexistente eoi)
					{
						//Mantem a suposicao de que a ultima entrada esta processada.
					}
					// For example, if entry 120 is the target and is still unprocessed after the
					// pass, another full pass runs with 120 as the target again.
					if(ultEntJaProc)
					{
						// Without the record, a later getNomeEventoProcesso lookup fails, so
						// executaProcesso treats the release as not started.
						excluiStatusExecProcLibLote(); //Todas as entradas do banco ja foram processadas.
						repeteProcessoLibLote = false;
					}
					else
					{
						registraEtapaExecucaoProcessoLibLote(ETAPA_PROCESSA_ENTRADAS); //repetir processo de liberacao de lote.
						repeteProcessoLibLote = true;
					}
					CSIDebug.println("ThreadProcessaLiberacaoLote.run()::repeteProcessoLibLote: " + repeteProcessoLibLote);
				}
				while(repeteProcessoLibLote);
			} catch (Exception e) {
				// The exception is stored rather than rethrown, because no caller waits on this
				// thread. setExcecaoNaLiberacaoLote wraps any type that is not already an
				// ExcecaoNaoLocal.
				monitor.setExcecaoNaLiberacaoLote(e);
			} finally {
				monitor.setThreadEmProcessamento(false);
			}
		}
	}

	/**
	 * Keeps the given SpLibera; every step of every later run uses it.
	 */
	public MonitorLiberacaoLote(SpLibera spLibera) {
		super();
		setSpLibera(spLibera);
	}
	/**
	 *Exclui o registro de execucao da liberacao de lotes.
	 **/
	private void excluiStatusExecProcLibLote() throws ExcecaoErroCAD
	{
		try
		{
			// The delete runs in its own transaction. A missing record counts as already deleted,
			// so it is only rolled back. Other store errors are rolled back and rethrown as
			// ExcecaoErroCAD, and rollback failures are swallowed so that the original error is
			// the one reported.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroEstadoProcesso().
				exclui(new ChaveString(LIBERACAO_LOTES));
			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch(ExcecaoObjetoInexistente eoi)
		{
			//Ignora caso o objeto ja tenha sido excluido.
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ee)
			{}
		}
		catch(ExcecaoCAD cad)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ee)
			{}
			throw new ExcecaoErroCAD(cad);
		}
	}

/**
 * Returns LIBERACAO_LOTES as the process identifier every time, whether or not it starts a worker.
 * The stored step read below is only logged, because the worker always starts from the first step.
 */
public String executaProcesso(ParametrosExecucao parametrosExecucao) throws ExcecaoErroCAD, ExcecaoParametroInvalido, ExcecaoNaoLocal 
{
	CSIDebug.println("MonitorLiberacaoLote.executaProcesso()::" + LIBERACAO_LOTES);
	
	// A missing PARAM_BANCO throws ExcecaoParametroInvalido here, before any state is read or
	// changed.
	String banco = getBanco(parametrosExecucao);
	
	String etapaExecucao;
	try
	{
		etapaExecucao = 
			FabricaDALEP.getCadastroEstadoProcesso().
			getNomeEventoProcesso(new ChaveString(LIBERACAO_LOTES));
	}
	catch(ExcecaoObjetoInexistente eoi)
	{
		//Deu erro pois o objeto nao existe. Logo, inicia o processo na primeira etapa.
		etapaExecucao = ETAPA_PROCESSA_ENTRADAS;
	}
	
	CSIDebug.println("MonitorLiberacaoLote.executaProcesso()::etapaExecucao: " + etapaExecucao);
	
	if (!isThreadEmProcessamento()) 
	{
		
		// Calcula qual o numero maximo da entrada a ser processada.
		
		Long numeroEntrada = getNumeroEntrada(parametrosExecucao);
		
		int numMaxEntASerProc;

		// Without PARAM_NUMERO_ENTRADA, the target is the highest unprocessed entry for the bank.
		// With it, that single entry is the target, so 42L gives 42 through intValue.
		if(numeroEntrada == null)
		{
			numMaxEntASerProc = FabricaDALEP.getCadastroEntradaLote().getMaxEntradaNaoProc(banco);
		}
		else
		{
			numMaxEntASerProc = (numeroEntrada.intValue());
		}
	
	
		// Zero from either source stops the call with ExcecaoNaoLocal code LT01, so no state
		// record is written and no worker starts.
		if(numMaxEntASerProc == 0)
		{	//Nao ha entradas para o banco indicado a processar.
			// Lancar excecao.
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente("LT01"), "LT01", "", "Não há lotes para o banco" + banco);
		}
		
		// The target is kept in two places. The final status update reads the monitor field, while
		// the first step and the worker's loop check read the parameters.
		setMaxEntradaASerProcessada(numMaxEntASerProc);
		CSIDebug.println("MonitorLiberacaoLote.executaProcesso()::numMaxEntASerProc: " + numMaxEntASerProc);
		
		parametrosExecucao.setNumMaxEntradaAProcessar(numMaxEntASerProc);
		
		try
		{
			// The busy flag is false here, so this call never returns normally. It throws success
			// when no failure is stored, and the first step is then registered before the worker
			// starts. It throws an error when the last run failed; that is ignored, and the worker
			// registers the first step itself.
			getIdProcessoEmAndamento();
		}
		catch(ExcecaoExecucaoComSucesso eecs)
		{
			registraEtapaExecucaoProcessoLibLote(ETAPA_PROCESSA_ENTRADAS);
		}
		catch(ExcecaoErroExecucao eee)
		{
			//Nao tem a menor importancia.
		}
	
		// start returns at once. Progress and the outcome are read afterwards through
		// getIdProcessoEmAndamento.
		ThreadProcessaLiberacaoLote exec = new ThreadProcessaLiberacaoLote(this, parametrosExecucao);
		exec.start();

	}
	CSIDebug.println("MonitorLiberacaoLote.executaProcesso()::FIM");
	
	return LIBERACAO_LOTES;
}

	/**
	*Executa o processo a partir da etapa indicada.
	**/
	private void executaProcessoAPartirDaEtapa(ParametrosExecucao parametrosExecucao, String etapaExecucao) throws ExcecaoNaoLocal 
	{
		// Maps the step name to a position, then runs that step and every later one, registering
		// each step before running it so the record names the step that was in progress if it
		// fails. For example, ETAPA_INCREMENTA_ULG gives 3 and runs steps 3, 4 and 5. An unknown
		// name gives -1, which passes every check and runs all five steps.
		final int SEQ_ETAPA_PROCESSA_ENTRADAS = 1;
		final int SEQ_ETAPA_COMPACTA_LOTE = 2;
		final int SEQ_ETAPA_INCREMENTA_ULG = 3;
		final int SEQ_ETAPA_INCLUI_LOTE_LIBERADO = 4;
		final int SEQ_ETAPA_NOTIFICA_COMPONENTES = 5;
		int seqEtapaCorrente = 
			(etapaExecucao.equals(ETAPA_PROCESSA_ENTRADAS)?SEQ_ETAPA_PROCESSA_ENTRADAS:
			(etapaExecucao.equals(ETAPA_COMPACTA_LOTE)?SEQ_ETAPA_COMPACTA_LOTE:
			(etapaExecucao.equals(ETAPA_INCREMENTA_ULG)?SEQ_ETAPA_INCREMENTA_ULG:
			(etapaExecucao.equals(ETAPA_INCLUI_LOTE_LIBERADO)?SEQ_ETAPA_INCLUI_LOTE_LIBERADO:
			(etapaExecucao.equals(ETAPA_NOTIFICA_COMPONENTES)?SEQ_ETAPA_NOTIFICA_COMPONENTES:
			-1)))));
		
		CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::etapaExecucao: " + etapaExecucao);
		
		// These are separate ifs rather than else-ifs, so execution continues into every later
		// step.
		if(seqEtapaCorrente <= SEQ_ETAPA_PROCESSA_ENTRADAS)
		{
			CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::SEQ_ETAPA_PROCESSA_ENTRADAS");
			registraEtapaExecucaoProcessoLibLote(ETAPA_PROCESSA_ENTRADAS);
			wrapperProcessaEntradas(parametrosExecucao);
		}
		
		if(seqEtapaCorrente <= SEQ_ETAPA_COMPACTA_LOTE)
		{
			CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::SEQ_ETAPA_COMPACTA_LOTE");
			registraEtapaExecucaoProcessoLibLote(ETAPA_COMPACTA_LOTE);
			wrapperCompactaLote(parametrosExecucao);
		
		}
		
		if(seqEtapaCorrente <= SEQ_ETAPA_INCREMENTA_ULG)
		{
			CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::SEQ_ETAPA_INCREMENTA_ULG");
			registraEtapaExecucaoProcessoLibLote(ETAPA_INCREMENTA_ULG);
			wrapperIncrementaULG(parametrosExecucao);
		}
		
		if(seqEtapaCorrente <= SEQ_ETAPA_INCLUI_LOTE_LIBERADO)
		{
			CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::SEQ_ETAPA_INCLUI_LOTE_LIBERADO");
			registraEtapaExecucaoProcessoLibLote(ETAPA_INCLUI_LOTE_LIBERADO);
			wrapperIncluiLoteLiberado(parametrosExecucao);
		}
		
		if(seqEtapaCorrente <= SEQ_ETAPA_NOTIFICA_COMPONENTES)
		{
			CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::SEQ_ETAPA_NOTIFICA_COMPONENTES");
			registraEtapaExecucaoProcessoLibLote(ETAPA_NOTIFICA_COMPONENTES);
			wrapperNotificaComponentes(parametrosExecucao);
		}
		
		//Parte final do processo que exclui conteudo inutil da base de entradas.
		int ultLoteGerado = (int)FabricaDALEP.getCadastroNumeracaoLote().getULGHoje();
		int ultLoteATerEntradasApagadas = 0;
		boolean apagaEntradasAntigas = false;
		int qtdLotesMantidos = 0;
		try
		{
			// A missing or unparsable setting leaves 0, and a parsed value below 10 is raised to
			// 10. For example, ULG 25 with a setting of 4 gives 25 - 10 = 15, while a missing
			// setting gives 25 - 0 = 25.
			qtdLotesMantidos = Integer.parseInt(ParametrosGerais.getDescricao("QTD_LOTES_MANTIDOS_BASE_ENTRADAS"));
			if(qtdLotesMantidos < 10)
				qtdLotesMantidos = 10;
		}
		catch(Exception ioobe)
		{
			//Se nao localizar ou ocorrer algum erro, o parametro vai ter valor zero, definido anteriormente.
		}
		ultLoteATerEntradasApagadas = ultLoteGerado - qtdLotesMantidos;
		CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::qtdLotesMantidos: " + qtdLotesMantidos);
		CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::ultLoteGerado: " + ultLoteGerado);
		CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::ultLoteATerEntradasApagadas: " + ultLoteATerEntradasApagadas);
		try
		{
			// The status update and the purge share one transaction, so both commit or neither
			// does.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			
			String banco = getBanco(parametrosExecucao);
			int ultEntrada = getMaxEntradaASerProcessada();
			
			CSIDebug.println("MonitorLiberacaoLote.executaProcessoAPartirDaEtapa()::qtd entradas: " + ultEntrada);
			
			Long numeroEntrada = getNumeroEntrada(parametrosExecucao);
			
			// Without a specific entry, unprocessed entries for the bank up to ultEntrada are
			// updated with batch ultLoteGerado. With one, the overload that takes an extra true
			// argument is called instead.
			if(numeroEntrada == null)
			{
				FabricaDALEP.getCadastroEntradaLote().atualizaStatusEntradasNaoProc(banco, true, ultLoteGerado, ultEntrada);
			}
			else
			{
				FabricaDALEP.getCadastroEntradaLote().atualizaStatusEntradasNaoProc(banco, true, ultLoteGerado, ultEntrada, true);
			}
		
			// The purge is skipped when the threshold is zero or negative, for example ULG 8 with
			// 10 batches kept gives -2.
			if(ultLoteATerEntradasApagadas > 0)
			{
				FabricaDALEP.getCadastroEntradaLote().excluiEntradasProcessadasAteLote(banco, ultLoteATerEntradasApagadas);
			}
			
			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch(ExcecaoErroCAD ece)
		{
			// Both catches roll back first and swallow rollback errors. ExcecaoErroCAD is rethrown
			// unchanged, while any other ExcecaoLocal is wrapped in ExcecaoErroCAD.
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ee)
			{}
			throw ece;
		}
		catch(ExcecaoLocal el)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ee)
			{}
			throw new ExcecaoErroCAD(el);
		}
	}
	
	/**
	*Retorna o valor do parametro PARAM_BANCO no array de parametrosProcesso do objeto parametrosExecucao.
	**/
	private String getBanco(ParametrosExecucao parametrosExecucao) throws ExcecaoParametroInvalido
	{
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		try {
			// A missing parameter becomes ExcecaoParametroInvalido carrying the lookup's code. The
			// value is cast to String, so a value of another type throws ClassCastException.
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, PARAM_BANCO);
			String banco = (String)elementoSuporte.getValor();
			return banco;
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoParametroInvalido(eoi.getCodigo());
		}
	}
	
	/**
	 * Optional parameter; when it is present, the run handles that one entry instead of all
	 * unprocessed ones. Its value must be a Long.
	 */
	public static final String PARAM_NUMERO_ENTRADA = "PARAM_NUMERO_ENTRADA";
	/**
	 * Retorna o valor do parametro PARAM_NUMERO_ENTRADA
	 * @param parametrosExecucao objeto <code>ParametrosExecucao</code>
	 * @return o numero da entrada, ou null se o componente nao possuir o parametro
	 */
	private Long getNumeroEntrada(ParametrosExecucao parametrosExecucao)
	{
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		Long resultado;
		try {
			// Unlike the other parameter getters, absence is not an error here. It yields null,
			// which selects the all-entries path in executaProcesso, in the first step and in the
			// final update.
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, PARAM_NUMERO_ENTRADA);
			resultado = (Long)elementoSuporte.getValor();
		} catch (ExcecaoObjetoInexistente eoi) {
			resultado = null;
		}
		return resultado;
	}
	
	/**
	*Retorna o array de ChaveString com os codigos de lojas indicados para compressão de lotes.
	**/
	private ChaveString[] getCodigosLojas(ParametrosExecucao parametrosExecucao) throws ExcecaoParametroInvalido
	{
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		try {
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, PARAM_LOJAS);
			String lojas = (String) elementoSuporte.getValor();
			// The text is split on commas, so "12,34" gives two keys. StringTokenizer skips empty
			// tokens, so an empty string gives a zero-length array and ",12," gives one key.
			// Spaces stay in the codes, so "12, 34" gives " 34".
			StringTokenizer st = new StringTokenizer(lojas, ",", false);
			ChaveString[] chaves = new ChaveString[st.countTokens()];
			int count = 0;
			while (st.hasMoreElements()) {
				String cod = (String) st.nextElement();
				chaves[count++] = new ChaveString(cod);
			}
			return chaves;
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoParametroInvalido(eoi.getCodigo());
		}
	}
	
	/**
	*Retorna a ultima exceção levantada ao decorrer da liberação de lotes, ou nula se não ocorreu algum erro.
	**/
	private ExcecaoNaoLocal getExcecaoNaLiberacaoLote() 
	{
		return excecaoNaLiberacaoLote;
	}
/**
 * Retorna o identificador do processo que esta sendo tratado pelo componente.
 * @return idProcesso Identificador do processo.
 */
public String getIdProcessoEmAndamento() throws ExcecaoExecucaoComSucesso, ExcecaoErroExecucao, ExcecaoNaoLocal
{
	CSIDebug.println("MonitorLiberacaoLote.getIdProcessoEmAndamento()::" + LIBERACAO_LOTES);
	
	// Returns a value only while the worker runs; otherwise the method always ends with an
	// exception. While the worker runs, a missing record is reported as success, because the
	// worker deletes the record as its last step. The stored failure is not cleared here, so
	// repeated polls report the same error until the next run starts.
	if (isThreadEmProcessamento()) 
	{
		String etapaExecucao;
		try
		{
			etapaExecucao = 
				FabricaDALEP.getCadastroEstadoProcesso().
				getNomeEventoProcesso(new ChaveString(LIBERACAO_LOTES));
		}
		catch(ExcecaoObjetoInexistente eoi)
		{
			//Retorna como se o processo tivesse terminado.
			throw new ExcecaoExecucaoComSucesso();
		}
		
		CSIDebug.println("MonitorLiberacaoLote.getIdProcessoEmAndamento()::etapaExecucao: " + etapaExecucao);
		return etapaExecucao;
	}

	ExcecaoNaoLocal excecao = getExcecaoNaLiberacaoLote();
	if (excecao == null) 
	{
		CSIDebug.println("MonitorLiberacaoLote.getIdProcessoEmAndamento()::levanda ExcecaoExecucaoComSucesso");
		throw new ExcecaoExecucaoComSucesso();
	} 
	else 
	{
		excecao.printStackTrace();
		CSIDebug.println("MonitorLiberacaoLote.getIdProcessoEmAndamento()::levanda ExcecaoErroExecucao");
		throw new ExcecaoErroExecucao(excecao.getCodigo(), excecao);
	}
}

	/**
	*Retorna a entrada maxima a ser processada para a base atual.
	**/
	private int getMaxEntradaASerProcessada() 
	{
		return maxEntradaASerProcessada;
	}
	
	/**
	*Retorna o objeto de SpLibera associado.
	**/
	private SpLibera getSpLibera() 
	{
		return spLibera;
	}

	/**
	 * Name of the day flag parameter, read by every step's wrapper.
	 */
	public static String PARAM_HOJE = "PARAM_HOJE";
	/**
	*Retorna o valor do parametro PARAM_HOJE no array de parametrosProcesso do objeto parametrosExecucao.
	**/
	private boolean isDiaCorrente(ParametrosExecucao parametrosExecucao) throws ExcecaoParametroInvalido
	{
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		try {
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, PARAM_HOJE);
			// new Boolean yields true only for "true" in any letter case; any other text, or a
			// null value, gives false. A missing parameter throws instead.
			boolean hoje = (new Boolean((String)elementoSuporte.getValor())).booleanValue();
			return hoje;
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoParametroInvalido(eoi.getCodigo());
		}
	}
	
	/**
	*Retorna verdadeiro caso a thread executava o processo de liberação de lotes
	**/
	private boolean isThreadEmProcessamento() 
	{
		return threadEmProcessamento;
	}
	
	public static void main(java.lang.String[] args) {
	}
	
	/**
	 *Registra o processo de liberacao de lotes e em qual etapa o mesmo se encontra.
	 **/
	private void registraEtapaExecucaoProcessoLibLote(String etapaExec) throws ExcecaoErroCAD
	{
		// Each registration commits in its own transaction, so the record still names this step if
		// the step itself later fails. Rollback errors are swallowed, and the store error is
		// rethrown as ExcecaoErroCAD.
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroEstadoProcesso().
				setaInfEstadoProcesso(new InfoEstadoProcesso(LIBERACAO_LOTES, etapaExec));
			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch(ExcecaoCAD cad)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ee)
			{}
			throw new ExcecaoErroCAD(cad);
		}
		catch(ExcecaoErroCAD ece)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch(Exception ee)
			{}
			throw ece;
		}
	}
	
	/**
	*Caso haja uma exceção em outro processo, o mesmo é armazenado para ser passado como exceçao para quem chamou getIdProcessoEmAndamento.
	**/
	private void setExcecaoNaLiberacaoLote(Exception newExcecaoNaLiberacaoLote) 
	{
		CSIDebug.println("MonitorLiberacaoLote::setExcecaoNaLiberacaoLote()::newExcecaoNaLiberacaoLote: " + newExcecaoNaLiberacaoLote);
		
		// Null clears the field. An ExcecaoNaoLocal is kept as it is and an ExcecaoLocal is
		// wrapped, while any other type, such as a RuntimeException, is first wrapped in an
		// ExcecaoLocal with an empty code.
		if(newExcecaoNaLiberacaoLote == null)
		{
			excecaoNaLiberacaoLote = null;
		}
		else if(newExcecaoNaLiberacaoLote instanceof ExcecaoNaoLocal)
		{
			excecaoNaLiberacaoLote = (ExcecaoNaoLocal)newExcecaoNaLiberacaoLote;
		}
		else if(newExcecaoNaLiberacaoLote instanceof ExcecaoLocal)
		{
			excecaoNaLiberacaoLote = new ExcecaoNaoLocal((ExcecaoLocal)newExcecaoNaLiberacaoLote);
		}
		else
		{
			excecaoNaLiberacaoLote = new ExcecaoNaoLocal(new ExcecaoLocal("", newExcecaoNaLiberacaoLote));
		}
	}
	
	/**
	*Indica qual a entrada mais alta a ser processada.
	**/
	private void setMaxEntradaASerProcessada(int newEntradaMaximaASerProcessada) 
	{
		maxEntradaASerProcessada = newEntradaMaximaASerProcessada;
	}
	
	/**
	*Associa um novo SpLibera a este Monitor.
	**/
	private void setSpLibera(SpLibera newSpLibera) 
	{
		spLibera = newSpLibera;
	}
	
	/**
	 * Only the worker's run method calls this, at its start and in its finally block.
	 */
	private void setThreadEmProcessamento(boolean newThreadEmProcessamento) 
	{
		threadEmProcessamento = newThreadEmProcessamento;
	}

	/**
	 * Each wrapper reads its parameters afresh and turns ExcecaoParametroInvalido into
	 * ExcecaoNaoLocal, which ends the chain and the worker's loop. Compaction uses the bank, the
	 * day flag and the store codes.
	 */
	private void wrapperCompactaLote(ParametrosExecucao parametros) throws ExcecaoNaoLocal
	{
		try
		{
			String banco = getBanco(parametros);
			boolean hoje = isDiaCorrente(parametros);
			ChaveString[] lojas = getCodigosLojas(parametros);
			int ultimaEntrada = parametros.getNumMaxEntradaAProcessar();
			getSpLibera().compactaBase(banco, hoje, lojas);
		}
		catch(ExcecaoParametroInvalido epi)
		{
			throw new ExcecaoNaoLocal(epi);
		}
	}
	
	/**
	 * Records the released batch for the bank and the day flag.
	 */
	private void wrapperIncluiLoteLiberado(ParametrosExecucao parametros) throws ExcecaoNaoLocal
	{
		try
		{
			String banco = getBanco(parametros);
			boolean hoje = isDiaCorrente(parametros);
			getSpLibera().incluiLoteLiberado(banco, hoje);
		}
		catch(ExcecaoParametroInvalido epi)
		{
			throw new ExcecaoNaoLocal(epi);
		}
	}
	
	/**
	 * Needs only the day flag, so neither the bank nor the store parameters are required for this
	 * step.
	 */
	private void wrapperIncrementaULG(ParametrosExecucao parametros) throws ExcecaoNaoLocal 
	{
		try
		{
			boolean hoje = isDiaCorrente(parametros);
			getSpLibera().incrementaULG(hoje);
		}
		catch(ExcecaoParametroInvalido epi)
		{
			throw new ExcecaoNaoLocal(epi);
		}
	}
	
	/**
	 * Passes the bank, the day flag and the store codes so that SpLibera can notify each
	 * component.
	 */
	private void wrapperNotificaComponentes(ParametrosExecucao parametros) throws ExcecaoNaoLocal
	{
		try
		{
			boolean hoje = isDiaCorrente(parametros);
			String banco = getBanco(parametros);
			ChaveString[] codsLojas = getCodigosLojas(parametros);
			getSpLibera().notificaComponentes(banco, hoje, codsLojas);
		}
		catch(ExcecaoParametroInvalido epi)
		{
			throw new ExcecaoNaoLocal(epi);
		}
	}
	
	/**
	 * Optional numeric parameter, given as text, that wrapperProcessaEntradas passes to SpLibera.
	 */
	public static String PARAM_CADASTRO = "PARAM_CADASTRO";

	private void wrapperProcessaEntradas(ParametrosExecucao parametros) throws ExcecaoNaoLocal
	{
		try
		{
			String banco = getBanco(parametros);
			boolean hoje = isDiaCorrente(parametros);
			ChaveString[] lojas = getCodigosLojas(parametros);
			int ultimaEntrada = parametros.getNumMaxEntradaAProcessar();
			
			// Stays at 0 when the parameter is missing, null, not a String or not an integer,
			// since every failure is swallowed. For example, "7" gives 7 and "x" gives 0.
			int numeroCadastro = 0;
			try
			{
				ParametrosProcesso parametrosProcesso = parametros.getParametrosProcesso();
				if (parametrosProcesso != null)
				{
					String nomeProcesso = parametrosProcesso.getNomeProcesso();
					ElementoParametrosProcesso elemento = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, PARAM_CADASTRO);
					if (elemento != null)
					{
						try
						{
							numeroCadastro = Integer.parseInt((String)elemento.getValor());
						}
						catch(Throwable t)
						{}
					}
				}
			}
			catch (ExcecaoObjetoInexistente eoi)
			{}
			
			// With PARAM_NUMERO_ENTRADA only that entry is processed. Otherwise every entry up to
			// the target is processed.
			Long numeroEntrada = getNumeroEntrada(parametros);
			if(numeroEntrada == null)
			{
				getSpLibera().processaTodasEntradas(banco, hoje, lojas, ultimaEntrada, numeroCadastro);
			}
			else
			{
				getSpLibera().processaEntrada(banco, hoje, lojas, numeroEntrada, numeroCadastro);
			}
		}
		catch(ExcecaoParametroInvalido epi)
		{
			throw new ExcecaoNaoLocal(epi);
		}
	}
	/**
	 * Prefix of the batch zip file names; store codes are appended to it to build the store
	 * prefixes matched below.
	 */
	private String HEADERLOTE = "lt-";
	/**
	 * Collects the download folder from batchDownloadArea and the number of batches to keep from
	 * QUANTIDADE_ARQUIVOS_LOTES_NO_HISTORICO, which defaults to 2 when it is missing or zero. Each
	 * file whose name parses is then checked against every store's numbering record and deleted
	 * only when no store keeps it. Lookup failures for a file are logged, and that file is left
	 * alone.
	 */
	private void limpaArquivosZipLotesAntigos()
	{
		List listDiretorios = new ArrayList();
		int numeroLoteNoArquivoZipAtual = 0;
		boolean podeDeletarZipDeLote = false;
		String nomeDaLojaNoArquivoZipAtual = (HEADERLOTE + "0000");
		int ultimoLoteHaDeletar = 0;
		int quantidadeArquivosLotesNoHistorico = 0;
		
		try
		{
			if(ParametrosLote.existeConstante("batchDownloadArea") && ParametrosLote.getDescricao("batchDownloadArea").length() > 0)
			{
				listDiretorios.add(ParametrosLote.getDescricao("batchDownloadArea"));
			}
			else
			{
				CSIDebug.println("Entrada batchDownloadArea em ParametrosLotes nao definida ou vazia.");
			}
		}
		catch (ExcecaoObjetoInexistente e1)
		{
			CSIDebug.println("Entrada batchDownloadArea em ParametrosLotes nao definida ou vazia : " + e1.getMessage());
		}
		
		try
		{
			if(ParametrosGerais.existeConstante("QUANTIDADE_ARQUIVOS_LOTES_NO_HISTORICO") && ParametrosGerais.getDescricao("QUANTIDADE_ARQUIVOS_LOTES_NO_HISTORICO").length() > 0)
			{
				quantidadeArquivosLotesNoHistorico = Integer.parseInt(ParametrosGerais.getDescricao("QUANTIDADE_ARQUIVOS_LOTES_NO_HISTORICO"));
			}
			else
			{
				CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Entrada QUANTIDADE_ARQUIVOS_LOTES_NO_HISTORICO em ParametrosGeraisPDV nao definida ou vazia.");
			}
		}
		catch (ExcecaoObjetoInexistente e1)
		{
			CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Entrada QUANTIDADE_ARQUIVOS_LOTES_NO_HISTORICO em ParametrosGeraisPDV nao definida ou vazia : " + e1.getMessage());
		}
		
		if (quantidadeArquivosLotesNoHistorico == 0)
		{
			quantidadeArquivosLotesNoHistorico = 2;
			CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::quantidadeArquivosLotesNoHistorico::Setado para::" + quantidadeArquivosLotesNoHistorico);
		}
		
		CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Iniciando processo de limpeza dos arquivos zip dos lotes.");
		
		Iterator iterDiretorios = listDiretorios.iterator();
		while(iterDiretorios.hasNext())
		{
			String dirArquivosLotes = (String)iterDiretorios.next();
			// Adds a trailing separator so the folder path is complete.
			if (!dirArquivosLotes.endsWith(File.separator))
			{
				dirArquivosLotes += File.separator;
			}
		
			File diretorioTemp = new File(dirArquivosLotes);
			File[] arquivosTemp = diretorioTemp.listFiles();
		
			//Deleting
			CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Diretorio dos zip de lote = " + dirArquivosLotes);
		
			// listFiles returns null when the path is not a readable directory; that case is
			// handled like an empty folder.
			if (arquivosTemp != null && arquivosTemp.length > 0)
			{
				for (int i = 0; i < arquivosTemp.length; i++)
				{
					if (arquivosTemp[i].isFile())
					{
						String nomeArqZipLote = arquivosTemp[i].getName();
						CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Vai verificar se pode deletar o arquivo::" + nomeArqZipLote);
						
						//Descobrir qual a loja a partir do arquivo.
						try
						{
							// The name is read by position: after the three-character prefix,
							// characters 3 to 6 hold the store code and characters 7 to 16 the
							// batch number. For example, "lt-0012000000345.zip" gives store 0012
							// and batch 345. A shorter name, or a non-numeric batch part, skips
							// the file.
							numeroLoteNoArquivoZipAtual = Integer.parseInt(nomeArqZipLote.substring(7, 17));
							nomeDaLojaNoArquivoZipAtual = HEADERLOTE + geraNumeroLojaFormatado(nomeArqZipLote.substring(3, 7));
						}
						catch(Exception e)
						{
							CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Pegando Informacoes do Zip::Erro::" + e.getMessage());
							
							//Setar a variaveis para valores que não vao influenciar em mais nada dentro do "for".
							numeroLoteNoArquivoZipAtual = 0;
							nomeDaLojaNoArquivoZipAtual = (HEADERLOTE + "0000");
							continue;
						}
						
						
						
						//Pegar o numero de lote da loja referente ao zip atual.
						try
						{
							// For each store, the threshold is today's ULA minus the number kept,
							// so ULA 50 with 2 kept gives 48. The file is kept, ending the scan,
							// when its name starts with that store's prefix or with the 0000
							// prefix, its batch is at least the threshold, and the threshold is
							// positive.
							Iterator iterLojasLote = FabricaDALEP.getCadastroNumeracaoLote().busca().iterator();
							while(iterLojasLote.hasNext())
							{
								NumerosLoteComponente numLote = (NumerosLoteComponente)iterLojasLote.next();
								
								String lojaAtualNaIteracao = numLote.getChave().toString();
								int loteAtualNaIteracao = numLote.getULAHoje();
								
								CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Em NUMERACAO_LOTE :: LOJA=" + lojaAtualNaIteracao + " LOTE=" + loteAtualNaIteracao);
								
								if(loteAtualNaIteracao > 0)
								{
									ultimoLoteHaDeletar = loteAtualNaIteracao - quantidadeArquivosLotesNoHistorico;
								}
								
								if
								((
									nomeArqZipLote.startsWith(HEADERLOTE + lojaAtualNaIteracao)
									||
									nomeArqZipLote.startsWith(HEADERLOTE + "0000")
								)
								&&
								(
									(numeroLoteNoArquivoZipAtual>=ultimoLoteHaDeletar)
									&&
									(ultimoLoteHaDeletar>0)
								)
								)
								{
									podeDeletarZipDeLote = false;
									break;
								}
								else
								{
									podeDeletarZipDeLote = true;
								}
							}
							
							if(podeDeletarZipDeLote)
							{
								CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Vai deletar o arquivo zip de lote (" + nomeArqZipLote + ")");
								// The deletion is timed, and the elapsed time is logged in
								// seconds.
								long t1 = System.currentTimeMillis();
								arquivosTemp[i].delete();
								long t2 = System.currentTimeMillis();
								CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Tempo de delecao do arquivo zip de lote (" + nomeArqZipLote + ") = " + ((t2-t1)/1000.0));
							}
						}
						catch(ExcecaoObjetoInexistente eoi)
						{
							CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::ExcecaoObjetoInexistente::" + eoi.getMessage());
						}
						catch(ExcecaoErroCAD ece)
						{
							CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::ExcecaoErroCAD::" + ece.getMessage());
						}
					}
				}
				CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Foram deletados ao todo (" + arquivosTemp.length + ") Arquivos temporarios.");
			}
			else
			{
				CSIDebug.println("MonitorLiberacaoLote::limpaArquivosZipLotesAntigos::Não existem arquivos Arquivos a serem deletados.");
			}
		}
	}
	
	private String geraNumeroLojaFormatado(String loja)
	{
		// The code is passed to StringUtil.completaString with length 4, fill character '0' and
		// the flag true, giving the store part of the HEADERLOTE prefix.
		String numeroLoja = loja + "";
		numeroLoja = StringUtil.completaString(numeroLoja, 4, '0', true);
		return numeroLoja;
	}
}
