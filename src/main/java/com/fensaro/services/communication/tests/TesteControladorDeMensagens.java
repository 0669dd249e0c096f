/*
 * Runs an interactive console test of the message controller: the same program acts as a server or
 * a client, and in both cases inicializaControlador must first obtain the controller with test
 * handlers for MensagemTest. The client sends numbered "SOLIC_" requests (synchronous,
 * asynchronous, priority or a random mix), one after another or from ThreadEnviaMensagemTest
 * threads. Receiving handlers answer each request with a copy whose text is prefixed by "Resp".
 * Three shared vectors collect expected replies, received replies and failed sends, and
 * avaliaResultado compares them on demand.
 */
package com.fensaro.services.communication.tests;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoMensagemJaPossuiTratador;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Console;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class TesteControladorDeMensagens
{

	/**
	 * Stays null until inicializaControlador succeeds; enviaMensagem dereferences it, so no
	 * message may be sent before that.
	 */
	private ControladorDeMensagens controlador = null;
	/**
	 * Holds "Resp" plus the request text, added by enviaMensagem only after a "SOLIC" send returns
	 * without an exception; writers lock on the vector itself because sender threads add
	 * concurrently.
	 */
	private Vector respEsperadas = new Vector();
	/**
	 * Filled by respostaRecebida from synchronous return values and from handlers that receive
	 * "Resp" messages.
	 */
	private Vector respRecebidas = new Vector();
	/**
	 * Request texts whose send threw in enviaMensagem, plus any message reported to
	 * TratadorDeErrosDeMensagensTest.
	 */
	private Vector errosFatais = new Vector();
	/**
	 * Set in main when CSIDebug.dispositivoOutput is 1 or 2; it then suppresses the System.out
	 * copy in debug and adds a one-second pause before the client starts.
	 */
	private static boolean debugConsole = false;

	private static final String LINHA =
		"-------------------------------------------------------------------------------";

  private TesteControladorDeMensagens()
	{
	}

	/**
	 * Each pass of the outer loop reads one test configuration, runs it and then lets the user
	 * evaluate results; any empty or unparsable answer returns, which ends the client. The
	 * destination is asked only once and reused by later passes.
	 */
	private void executaCliente()
	{
		if (debugConsole)
		{
			try
			{
				Thread.sleep(1 * 1000);
			}
			catch (Exception e) {;}
		}
		Servico servicoDestino = null;
		int espAleat;
		// Loop que recebe infos a respeito do servico destino além do
		// nr e o tipo das mensagems a serem enviadas
		while (true)
		{
			// Pega o nome do servico desino...
			if (servicoDestino == null)
			{
				String dest = Console.leString("Servico destino : ");
				if (dest.trim().equals(""))
				// Encerra se o servico informado for insivalido
				{
					return;
				}
				// A destination the Servico constructor rejects ends the client instead of asking
				// again.
				try { servicoDestino = new Servico(dest.trim()); } catch (Exception e) { return; }
			}
			// Pega o nr de mensagens a serem enviadas...
			int numtotMsg = Console.leInteiro("Num. mensagens a enviar: ");
			if (numtotMsg < 1)
			// Encerra se o nr informado for invalido
			{
				return;
			}
			// Pega o tipo das mensagens que serao enviadas...
			char tipoMsg = 'R';
			String tipo = Console.leString("Sincronas, Assincronas, assincronas Prioritarias ou aleatoRias (S/A/P/R)? ").
				toUpperCase();
			if (tipo.length() == 0)
			// Encerra se o tipo for invalido
			{
				return;
			}
			tipoMsg = tipo.charAt(0);
			if (tipoMsg != 'S' && tipoMsg != 'A' && tipoMsg != 'P' &&
				tipoMsg != 'R')
			// Encerra se a opcao for invalida
			{
				return;
			}
			// Pega o tipo de thread de envio (sequencial ou paralelo)
			// (nao perguntar se so vai mandar uma mensagem ou se
			//  as mensagens forem prioritarias)
			boolean simult = false;
			// A single message or priority messages never ask about parallelism, so simult stays
			// false and sending is sequential.
			if (numtotMsg > 1 && tipoMsg != 'P')
			{
				String sim =
					Console.leString("Transmissao paralela ou sequencial (P/S) ? ").toUpperCase();
				if (sim.length() == 0)
				// Encerra se o tipo de thread for invalido
				{
					return;
				}
				simult = sim.charAt(0) == 'P';
			}
			// Se as mensagems serao enviadas em paralelo...
			espAleat = 0;
			if (simult)
			// Pede para informar um tempo de espera para a thread
			{
				String esp = Console.leString("Tempo de espera aleatoria antes de enviar mensagens (ms) : ");
				if (esp.length() == 0)
				// Encerra se o nr informado for invalido
				{
					return;
				}
				try
				{
					espAleat = Integer.parseInt(esp);
				}
				catch (Exception e)
				// Encerra se o nr informado for invalido
				{
					return;
				}
			}
			// Pergunta se as respostas assincronas serao enviadas por threads
			// (soh necessario para mensagens assincronas nao prioritarias)
			boolean threadResp = false;
			// Only the A and R types ask this, because the flag is copied into each request and
			// only the non-immediate handler reads it.
			if (tipoMsg != 'S' && tipoMsg != 'P')
			{
				String tr =
					Console.leString("Utilizar threads para envio das respostas assincronas (S/N) ? ").toUpperCase();
				if (tr.length() == 0)
				// Encerra se o tipo de thread for invalido
				{
					return;
				}
				threadResp = tr.charAt(0) == 'S';
			}
			// Pega o tempo de vida das mensagems (soh pra mensagems prioritarias)
			long tempoDeVida = 0;
			if (tipoMsg == 'P')
			{
				// tempoDeVida starts at 0, so the question is asked at least once and repeated for
				// out-of-range numbers such as 0 or 2000.
				while (tempoDeVida < 1 || tempoDeVida > 24 * 60)
				// Pergunta de novo enquanto o tempo de vida estiver fora da faixa
				{
					String tv =
						Console.leString("Tempo de vida em minutos (1 a 1440): ").toUpperCase();
					if (tv.length() == 0)
					{
						return;
					}
					try
					{
						tempoDeVida = Long.parseLong(tv);
					}
					catch (Exception e)
					{
						return;
					}
				}
				// Converts minutes to milliseconds, e.g. 5 becomes 300000.
				tempoDeVida *= 60 * 1000;
			}
			Console.leString("Tecle [ENTER] para executar o teste...");
			// Reinicia os objetos que serao utilizados para registrar
			// as respostas recebidas, as esperadas e os erros ocorridos
			respEsperadas.clear();
			respRecebidas.clear();
			errosFatais.clear();
			for (int i = 1; i <= numtotMsg; i++)
			{
				boolean sinc;
				boolean respSinc;
				boolean comPrioridade;
				switch (tipoMsg)
				{
					case 'A':
						sinc = false;
						respSinc = false;
						comPrioridade = false;
						break;
					case 'P':
						sinc = false;
						respSinc = false;
						comPrioridade = true;
						break;
					case 'R':
						// For R each message draws independently; priority is drawn only when the
						// send is asynchronous, because enviaMensagem tests sincrona first.
						sinc = (Math.random() >= 0.5);
						respSinc = (Math.random() >= 0.5);
						comPrioridade = !sinc && (Math.random() >= 0.5);
						break;
					default:
						sinc = true;
						respSinc = true;
						comPrioridade = false;
						break;
				}
				// The request carries how the receiver should answer: respSinc and comPrioridade
				// pick the reply mode, threadResp whether the reply is sent from a thread.
				MensagemTest msg = new MensagemTest(respSinc, comPrioridade,
													threadResp);
				// Builds texts such as "SOLIC_S:3"; the "SOLIC" prefix is what makes enviaMensagem
				// expect the reply "RespSOLIC_S:3".
				msg.setTextoMsg((new StringBuffer()).append("SOLIC_").append(
					(sinc ?
					 "S:" : "A:")).append(i).toString());
				if (simult)
				{
					// Random delay in [0, espAleat) ms, e.g. 0 to 499 for 500, so parallel sends
					// start in a shuffled order.
					int espera = (int)(Math.random() * espAleat);
					ThreadEnviaMensagemTest tc = new ThreadEnviaMensagemTest(this, servicoDestino,
						msg, this, sinc, comPrioridade, espera, tempoDeVida);
					tc.start();
				}
				else
				{
					enviaMensagem(servicoDestino, msg, sinc, comPrioridade, tempoDeVida);
				}
			}
			String cont = null;
			// Empty input re-evaluates without resending, which lets late asynchronous replies be
			// counted; any other text breaks out to configure a new test.
			while (true)
			{
				System.out.println("\nApenas [ENTER] p/verificar o resultado do teste ou");
				cont = Console.leString("digite algo e tecle [ENTER] p/realizar outro teste\n").
					toUpperCase();
				System.out.println("");
				if (!cont.trim().equals(""))
				{
					break;
				}
				avaliaResultado();
			}
		}
	}

	/**
	 * Blocks on a console read while requests are answered through the handlers given to the
	 * controller; once input arrives it returns and main exits.
	 */
	private void executaServidor()
	{
		Console.leString("\nPara finalizar o servidor, tecle CTRL-C.\n");
		System.out.println("Servidor finalizado...\n");
		return;
	}

	/**
	 * Creates the immediate, non-immediate and error handlers, registers MensagemTest on each and
	 * asks the controller for an instance; returns true only when the controller was obtained.
	 */
	private boolean inicializaControlador()
	{
		boolean erro = false;
		TratadorDeMensagensImediatasTest tratMsg = new TratadorDeMensagensImediatasTest(this);
		try
		{
			// Loads MensagemTest on first use and caches it in classeMensagemTest, so later
			// registrations reuse the same Class object.
			tratMsg.incluiTipoDeMensagem((classeMensagemTest == null) ?
										 (classeMensagemTest = carregaClasse(
												"com.fensaro.services.communication.tests.MensagemTest")) :
										 classeMensagemTest);
		}
		catch (Exception e) {
			CSIDebug.println(e);
			return(false);
		}
		TratadorDeMensagensNaoImediatasTest tratMsgA = new TratadorDeMensagensNaoImediatasTest(this);
		try
		{
			tratMsgA.incluiTipoDeMensagem((classeMensagemTest == null) ?
										  (classeMensagemTest = carregaClasse(
												 "com.fensaro.services.communication.tests.MensagemTest")) :
										  classeMensagemTest);
		}
		catch (Exception e) {
			CSIDebug.println(e);
			return(false);
		}
		TratadorDeErrosDeMensagensTest tratErro = new TratadorDeErrosDeMensagensTest(this);
		try
		{
			tratErro.incluiTipoDeMensagem((classeMensagemTest == null) ?
										  (classeMensagemTest = carregaClasse(
												 "com.fensaro.services.communication.tests.MensagemTest")) :
										  classeMensagemTest);
		}
		catch (Exception e) {
			CSIDebug.println(e);
			return(false);
		}
		// Message handlers and error handlers are passed as separate arrays; the controller may
		// reject them with ExcecaoMensagemJaPossuiTratador.
		TratadorDeMensagens[] arrayTratMsg = {tratMsg, tratMsgA};
		TratadorDeErrosDeMensagensTest[] arrayTratErro = {tratErro};
		try
		{
			controlador =
				ControladorDeMensagens.getInstanciaControladorDeMensagens(arrayTratMsg,
				arrayTratErro);
		}
		catch (ExcecaoMensagemJaPossuiTratador e)
		{
			CSIDebug.println(
				"TesteControladorDeMensagens::inicializaControlador() -> ExcecaoMensagemJaPossuiTratador");
			CSIDebug.println(e);
			erro = true;
		}
		catch (ExcecaoErroInstanciacaoControlador e)
		{
			CSIDebug.println(
				"TesteControladorDeMensagens::inicializaControlador() -> ExcecaoErroInstanciacaoControlador");
			CSIDebug.println(e);
			erro = true;
		}
		return(!erro);
	}

	public static void main(String[] args)
	{
		TesteControladorDeMensagens testador = new TesteControladorDeMensagens();
		// Must be set before inicializaControlador or either mode runs, since debug and
		// executaCliente read it.
		debugConsole = (CSIDebug.dispositivoOutput == 1) ||
			(CSIDebug.dispositivoOutput == 2);
		String servCli = Console.leString("Servidor ou Cliente (S/C)? ");
		if (servCli.length() == 0)
		{
			return;
		}
		// Only 's' or 'S' selects the server; any other non-empty answer runs the client.
		boolean servidor = servCli.charAt(0) == 's' || servCli.charAt(0) == 'S';
		// The process exits with status 1 when the controller cannot be obtained.
		if (!testador.inicializaControlador())
		{
			System.out.println("Erro instanciando o controlador!!!");
			System.exit(1);
		}
		if (servidor)
		{
			testador.executaServidor();
		}
		else
		{
			testador.executaCliente();
		}
		System.exit(0);
	}

	/**
	 * Picks the send mode by flags, with sincrona taking precedence over prioritaria. A
	 * synchronous reply is recorded at once as received. Only "SOLIC" texts are recorded as
	 * expected or as fatal errors, so replies sent back by the handlers through this method do not
	 * enter those vectors.
	 */
	public void enviaMensagem(Servico servicoDestino,
							  MensagemTest mensagem, boolean sincrona, boolean prioritaria, long tempoDeVida)
	{
		String textoMsg = mensagem.getTextoMsg();
		try
		{
			if (sincrona)
			{
				debug(
					(new StringBuffer()).append(
						"TesteControladorDeMensagem -> Enviando sincronamente '").
					append(textoMsg).append("'").toString());
				// The cast requires the returned message to be a MensagemTest.
				MensagemTest msgRet = (MensagemTest)
					controlador.enviaMensagemImediata(mensagem, servicoDestino);
				respostaRecebida(msgRet);
				debug((new StringBuffer()).append("Resposta de '").append(textoMsg).
					append("' = '").append(msgRet.getTextoMsg()).append(("'")).
					toString());
			}
			else if (!prioritaria)
			{
				debug((new StringBuffer()).append(
					"TesteControladorDeMensagem -> Enviando assincronamente '").
					  append(textoMsg).append("'").toString());
				controlador.enviaMensagem(mensagem, servicoDestino);
				debug((new StringBuffer()).append(
					"TesteControladorDeMensagem -> '").append(textoMsg).
					  append("' foi entregue p/ o controlador").toString());
			}
			else
			{
				debug((new StringBuffer()).append(
					"TesteControladorDeMensagem -> Enviando assincronamente com prioridade '").
					  append(textoMsg).append("'").toString());
				controlador.enviaMensagemPrioritaria(mensagem, servicoDestino, tempoDeVida);
				debug((new StringBuffer()).append(
					"TesteControladorDeMensagem -> '").append(textoMsg).
					  append("' foi entregue p/ o controlador").toString());
			}
			// Recorded after the send so that a send that throws counts as a fatal error rather
			// than an expected reply.
			if (textoMsg.startsWith("SOLIC"))
			{
				synchronized (respEsperadas)
				{
					respEsperadas.add(
						(new StringBuffer()).append("Resp").append(textoMsg).toString());
				}
			}
		}
		catch (Exception e) {
			if (textoMsg.startsWith("SOLIC"))
			{
				synchronized (errosFatais)
				{
					errosFatais.add(textoMsg);
				}
			}
			debug(
				(new StringBuffer()).append(
					"TesteControladorDeMensagem -> Erro enviando '").append(
					textoMsg).append("'").toString());
			CSIDebug.println(e);
		}
	}

	/**
	 * Called from the client thread, sender threads and handlers, hence the lock on respRecebidas.
	 */
	public void respostaRecebida(MensagemTest mensagem)
	{
		String textoMsg = mensagem.getTextoMsg();
		CSIDebug.println((new StringBuffer()).append(
			"Resposta recebida = ").append(textoMsg).toString());
		synchronized (respRecebidas)
		{
			respRecebidas.add(textoMsg);
		}
	}

	/**
	 * Takes respRecebidas then respEsperadas, so no reply can be added while the counts and lists
	 * are compared.
	 */
	private void avaliaResultado()
	{
		synchronized (respRecebidas)
		{
			synchronized (respEsperadas)
			{
				debug(LINHA);
				int falta;
				int numRec = respRecebidas.size();
				int numEsp = respEsperadas.size();
				int numErr = errosFatais.size();
				debug((new StringBuffer()).append("Respostas esperadas = ").append(
					numEsp).toString());
				debug((new StringBuffer()).append("Respostas recebidas = ").
					append(numRec).toString());
				if (numErr > 0)
				{
					debug((new StringBuffer()).append("Erros fatais de envio = ").
						append(numErr).toString());
				}
				// Expected minus received, e.g. 5 expected and 3 received gives 2 missing; a
				// negative value means extra replies.
				falta = numEsp - numRec;
				if (falta > 0)
				{
					if (falta == 1)
					{
						debug("Falta chegar 1 resposta");
					}
					else
					{
						debug((new StringBuffer()).append("Faltam chegar ").append(falta).append(" respostas").
							toString());
					}
				}
				else
				if (falta < 0)
				{
					if (falta == -1)
					{
						debug("Chegou 1 resposta alem do esperado");
					}
					else
					{
						debug((new StringBuffer()).append("Chegaram ").append( -falta).
							append(" respostas alem do esperado").toString());
					}
				}
				else
				{
					debug(
						"A quantidade de respostas recebidas e' igual a quantidade esperada");
				}
				Hashtable rec = new Hashtable();
				int naoRec = 0;
				// Names are matched only when at least as many replies arrived as were expected;
				// received texts become keys of rec.
				if (falta <= 0)
				{
					for (int i = 0; i < numRec; i++)
					{
						rec.put(respRecebidas.get(i), "");
					}
					for (int i = 0; i < numEsp; i++)
					{
						if (rec.get(respEsperadas.get(i)) == null)
						{
							debug((new StringBuffer()).append(
								"Resposta ainda nao recebida: '").append(
								respEsperadas.get(i)).append("'").toString());
							naoRec++;
						}
					}
					if (naoRec == 0)
					{
						debug("Todas as respostas esperadas foram recebidas");
					}
					else
					{
						debug((new StringBuffer()).append("Falta receber ").append(
							naoRec).append(" das respostas esperadas").toString());
					}
				}
				// Order is checked position by position only when counts match and every expected
				// reply was found, stopping at the first mismatch.
				if (falta == 0 && naoRec == 0)
				{
					boolean emSeq = true;
					for (int i = 0; i < numEsp && emSeq; i++)
					{
						emSeq = respEsperadas.get(i).equals(respRecebidas.get(i));
					}
					if (emSeq)
					{
						debug(
							"As respostas foram recebidas na mesma sequencia em as mensagens foram enviadas");
					}
					else
					{
						debug(
							"Respostas foram recebidas fora da sequencia em que as mensagens foram enviadas");
					}
				}
				// Removing expected texts leaves the unexpected ones; when falta is positive rec
				// was never filled, so nothing is listed.
				if (falta != 0 || naoRec != 0)
				{
					for (int i = 0; i < numEsp; i++)
					{
						rec.remove(respEsperadas.get(i));
					}
					Enumeration e = rec.keys();
					while (e.hasMoreElements())
					{
						debug((new StringBuffer()).append("Resposta inesperada recebida: '")
							.append(e.nextElement()).append("'").toString());
					}
				}
				Hashtable mult = new Hashtable();
				if (falta != 0 || naoRec != 0)
				{
					System.out.print("Aguarde...\r");
					// Counts each received text against the whole list (quadratic in numRec); e.g.
					// "RespSOLIC_A:2" received twice is stored with count 2.
					for (int i = 0; i < numRec; i++)
					{
						String rsp = (String) respRecebidas.get(i);
						int ctRsp = 0;
						for (int j = 0; j < numRec; j++)
						{
							if (rsp.equals(respRecebidas.get(j)))
							{
								ctRsp++;
							}
						}
						if (ctRsp > 1)
						{
							mult.put(rsp, new Integer(ctRsp));
						}
					}
					Enumeration e = mult.keys();
					while (e.hasMoreElements())
					{
						String rsp = (String) e.nextElement();
						debug((new StringBuffer()).append("Resposta '").append(rsp)
							.append("' recebida ").append(mult.get(rsp)).
							append(" vezes!").toString());
					}
				}
				debug(LINHA);
			}
		}
	}

	/**
	 * Writes to System.out only when debugConsole is false, and always to CSIDebug.
	 */
	private void debug(String msgTrace)
	{
		if (!debugConsole)
		{
			System.out.println(msgTrace);
		}
		CSIDebug.println(msgTrace);
	}

	/**
	 * Handles messages that expect no immediate answer: replies are recorded, requests are
	 * answered by a separate send back to origem.
	 */
	final class TratadorDeMensagensNaoImediatasTest
		extends TratadorDeMensagensNaoImediatas
	{

		TesteControladorDeMensagens testador;

	  public TratadorDeMensagensNaoImediatasTest(TesteControladorDeMensagens
			testador)
		{
			this.testador = testador;
		}

		public void trataMensagem(Mensagem msg, Servico origem)
		{
			MensagemTest m = (MensagemTest) msg;
			// A "Resp" text is a reply to this process's own request; recording it without
			// answering keeps replies from being answered in turn.
			if (m.getTextoMsg().startsWith("Resp"))
			{
				testador.respostaRecebida(m);
				return;
			}
			CSIDebug.println((new StringBuffer()).append(
				"TratadorDeMensagensNaoImediatas -> Tratando '").append(
				m.getTextoMsg()).append("'").toString());			
			MensagemTest novaMsg = new MensagemTest();
			novaMsg.setTextoMsg((new StringBuffer()).append("Resp").append(
				m.getTextoMsg()).toString());
			// The reply follows the mode asked for in the request, with a fixed 60000 ms (one
			// minute) lifetime for priority sends.
			if (!m.getThreadResp())
			{
				testador.enviaMensagem(origem, novaMsg, m.getRespSinc(),
					m.getRespPrioritaria(), 60 * 1000);
			}
			else
			{
				// Random delay of 0 to 9999 ms before the threaded reply is sent.
				int espera = (int)(Math.random() * 10000);
				ThreadEnviaMensagemTest tc = new ThreadEnviaMensagemTest(TesteControladorDeMensagens.this, origem,
					novaMsg, testador, m.getRespSinc(), m.getRespPrioritaria(),
					espera, 60 * 1000);
				tc.start();
			}
		}
	}

	/**
	 * Answers a synchronous request by returning the reply; a "Resp" message is recorded and
	 * returned unchanged.
	 */
	final class TratadorDeMensagensImediatasTest
		extends TratadorDeMensagensImediatas
	{

		TesteControladorDeMensagens testador;

	  public TratadorDeMensagensImediatasTest(TesteControladorDeMensagens
											  testador)
		{
			this.testador = testador;
		}

		public Mensagem trataMensagem(Mensagem msg, Servico origem)
		{
			MensagemTest m = (MensagemTest) msg;
			if (m.getTextoMsg().startsWith("Resp"))
			{
				testador.respostaRecebida(m);
				return(msg);
			}
			CSIDebug.println((new StringBuffer()).append(
				"TratadorDeMensagensImediatasTest -> Tratando '").append(
				m.getTextoMsg()).append("'").toString());
			MensagemTest resp = new MensagemTest();
			resp.setTextoMsg((new StringBuffer()).append("Resp").append(
				m.getTextoMsg()).toString());
			return(resp);
		}
	}

	final class TratadorDeErrosDeMensagensTest
		extends TratadorDeErrosDeMensagens
	{

		TesteControladorDeMensagens testador;

		/**
		 * Registers MensagemTest here as well as in inicializaControlador;
		 * ExcecaoTipoMensagemInvalido is ignored.
		 */
		public TratadorDeErrosDeMensagensTest(TesteControladorDeMensagens
			testador)
		{
			try
			{
				incluiTipoDeMensagem((classeMensagemTest == null) ?
					(classeMensagemTest = carregaClasse(
					"com.fensaro.services.communication.tests.MensagemTest")) :
					classeMensagemTest);
			}
			catch (ExcecaoTipoMensagemInvalido e)
			{;}
			this.testador = testador;
		}

		/**
		 * Records the failed message's text in errosFatais whatever its prefix, so failed replies
		 * are counted too, and returns true.
		 */
		public boolean trataErroMensagem(Mensagem msg, Date dataMsg,
			Servico destino, String erro)
		{
			MensagemTest m = (MensagemTest) msg;
			synchronized (errosFatais)
			{
				errosFatais.add(m.getTextoMsg());
			}
			CSIDebug.println((new StringBuffer()).append("TratadorDeErros -> Erro enviando '").
				append(m.getTextoMsg()).append("'").toString());
			return(true);
		}
	}

	/**
	 * Sleeps the given delay, then sends through enviaMensagem of testador; an interrupt cuts the
	 * sleep short and the message is still sent.
	 */
	final static class ThreadEnviaMensagemTest
		extends Thread
	{

		private MensagemTest mensagem;
		private TesteControladorDeMensagens testador;
		private boolean sincrona;
		private boolean comPrioridade;
		private int espera = 0;
		private Servico servicoDestino;
		private long tempoDeVida;
		
    /**
     * The externo argument is not stored; only testador is used in run.
     */
    public ThreadEnviaMensagemTest(TesteControladorDeMensagens externo, Servico destino, MensagemTest mensagem,
									TesteControladorDeMensagens testador,
									boolean sincrona,
									boolean comPrioridade,
									int espera,
									long tempoDeVida)
		{
			servicoDestino = destino;
			this.mensagem = mensagem;
			this.testador = testador;
			this.sincrona = sincrona;
			this.espera = espera;
			this.comPrioridade = comPrioridade;
			this.tempoDeVida = tempoDeVida;
		}

		public void run()
		{
		  	if (espera > 0)
				{
					try
					{
						sleep(espera);
					}
					catch (InterruptedException e) {;}
				}
				testador.enviaMensagem(servicoDestino, mensagem, sincrona,
									   comPrioridade, tempoDeVida);
		}
	}

	/**
	 * Cache filled lazily by the first registration that needs the MensagemTest class.
	 */
	static Class classeMensagemTest;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error, which the catch
	 * (Exception) blocks in inicializaControlador do not catch.
	 */
	static Class carregaClasse(String nome)
	{
		try
		{
			return(Class.forName(nome));
		}
		catch (ClassNotFoundException erro)
		{
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}
}
