/*
 * Takes in transactions, stores most of them through repTrans, then either processes them on the
 * spot with spProc or queues them on filaTrans, and finally hands them to spGerTr.enviaSDI.
 * Whether a transaction is processed depends on its type code and on procSincrono, which the
 * constructor reads once from ParametrosGerais; the constructor also fetches banco and repTrans
 * and leaves the instance uninitialized if that fetch throws. Both insereTransacao overloads are
 * synchronized and run the same three steps in order, filling a six-slot message array and a
 * three-slot exception array along the way. Their finally blocks pass those arrays to
 * logOcorrencia, which appends a block to a per-store log file and, if any exception was recorded,
 * serializes the transaction next to it.
 */
package com.fensaro.components.ep.procTransacao;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.monitoramento.uploadTransacao.LoggerOcorrenciaUpload;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;

/**
 *  Componente responsável por realizar a gerenciamento do processo de 
 *  inserção de transações diretamente do componente.
 */
public class  SpGerenciadorTransacaoPorComponente
{
	/**
	 * Receives the transaction through enviaSDI on every call that gets through both the inclusion
	 * step and the queue step, including discarded error transactions and duplicates that were
	 * absorbed.
	 */
	private SpGerenciadorTransacoesGeral spGerTr;

	/**
	 * Set once at the end of the constructor, and true only when the factory lookups for banco and
	 * repTrans threw nothing; both insereTransacao overloads stop before touching the repository
	 * while it is false.
	 */
	private boolean isInicialized;
	private IntBancoEP banco;
	/**
	 * Supplied by the constructor's caller and used only in asynchronous mode, to hand
	 * transactions over for later processing.
	 */
	private FilaTransacao filaTrans;
	private IntRepositorioTransacoes repTrans;
	/**
	 * Relative to the working directory; logOcorrencia creates this directory and one subdirectory
	 * per store code under it.
	 */
	private static final String DIR_LOG_ERROS_GR_TRANS = "errosGrTrans";

	/**
	 *   Providencia envio da transacao ao SpGerenciadorTransacoes para 
	 *   exportacao ao destino. Providencia processamento da transacao 
	 *   sincrona ou asincronamente, dependendo do parametro de configuraçao.
	 *
	 *   @param  transacao  objeto de dados da transacao a ser gravada.
	 * 
	 *   @exception  ExcecaoErroCAD  eventual falha no acesso aos dados.
	 *   @exception  ExcecaoObjetoJaExistente  caso a chave da transacao ja 
	 *      exista no banco.
	 */
	public synchronized void insereTransacao(Transacao transacao)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {

		// Slots 0 and 1 describe the inclusion step, 2 and 3 the queue step, and 4 and 5 the
		// enviaSDI step; slots that stay null are left out of the log. Exception slot k is written
		// as step k, with 0 for inclusion or initialization, 1 for the queue and 2 for enviaSDI.
		String[] mensLog = new String[6];
		Throwable[] excecoes = new Throwable[3];

		// Identifies the transaction in the log lines; for example, a key string "A1" on class
		// com.x.Foo gives "A1_com.x.Foo".
		String chave =
			transacao.getChaveString() + "_" + transacao.getClass().getName();
		try {

			// Records excecaoInic as step 0, so the finally block writes its stack trace and also
			// serializes the transaction, and then throws before any repository access.
			if (!isInicialized()) {
				mensLog[0] =
					"transacao "
						+ chave
						+ " nao foi incluida nem processada porque o gerenciador nao foi inicializado";
				excecoes[0] = excecaoInic;
				throw new ExcecaoErroCAD(
					new ExcecaoLocal(
						"Bancos e repositorios de transacoes nao foram corretamente inicializados",
						excecaoInic));
			}
			long t1 = 0L, t2, t3;
			DadosTransacao dt = null;
			// Computed from the type code alone; the catch blocks below clear it so that a failed
			// or duplicate inclusion is never queued.
			boolean deveSerProcessada = isTransacaoParaProcessamento(transacao);
			// inclui a transacao
			try {
				t1 = System.currentTimeMillis();
				dt = (DadosTransacao) transacao.getDados();
				// Only the repository step is skipped for these three classes; the queue and
				// enviaSDI steps below still run as they would for any other transaction.
				if ((transacao instanceof TransacaoErro)
					|| (transacao instanceof TransacaoErroPerifericos)
					|| (transacao instanceof com.fensaro.info.transacoes.TransacaoErro)) {
					mensLog[0] =
						"transacao "
							+ chave
							+ " e de erro ou de erro periferico, vai descartar";
					mensLog[1] =
						"transacao "
							+ chave
							+ " descartada EM "
							+ (System.currentTimeMillis() - t1);
					//descarta
				} else {
					boolean permiteProc = true;
					// When repTrans already holds a TransFechamentoZ for the same store, PDV and
					// date, the transaction is still stored, but the synchronous processing call
					// is skipped; the flag has no effect on queueing.
					if (transacao instanceof TransFechamentoZ) {
						if (repTrans.existeTransZParaLojaCompData(
							transacao.getCodigoLoja(),
							transacao.getNumeroPDV(),
							transacao.getData())) {
							permiteProc = false;
						}
					}
					mensLog[0] = "vai inserir transacao " + chave + " no TLog";
					// Inclusion and synchronous processing share one banco transaction, so the
					// catch blocks can roll back both together.
					banco.beginTransaction(7);
					// The stored flag is false only when the transaction will be queued; for
					// example, deveSerProcessada true with procSincrono false gives false, while a
					// type code outside the list gives true.
					transacao.setProcessadoSP(
						(!deveSerProcessada || procSincrono));
					repTrans.inclui(transacao);
					if (deveSerProcessada && procSincrono && permiteProc) {
						t2 = System.currentTimeMillis();
						spProc.processaTransacao(transacao, 1, true);
						t3 = System.currentTimeMillis();
					}
					banco.commitTransaction();
					mensLog[1] =
						"transacao "
							+ chave
							+ " incluida com sucesso no TLog EM "
							+ (System.currentTimeMillis() - t1);
				}
			} catch (ExcecaoObjetoJaExistente e) {
				// A duplicate key is rolled back and logged but not rethrown, so in this overload
				// the caller never receives ExcecaoObjetoJaExistente, and execution continues on
				// to enviaSDI.
				deveSerProcessada = false;
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : transacao ja existente "
						+ transacao.getChave());
				banco.rollbackTransaction();
				mensLog[1] =
					"transacao "
						+ chave
						+ " ja existente em "
						+ (System.currentTimeMillis() - t1);
			} catch (ExcecaoErroCAD e) {
				// Data-access failures are rethrown unchanged after rollback, so neither the queue
				// step nor enviaSDI runs; the finally block still logs step 0.
				deveSerProcessada = false;
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : erroCAD na inserção da transação");
				CSIDebug.println(e);
				banco.rollbackTransaction();
				mensLog[1] =
					"Erro CAD ao inserir a transacao "
						+ chave
						+ " EM "
						+ (System.currentTimeMillis() - t1);
				excecoes[0] = e;
				e.printStackTrace();
				lop.addOcorrenciaErroFuncional(
					(ChaveTransacao) transacao.getChave(),
					e,
					"PROC_TRANSACAO");
				throw e;
			} catch (Throwable e) {
				// Any other failure, including runtime errors raised by the casts, is rolled back
				// and then wrapped in ExcecaoErroCAD, so callers only have to handle the declared
				// exception types.
				deveSerProcessada = false;
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : erro na inserção da transação");
				CSIDebug.println(e);
				banco.rollbackTransaction();
				mensLog[1] =
					"erro ao inserir a transacao "
						+ chave
						+ " EM "
						+ (System.currentTimeMillis() - t1);
				excecoes[0] = e;
				e.printStackTrace();
				lop.addOcorrenciaErroFuncional(
					(ChaveTransacao) transacao.getChave(),
					e,
					"PROC_TRANSACAO");
				throw new ExcecaoErroCAD(
					new ExcecaoLocal(
						"Excecao nao mapeada no processo de inclusao de transacoes",
						e));
			}
			// insere a trasacao na fila
			if (deveSerProcessada && (!procSincrono)) {
				// Only asynchronous mode queues the transaction; in synchronous mode it was
				// already processed inside the committed banco transaction. A queue failure comes
				// after the commit, so the stored record stays marked as not processed, and
				// enviaSDI is skipped.
				t1 = System.currentTimeMillis();
				try {
					mensLog[2] =
						"vai entregar transacao " + chave + " ao SpProc";
					filaTrans.insert(transacao);
					mensLog[3] =
						"transacao "
							+ chave
							+ " entregue ao SpProc com sucesso EM "
							+ (System.currentTimeMillis() - t1);
				} catch (Throwable e) {
					CSIDebug.println(
						"***SpGerenciadorTransacaoPorComponente : insereTransacao : erro na insercao da fila");
					mensLog[3] =
						"excecao na entrega da transacao "
							+ chave
							+ " ao SpProc EM "
							+ (System.currentTimeMillis() - t1);
					excecoes[1] = e;
					e.printStackTrace();
					lop.addOcorrenciaErroFuncional(
						(ChaveTransacao) transacao.getChave(),
						e,
						"PROC_TRANSACAO");
					throw new ExcecaoErroCAD(
						new ExcecaoLocal(
							"Excecao na insercao da transacao na fila de processamento",
							e));
				}
			} else {
				mensLog[2] =
					"transacao " + chave + " nao deve ser processada";
			}
			// This step runs after the commit, so a failure here leaves the transaction stored and
			// possibly processed but not delivered; it is recorded as step 2 and rethrown wrapped.
			t1 = System.currentTimeMillis();
			try {
				mensLog[4] = "vai entregar transacao " + chave + " ao SDI";
				spGerTr.enviaSDI(transacao, dt);
				mensLog[5] =
					"transacao "
						+ chave
						+ " entregue ao SDI com sucesso EM "
						+ (System.currentTimeMillis() - t1);
			} catch (Throwable e) {
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : ERRO DE ENVIO DA TRANSACAO AO SDI");
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : A TRANSACAO FOI PROCESSADA, MAS NAO SERA EXPORTADA");
				mensLog[5] =
					"excecao na entrega da transacao "
						+ chave
						+ " ao SDI EM "
						+ (System.currentTimeMillis() - t1);
				excecoes[2] = e;
				e.printStackTrace();
				lop.addOcorrenciaErroFuncional(
					(ChaveTransacao) transacao.getChave(),
					e,
					"PROC_TRANSACAO");
				throw new ExcecaoErroCAD(
					new ExcecaoLocal(
						"Excecao na entrega da transacao ao SDI",
						e));
			}
		} finally {
			// Runs on success and on every failure path, including the uninitialized case, and
			// uses the transaction's store code as the log subdirectory name.
			logOcorrencia(
				transacao.getCodigoLoja(),
				transacao,
				mensLog,
				excecoes);
		}
	}

	/* isInicialized
	 *
	 * Retorna o estado da instancia. True indica que a instancia esta
	 * inicializada e, portanto, pode realizar providencias sobre transacoes.
	 *
	 * @return estado na instancia.
	 *
	 */
	boolean isInicialized() {
		return isInicialized;
	}

	/* setIsInicialized
	 *				
	 *	Altera o estado da instancia.Se a instancia estiver inicializada
	 *  pode realizar providencias sobre transacoes. Se nao estiver, nao.
	 *
	 *	@param  newValue  true indica que a instancia deve ficar inicializada.
	 *		false indica que a instancia deve ficar nao inicializada.
	 */
	private void setIsInicialized(boolean newValue) {
		isInicialized = newValue;
	}

	/* isTransacaoParaProcessamento
	 *
	 *  Estabelece a decisao de processamento da transacao atraves de seu tipo
	 *
	 * @param trans - transação
	 *
	 */

	private boolean isTransacaoParaProcessamento(Transacao trans) {
		// Returns true only for the type codes listed in the first group of cases; any other code,
		// such as 1, falls through to default and yields false.
		int tipoTrans = trans.getTipoTransacao();

		switch (tipoTrans) {

			// processa
			case 21 :
			case 12 :
			case 11 :
			case 69 :
			case 20 :
			case 24 :
			case 8 :
			case 4 :
			case 7 :
			case 25 :
			case 6 :
			case 5 :
			case 29 :
			case 28 :
			case 10 :
			case 67 :
			case 22 :
			case 27 :
			case 9 :
			case 52 :
			case 50 :
			case 55 :
			case 53 :
			case 51 :
			case 70 :
			case 54 :
			case 77 :
			case 75 :
			case 91 :
			case 79 :
					return true;
				
			// demais tipos não se processam
			default :
				return false;
		}
	}

	/**
	 * Holds whatever the constructor's factory lookup threw; null means the lookup succeeded, and
	 * when it is not null it becomes the step 0 exception of every insereTransacao call.
	 */
	private Throwable excecaoInic = null;
	private static final String FILE_SEP = File.separator;
	private static final String LINE_SEP =
		System.getProperty("line.separator");
	/**
	 * Key of the ParametrosGerais constant read by the constructor; only a description equal to
	 * MODO_GERACAO_RESUMOS_SINCRONO selects synchronous processing.
	 */
	private static final String MODO_GERACAO_RESUMOS =
		"MODO_GERACAO_RESUMOS";
	private static final String MODO_GERACAO_RESUMOS_ASSINCRONO = "A";
	private static final String MODO_GERACAO_RESUMOS_SINCRONO = "S";
	/* estaProcessada 
	 * 
	 * Verifica , fazendo uma consulta na base de dados, se transacao ja foi 
	 * processada.
	 * 
	 * @param    trans a transacao.
	 *  
	 * @return  true se a transação ja foi processada pelo sistema de 
	 *          processamento. false caso contrario.
	 *
	 * @exception ExcecaoErroCAD  Caso ocorra alguma excecao na consulta ao
	 * banco de dados
	 */
	private boolean estaProcessada(Transacao trans)
		throws ExcecaoErroCAD {
		try {
			// A missing key is rewrapped as ExcecaoErroCAD, so callers see it as a data-access
			// failure rather than a distinct case.
			return repTrans.estaProcessadaSP((ChaveTransacao) trans.getChave());
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Prints the stack trace into a memory buffer and reads it back line by line, so each line
	 * ends in "\n" whatever the platform separator is, and wraps the text in a fixed header and
	 * footer. Read errors are ignored, so the header and footer are always present.
	 */
	private String getStackTrace(Throwable tb) {
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		PrintWriter printWriter = new PrintWriter(byteArrayOut);
		tb.printStackTrace(printWriter);
		// Closing the writer flushes it, and that has to happen before toByteArray, or the buffer
		// could still be empty.
		printWriter.close();
		ByteArrayInputStream byteArrayInput =
			new ByteArrayInputStream(byteArrayOut.toByteArray());
		InputStreamReader inputReader =
			new InputStreamReader(byteArrayInput);
		LineNumberReader lineReader =
			new LineNumberReader(inputReader);
		String linha;
		StringBuffer linhas = new StringBuffer();
		linhas.append("Exception Info:" + "\n");
		try {
			linha = lineReader.readLine();
			while (linha != null) {
				linhas.append(linha);
				linhas.append("\n");
				linha = lineReader.readLine();
			}
		} catch (Exception e) {
		}
		linhas.append("\n" + "End of Exception Info." + "\n");
		return linhas.toString();
	}

	/**
	 * Appends one block per call to a store-specific log file, and writes the transaction to its
	 * own file only when an exception was recorded. Every I/O failure is caught and printed, so
	 * this method never throws into the finally block that calls it and therefore cannot replace
	 * the exception that insereTransacao is already throwing.
	 */
	private void logOcorrencia(
		String loja,
		Transacao trans,
		String[] msgs,
		Throwable[] excecoes) {

		Data data = new Data();
		// The return value of mkdir is not checked; if a directory cannot be created, the
		// FileWriter below fails, and that failure is printed to standard output.
		File dirErros = new File(DIR_LOG_ERROS_GR_TRANS);
		if (!dirErros.exists())
			dirErros.mkdir();

		File dirLoja =
			new File(
				"."
					+ FILE_SEP
					+ DIR_LOG_ERROS_GR_TRANS
					+ FILE_SEP
					+ loja);
		if (!dirLoja.exists())
			dirLoja.mkdir();

		FileWriter fw = null;
		boolean ocorreuExcecao = false;
		try {
			// One log file exists per value of data.dataToString(), opened in append mode, so all
			// calls that share that value add to the same file.
			fw =
				new FileWriter(
					(new File(dirLoja, "lgspproc" + data.dataToString())).getAbsolutePath(),
					true);
			fw.write(
				"********************************* "
					+ FormatadorDataHora.formataData(
						new Data(),
						"dd/mm/aaaa hh:mm:ss")
					+ " *********************************"
					+ LINE_SEP);

			// Null slots are skipped, so the block lists only the steps the call actually reached.
			for (int i = 0; i < msgs.length; i++) {
				if (msgs[i] != null) {
					fw.write(msgs[i] + LINE_SEP);
				}
			}

			if (excecoes != null) {
				for (int k = 0; k < excecoes.length; k++) {
					// Any non-null slot sets ocorreuExcecao, which triggers serialization of the
					// transaction further down.
					if (excecoes[k] != null) {
						ocorreuExcecao = true;
						fw.write(
							"*%*%*%*%*% EXCECAO OCORRIDA EM PASSO "
								+ k
								+ ": "
								+ getStackTrace(excecoes[k])
								+ LINE_SEP);
					}
				}
			}

			fw.write(
				"*********************************************************************************"
					+ LINE_SEP);
		} catch (Exception e) {
			System
				.out
				.println(
					"SpProcessadorTransacao::logOcorrencia()::ERRO AO LOGAR OCORRENCIA NO GERENCIADOR DE TRANSACOES POR COMPONENTE, EXCECAO = "
						+ e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {
				}
			}
		}

		// The file name is "tr" followed by the key string, and FileOutputStream overwrites by
		// default, so a later failure for the same key replaces the earlier file. A transaction
		// that is not Serializable causes NotSerializableException, which the catch below reports.
		if ((trans != null) && ocorreuExcecao) {
			FileOutputStream fos = null;
			ObjectOutputStream oos = null;
			try {
				fos =
					new FileOutputStream(
						new File(dirLoja, "tr" + trans.getChaveString()));
				oos = new ObjectOutputStream(fos);
				oos.writeObject(trans);
			} catch (Exception e) {
				System
					.out
					.println(
						"SpProcessadorTransacao::logOcorrencia()::ERRO AO GRAVAR TRANSACAO NO POR COMPONENTE, EXCECAO = "
							+ e);
			} finally {
				// The object stream is closed first so that its buffered data is flushed; closing
				// fos afterwards is harmless.
				if (oos != null) {
					try {
						oos.close();
					} catch (Exception e) {
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Stays false unless the constructor reads a mode equal to "S".
	 */
	private boolean procSincrono = false;
	/**
	 * Used only in synchronous mode, inside the banco transaction opened by insereTransacao.
	 */
	private SpProcessadorTransacao spProc;
	/**
	 * Receives a functional error occurrence for every failure that is rethrown, although this
	 * overload does not report absorbed duplicates.
	 */
	private LoggerOcorrenciaUpload lop;

	/**
	 * Construtor
	 */
	public SpGerenciadorTransacaoPorComponente(
		FilaTransacao pFilaTrans,
		SpGerenciadorTransacoesGeral pSpGerTr,
		SpProcessadorTransacao pSpProc) {

		// The three parameters are assigned before the factory calls, so they are set even when a
		// factory lookup throws; only that failure marks the instance as uninitialized.
		try {
			filaTrans = pFilaTrans;
			spGerTr = pSpGerTr;
			spProc = pSpProc;
			banco = FabricaDALEP.getBancoEP();
			repTrans = FabricaDALEP.getCadastroTransacoes();
		} catch (Exception e) {
			e.printStackTrace();
			excecaoInic = e;
		}

		// Any failure here, including a missing constant that makes getDescricao throw on null,
		// falls back to asynchronous mode and does not affect isInicialized.
		try {
			String modoGerResumo =
				ParametrosGerais
					.getConstante(MODO_GERACAO_RESUMOS)
					.getDescricao();
			procSincrono =
				modoGerResumo.equals(MODO_GERACAO_RESUMOS_SINCRONO);
		} catch (Throwable e) {
			procSincrono = false;
		}
		lop = LoggerOcorrenciaUpload.getMyInstance();
		setIsInicialized((excecaoInic == null));
	}

	/**
	 *   Providencia envio da transacao ao SpGerenciadorTransacoes para 
	 *   exportacao ao destino. Providencia processamento da transacao 
	 *   sincrona ou asincronamente, dependendo do parametro de configuraçao.
	 *
	 *   @param  transacao  objeto de dados da transacao a ser gravada.
	 *   @param  ctrlTrans  controle de transação da aplicação. 
	 * 	      TRUE 	- deve ser controlado pela aplicação. 
	 * 	      FALSE - deve ser controlado pelo componente.   
	 * 
	 *   @exception  ExcecaoErroCAD  eventual falha no acesso aos dados.
	 *   @exception  ExcecaoObjetoJaExistente  caso a chave da transacao ja 
	 *      exista no banco.
	 */

	public synchronized void insereTransacao(
		Transacao transacao,
		boolean ctrlTrans)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {

		// Follows the same three steps as the single-argument overload with two differences:
		// TransacaoPedido instances skip inclusion, and ctrlTrans decides whether this method
		// begins, commits and rolls back the banco transaction.
		String[] mensLog = new String[6];
		String chave =
			transacao.getChaveString() + "_" + transacao.getClass().getName();
		Throwable[] excecoes = new Throwable[3];

		try {
			if (!isInicialized()) {
				mensLog[0] =
					"transacao "
						+ chave
						+ " nao foi incluida nem processada porque o gerenciador nao foi inicializado";
				excecoes[0] = excecaoInic;
				throw new ExcecaoErroCAD(
					new ExcecaoLocal(
						"Bancos e repositorios de transacoes nao foram corretamente inicializados",
						excecaoInic));
			}
			long t1 = 0L, t2, t3;
			DadosTransacao dt = null;
			boolean deveSerProcessada = isTransacaoParaProcessamento(transacao);
			// inclui a transacao
			try {
				t1 = System.currentTimeMillis();
				dt = (DadosTransacao) transacao.getDados();

				// Checked before the error classes; a pedido is neither stored nor queued, but it
				// still reaches enviaSDI.
				if (transacao instanceof TransacaoPedido) {
					mensLog[0] =
						"Transacao " + chave + " e de pedido";
					// transacoes de pedido nao sao incluidas no TLog
					deveSerProcessada = false;
					mensLog[1] =
						"Transacao "
							+ chave
							+ " nao deve ser incluida no TLog EM "
							+ (System.currentTimeMillis() - t1);
					
				} else if (
					(transacao instanceof TransacaoErro)
						|| (transacao instanceof TransacaoErroPerifericos)
						|| (transacao instanceof com.fensaro.info.transacoes.TransacaoErro)) {
					mensLog[0] =
						"transacao "
							+ chave
							+ " e de erro ou de erro periferico, vai descartar";
					mensLog[1] =
						"transacao "
							+ chave
							+ " descartada EM "
							+ (System.currentTimeMillis() - t1);
					//descarta
				} else {

					mensLog[0] =
						"vai inserir transacao " + chave + " no TLog";
					boolean permiteProc = true;
					if (transacao instanceof TransFechamentoZ) {
						if (repTrans.existeTransZParaLojaCompData(
							transacao.getCodigoLoja(),
							transacao.getNumeroPDV(),
							transacao.getData())) {
							permiteProc = false;
						}
					}
					// With ctrlTrans false, nothing in this method begins, commits or rolls back,
					// so any banco transaction state is left to the caller.
					if (ctrlTrans) { // Controlado pela aplicação
						banco.beginTransaction(7);
					}
					transacao.setProcessadoSP(
						(!deveSerProcessada || procSincrono));
					repTrans.inclui(transacao);
					if (deveSerProcessada && procSincrono && permiteProc) {
						t2 = System.currentTimeMillis();
						spProc.processaTransacao(transacao, 1, true);
						t3 = System.currentTimeMillis();
					}
					if (ctrlTrans) { // Controlado pela aplicação
						banco.commitTransaction();
					}
					mensLog[1] =
						"transacao "
							+ chave
							+ " incluida com sucesso no TLog EM "
							+ (System.currentTimeMillis() - t1);
				}
			} catch (ExcecaoObjetoJaExistente e) {
				// With ctrlTrans true a duplicate is rolled back and absorbed, as in the other
				// overload; with false it is rethrown, so enviaSDI is skipped and only step 0's
				// message reaches the log.
				deveSerProcessada = false;
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : transacao ja existente "
						+ transacao.getChave());
				if (ctrlTrans) { // Controlado pela aplicação
					banco.rollbackTransaction();
				}
				else {
					throw e;
				}
				mensLog[1] =
					"transacao "
						+ chave
						+ " ja existente em "
						+ (System.currentTimeMillis() - t1);
			} catch (ExcecaoErroCAD e) {
				deveSerProcessada = false;
				lop.addOcorrenciaErroFuncional(
					(ChaveTransacao) transacao.getChave(),
					e,
					"PROC_TRANSACAO");
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : erroCAD na inserção da transação");
				CSIDebug.println(e);
				// Rollback happens only when this method opened the transaction; the exception is
				// rethrown either way.
				if (ctrlTrans) {
					banco.rollbackTransaction();
				}
				mensLog[1] =
					"Erro CAD ao inserir a transacao "
						+ chave
						+ " EM "
						+ (System.currentTimeMillis() - t1);
				excecoes[0] = e;
				e.printStackTrace();
				throw e;
			} catch (Throwable e) {
				deveSerProcessada = false;
				lop.addOcorrenciaErroFuncional(
					(ChaveTransacao) transacao.getChave(),
					e,
					"PROC_TRANSACAO");
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : erro na inserção da transação");
				CSIDebug.println(e);
				if (ctrlTrans) {
					banco.rollbackTransaction();
				}
				mensLog[1] =
					"erro ao inserir a transacao "
						+ chave
						+ " EM "
						+ (System.currentTimeMillis() - t1);
				excecoes[0] = e;
				e.printStackTrace();
				throw new ExcecaoErroCAD(
					new ExcecaoLocal(
						"Excecao nao mapeada no processo de inclusao de transacoes",
						e));
			}
			// insere a trasacao na fila
			if (deveSerProcessada && (!procSincrono)) {
				// Same queueing rule as the other overload: only asynchronous mode queues, and
				// only when inclusion succeeded for a processable type.
				t1 = System.currentTimeMillis();
				try {
					mensLog[2] =
						"vai entregar transacao " + chave + " ao SpProc";
					filaTrans.insert(transacao);
					mensLog[3] =
						"transacao "
							+ chave
							+ " entregue ao SpProc com sucesso EM "
							+ (System.currentTimeMillis() - t1);
				} catch (Throwable e) {
					CSIDebug.println(
						"***SpGerenciadorTransacaoPorComponente : insereTransacao : erro na insercao da fila");
					mensLog[3] =
						"excecao na entrega da transacao "
							+ chave
							+ " ao SpProc EM "
							+ (System.currentTimeMillis() - t1);
					excecoes[1] = e;
					e.printStackTrace();
					lop.addOcorrenciaErroFuncional(
						(ChaveTransacao) transacao.getChave(),
						e,
						"PROC_TRANSACAO");
					throw new ExcecaoErroCAD(
						new ExcecaoLocal(
							"Excecao na insercao da transacao na fila de processamento",
							e));
				}
			} else {
				mensLog[2] =
					"transacao " + chave + " nao deve ser processada";
			}
			// Reached by stored transactions, discarded error transactions, pedidos and, with
			// ctrlTrans true, duplicates; a failure here is recorded as step 2.
			t1 = System.currentTimeMillis();
			try {
				mensLog[4] = "vai entregar transacao " + chave + " ao SDI";
				spGerTr.enviaSDI(transacao, dt);
				mensLog[5] =
					"transacao "
						+ chave
						+ " entregue ao SDI com sucesso EM "
						+ (System.currentTimeMillis() - t1);
			} catch (Throwable e) {
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : ERRO DE ENVIO DA TRANSACAO AO SDI");
				CSIDebug.println(
					"***SpGerenciadorTransacaoPorComponente : insereTransacao : A TRANSACAO FOI PROCESSADA, MAS NAO SERA EXPORTADA");
				mensLog[5] =
					"excecao na entrega da transacao "
						+ chave
						+ " ao SDI EM "
						+ (System.currentTimeMillis() - t1);
				excecoes[2] = e;
				e.printStackTrace();
				lop.addOcorrenciaErroFuncional(
					(ChaveTransacao) transacao.getChave(),
					e,
					"PROC_TRANSACAO");
				throw new ExcecaoErroCAD(
					new ExcecaoLocal(
						"Excecao na entrega da transacao ao SDI",
						e));
			}
		} finally {
			logOcorrencia(
				transacao.getCodigoLoja(),
				transacao,
				mensLog,
				excecoes);
		}
	}

	private static final String DEBUG_TEXT = "SpGerenciadorTransacaoPorComponente :: ";

	/**
	 * Starts from true and returns false in three cases: a sale with a pedido whose getAcaoPedido
	 * equals "L" ignoring case; a sale whose gift-list pedido has a non-null tipo venda with a
	 * value other than 1; and a cancellation, devolution or exchange that meets the condition
	 * below. For example, a sale with acao "l" gives false, while one with a null acao and a tipo
	 * venda value of 1 gives true.
	 */
	private boolean isDeveProcessarTransComPedido(Transacao transacao)
	{
		
		boolean deveProcessarTransComPedido = true;
		if ( transacao instanceof TransVendaComPedidoExtensivel )
		{
			
			
			TransVendaComPedidoExtensivel transVendComPed = (TransVendaComPedidoExtensivel) transacao;
			
			// Any null along the pedido chain leaves the result true, because each getter is
			// checked for null before the next one is called.
			if ( transVendComPed.getAcaoPedido() != null && 
				 transVendComPed.getAcaoPedido().equalsIgnoreCase("L") )
			{
				
				deveProcessarTransComPedido = false;
				
			}
			else
			if ( transVendComPed.getPedidoListaCasamento() != null &&
					 transVendComPed.getPedidoListaCasamento().getTipoVenda() != null &&
					 transVendComPed.getPedidoListaCasamento().getTipoVenda().getValor() != 1 )
			{
				
				deveProcessarTransComPedido = false;
				
			}//end se transação de venda com pedido de lista de casamento
			
			
		}
		else
		if ( transacao instanceof TransacaoCancAnulaDevTrocaExtensivel )
		{
			
			TransacaoCancAnulaDevTrocaExtensivel transCancDevTroca = (TransacaoCancAnulaDevTrocaExtensivel) transacao;

			// Because of the short-circuit &&, repTrans is queried only when the tipo venda value
			// is 4; the second alternative is type code 27 with a vale-troca coupon number of 0.
			if ( ( transCancDevTroca.getPedidoListaCasamento() != null &&
			   	   transCancDevTroca.getPedidoListaCasamento().getTipoVenda() != null &&
			       transCancDevTroca.getPedidoListaCasamento().getTipoVenda().getValor() == 4 &&
			       !isTransComPedOrigRetiradaProd(transCancDevTroca.getChaveTransacaoOriginal()) ) || 
			       ( transCancDevTroca.getTipoTransacao() == 27 && transCancDevTroca.getNumeroCupomValeTroca() == 0) )
			{
			
				deveProcessarTransComPedido = false;
			
			}
			
		}//end se cancelamento de venda, anulação de venda, devolução, troca
		
		
		return deveProcessarTransComPedido;
		
	}

	/**
	 * Looks up the original transaction by its key and returns true only when it is a sale with a
	 * pedido whose tipo venda value is 1. A missing transaction or a data-access error is printed
	 * and yields false, which in the caller counts as not a product pickup.
	 */
	private boolean isTransComPedOrigRetiradaProd(ChaveTransacao chave)
	{
		boolean isPedLCRetiradaProd = false;
		//busca a transação e verifica se for de retirada de produto
		try
		{
			Transacao transOri = repTrans.busca(chave);
			if ( transOri instanceof TransVendaComPedidoExtensivel )
			{
				TransVendaComPedidoExtensivel transVendComPed = (TransVendaComPedidoExtensivel) transOri;
				if ( transVendComPed.getPedidoListaCasamento() != null &&
					 transVendComPed.getPedidoListaCasamento().getTipoVenda() != null && 
					 transVendComPed.getPedidoListaCasamento().getTipoVenda().getValor() == 1 )
				{
					isPedLCRetiradaProd = true;
				}//end se a transação original foi de retirada de produto
				
			}//end se for de venda com pedido
		}//end try
		catch (ExcecaoObjetoInexistente objInex)
		{
			CSIDebug.println(objInex);
		}
		catch (ExcecaoErroCAD erroCAD)
		{
			CSIDebug.println(erroCAD);
		}
		return isPedLCRetiradaProd;
	}
}
