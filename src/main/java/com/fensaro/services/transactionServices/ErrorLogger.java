/*
 * Records error transactions for a store and system in a transaction log and a transactional
 * database. inicializaErrorLogger must run first; it sets the shared singleton's TLog and
 * CADBancoTransacoes and the static flag that getMyInstance checks. Each geraLog method builds a
 * TransacaoErro or TransacaoErroComunicacao with number 0 and passes it to
 * gravaTransacaoErroProcessamento. That method replaces the number with the store's identifier
 * from the TLog and inserts the record inside a database transaction. Failures in building or
 * saving a record are wrapped in ExcecaoLogTransErro.
 */
package com.fensaro.services.transactionServices;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.transactionServices.exceptions.ExcecaoLogTransErro;
import com.fensaro.services.transactionServices.exceptions.ExcecaoServicoNaoInicializado;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ErrorLogger {

	private static ErrorLogger myInstance;
	private static boolean isInicialized = false;

	private TLog tLog;
	private CADBancoTransacoes bancoTrans;

	private ErrorLogger() {
	}

	public void geraLogTransacaoErro(ExcecaoP2k e, int tipoComponente,
			String codLoja, String idfSistema) throws ExcecaoLogTransErro {

		TransacaoErro transacao = null;

		try {
			// Number 0 is provisional: gravaTransacaoErroProcessamento overwrites it with the
			// store identifier before the insert.
			transacao = new TransacaoErro(0, idfSistema, new Data(), codLoja, e);
		} catch (Exception e1) {
			System.out.println("ErrorLogger : ALERT MESSAGE: An error transaction was not generated successfully, see details below:");
			System.out.println("     ErrorLogger : STORE CODE   : " + codLoja);
			System.out.println("     ErrorLogger : SYSTEM ID    : " + idfSistema);
			System.out.println("     ErrorLogger : P2K is going to show details about the error ocurred during the log");
			e.printStackTrace();
			throw new ExcecaoLogTransErro("ErrorLogger : A fatal error has occurred while trying to create an error transaction log!!",e);
		}
		
		this.gravaTransacaoErroProcessamento(transacao);
	}

	public void geraLogTransacaoErroComunicacao(ExcecaoP2k e,
			int tipoComponente, String codLoja, String idfSistema)
			throws ExcecaoLogTransErro {

		TransacaoErroComunicacao transacao = null;

		try {
			// Captura o stack trace da excecao como texto
			ByteArrayOutputStream saida = new ByteArrayOutputStream();
			// The stack trace is written into an in-memory buffer so it can be stored as text in
			// the communication-error record.
			PrintStream s = new PrintStream(saida);
			e.printStackTrace(s);
			// Flush pushes any buffered characters into saida before toString reads it, so the
			// stored trace is complete.
			s.flush();
			transacao = new TransacaoErroComunicacao(0, idfSistema, new Data(),
					codLoja, saida.toString());
		} catch (Exception e1) {
			System.out
					.println("ErrorLogger : ALERT MESSAGE: An error transaction was not generated successfully, see details below:");
			System.out.println("     ErrorLogger : STORE CODE   : " + codLoja);
			System.out.println("     ErrorLogger : SYSTEM ID    : "
					+ idfSistema);
			System.out
					.println("     ErrorLogger : P2K is going to show details about the error ocurred during the log");
			e1.printStackTrace();
			throw new ExcecaoLogTransErro(
					"ErrorLogger : A fatal error has occurred while trying to create an error transaction log!!",
					e1);
		}

		// TransacaoErroComunicacao is accepted here as a TransacaoErro, so both record kinds share
		// one save path.
		this.gravaTransacaoErroProcessamento(transacao);
	}

	public void geraLogTransacaoErroComunicacao(String erro,
			int tipoComponente, String codLoja, String idfSistema)
			throws ExcecaoLogTransErro {

		TransacaoErroComunicacao transacao = null;

		try {
			transacao = new TransacaoErroComunicacao(0, idfSistema, new Data(),
					codLoja, erro);
		} catch (Exception e1) {
			System.out
					.println("ErrorLogger : ALERT MESSAGE: An error transaction was not generated successfully, see details below:");
			System.out.println("     ErrorLogger : STORE CODE   : " + codLoja);
			System.out
					.println("     ErrorLogger : SYSTEM ID    : " + idfSistema);
			System.out
					.println("     ErrorLogger : P2K is going to show details about the error ocurred during the log");
			e1.printStackTrace();
			throw new ExcecaoLogTransErro(
					"ErrorLogger : A fatal error has occurred while trying to create an error transaction log!!",
					e1);
		}

		this.gravaTransacaoErroProcessamento(transacao);
	}

	public static ErrorLogger getMyInstance()
			throws ExcecaoServicoNaoInicializado {

		// The instance is created even when the flag is false, but it is handed out only after
		// inicializaErrorLogger has set isInicialized.
		if (myInstance == null) {
			myInstance = new ErrorLogger();
		}

		if (!isInicialized) {
			throw new ExcecaoServicoNaoInicializado("");
		}

		return myInstance;
	}

	/**
	 * Grava a transacao de erro na base de dados, numerando-a com o
	 * identificador da loja obtido do TLog.
	 */

	public void gravaTransacaoErroProcessamento(TransacaoErro transacao)
			throws ExcecaoLogTransErro {

		// Callers sharing the same bancoTrans object are serialized, so no two begin/commit
		// sequences on it interleave; before initialization bancoTrans is null and entering the
		// block throws NullPointerException.
		synchronized (bancoTrans) {
			try {
				bancoTrans.beginTransaction(7);
				String id = "";

				CSIDebug.println("ErrorLogger : Granvando Transacao2 ->");

				id = tLog
						.getIdentificadorPorLoja(((Transacao) transacao)
								.getCodigoLoja());

				// A non-numeric identifier throws NumberFormatException, which the catch below
				// turns into a rollback and an ExcecaoLogTransErro.
				int numTransacao = Integer.parseInt(id);

				((Transacao) transacao).setNumero(numTransacao);
				((Transacao) transacao).setProcessadoSP(true);
				tLog.inclui(transacao);

				CSIDebug.println("ErrorLogger : Granvando Transacao3 ->");

				// Commit runs only after the number is set and the insert succeeds; any earlier
				// exception skips it.
				bancoTrans.commitTransaction();
				CSIDebug.println("ErrorLogger : Granvando Transacao4 ->");
			} catch (Exception e) {
				try {
					// A failure during rollback is ignored so that the wrapped exception is the
					// one that broke the save.
					bancoTrans.rollbackTransaction();
				} catch (Exception e1) {
				}
				throw new ExcecaoLogTransErro(
						"ErrorLogger : A fatal error has occurred while trying to record an error transaction log in the database system!!",
						e);
			}
		}
	}

	public static ErrorLogger inicializaErrorLogger(TLog tLog,
			CADBancoTransacoes bancoTrans) throws ExcecaoDadoInvalido {

		// The instance is created before the arguments are checked, so a null argument leaves an
		// uninitialized instance and isInicialized unchanged.
		if (myInstance == null) {
			myInstance = new ErrorLogger();
		}

		if (tLog == null || bancoTrans == null) {
			throw new ExcecaoDadoInvalido();
		}

		// Calling this again replaces both dependencies on the same instance; later saves use the
		// new ones.
		myInstance.tLog = tLog;

		myInstance.bancoTrans = bancoTrans;

		isInicialized = true;

		return myInstance;

	}

}
