/*
 * Runs a background health check that, while enabled, exercises the component, store, product and
 * transaction databases and the synchronous transaction handler, and writes each result to a log.
 * The constructor builds the sample keys, the check wrappers and a SynchronizerEmulator, then
 * starts the thread. Each round in run calls checkDAL four times and processCheckUploadTr once.
 * Each of these hands a Synchronizeable wrapper to the shared emulator with a timeout, and the
 * wrapper's executeProcess calls the matching check method. Each DAL check reads a sample record,
 * writes it back unchanged inside a read-write transaction and commits; the upload check sends a
 * fabricated error transaction to the handler. Every outcome, including timeouts and a busy
 * emulator, becomes a line that storeLogFile prints and appends to a file named per day.
 */
package com.fensaro.util;

import com.fensaro.components.sp.controleNotificacao.TratadorTrSinc;
import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.syncProcessEmulator.BusyThreadException;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Extends Thread rather than taking a Runnable, so the instance is both the worker and its handle;
 * the constructor calls start on itself, and the loop in run has no exit.
 */
public class ThreadGhostOperations extends Thread {

	/**
	 * Handler that checkUploadTr sends its fabricated transaction to; set by the constructor and
	 * replaceable through setTratTr.
	 */
	private TratadorTrSinc tratTr;
	private MainServer mainServer;
	/**
	 * Single emulator shared by every check, so the checks of a round run one after another;
	 * callers treat BusyThreadException from it as the emulator being busy and skip that check
	 * with a log line.
	 */
	private SynchronizerEmulator emulOper;
	/**
	 * Source of the component, product and transaction databases and registries; the store check
	 * goes through the static FabricaDALGeral instead.
	 */
	private ConcentradorCadastrosP2K concCad;

	/**
	 * Wrappers handed to emulOper; each one's executeProcess just calls the matching check method
	 * and returns its result.
	 */
	private DALLojaSim ckDALLoja;
	private DALPrdSim ckDALPrd;
	private DALTrSim ckDALTr;
	private DALConfCompSim ckDALConfComp;
	private UploadSim ckUplSim;
	/**
	 * When true every round runs; when false a round runs only while the flag file exists.
	 */
	private boolean autoOperator;
	
	private boolean isAtivo;
	
	/** Contador de verificacoes realizadas */
	private long numInt = 0;
	
	private static final String NOME_SERV = "ThreadGhostOperations";
	/**
	 * Returned by the DAL checks when the sample record is missing; checkDAL compares the result
	 * to this exact instance with ==, which matches because the checks return the constant itself.
	 */
	private static final String STATUS_DAL_OBJ_INEXISTENTE = "DAL_OBJ_IN";
	private static final String STATUS_DAL_OK = "DAL_OK";
	
	/** Codigo da loja de exemplo */
	private static final String COD_LOJA_CONS = "0005";
	
	/** Codigo do componente da transacao de exemplo */
	private static final String COD_COMP_CONS = "1";
	
	/** Codigo da loja para upload */
	private static final String COD_LOJA_UPL = "9999";
	
	/** Codigo do componente para upload */
	private static final String COD_COMP_UPL = "1";
	
	/** Numero interno da transacao de exemplo */
	private static final int NSU_CONS = 1;
	
	/** Intervalo de espera enquanto nao ha verificacao ativa */
	private static final long TIMEOUT_INATIVO = 150000L;
	
	/** Intervalo de espera apos uma verificacao */
	private static final long TIMEOUT_ATIVO = 5 * 60 * 1000;
	
	/**
	 * Nome do arquivo flag
	 */
	private static final String NOME_ARQ_FLAG = "GHOST.FLG";
	
	/** Codigo externo de sample product */
	private static final String COD_PROD_CONS = "D001CP01T";
	
	/** Data da transacao de exemplo */
	private static Data dataTrCons;
	
	/**
	 * Sample store key for checkDALLoja; like chaveComp and chaveTrans it is static but assigned
	 * again by every constructor call.
	 */
	private static ChaveString chaveLoja;

	private static ChaveString chaveComp;

	
	/**
	 * Key of the sample transaction that checkDALTr looks up, built from dataTrCons, component
	 * "1", number 1 and store COD_LOJA_CONS.
	 */
	private static ChaveTransacao chaveTrans;

	/**
	 * One of the strings checkUploadTr returns; processCheckUploadTr logs whichever one comes
	 * back.
	 */
	private static final String STATUS_UPL_OK = "Upload OK";
	
	/**
	 * Followed by the handler's error trace when the response status is 1.
	 */
	private static final String STATUS_UPL_ERRO = "Upload Error: ";
	
	/**
	 * Prefixes the stack trace of anything thrown while building, sending or reading the upload.
	 */
	private static final String STATUS_TRAT_ERRO = "Transaction Handler Error: ";
	
	private static final String STATUS_UPL_INV_MSG =
		"Invalid upload message, handler must have programming errors";
		
	/**
	 * Followed by the numeric status when it is none of 0, 1 or 2, e.g. "Unexpected handler
	 * status: 3".
	 */
	private static final String STATUS_UPL_UNEX_STATUS = "Unexpected handler status: ";
	
	/**
	 * Lets the upload check run under emulOper with the same timeout and busy handling as the DAL
	 * checks; the parameter is ignored.
	 */
	private class UploadSim implements Synchronizeable {

		public Object executeProcess(Object parametro) throws Throwable {
			return checkUploadTr();
		}

	}

	private class QuerySim implements Synchronizeable {

		public Object executeProcess(Object parametro) throws Throwable {
			return null;
		
		}

	}

	private class DALTrSim implements Synchronizeable {

		public Object executeProcess(Object parametro) throws Throwable {
			return checkDALTr();
		}

	}

	private class DALPrdSim implements Synchronizeable {

		public Object executeProcess(Object parametro) throws Throwable {
			return checkDALProd();
		}

	}

	private class DALLojaSim implements Synchronizeable {

		public Object executeProcess(Object parametro) throws Throwable {
			return checkDALLoja();
		}

	}

	private class DALConfCompSim implements Synchronizeable {

		public Object executeProcess(Object parametro) throws Throwable {
			return checkDALConfComp();
		}

	}

	private class DALBorderoSim implements Synchronizeable {

		public Object executeProcess(Object parametro) throws Throwable {
			return null;
		}

	}

	private class DALConsGerSim implements Synchronizeable {

		public Object executeProcess(Object parametro) throws Throwable {
			return null;
		}

	}

	/**
	 * Fills the sample keys and wrappers before start(), so run and the check methods find them
	 * set; start() returns at once, and the first round comes only after the initial sleep.
	 */
	public ThreadGhostOperations(boolean pAutoOperator, TratadorTrSinc pTratTr) throws Exception {
		dataTrCons = new Data(5, 9, 2001);
		chaveComp = new ChaveString("00051");
		chaveLoja = new ChaveString("0005");
		
		chaveTrans = new ChaveTransacao(dataTrCons, "1", 1, COD_LOJA_CONS);
		
		concCad = new ConcentradorCadastrosP2K();
		tratTr = pTratTr;
		
		ckDALLoja = new DALLojaSim();
		ckDALConfComp = new DALConfCompSim();
		ckDALPrd = new DALPrdSim();
		ckDALTr = new DALTrSim();
		ckUplSim = new UploadSim();
		// Created with ckDALLoja and the numbers 15000 and 20; each later call passes its own
		// operation and timeout.
		emulOper = new SynchronizerEmulator(ckDALLoja, 15000, 20);
		
		isAtivo = false;
		
		autoOperator = pAutoOperator;
		
		// Must stay last: the new thread reads the fields assigned above as soon as run begins.
		start();
		
	}

	/**
	 * Runs one DAL check through emulOper and turns its result or failure into a single log line,
	 * never throwing, so a failing database does not stop the round in run; idfFunction and
	 * nameDatabase only label the messages.
	 */
	private void checkDAL(Synchronizeable oper, String idfFunction,
		String nameDatabase, long timeout) {
		try {
			storeLogFile(new StringBuffer(NOME_SERV).append(":+")
				.append("checkDAL(): ").append(idfFunction).append(" : ")
				.append("checking ").append(nameDatabase)
				.append(" database usage").toString());
			// Blocks for up to timeout milliseconds; run passes 15000 for component and store and
			// 20000 for product and transaction.
			String resp = (String) emulOper.executeSyncOperation(oper, null,
				timeout);
			// A missing sample record still shows the database could be opened and queried, so it
			// is logged as OK with a note instead of as an error.
			if (resp == STATUS_DAL_OBJ_INEXISTENTE) {
				storeLogFile(new StringBuffer(NOME_SERV).append(":+")
					.append("checkDAL(): ").append(idfFunction).append(" : ")
					.append(nameDatabase).append(" database usage OK, ")
					.append(
						"but tested object does not exist on database")
						.toString());
			} else {
				storeLogFile(new StringBuffer(NOME_SERV).append(":+").append(
					"checkDAL(): ").append(idfFunction).append(" : ").append(
					nameDatabase).append(" database usage OK").toString());
			}
		} catch (BusyThreadException e) {
			storeLogFile(new StringBuffer(NOME_SERV).append(":+").append(
				"checkDAL(): ").append(idfFunction).append(" : ").append(
				"Synchronous emulator is busy, ")
				.append("no checkings will be performed for ").append(
					nameDatabase).append(" database").toString());
		} catch (InvalidExecutorException e) {
			storeLogFile(new StringBuffer(NOME_SERV).append(":+").append(
				"checkDAL(): ").append(idfFunction).append(" : ").append(
				"Invalid async executor, program error").toString());
		} catch (ProcessException e) {
			// The stack trace of the nested exception is logged, so the log shows what the check
			// method itself threw.
			storeLogFile(new StringBuffer(NOME_SERV).append(":+").append(
				"checkDAL(): ").append(idfFunction).append(" : ").append(
				"Process error, nested exception: ").append(
				convertErrorString(e.getNestedException())).toString());
		} catch (TimeoutException e) {
			// The operation did not return within timeout; the round goes on with the next check.
			storeLogFile(new StringBuffer(NOME_SERV).append(":+").append(
				"checkDAL(): ").append(idfFunction).append(" : ").append(
				"Timeout exception, ")
				.append("maybe such process is not responding").toString());
		} catch (Throwable e) {
			storeLogFile(new StringBuffer(NOME_SERV).append(":+").append(
				"checkDAL(): ").append(idfFunction).append(" : ").append(
				"Unexpected exception: ").append(convertErrorString(e))
				.toString());
		}
	}

	/**
	 * Opens a read-write transaction on the component database, reads the sample component by
	 * chaveComp, saves it and commits. It returns STATUS_DAL_OK, or STATUS_DAL_OBJ_INEXISTENTE
	 * after a rollback when the component is missing. Any other exception is rolled back and
	 * rethrown to the emulator.
	 */
	private Object checkDALConfComp() throws Throwable {
		CADBancoConfComponente bdConfComp =
			concCad.getCadastroBancoConfComponente();
		CadastroConfComponentes cadConfComp =
			concCad.getCadastroComponentes();
		try {
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALConfComp(): ")
				.append("opening component database - RW").toString());
			// 7: abertura em modo leitura/escrita
			bdConfComp.beginTransaction(7);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALConfComp(): ").append(
				"reading sample component instance from DAL").toString());
			ConfComponente confComp = cadConfComp.busca(chaveComp);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALConfComp(): ").append(
				"updating sample component instance from DAL").toString());
			// Writes back the flag just read, so atualiza runs a real update without changing the
			// record.
			confComp.setAtivo(confComp.getAtivo());
			cadConfComp.atualiza(confComp);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALConfComp(): ").append("commiting component database")
				.toString());
			bdConfComp.commitTransaction();
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALConfComp(): ").append("component database was ")
				.append("updated successfully").toString());
			return STATUS_DAL_OK;
		} catch (ExcecaoObjetoInexistente inexistente) {
			// Rollback failures are swallowed so the not-found status still reaches checkDAL.
			try {
				System.out.println(new StringBuffer(NOME_SERV).append(
					":+checkDALConfComp(): ").append(
					"component instance not found on database").toString());
				// Closes the transaction opened above before returning the not-found status.
				bdConfComp.rollbackTransaction();
			} catch (Exception e) {
			}
			return STATUS_DAL_OBJ_INEXISTENTE;
		} catch (Exception e) {
			// Rollback errors are ignored so the original exception e is the one rethrown and then
			// logged by checkDAL.
			try {
				System.out.println(new StringBuffer(NOME_SERV).append(
					":+checkDALConfComp(): ").append(
					"error accessing component database").toString());
				e.printStackTrace();
				bdConfComp.rollbackTransaction();
			} catch (Exception e2) {
			}
			throw e;
		}
	}

	/**
	 * Same pattern as checkDALConfComp for the store database, reached through the static
	 * FabricaDALGeral instead of concCad, with chaveLoja as the sample key.
	 */
	private Object checkDALLoja() throws Throwable {
		try {
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALLoja(): ")
				.append("opening store database - RW").toString());
			FabricaDALGeral.getBancoLojas().beginTransaction(7);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALLoja(): ").append(
				"reading sample store instance from DAL").toString());
			DadosLoja loja =
				FabricaDALGeral.getCadastroLojas().buscaDado(
					chaveLoja);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALLoja(): ").append(
				"updating sample store instance from DAL").toString());
			// Replaces the deposit bank with a clone of itself, giving atualiza an object whose
			// value is unchanged.
			loja.setBancoDeposito((DadoString) ObjetoClonavel.clone(loja
				.getBancoDeposito()));
			FabricaDALGeral.getCadastroLojas().atualiza(loja, false);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALLoja(): ").append("commiting store database")
				.toString());
			FabricaDALGeral.getBancoLojas().commitTransaction();
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALLoja(): ").append("store database was ").append(
				"updated successfully").toString());
			return STATUS_DAL_OK;
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				System.out.println(new StringBuffer(NOME_SERV).append(
					":+checkDALLoja(): ").append(
					"store instance not found on database").toString());
				FabricaDALGeral.getBancoLojas().rollbackTransaction();
			} catch (Exception e) {
			}
			return STATUS_DAL_OBJ_INEXISTENTE;
		} catch (Exception e) {
			try {
				System.out.println(new StringBuffer(NOME_SERV).append(
					":+checkDALLoja(): ").append(
					"error accessing store database").toString());
				e.printStackTrace();
				FabricaDALGeral.getBancoLojas().rollbackTransaction();
			} catch (Exception e2) {
			}
			throw e;
		}
	}

	/**
	 * Same pattern for the product database; the sample is looked up by the external code
	 * COD_PROD_CONS rather than by a key.
	 */
	private Object checkDALProd() throws Throwable {
		CADBancoProdutos bdProd =
			concCad.getCadastroBancoProdutos();
		CadastroProdutoEP cadProd =
			concCad.getCadastroProduto();
		try {
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALProd(): ")
				.append("opening product database - RW").toString());
			bdProd.beginTransaction(7);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALProd(): ").append(
				"reading sample product from DAL").toString());
			ProdutoEP prod = cadProd.buscaPorCodigoExterno(COD_PROD_CONS);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALProd(): ").append(
				"updating sample product from DAL").toString());
			// Setting the external code to the code used for the lookup leaves the product
			// unchanged before it is saved.
			prod.setCodigoExterno(COD_PROD_CONS);
			cadProd.atualiza(prod);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALProd(): ").append("commiting product database")
				.toString());
			bdProd.commitTransaction();
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALProd(): ").append("product database was ").append(
				"updated successfully").toString());
			return STATUS_DAL_OK;
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				System.out.println(new StringBuffer(NOME_SERV).append(
					":+checkDALProd(): ").append(
					"product not found on database").toString());
				bdProd.rollbackTransaction();
			} catch (Exception e) {
			}
			return STATUS_DAL_OBJ_INEXISTENTE;
		} catch (Exception e) {
			try {
				System.out.println(new StringBuffer(NOME_SERV).append(
					":+checkDALProd(): ").append(
					"error accessing product database").toString());
				e.printStackTrace();
				bdProd.rollbackTransaction();
			} catch (Exception e2) {
			}
			throw e;
		}
	}

	/**
	 * Same pattern for the transaction database, which is fetched per store; both the database and
	 * the TLog are taken for store COD_LOJA_CONS, the same store chaveTrans was built with.
	 */
	private Object checkDALTr() throws Throwable {
		CADBancoTransacoes bdTr =
			concCad.getCadastroBancoTransacoesPorLoja(COD_LOJA_CONS);
		TLog tLog =
			concCad.getCadastroTransacoesPorLoja(COD_LOJA_CONS);
		try {
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALTr(): ")
				.append("opening transaction database - RW").toString());
			bdTr.beginTransaction(7);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALTr(): ").append(
				"reading sample transaction from DAL").toString());
			Transacao trans = tLog.busca(chaveTrans);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALTr(): ").append(
				"updating sample transaction from DAL").toString());
			// Store code is set to the store the key was built with before the record is saved
			// back.
			trans.setCodigoLoja(COD_LOJA_CONS);
			tLog.atualiza(trans);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALTr(): ").append("commiting transaction database")
				.toString());
			bdTr.commitTransaction();
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkDALTr(): ").append("transaction database was ")
				.append("updated successfully").toString());
			return STATUS_DAL_OK;
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				System.out.println(new StringBuffer(NOME_SERV).append(
					":+checkDALTr(): ").append(
					"transaction not found on database").toString());
				bdTr.rollbackTransaction();
			} catch (Exception e) {
			}
			return STATUS_DAL_OBJ_INEXISTENTE;
		} catch (Exception e) {
			try {
				System.out.println(new StringBuffer(NOME_SERV).append(
					":+checkDALTr(): ").append(
					"error accessing transaction database").toString());
				e.printStackTrace();
				bdTr.rollbackTransaction();
			} catch (Exception e2) {
			}
			throw e;
		}
	}

	/**
	 * Builds a TransacaoErro for store COD_LOJA_UPL and component COD_COMP_UPL, numbered from the
	 * current time. It sends the transaction to tratTr and maps the response status to one of the
	 * status strings. It never throws, since any Throwable becomes STATUS_TRAT_ERRO plus the
	 * trace.
	 */
	private String checkUploadTr() {
		try {
			Data data = new Data();
			Hora hora = new Hora();
			// Number is the unpadded hour followed by minutes and seconds padded to two digits:
			// 9:05:07 gives "90507" and 14:30:00 gives "143000"; at most six digits, so parseInt
			// cannot overflow.
			String numStr = new StringBuffer(String.valueOf(hora.getHoras()))
				.append((hora.getMinutos() < 10 ? new StringBuffer("0").append(
					hora.getMinutos()).toString() : new StringBuffer("").append(
					hora.getMinutos()).toString())).append(
					(hora.getSegundos() < 10 ? new StringBuffer("0").append(
						hora.getSegundos()).toString() : new StringBuffer("")
						.append(hora.getSegundos()).toString())).toString();
			int numero = Integer.parseInt(numStr);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkUploadTr(): ")
				.append("creating transaction ").append(COD_LOJA_UPL).append(
					",").append(COD_COMP_UPL).append(",").append(
					data.dataToString()).append(",").append(numero).append(
					", virtual service and message").toString());
			Servico serv = new Servico("192.168.1.79:4001");
			Transacao t = new TransacaoErro(numero, COD_COMP_UPL, data, COD_LOJA_UPL, "Exception");
			MensagemTransacaoSincrona mts = new MensagemTransacaoSincrona(t);
			System.out.println(new StringBuffer(NOME_SERV).append(
				":+checkUploadTr(): ").append(
				"sending message to TratadorTrSinc").toString());
			// The cast expects a MensagemRespostaTransacaoSincrona back; any other type ends up in
			// the catch below as a ClassCastException and is reported as a handler error.
			MensagemRespostaTransacaoSincrona resp =
				(MensagemRespostaTransacaoSincrona) tratTr.trataMensagem(mts,
					serv);
			// 1 = erro, 2 = mensagem invalida, 0 = aceita
			if (resp.getStatus() == 1) {
				return STATUS_UPL_ERRO + resp.getTraceErro();
			} else if (resp.getStatus() == 2) {
				return STATUS_UPL_INV_MSG;
			} else if (resp.getStatus() == 0) {
				return STATUS_UPL_OK;
			} else {
				return STATUS_UPL_UNEX_STATUS + resp.getStatus();
			}
		} catch (Throwable e) {
			return STATUS_TRAT_ERRO + convertErrorString(e);
		}
	}

	/**
	 * Returns the full stack trace of error, as printStackTrace prints it, as a string for the
	 * log.
	 */
	private String convertErrorString(Throwable error) {
		String resultado = "";
		StringWriter strWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(strWriter);
		error.printStackTrace(printWriter);
		resultado = new StringBuffer(resultado).append(strWriter.toString())
			.toString();
		return resultado;
	}

	/**
	 * Runs checkUploadTr through emulOper with a 20000 ms limit and logs the returned status or
	 * the emulator failure; like checkDAL it never throws.
	 */
	private void processCheckUploadTr() {
		try {
			storeLogFile(
				new StringBuffer(NOME_SERV)
					.append(":+")
					.append("processCheckUploadTr():")
					.append(
						"TRANSACTION UPLOAD : system will try to emulate a transaction upload")
					.toString());
			// On success this is the string checkUploadTr built, so it is one of the status
			// strings.
			String str =
				(String) emulOper.executeSyncOperation(ckUplSim, null,
					20 * 1000);
			storeLogFile(new StringBuffer(NOME_SERV).append(":+")
				.append("processCheckUploadTr():").append(
					"TRANSACTION UPLOAD : transaction upload status: ").append(
					str).toString());
		} catch (BusyThreadException e) {
			storeLogFile(
				new StringBuffer(NOME_SERV)
					.append(":+")
					.append("processCheckUploadTr():")
					.append(
						"TRANSACTION UPLOAD : Synchronous emulator is busy, ")
					.append(
						"no checkings will be performed for transaction upload")
					.toString());
		} catch (InvalidExecutorException e) {
			storeLogFile(
				new StringBuffer(NOME_SERV)
					.append(":+")
					.append("processCheckUploadTr():")
					.append(
						"TRANSACTION UPLOAD : Invalid async executor, program error")
					.toString());
		} catch (ProcessException e) {
			storeLogFile(
				new StringBuffer(NOME_SERV)
					.append(":+")
					.append("processCheckUploadTr():")
					.append(
						"TRANSACTION UPLOAD : Process error, nested exception: ")
					.append(convertErrorString(e.getNestedException()))
					.toString());
		} catch (TimeoutException e) {
			storeLogFile(
				new StringBuffer(NOME_SERV)
					.append(":+")
					.append("processCheckUploadTr():")
					.append(
						"TRANSACTION UPLOAD : Timeout exception, ")
					.append(
						"maybe such process is not responding").toString());
		} catch (Throwable e) {
			storeLogFile(
				new StringBuffer(NOME_SERV)
					.append(":+")
					.append("processCheckUploadTr():")
					.append(
						"TRANSACTION UPLOAD : Unexpected exception: ")
					.append(convertErrorString(e)).toString());
		}
	}

	@Override
	public void run() {
		// First wait is TIMEOUT_INATIVO, 150000 ms or two and a half minutes, so no round runs
		// right after start.
		long timeout = TIMEOUT_INATIVO;
		System.out.println(new StringBuffer(NOME_SERV).append(":+").append(
			"run(): ").append("******************** STARTING GHOST CHECKING")
			.append(" ********************").toString());
		while (true) {
			try {
				// Interruptions and other sleep errors are ignored; the loop simply goes on.
				Thread.sleep(timeout);
			} catch (Exception e) {
			}
			// The flag file is looked up relative to the working directory on every pass, so
			// creating or removing it turns rounds on or off without a restart; when autoOperator
			// is true the short-circuit skips the file check.
			if(autoOperator || (new File(NOME_ARQ_FLAG).exists()))
			{
				// Counts rounds so the BEGIN and END markers of one round share a number.
				numInt += 1;
				storeLogFile(
					new StringBuffer(NOME_SERV)
						.append(":+")
						.append("run(): ")
						.append(
							"******************** BEGIN LOG REG NUMBER ")
						.append(numInt)
						.append(" ********************").toString());
				storeLogFile(new StringBuffer(NOME_SERV).append(":+").append(
					"run(): ").append("DAL USAGE : checking DAL usage")
					.toString());
				// Order is fixed: component, store, product, transaction, then upload; each step
				// logs and swallows its own failure, so later checks still run after an earlier
				// one fails or times out.
				checkDAL(ckDALConfComp, "Component DAL", "Component", 15000);
				checkDAL(ckDALLoja, "Store DAL", "Store", 15000);
				checkDAL(ckDALPrd, "Product DAL", "Product", 20000);
				checkDAL(ckDALTr, "Transaction DAL", "Transaction", 20000);
				storeLogFile(new StringBuffer(NOME_SERV).append(":+").append(
					"run(): ").append("UPLOAD USAGE : checking upload usage")
					.toString());
				processCheckUploadTr();
				storeLogFile(
					new StringBuffer(NOME_SERV)
						.append(":+")
						.append("run(): ")
						.append(
							"******************** END LOG REG NUMBER ")
						.append(numInt)
						.append(" ********************").toString());
				// After a round the next wait is TIMEOUT_ATIVO, 5 * 60 * 1000 = 300000 ms, so
				// rounds start about five minutes after the previous one ends; while inactive the
				// flag is polled every 150000 ms.
				timeout = TIMEOUT_ATIVO;
			} else {
				timeout = TIMEOUT_INATIVO;
			}
			
		}
	}

	/**
	 * @param newValue The mainServer to set.
	 */
	public void setMainServer(MainServer newValue) {
		this.mainServer = newValue;
	}

	/**
	 * @param newValue The tratTr to set.
	 */
	public void setTratTr(TratadorTrSinc newValue) {
		// Replaces the handler that later upload checks send to.
		this.tratTr = newValue;
	}
	
    /**
     * Prefixes msg with a timestamp, prints it and appends it to a file named file_log plus the
     * date, opening and closing the file on each call. Any failure is printed with its trace and
     * not thrown, so logging never breaks a check.
     */
    private void storeLogFile(String msg) {
        try {
            PrintWriter out = null;
            Data data = null;
            Hora horas = null;

            data = new Data();
            horas = data.getHora();

            int dia = data.getDia();
            // Day, month, hour, minute and second are padded to two digits, so day 5 and month 9
            // become "05" and "09".
            String diaS = (dia < 10 ? new StringBuffer("0").append(dia).toString() : 
                                      new StringBuffer("").append(dia).toString());

            int mes = data.getMes();
            String mesS = (mes < 10 ? new StringBuffer("0").append(mes).toString() : 
                                      new StringBuffer("").append(mes).toString());

            // Year padded with '0' to four characters, so dataS is eight characters in year,
            // month, day order.
            String anoS = StringUtil.completaString(new StringBuffer("").append(data.getAno()).toString(),
                                                    4, '0', true);

            int hora = horas.getHoras();
            String horaS = (hora < 10 ? new StringBuffer("0").append(hora).toString() : 
                                        new StringBuffer("").append(hora).toString());

            int minuto = horas.getMinutos();
            String minutoS = (minuto < 10 ? new StringBuffer("0").append(minuto).toString() : 
                                            new StringBuffer("").append(minuto).toString());

            int seg = horas.getSegundos();
            String segS = (seg < 10 ? new StringBuffer("0").append(seg).toString() : 
                                      new StringBuffer("").append(seg).toString());

            String horasS = new StringBuffer(String.valueOf(horaS)).append(":").append(minutoS).append(":")
                      .append(segS).toString();
            String dataS = new StringBuffer(String.valueOf(anoS)).append(mesS).append(diaS).toString();
            // Final line reads "AT ", the date, a space, the hh:mm:ss time, " -> " and msg.
            String msgFinal =  new StringBuffer("AT ").append(dataS).append(" ")
                                                      .append(horasS)
                                                      .append(" -> ")
                                                      .append(msg).toString();

            System.out.println(msgFinal);

            //escrevendo em um arquivo diferente a cada dia
            String fileLabel = new StringBuffer(String.valueOf(file_log)).append(dataS).toString();
            // Opened in append mode, so each day's file collects every line written that day, and
            // a new date starts a new file.
            out = new PrintWriter(new FileWriter(fileLabel, true));

            out.println(msgFinal);
            out.flush();
            out.close();
        } catch (Throwable e) {
            System.out.println(NOME_SERV + " : storeLogFile() : ERROR LOGGING TESTS RESULTS, SEE TRACE BELOW");
            e.printStackTrace();
        }
    }
    
    /**
     * Base name of the daily log files, relative to the working directory; storeLogFile appends
     * the eight-character date to it.
     */
    private static String file_log = "LGGHOSTOP";
	
}
