/*
 * Drives a payment terminal through a native library, loaded when the class initializes, behind
 * one lazily created shared instance. Public calls go through an inner Controle object. Open and
 * close requests are posted to its worker thread. A read waits until no open or close is queued or
 * running, then runs on the caller's thread, and only if the last completed operation was an open.
 * The execute methods call native functions, map negative return codes to message codes through
 * trataErro, show error text on the device for most failures, and throw. A list of Periferico
 * users decides when the worker is told to stop.
 */
package com.fensaro.devices.visa;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Periferico;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Vector;

/**
 * Package-private and final with a private constructor, so instances come only from getInstancia.
 */
final class ProtocoloVisa
{

static
{
	// If the native library cannot be found, loadLibrary throws UnsatisfiedLinkError, so the
	// failure surfaces on the first use of the class.
	System.loadLibrary("ProtocoloVisa");

} // static

/**
 * Set true only after open() returns a non-negative value, and cleared right after close(). A
 * second open is therefore a no-op, and a close acts only when the channel is open.
 */
private boolean comunicacaoAberta = false;

/**
 * True while getPin, getCard or getString is running inside an execute method. Open and close
 * check it and call cancelOperation before doing their own work.
 */
private boolean transacaoPendente = false;

/**
 * Created once in getInstancia, under the class monitor.
 */
private static ProtocoloVisa instancia = null;

/**
 * Raw Vector of Periferico references, compared by identity (==), never by equals. Each reference
 * is held once. When liberaRecursos removes the last one, the worker is told to finish.
 */
private static Vector usuarios = new Vector();

/**
 * Assigned in the constructor. Every public open, close and read goes through this object.
 */
private static Controle controle;

/**
 * Runs open and close on a dedicated worker thread and gates reads, so a read never overlaps a
 * queued or running open or close. The caller thread and the worker share fields guarded by
 * lockHabDesab.
 */
public class Controle implements Runnable
{
	/**
	 * Codes stored in operacaoAtual, proximaOperacao and ultimaOperacao.
	 */
	private static final int SEM_OPERACAO = 0;
	
	private static final int HABILITACAO = 1;
	
	private static final int DESABILITACAO = 2;
	
	private ProtocoloVisa proto;

	Thread controlThread;

	/**
	 * Set by the worker when it reaches the idle branch of run(). The constructor spins until this
	 * happens.
	 */
	private boolean threadOk = false;

	private boolean finalizada = false;

	/**
	 * True from the moment a read passes its gate until it returns. A close that arrives meanwhile
	 * uses it to delay itself.
	 */
	private boolean emLeitura = false;

	/**
	 * Time in milliseconds when the current read passed its gate. Used to work out the delay
	 * before a close.
	 */
	private long marcadorLeitura;

	/**
	 * Operation the worker is running now. It is written only by the worker.
	 */
	private int operacaoAtual = SEM_OPERACAO;
	
	/**
	 * Single-slot request queue. A second request made before the worker takes the first
	 * overwrites it. For example, abrir followed quickly by fechar runs only the close.
	 */
	private int proximaOperacao = SEM_OPERACAO;
	
	/**
	 * Last operation that completed. An open counts only if it succeeded. Reads proceed only when
	 * this equals HABILITACAO.
	 */
	private int ultimaOperacao = SEM_OPERACAO;

	/**
	 * Guards the operation fields above and serves as the wait/notify channel between callers and
	 * the worker.
	 */
	private Object lockHabDesab = new Object();
	
	/**
	 * Arguments saved by fecharComunicacao for the worker's call to executaFecharComunicacao. A
	 * later close request replaces them.
	 */
	private Periferico periferico;
	
	private String msgPrompt;
	
	/***************************************************************************
	 * Construtor
	 * 
	 * @param proto
	 **************************************************************************/
	public Controle(ProtocoloVisa proto)
	{
		// The thread must be running before the spin below, which holds the constructor until
		// run() first sets threadOk.
		this.proto = proto;
		controlThread = new Thread(this);
		controlThread.start();
		System.out.println("ProtocoloVisa::ControleHabilitacao -> iniciando thread");
		
		while (!threadOk) {};
			
		System.out.println("ProtocoloVisa::ControleHabilitacao -> thread pronta");
	}
	
	/***************************************************************************
	 * Finaliza a thread
	 **************************************************************************/
	public void finaliza()
	{
		synchronized (lockHabDesab)
		{
			// run() reads this flag at the start of each loop pass and leaves the loop on the
			// first pass that sees it.
			finalizada = true;
			lockHabDesab.notifyAll();
		}
	}
	
	/***************************************************************************
	 * Abre a comunicacao com o periferico
	 **************************************************************************/
	public void abrirComunicacao()
	{
		CSIDebug.println("ProtocoloVisa::ControleHabilitacao::abrirComunicacao() -> locking...");
		synchronized (lockHabDesab)
		{
			CSIDebug.println("ProtocoloVisa::ControleHabilitacao::abrirComunicacao() -> configurando hab");
			// Only queues the open and returns. Its outcome shows up later through ultimaOperacao,
			// which the read gates check.
			proximaOperacao = HABILITACAO;
			lockHabDesab.notifyAll();
		}
	}
	
	/***************************************************************************
	 * Fecha a comunicacao com o periferico
	 **************************************************************************/
	public void fecharComunicacao(Periferico periferico, String msgPrompt)
	{
		CSIDebug.println("ProtocoloVisa::ControleHabilitacao::fecharComunicacao() -> locking...");
		synchronized (lockHabDesab)
		{
			CSIDebug.println("ProtocoloVisa::ControleHabilitacao::fecharComunicacao() -> configurando desab");
			// Stored under the lock together with the request code, so the worker finds the
			// matching periferico and prompt when it takes the DESABILITACAO request.
			this.periferico = periferico;
			this.msgPrompt = msgPrompt;
			proximaOperacao = DESABILITACAO;
			lockHabDesab.notifyAll();
		}
	}
	
	/***************************************************************************
	 * Metodo usado para ler uma string, sincronizado com o controle de
	 * habilitacao / desabilitacao.
	 * 
	 * @param periferico
	 * @param timeOut
	 * @param msgSolicitacao
	 * @param tamanhoString
	 * @param isSenha
	 * @return
	 * @throws ExcecaoPerifericos
	 **************************************************************************/ 
	public String leString(Periferico periferico, int timeOut, String msgSolicitacao, int tamanhoString, boolean isSenha) throws ExcecaoPerifericos
	{
		synchronized (lockHabDesab)
		{
			// Blocks while an operation is running or queued. Callers are woken by notifyAll from
			// the request methods and from the worker each time it returns to idle.
			while (operacaoAtual != SEM_OPERACAO || proximaOperacao != SEM_OPERACAO)
			{
				try
				{
					lockHabDesab.wait();
				}
				catch (Exception e) { }
			}
			
			// Marked under the lock, so a close taken by the worker after this point sees the read
			// in progress and waits out the 500 ms delay.
			emLeitura = true;
			marcadorLeitura = System.currentTimeMillis();
		}
		
		CSIDebug.println("ProtocoloVisa::ControleHabilitacao::leString() -> ultimaOperacao = " + ultimaOperacao);
		// Returns null instead of reading when the last completed operation was a close, or when
		// no open has yet succeeded.
		if (ultimaOperacao != HABILITACAO)
		{
			emLeitura = false;
			return null;
		}
		
		// The native read runs outside lockHabDesab, so open and close requests can still be
		// queued while it blocks. It does synchronize on the ProtocoloVisa instance.
		String retorno = proto.executaLeString
		(
			periferico, 
			timeOut, 
			msgSolicitacao, 
			tamanhoString, 
			isSenha
		);
		
		emLeitura = false;		
		return retorno;
	}
	
	/***************************************************************************
	 * Metodo usado para obter o pin, sincronizado com o controle de habilitacao
	 * / desabilitacao.
	 * 
	 * @param periferico
	 * @param iMasterKey
	 * @param timeOut
	 * @param workingKey
	 * @param valor
	 * @param msgSenha
	 * @param pan
	 * @return
	 * @throws ExcecaoPerifericos
	 **************************************************************************/ 
	public String leSenha(Periferico periferico, int iMasterKey, int timeOut, String workingKey, String valor, String msgSenha, String pan) throws ExcecaoPerifericos
	{
		CSIDebug.println("ProtocoloVisa::ControleHabilitacao::leSenha() -> sinc...");
		synchronized (lockHabDesab)
		{
			CSIDebug.println("ProtocoloVisa::ControleHabilitacao::leSenha() -> loop...");
			// Same gate as leString: waits until the worker is idle with nothing queued before
			// marking the read in progress.
			while (operacaoAtual != SEM_OPERACAO || proximaOperacao != SEM_OPERACAO)
			{
				CSIDebug.println("ProtocoloVisa::ControleHabilitacao::leSenha() -> wait...");
				try
				{
					lockHabDesab.wait();
				}
				catch(Exception e){}
				CSIDebug.println("ProtocoloVisa::ControleHabilitacao::leSenha() -> wake...");
			}
			
			emLeitura = true;
			marcadorLeitura = System.currentTimeMillis();
		}
		
		CSIDebug.println("ProtocoloVisa::ControleHabilitacao::leSenha() -> ultimaOperacao = " + ultimaOperacao);
		// As in leString, null means the channel is not open, not that the PIN was empty.
		if (ultimaOperacao != HABILITACAO)
		{
			emLeitura = false;
			return null;
		}
		
		String retorno = proto.executaLeSenha
		(
			periferico, 
			iMasterKey, 
			timeOut, 
			workingKey, 
			valor, 
			msgSenha, 
			pan
		);
		
		emLeitura = false;		
		return retorno;
	}
	
	/***************************************************************************
	 * Metodo usado para obter os codigos do cartao, sincronizado com o
	 * controle de habilitacao / desabilitacao.
	 * 
	 * @param periferico
	 * @param tempoEspera
	 * @param payMode
	 * @return
	 * @throws ExcecaoPerifericos
	 **************************************************************************/
	public SaidaProtocoloVisa leCartao(Periferico periferico, int tempoEspera, int payMode) throws ExcecaoPerifericos
	{
		synchronized (lockHabDesab)
		{
			// Same gate as the other reads, so a card read never starts while an open or close is
			// pending.
			while (operacaoAtual != SEM_OPERACAO || proximaOperacao != SEM_OPERACAO)
			{
				try
				{
					lockHabDesab.wait();
				}
				catch(Exception e){}
			}
			
			emLeitura = true;
			marcadorLeitura = System.currentTimeMillis();
		}
		
		CSIDebug.println("ProtocoloVisa::ControleHabilitacao::leCartao() -> ultimaOperacao = " + ultimaOperacao);
		// A null return here means the last completed operation was not a successful open. No
		// native call is made.
		if (ultimaOperacao != HABILITACAO)
		{
			emLeitura = false;
			return null;
		}
		
		SaidaProtocoloVisa retorno = proto.executaLeCartao
		(
			periferico, 
			tempoEspera, 
			payMode
		);
		
		emLeitura = false;		
		return retorno;
	}
	
	/***************************************************************************
	 * Metodo principal da thread
	 **************************************************************************/
	public void run()
	{
		while (true)
		{
			// Checked only when a pass starts, after the previous operation has finished.
			if (finalizada)
			{
				// Cancelando tudo
				break;
			}
			
			switch(operacaoAtual)
			{
				// ultimaOperacao is updated only when the open succeeds. After an
				// ExcecaoPortaSerial it keeps its previous value, and the error is only logged,
				// not passed to any caller.
				case HABILITACAO:
					CSIDebug.println("ProtocoloVisa::ControleHabilitacao::run() -> habilitando");
					try
					{
						proto.executaAbrirComunicacao();
						ultimaOperacao = operacaoAtual;
					}
					catch (ExcecaoPortaSerial e)
					{
						CSIDebug.println("ProtocoloVisa::ControleHabilitacao::run() -> erro abrindo comunicacao!");
						CSIDebug.println(e);
					}
					// Reset outside the lock. Readers see it the next time the idle branch
					// notifies them.
					operacaoAtual = SEM_OPERACAO;
					break;
				
				case DESABILITACAO:
					CSIDebug.println("ProtocoloVisa::ControleHabilitacao::run() -> desabilitando");
					// Worked example: if a read started 120 ms ago, tempo is 120, so the worker
					// sleeps 380 ms. If 500 ms or more have passed, it does not sleep.
					if (emLeitura)
					{
						// Caso a desabilitacao ocorra durante uma leitura,
						// espera pelo menos 0.5 segundos desde o inicio da
						// leitura antes de tentar fechar a comunicacao
						long tempo = System.currentTimeMillis() - marcadorLeitura;
						if (tempo < 500)
						{
							tempo = 500 - tempo;

							try
							{
								Thread.sleep(tempo);
							}
							catch (Exception e){}
						}
					}
		
					// Runs whether or not a read is still active. executaFecharComunicacao itself
					// cancels any pending native transaction first.
					proto.executaFecharComunicacao
					(
						periferico, 
						msgPrompt
					);
					
					ultimaOperacao = operacaoAtual;
					operacaoAtual = SEM_OPERACAO;
					break;
					
				default:
					break;

				// Also the first branch run() reaches, because operacaoAtual starts as
				// SEM_OPERACAO. That is what releases the constructor through threadOk.
				case SEM_OPERACAO:
					CSIDebug.println("ProtocoloVisa::ControleHabilitacao::run() -> sem operacao");

					threadOk = true;

					// Espera até haver outra operacao a ser executada
					CSIDebug.println("ProtocoloVisa::ControleHabilitacao::run() -> dormindo");
					synchronized (lockHabDesab)
					{
						while (proximaOperacao == SEM_OPERACAO)
						{
							// The notify before each wait wakes readers blocked at their gates.
							// They can now proceed, since operacaoAtual is SEM_OPERACAO and
							// nothing is queued.
							lockHabDesab.notifyAll();
							try
							{
								lockHabDesab.wait();
							}
							catch (Exception e){}
						}
						
						// The request moves from the queue slot to operacaoAtual under the lock.
						// Readers stay blocked until the worker finishes it and returns to idle.
						operacaoAtual = proximaOperacao;
						proximaOperacao = SEM_OPERACAO;
					}
					CSIDebug.println("ProtocoloVisa::ControleHabilitacao::run() -> acordada");
					break;
			}
		}
	}
	
}

	/***************************************************************************
	* Construtor privado. A classe é um Singleton.
	* 
	* @param periferico
	* @param msgPrompt
	* @throws ExcecaoPerifericos
	**************************************************************************/
	private ProtocoloVisa(Periferico periferico, String msgPrompt) throws ExcecaoPerifericos
	{
		// Abre e fecha a comunicacao para fazer um teste
		try
		{
			// Opens and closes once as a connectivity test. Any ExcecaoPortaSerial is wrapped as
			// an ExcecaoPerifericos with code "PER73", keeping the cause.
			executaAbrirComunicacao();
			executaFecharComunicacao(periferico, msgPrompt);
		}
		catch (ExcecaoPortaSerial e)
		{
			throw new ExcecaoPerifericos(periferico, "PER73", e);
		}
		
		// Starts the worker and blocks until it is idle. This happens only after the test above
		// succeeds.
		controle = new Controle(this);
	}

/*******************************************************************************
 * Metodo para fechar a comunicacao com o periferico.
 **************************************************************************/
public void fecharComunicacao(Periferico periferico, String msgPrompt)
{
	CSIDebug.println("ProtocoloVisa::fecharComunicacao()");
	// Returns as soon as the close is queued, before the device is actually closed.
	controle.fecharComunicacao(periferico, msgPrompt);
}

protected void executaFecharComunicacao(Periferico periferico, String msgPrompt)
{
	CSIDebug.println("ProtocoloVisa::executaFecharComunicacao() -> inicio");

	// cancelOperation is called before taking the monitor, because a read running in an execute
	// method holds this monitor for its whole native call.
	if (transacaoPendente)
	{
		// Cancela a operacao existente
		CSIDebug.println("ProtocoloVisa::executaFecharComunicacao() -> cancelando...");
		cancelOperation();
	}

	// The same monitor as the synchronized execute methods, so the close waits for any in-progress
	// read to return.
	synchronized(this)
	{
		if (comunicacaoAberta)
		{
			CSIDebug.println("ProtocoloVisa::executaFecharComunicacao() -> close()");
			
			// msgPrompt must not be null. A blank prompt, after trim, skips the display. Display
			// errors are swallowed so the close still happens.
			if (!msgPrompt.trim().equals(""))
			{
				try
				{
					CSIDebug.println("ProtocoloVisa::executaFecharComunicacao() -> exibindo prompt");
					exibirMensagem(periferico, msgPrompt);
				}
				catch (Exception e) {}
			}
	
			close();
			comunicacaoAberta = false;
		}
	}		
	CSIDebug.println("ProtocoloVisa::executaFecharComunicacao() -> fim");
}

public void abrirComunicacao()
{
	CSIDebug.println("ProtocoloVisa::abrirComunicacao()");
	// Only queues the open. Success is seen later through the read gates.
	controle.abrirComunicacao();
}

/*******************************************************************************
 * Metodo para abrir a comunicacao com o proto. Deve ser chamado sempre que for
 * necessario para que se termine a instalacao, leitura de senha ou qualquer 
 * coisa onde seja necessario ter acesso ao SDK Visa.
 * 
 * @throws ExcecaoPortaSerial
 **************************************************************************/
protected void executaAbrirComunicacao() throws ExcecaoPortaSerial
{
	CSIDebug.println("ProtocoloVisa::executaAbrirComunicacao() -> inicio");

	// Unlike the close, this method does not synchronize on the instance before checking or
	// changing comunicacaoAberta.
	if (transacaoPendente)
	{
		// Cancela a operacao existente
		CSIDebug.println("ProtocoloVisa::executaAbrirComunicacao() -> cancelando...");
		cancelOperation();
	}

	// Repeated opens return here without calling the native open().
	if (comunicacaoAberta)
	{
		CSIDebug.println("ProtocoloVisa::executaAbrirComunicacao() -> ja aberta, fim");
		return;
	}

	CSIDebug.println("ProtocoloVisa::executaAbrirComunicacao() -> open()");
	
	int retorno = open();
	
	// Example: if open() returns -3, trataErro gives "PER84", and the exception carries the detail
	// "Error -3".
	if (retorno < 0)
	{
		// Monta a excecao
		String codigoMensagem = trataErro(retorno);
		ExcecaoPortaSerial excecao = new ExcecaoPortaSerial(codigoMensagem);

		excecao.appendDetalhe("Error " + retorno);

		// A descricao recuperada e descartada
		Mensagens.getDescricao(codigoMensagem);
		
		// Lanca
		throw excecao;
	}
	
	comunicacaoAberta = true;
	CSIDebug.println("ProtocoloVisa::executaAbrirComunicacao() -> fim");
}

/*******************************************************************************
 * Metodo para fechar a comunicacao com o proto. Deve ser chamado sempre que
 * for finalizado o acesso ao SDK Visa.
 **************************************************************************/
private native int close();

private native int display(char[] mensagem);

/*******************************************************************************
 * Metodo para exibir a mensagem no visor do perifericos
 * 
 * @param periferico
 * @param msg
 * @throws ExcecaoPerifericos
 **************************************************************************/
private synchronized void exibirMensagem(Periferico periferico, String msg) throws ExcecaoPerifericos
{
	CSIDebug.println("ProtocoloVisa::exibirMensagem()");

	// The text is copied into a char array because the native display takes char[].
	char[] msgArray = new char[msg.length()];
	msg.getChars(0, msg.length(), msgArray, 0);
	int retorno = display(msgArray);

	// Example: a display return of -44 throws an ExcecaoPerifericos with code "PER772" and detail
	// "-44".
	if (retorno < 0)
	{
		// Monta a excecao
		String codigoMensagem = trataErro(retorno);
		ExcecaoPerifericos excecao = new ExcecaoPerifericos(periferico, codigoMensagem);
		excecao.appendDetalhe(retorno + "");
		
		throw excecao;
	}
}

/*******************************************************************************
 * @param periferico
 * @return
 **************************************************************************/
public static synchronized ProtocoloVisa getInstancia(Periferico periferico, String msgPrompt) throws ExcecaoPerifericos
{
	// The constructor's test open/close runs only on the first call, and its exception reaches
	// that caller. If it fails, instancia stays null, so a later call tries again.
	if (instancia == null)
		instancia = new ProtocoloVisa(periferico, msgPrompt);

	// Verifica se o periferico jah possui a referencia
	boolean encontrado = false;
	// The loop stops at the first match, so a periferico already registered is not added twice.
	for (int i = 0; i < usuarios.size() && !encontrado; i++)
		encontrado = (periferico == usuarios.get(i));

	if (! encontrado)
		usuarios.add(periferico);

	return instancia;
}

/*******************************************************************************
 * @param periferico
 **************************************************************************/
public synchronized void liberaRecursos(Periferico periferico)
{
	CSIDebug.println("ProtocoloVisa::liberaRecursos()");

	boolean encontrado = false;
	int i;

	// Only the first match is removed. Since getInstancia never stores duplicates, that is the
	// only one.
	for (i = 0; i < usuarios.size(); i++)
	{
		encontrado = (periferico == usuarios.get(i));
		if (encontrado)
		{
			usuarios.remove(i);
			break;
		}
	}

	// Releasing a periferico that was never registered, or was already released, does nothing.
	if (! encontrado)
		return;

	// Only the release of the last registered user tells the worker to finish.
	if (usuarios.size() == 0)
	{
		CSIDebug.println("ProtocoloVisa::liberaRecursos() -> protocolo liberado");
		controle.finaliza();
	}
}

/*******************************************************************************
 * @param entrada
 * @return
 **************************************************************************/
private native SaidaProtocoloVisa getPin(EntradaProtocoloVisa entrada);

/*******************************************************************************
 * @param entrada
 * @return
 **************************************************************************/
private native SaidaProtocoloVisa magCardRead(EntradaProtocoloVisa entrada);

/*******************************************************************************
 * @param timeOut
 * @return
 **************************************************************************/
private native int magCardWait(int timeOut);

/*******************************************************************************
 * Metodo para abrir o proto.
 * 
 * @return
 **************************************************************************/
private native int open();

/*******************************************************************************
 * Metodo para transformar o codigo de erro em codido de mensagem
 * 
 * @param codigo
 * @return
 **************************************************************************/
private String trataErro(int codigo)
{
	CSIDebug.println("ProtocoloVisa::trataErro() -> codigo retorno = " + codigo);
	// Every branch of the switch overwrites this value.
	String codMensagem = "PER774";
	switch(codigo)
	{
		// Examples: -40 gives "PER771", -170 falls in -199..-150 and gives "PER773", and -7 gives
		// "PER774-7". Callers recognize that last form with startsWith("PER774").
		case -3:
			codMensagem = "PER84";
			break;
		
		case -4:
			codMensagem = "PER769";
			break;
			
		case -40:
		case -41:
		case -42:
		case -46:
		case -49:
		case -51:
		case -105:
			codMensagem = "PER771";
			break;
			
		case -44:
			codMensagem = "PER772";
			break;
					
		default:
			if (codigo >= -199 && codigo <= -150)
				codMensagem = "PER773";
			else
				codMensagem = "PER774" + codigo;
	}
	
	return codMensagem;
}

public String leSenha(Periferico periferico, int iMasterKey, int timeOut, String workingKey, String valor, String msgSenha, String pan) throws ExcecaoPerifericos
{
	CSIDebug.println("ProtocoloVisa::leSenha()");
	// Returns null without reading when the channel has not been opened, or has been closed.
	return controle.leSenha(periferico, iMasterKey, timeOut, workingKey, valor, msgSenha, pan);
}

/*******************************************************************************
 * Metodo para obter a senha
 * 
 * @param periferico
 * @param iMasterKey
 * @param timeOut
 * @param workingKey
 * @param valor
 * @param msgSenha
 * @param pan
 * @return
 * @throws ExcecaoPerifericos
 **************************************************************************/
private synchronized String executaLeSenha(Periferico periferico, int iMasterKey, int timeOut, String workingKey, String valor, String msgSenha, String pan) throws ExcecaoPerifericos
{
	CSIDebug.println("ProtocoloVisa::executaLeSenha()");

	// Set before the native call, so an open or close that arrives meanwhile cancels this
	// operation.
	transacaoPendente = true;

	String senha = "";
	
	EntradaProtocoloVisa entrada = new EntradaProtocoloVisa();
	
	entrada.iMasterKey(iMasterKey);
	entrada.iTimeOut(timeOut);
	entrada.pcWorkingKey(workingKey);
	entrada.pszAmount(valor);
	entrada.pszMsg(msgSenha);
	
	// A null PAN is replaced by a fixed string of zeros before being passed to the native call.
	if (pan == null)
		pan = "0000000000000";
	
	entrada.pszPAN(pan);
	
	SaidaProtocoloVisa saida = getPin(entrada);
	// The result is converted to a String before retorno is checked, but it is returned only when
	// retorno is non-negative.
	senha = new String(saida.pcEncPINBIk());

	if (saida.retorno() < 0)
	{
		// Monta a excecao
		String codigoMensagem = trataErro(saida.retorno());
		ExcecaoPerifericos excecao = new ExcecaoPerifericos(periferico, codigoMensagem);
		excecao.appendDetalhe(saida.retorno() + "");
		
		// Exibe a mensagem de erro
		if (saida.retorno() != -4 && saida.retorno() != -3)
		{
			String mensagem = "";
			if (codigoMensagem.startsWith("PER774"))
			{
				mensagem = Mensagens.getDescricao("PER774");
				mensagem = StringUtil.sprintf(mensagem, new Object[] {new Integer(saida.retorno())});
			}
			else
				mensagem = Mensagens.getDescricao(codigoMensagem);

			try
			{
				exibirMensagem(periferico, mensagem);
			}
			catch (Exception e) {}
		}

		// Cleared on both the error and success paths, so later opens and closes do not cancel a
		// finished call.
		transacaoPendente = false;

		throw excecao;
	}
	
	transacaoPendente = false;
	return senha;
}

private native void cancelOperation();

/*******************************************************************************
 * @param entrada
 * @return
 **************************************************************************/
private native SaidaProtocoloVisa getCard(EntradaProtocoloVisa entrada);

/*******************************************************************************
 * @param entrada
 * @return
 **************************************************************************/
private native SaidaProtocoloVisa getString(EntradaProtocoloVisa entrada);

public SaidaProtocoloVisa leCartao(Periferico periferico, int tempoEspera, int payMode) throws ExcecaoPerifericos
{
	CSIDebug.println("ProtocoloVisa::leCartao()");
	return controle.leCartao(periferico, tempoEspera, payMode);
}

/*******************************************************************************
 * Metodo para ler o cartao
 * 
 * @param periferico
 * @param tempoEspera
 * @param payMode
 * @return
 * @throws ExcecaoPerifericos
 **************************************************************************/
private synchronized SaidaProtocoloVisa executaLeCartao(Periferico periferico, int tempoEspera, int payMode) throws ExcecaoPerifericos
{
	CSIDebug.println("ProtocoloVisa::executaLeCartao()");

	transacaoPendente = true;
	
	String trilha = "";
	
	EntradaProtocoloVisa entrada = new EntradaProtocoloVisa();
	entrada.iTimeOut(tempoEspera);
	// A fixed date string of zeros is sent with every card request.
	entrada.pszDate("00000000");
	entrada.iPayMode(payMode);
	
	SaidaProtocoloVisa saida = null;

	saida = getCard(entrada);
	
	if (saida == null)
		CSIDebug.println("ProtocoloVisa::executaLeCartao() -> saida.retorno = null");
	else
		CSIDebug.println("ProtocoloVisa::executaLeCartao() -> saida.retorno = " + saida.retorno());
	
	// For results 0 and -4, removeCard is called with seven blanks and action 1 before the result
	// is checked further.
	if (saida.retorno() == -4 || saida.retorno() == 0)
		removeCard(new char[] {' ', ' ', ' ', ' ', ' ', ' ', ' '}, 1);

	if (saida.retorno() == 0)
	{
		String trilha1 = new String(saida.pszTrack1());
		String trilha2 = new String(saida.pszTrack2());

		// A read that succeeds but has an empty track 2, after trim, becomes code -21. trataErro
		// maps that to "PER774-21", so it takes the error path below.
		if (trilha2.trim().length() == 0)
		{
			CSIDebug.println("ProtocoloVisa::executaLeCartao() -> erro trilha 2");
			saida.retorno(-21);
		}
	}
	
	if (saida.retorno() < 0)
	{
		// Monta a excecao
		String codigoMensagem = trataErro(saida.retorno());
		ExcecaoPerifericos excecao = new ExcecaoPerifericos(periferico, codigoMensagem);
		excecao.appendDetalhe(saida.retorno() + "");
		
		// Exibe a mensagem de erro
		if (saida.retorno() != -4 && saida.retorno() != -3)
		{
			String mensagem = "";
			if (codigoMensagem.startsWith("PER774"))
			{
				mensagem = Mensagens.getDescricao("PER774");
				mensagem = StringUtil.sprintf(mensagem, new Object[] {new Integer(saida.retorno())});
			}
			else
				mensagem = Mensagens.getDescricao(codigoMensagem);
				
			// Here the error text is passed to removeCard with action 2 instead of going through
			// exibirMensagem.
			char[] msgArray = new char[mensagem.length()];
			mensagem.getChars(0, mensagem.length(), msgArray, 0);
			removeCard(msgArray, 2);
			
			// Nao faz nada no -4
			if (saida.retorno() == -4)
			{
				transacaoPendente = false;
				return saida;
			}

			transacaoPendente = false;
			
			throw excecao;
		}

	}

	// Reached on success, and also for -3 and -4, which skip the inner branch. The caller then
	// receives saida with that negative retorno instead of an exception.
	transacaoPendente = false;
	
	return saida;
}

public String leString(Periferico periferico, int timeOut, String msgSolicitacao, int tamanhoString, boolean isSenha) throws ExcecaoPerifericos
{
	CSIDebug.println("ProtocoloVisa::leString()");
	// Returns null without reading when the channel is not open.
	return controle.leString(periferico, timeOut, msgSolicitacao, tamanhoString, isSenha);
}

/*******************************************************************************
 * Metodo para obter uma string
 * 
 * @param periferico
 * @param timeOut
 * @param msgSolicitacao
 * @param tamanhoString
 * @param isSenha
 * @return
 * @throws ExcecaoPerifericos
 **************************************************************************/
private synchronized String executaLeString(Periferico periferico, int timeOut, String msgSolicitacao, int tamanhoString, boolean isSenha) throws ExcecaoPerifericos
{
	CSIDebug.println("ProtocoloVisa::leString()");

	transacaoPendente = true;
	
	String buffer = "";
	
	EntradaProtocoloVisa entrada = new EntradaProtocoloVisa();
	entrada.iTimeOut(timeOut);
	entrada.iMaxLen(tamanhoString);
	// The native call takes the password flag as 1 or 0.
	entrada.fPassword(isSenha ? 1 : 0);
	entrada.pszMsg(msgSolicitacao);
	
	SaidaProtocoloVisa saida = getString(entrada);
	buffer = new String(saida.pszRdBuff());
	
	// Trims the native buffer to the requested length. For example, "123456" with tamanhoString 4
	// becomes "1234". Truncation happens before the error check.
	if (tamanhoString < buffer.length())
		buffer = buffer.substring(0, tamanhoString);
		
	// The error handling matches executaLeSenha: -3 and -4 show nothing, other codes show a
	// message, and all negative codes throw.
	if (saida.retorno() < 0)
	{
		// Monta a excecao
		String codigoMensagem = trataErro(saida.retorno());
		ExcecaoPerifericos excecao = new ExcecaoPerifericos(periferico, codigoMensagem);
		excecao.appendDetalhe(saida.retorno() + "");
		
		// Exibe a mensagem de erro
		if (saida.retorno() != -4 && saida.retorno() != -3)
		{
			String mensagem = "";
			if (codigoMensagem.startsWith("PER774"))
			{
				mensagem = Mensagens.getDescricao("PER774");
				mensagem = StringUtil.sprintf(mensagem, new Object[] {new Integer(saida.retorno())});
			}
			else
				mensagem = Mensagens.getDescricao(codigoMensagem);
				
			try
			{
				exibirMensagem(periferico, mensagem);
			}
			catch (Exception e) {}
		}
		
		transacaoPendente = false;
		
		throw excecao;
	}

	// Cleared before returning, so later opens and closes see no pending transaction.
	transacaoPendente = false;
	
	return buffer;
}

private native int removeCard(char[] mensagem, int acao);

}
