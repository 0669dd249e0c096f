/*
 * Records Gateway PRISMA error logs as stored transactions. A single, lazily created instance
 * keeps a store code and the transaction recorder it obtained at construction. gravaErro turns a
 * caught exception and the caller's component, function, method and class names into an exception
 * report set, wraps that in an error-operation transaction, and hands it to the recorder. Any
 * exception raised while building or recording the transaction is printed to standard output and
 * not passed back to the caller. main runs gravaErro with valid, null and empty name arguments.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.gravadorTransacoes.GravadorTransacoes;
import com.fensaro.info.transacoes.prismaControl.TransacaoErroOperacaoGateway;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.util.CSIDebug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 
 * Classe responsavel pela gravacao de logs de erro do Gateway PRISMA
 * 
 */
public class LogErroGP implements IntLogErroGPListener {

	/**
	 * Gravador de transacoes
	 */
	private GravadorTransacoes gravTransacao;

	/**
	 * Codigo da loja
	 */
	private String codLoja;

	/**
	 * Instancia unica
	 */
	private static LogErroGP myInstance;

	/**
	 * Menssagem de erro na gravacao (padrao)
	 */
	private static final String MSG_ERRO_PADRAO = "An exception has occurred when the system was trying to record a Gateway PRISMA error log. See stack trace below for details. ";

	/**
	 * 
	 * Construtor privado
	 * 
	 * @param pCodLoja
	 *            - codigo da loja
	 * @throws ExcecaoInicializacaoServico
	 */
	private LogErroGP(String pCodLoja) throws ExcecaoInicializacaoServico {
		// A null store code is stored as an empty string, so codLoja is never null when it is
		// passed into each transaction.
		if (pCodLoja != null)
			this.codLoja = pCodLoja;
		else
			this.codLoja = "";
		// The recorder is fetched once and reused for every call to gravaErro. If it is null the
		// constructor throws with code "GWPR0001", so no instance can exist without a recorder.
		this.gravTransacao = GravadorTransacoes.getGravadorTransacoes();
		if (null == this.gravTransacao)
			throw new ExcecaoInicializacaoServico("GWPR0001");
	}

	/**
	 * 
	 * Retorna a instancia
	 * 
	 * @param loja
	 *            - String
	 * @return LogErroGP - myinstance
	 * @throws ExcecaoInicializacaoServico
	 */
	public static LogErroGP getInstance(String loja)
			throws ExcecaoInicializacaoServico {
		// Only the first successful call creates the instance, so its store code is kept. For
		// example, getInstance("001") followed by getInstance("002") returns the object holding
		// "001". If the constructor throws, myInstance stays null and the next call tries again.
		if (myInstance == null)
			myInstance = new LogErroGP(loja);
		return myInstance;
	}

	/**
	 * 
	 * Grava log no sistema
	 * 
	 * @param String
	 *            - numero do componente
	 * @param String
	 *            - funcao que chamou o gravatorio de erro
	 * @param String
	 *            - metodo que chamou o gravatorio de erro
	 * @param String
	 *            - classe de que chamou o gravatorio de erro
	 * @param String
	 *            - codigo da mensagem de log
	 * @param String
	 *            - mensagem a ser logada
	 * @param Exception
	 *            exceção que gerou o log
	 * @see IntLogErroGPListener#gravaErro(String, String, String, String,
	 *      String, String, Exception)
	 * 
	 */
	public synchronized void gravaErro(String numeroComponente,
			String nomeFuncao, String nomeMetodo, String nomeClasse,
			String codMensagem, String mensagem, Exception erro) {

		// Debug markers bracket the method; the closing marker is printed whether or not recording
		// failed.
		CSIDebug.println("** LogErroGP: gravaErro: inicio");

		// The set holds exactly one report, the one built below.
		ConjuntoInformeExcecao conjInfEx = new ConjuntoInformeExcecao();
		String complemento = "";

		// The stack trace is rendered into a string through a PrintWriter over a StringWriter.
		// Because complemento starts empty, it ends up equal to the full trace text.
		StringWriter strWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(strWriter);
		erro.printStackTrace(printWriter);
		complemento += strWriter.toString();

		// Fixed layout: index 0 holds the message code and index 1 holds the message text.
		String[] detalhes = new String[2];
		detalhes[0] = codMensagem;
		detalhes[1] = mensagem;
		// The report records the exception's class name, its own message (null for an exception
		// created without one), and the current time.
		InformeExcecao infEx = new InformeExcecao(erro.getClass().getName(),
				erro.getMessage(), detalhes, new Hora(), complemento);

		conjInfEx.inclui(infEx);

		try {
			// Argument order here is function, class, method, which differs from gravaErro's
			// parameter order of function, method, class. Keep this in mind when changing either
			// signature.
			TransacaoErroOperacaoGateway teog = new TransacaoErroOperacaoGateway(
					1, numeroComponente,
					new Data(), this.codLoja, conjInfEx, nomeFuncao, nomeClasse,
					nomeMetodo);

			// Recording failures and transaction construction failures both land in the catch
			// below.
			this.gravTransacao.gravaTransacao(teog, true);
		} catch (Exception e) {
			// The fixed message goes to standard output and the stack trace goes to standard
			// error. The error is swallowed, so the caller continues normally.
			System.out.println(MSG_ERRO_PADRAO);
			e.printStackTrace();
		}
		CSIDebug.println("** LogErroGP: gravaErro: fim");
	}

	/**
	 * 
	 * Metodo main : para teste
	 * 
	 */
	public static void main(String[] args) {
		try {
			CSIDebug
					.println(
							"***************************************",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"    INICIO DO TESTE DA CLASSE DE LOGS  ",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"***************************************",
							Integer.MAX_VALUE);

			String numLoja = "001";

			LogErroGP logErro = null;
			try {
				// The private constructor is called directly, bypassing getInstance, so myInstance
				// is left untouched. If construction fails, logErro stays null and the first use
				// below throws into the outer catch.
				logErro = new LogErroGP(numLoja);
			} catch (ExcecaoInicializacaoServico e) {
				CSIDebug.println("ERRO OCORRIDO NA INICIALIZACAO DA CLASSE ",
						Integer.MAX_VALUE);
				CSIDebug.println(e, Integer.MAX_VALUE);
			}

			// These starting values are all overwritten before the first call to gravaErro.
			String numComponente = "009";
			String metodo = "testeGateway()";
			String funcao = "main()";
			String classe = logErro.getClass().getName();
			String codMensagem = "";
			String mensagem = "";
			Exception e = null;

			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"    TESTE COM TODOS OS PARAMETROS VALIDOS ",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			// Baseline case: every argument is non-null and non-empty.
			numComponente = "009";
			metodo = "testeGateway()";
			funcao = "main()";
			classe = logErro.getClass().getName();
			codMensagem = "GWPR001";
			mensagem = "TESTE DO GATEWAY";
			e = new Exception("Excecao Teste do gateway");
			logErro.gravaErro(numComponente, funcao, metodo, classe,
					codMensagem, mensagem, e);
			CSIDebug.println("    TESTE OK", Integer.MAX_VALUE);

			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"    TESTE COM O METODO NULO \t\t\t    ",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			// The method name is null; the null is passed straight through to the transaction.
			numComponente = "009";
			metodo = null;
			funcao = "main()";
			classe = logErro.getClass().getName();
			codMensagem = "GWPR001";
			mensagem = "TESTE DO GATEWAY";
			e = new Exception("Excecao Teste do gateway");
			logErro.gravaErro(numComponente, funcao, metodo, classe,
					codMensagem, mensagem, e);
			CSIDebug.println("    TESTE OK", Integer.MAX_VALUE);

			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"    TESTE COM O METODO VAZIO \t\t\t    ",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			numComponente = "009";
			metodo = "testeGateway()";
			funcao = "main()";
			classe = logErro.getClass().getName();
			codMensagem = "GWPR001";
			mensagem = "TESTE DO GATEWAY";
			e = new Exception("Excecao Teste do gateway");
			logErro.gravaErro(numComponente, funcao, metodo, classe,
					codMensagem, mensagem, e);
			CSIDebug.println("    TESTE OK", Integer.MAX_VALUE);

			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"    TESTE COM A FUNCAO NULA \t\t\t    ",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			// The function name is null while the method and class names stay set.
			numComponente = "009";
			metodo = "metodo de teste";
			funcao = null;
			classe = logErro.getClass().getName();
			codMensagem = "GWPR001";
			mensagem = "TESTE DO GATEWAY";
			e = new Exception("Excecao Teste do gateway");
			logErro.gravaErro(numComponente, funcao, metodo, classe,
					codMensagem, mensagem, e);
			CSIDebug.println("    TESTE OK", Integer.MAX_VALUE);

			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"    TESTE COM A FUNCAO VAZIA \t\t\t    ",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			// The function name is an empty string rather than null.
			numComponente = "009";
			metodo = "testeGateway()";
			funcao = "";
			classe = logErro.getClass().getName();
			codMensagem = "GWPR001";
			mensagem = "TESTE DO GATEWAY";
			e = new Exception("Excecao Teste do gateway");
			logErro.gravaErro(numComponente, funcao, metodo, classe,
					codMensagem, mensagem, e);
			CSIDebug.println("    TESTE OK", Integer.MAX_VALUE);

			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"    TESTE COM A CLASSE NULA \t\t\t    ",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			// The class name is null; the function and method names are set.
			numComponente = "009";
			metodo = "metodo de teste";
			funcao = "main()";
			classe = null;
			codMensagem = "GWPR001";
			mensagem = "TESTE DO GATEWAY";
			e = new Exception("Excecao Teste do gateway");
			logErro.gravaErro(numComponente, funcao, metodo, classe,
					codMensagem, mensagem, e);
			CSIDebug.println("    TESTE OK", Integer.MAX_VALUE);

			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"    TESTE COM A CLASSE VAZIA \t\t\t    ",
							Integer.MAX_VALUE);
			CSIDebug
					.println(
							"******************************************",
							Integer.MAX_VALUE);
			// Both the function and class names are empty strings here.
			numComponente = "009";
			metodo = "testeGateway()";
			funcao = "";
			classe = "";
			codMensagem = "GWPR001";
			mensagem = "TESTE DO GATEWAY";
			e = new Exception("Excecao Teste do gateway");
			logErro.gravaErro(numComponente, funcao, metodo, classe,
					codMensagem, mensagem, e);
			CSIDebug.println("    TESTE OK", Integer.MAX_VALUE);

			// Exits with status 0 once every case has run; this line is skipped if any Throwable
			// reaches the catch.
			System.exit(0);
		} catch (Throwable e) {
			// Catches anything thrown by the setup or the test calls, prints its trace, and lets
			// main return without calling System.exit.
			e.printStackTrace();
		}
	}

}
