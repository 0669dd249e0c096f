package com.fensaro.services.communication.tests;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.access.ExcecaoConexaoRecusada;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.Servidor;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.Console;
import com.fensaro.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Esta classe eh utilizada para se testar, por meio de conexoes TCP/IP,
 * o acesso de comunicacao (conectores e servidores).
 */

public final class TesteAcessoComunicacao implements TratadorDeConexoesDeEntrada {

    /**
     * Access type passed to GerenciadorDeAcesso for both the connectors and the server.
     */
    private static String tipoAcesso = "TCP/IP";    //$NON-NLS-1$
    private static final String endServidor = "localhost"; //$NON-NLS-1$


/**
 * Construtor do Testador.
 */

public TesteAcessoComunicacao() {
}


/**
 * Invoca conectores para estabelecer conexoes com um servidor
 * informado pelo operador do programa, e trafega uma mensagem atraves
 * das conexoes estabelecidas.
 */
private void executaCliente() {
	String endServidor = Console.leString("Endereco servidor: "); //$NON-NLS-1$
	// An empty answer at any prompt ends the client without connecting.
	if (endServidor.length() == 0) return;
	String idServico = Console.leString("Identificador do servico no servidor: ");
	if (idServico.length() == 0) return;
	Servico remoto;
	try {
		remoto = new Servico(new Host(endServidor), idServico);
	} catch (ExcecaoParametroInvalido e) {
		System.out.println("Erro criando servico remoto...");
		e.printStackTrace();
		return;
	}
	System.out.println("Teste de requisicoes simultaneas.");
	// Repeats rounds until a number below 1 is entered; each round starts its threads without
	// waiting for the previous round to finish.
	while (true) {
		int nReqSim = Console.leInteiro("\nNumero de requisicoes: ");  //$NON-NLS-1$
		if (nReqSim < 1) {
			System.out.println("Fim do teste!");
			return;
		}
		for (int i = 0; i < nReqSim; i++) {
			// Request ids start at 1 in each round, and every thread asks the server for a
			// sequence number.
			ThreadConexaoClienteAcesso req = new ThreadConexaoClienteAcesso(i+1, this, tipoAcesso, remoto, "NUMERO_SEQ"); //$NON-NLS-1$
			req.start();
		}
	}
}

private Servidor servidor;
private int maxConServ;

private void executaServidor() {
	Servico servicoLocal = null;
	String idServico = Console.leString("Identificador do servico: ");
	if (idServico.length() == 0) return;
	maxConServ = Console.leInteiro("Numero maximo de conexoes: ");
	try {
		Host hostLocal = new Host("localhost");
		servicoLocal = new Servico(hostLocal, idServico);
	} catch (ExcecaoParametroInvalido e) {
		System.out.println("Erro instanciando hostLocal ou servicoLocal!");
		e.getExcecaoOriginal().printStackTrace();
		return;
	}
	try {
		// From here on the server calls getThreadConexaoEntrada on this object for each incoming
		// connection.
		servidor = GerenciadorDeAcesso.getInstanciaServidor(tipoAcesso, servicoLocal, this, maxConServ);
	} catch (ExcecaoLocal e) {
		System.out.println("Erro instanciando servidor de conexoes!");
		e.getExcecaoOriginal().printStackTrace();
		return;
	}
	// Blocks the main thread until ENTER is pressed; only then is the server shut down.
	Console.leString("\nPara finalizar o servidor, tecle ENTER.\n");
	servidor.finalizarServidor();
	System.out.println("Servidor finalizado...\n");
}

	private int numSeq = 1;
	private boolean modificandoNumCltAtivos = false;

/**
 * Obtem o proximo numero de sequencia que sera' fornecido ao proximo
 * cliente.
 */

public int getNumSeq() {
	return numSeq;
}
/**
 * Obtem uma thread de conexao de entrada ateh o conector especificado.
 * O tratador de conexao poderah invocar esta interface para obter uma
 * thread implementada pelo Integrador, e que realizarah conversacoes
 * utilizando o conector recebido como parametro. A thread de conexao
 * nao deve ser iniciada antes de ser retornada ao tratador de
 * conexoes de entrada.
 *
 * @param conexao conector de conexao de entrada.
 * @return objeto de thread para tratar as trocas de dados atraves da
 * conexao de entrada.
 */
public Thread getThreadConexaoEntrada(Conector conexao) throws ExcecaoNenhumaThreadDisponivel {
	// Each connection gets the current number and the counter moves up by one, so the first client
	// receives 1, the next 2, and so on.
	ThreadConexaoServidor t = new ThreadConexaoServidor (conexao, this);
	t.setNumSeq(numSeq);
	// The read and the increment happen outside any lock, so connections accepted at the same
	// moment could receive the same number.
	setNumSeq(++numSeq);
	return t;
}

	public static void main (String args[]) {
		boolean server = false;
		TesteAcessoComunicacao testador = new TesteAcessoComunicacao();
		while (true) {
			String tipo = Console.leString("Servidor ou cliente (s/c)? ").toUpperCase();
			if (tipo.length() == 0) return;
			// Only the first letter counts, in either case, so "servidor" is accepted; other
			// answers ask again.
			if (tipo.charAt(0) == 'S' || tipo.charAt(0) == 'C') {
				server = (tipo.charAt(0) == 'S') ? true : false;
				break;
			}						
		}
		if (server) testador.executaServidor();
		else 		testador.executaCliente();
	}

/**
 * Define o numero de sequencia.
 * @param num int
 */
public synchronized void setNumSeq(int num) {
	numSeq = num;
}
	
public class ThreadConexaoCliente extends Thread {

	private String tipoAcesso;
	private Conector conexao;
	private InputStream entrada;
	private OutputStream saida;
	private String mensagem;
	private Servico remoto;
	private int idReq;
	private String id;

public ThreadConexaoCliente(int id, String acesso, Servico serv, String msg) {
	mensagem = msg;
	remoto = serv;
	idReq  = id;
	tipoAcesso = acesso;
}

public void run() {
	try {
	id = new StringBuffer().append("REQ").append(idReq).append(": ").toString();
	conexao = GerenciadorDeAcesso.getInstanciaConector(tipoAcesso, remoto);
	//
	// tenta conectar utilizando o conector
	//
	int i = 0;
	// Retries only when the connection is refused, up to 100 attempts in total; any other error
	// leaves through the outer catch blocks.
	while (true) {
		try { conexao.abreConexao();
		} catch (ExcecaoConexaoRecusada e) {
			if (++i == 100) {
				System.out.println(id+"maximo de tentativas foi alcancado, abortando...");
				return;
			}
			// The yield gives no pause, so the 100 attempts can all run out almost at once.
			try { Thread.yield(); } catch (Exception ex) {}
			continue;
		}
		break;
	}
	//
	// obtem fluxos de entrada e saida de dados da conexao
	// estabelecida.
	//
	entrada = conexao.getFluxoEntrada();
	saida = conexao.getFluxoSaida();
	//
	// obtem numero de sequencia do servidor e exibe o resultado
	//
	StreamUtil.writeLine(saida, mensagem);
	// Waits for exactly one reply line, which is printed even when it is null.
	String resp = StreamUtil.readLine(entrada);
	System.out.println(id+"Recebido '"+resp+"'"); //$NON-NLS-2$
	conexao.fechaConexao();
	} catch (IOException e) {
		System.out.println(id + "Erro de E/S!");
		e.printStackTrace();
	} catch (ExcecaoLocal e) {
		System.out.println(id + "Erro!");
		e.getExcecaoOriginal().printStackTrace();
	}
}
}

public final class ThreadConexaoClienteAcesso extends Thread {

	private String tipoAcesso;
	private Conector conexao;
	private InputStream entrada;
	private OutputStream saida;
	private String mensagem;
	private Servico remoto;
	private int idReq;
	private TesteAcessoComunicacao controlador;
	private String id;

public ThreadConexaoClienteAcesso(int id, TesteAcessoComunicacao control, String acesso, Servico serv, String msg) {
	mensagem = msg;
	remoto = serv;
	idReq  = id;
	tipoAcesso = acesso;
	controlador = control;
}

public void run() {
	try {
	id = new StringBuffer().append("REQ").append(idReq).append(": ").toString();
	conexao = GerenciadorDeAcesso.getInstanciaConector(tipoAcesso, remoto);
	// Sets a 30000 timeout on the connector before the connection is opened.
	conexao.setTimeout(30000);
	//
	// tenta conectar utilizando o conector
	//
	int i = 0;
	while (true) {
		try { conexao.abreConexao();
		} catch (ExcecaoConexaoRecusada e) {
			if (++i == 100) {
				System.out.println(id+"maximo de tentativas foi alcancado, abortando...");
				return;
			}
			// Waits a random 100 to 199 ms between attempts so the concurrent requests do not all
			// retry at the same moment; at most about 20 s in total.
			try { sleep(100 + (int) (Math.random() * 100)); } catch (Exception ex) {}
			continue;
		}
		break;
	}
	//
	// obtem fluxos de entrada e saida de dados da conexao
	// estabelecida.
	//
	entrada = conexao.getFluxoEntrada();
	saida = conexao.getFluxoSaida();
	//
	// obtem numero de sequencia do servidor e exibe o resultado
	//
	StreamUtil.writeLine(saida, mensagem);
	String resp = StreamUtil.readLine(entrada);
	System.out.println(id+"Recebido '"+resp+"'"); //$NON-NLS-2$
	conexao.fechaConexao();
	} catch (IOException e) {
		System.out.println(id + "Erro de E/S!");
		e.printStackTrace();
	} catch (ExcecaoLocal e) {
		System.out.println(id + "Erro!");
		e.getExcecaoOriginal().printStackTrace();
	}
}
}

///////////////////////////////////////////////////////////////////////////

public final class ThreadConexaoServidor extends Thread {

	private Conector conexao;
	private TesteAcessoComunicacao controlador;
	private int numSeq;

public ThreadConexaoServidor(Conector conexao, TesteAcessoComunicacao controlador) {
	this.conexao = conexao;
	this.controlador = controlador;
}

public void run() {
	try {
		InputStream entrada = conexao.getFluxoEntrada();
		OutputStream saida = conexao.getFluxoSaida();
		// The request is compared after upper-casing and trimming, so "numero_seq " also matches;
		// any other text gets no reply and the connection is closed.
		String msg = StreamUtil.readLine(entrada).toUpperCase().trim();
		if (msg.equals("NUMERO_SEQ")) //$NON-NLS-1$
			StreamUtil.writeLine(saida, new StringBuffer("").append(numSeq).toString());
		conexao.fechaConexao();
	} catch (ExcecaoConexaoNaoEstabelecida e) {
		return;
	} catch (IOException e) {
		// After an I/O error it still tries to close the connection, and ignores a failure to
		// close.
		try {
			conexao.fechaConexao();
		} catch (ExcecaoConexaoNaoEstabelecida ex) {};
	}
}

public void setNumSeq(int num) {
	numSeq = num;
}
}
}
