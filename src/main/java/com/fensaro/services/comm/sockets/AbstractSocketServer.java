package com.fensaro.services.comm.sockets;

import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Super classe para servidor TCP/IP<br><br>
 * 
 * O servidor que herdar da super classe TEM que, para cada operação recebida (envio do cliente da OP), implementar o seu tratamento<br><br>
 * 
 * Os métodos <i>equivalentes</i> no cliente são:<br><br>
 * 
 * writeBoolean<br>
 * writeByte<br>
 * writeBytes<br>
 * writeChar<br>
 * writeInt<br>
 * writeLong<br>
 * writeObject<br>
 * writeShort<br>
 * writeUTF<br><br>
 * 
 */
public abstract class AbstractSocketServer implements Runnable{
	
	/**
	 * Porta de escuta
	 */
	private int porta;
	
	private int backLog = 100;
	
	/**
	 * Socket de escuta e indicador de encerramento do servidor
	 */
	ServerSocket listener;
	boolean terminou=false;
	
	/**
	 * Constante para informar ao cliente de "nada"
	 */
	final static String RETORNO_NULO = "%20%20RETORNO_NULO%20%20";
	
	//////////////////////////////////////////////////////////////////// TIMEOUT
	/**
	 * Timeout (em milisegundos)
	 */
	private long timeOut;
	
	//////////////////////////////////////////////////////////////////// CONSTRUTOR
	
	/**
	 * Cria servidor TCP/IP 
	 * @param port porta em que serão ouvidas conexões
	 * @throws IOException possíveis problemas com socket
	 */
	public AbstractSocketServer(int port, int backLog, long timeOut) throws IOException{
		this(port, backLog, timeOut, true);
	}

	
	/**
	 * Cria servidor TCP/IP 
	 * @param port porta em que serão ouvidas conexões
	 * @throws IOException possíveis problemas com socket
	 */
	public AbstractSocketServer(int port, int backLog, long timeOut, boolean startThread) throws IOException{
		
		addHook();
		this.porta = port;
		this.backLog = backLog;
		this.timeOut = timeOut;
		listener = new ServerSocket(this.porta, this.backLog);
		if (startThread){
			Thread thread = new Thread(this);
			thread.start();
		}
		System.out.println("abriu socket na porta " + port);
	}

	//////////////////// HOOK
	private static Class runtimeClassCache;
	private static Class threadClassCache;

	private final void addHook() {
		// registra via reflection um shutdown hook que fecha o serverSocket

		Class runtimeClass = runtimeClassCache;
		if (runtimeClass == null) {
			try {
				runtimeClass = Class.forName("java.lang.Runtime");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			runtimeClassCache = runtimeClass;
		}

		Class runtimeClassRef = runtimeClass;
		// pegar metodo addShutdownHook
		try {
			Class[] paramTypes = { null };
			Class threadClass = threadClassCache;
			if (threadClass == null) {
				try {
					threadClass = Class.forName("java.lang.Thread");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				threadClassCache = threadClass;
			}
			paramTypes[0] = threadClass;

			Method m = runtimeClassRef.getMethod("addShutdownHook", paramTypes);

			Thread t = new Thread() {
				public void run() {
					try {
						CSIDebug.println("Fechando serverSocket...");
						terminou = true;
						if (listener != null) {
							listener.close();
							CSIDebug.println("Fechando serverSocket...OK");
						} else {
							CSIDebug.println("Nao havia serverSocket para ser finalizado - NULL");
						}
					} catch (IOException e) {
					}
				};
			};
			m.invoke(Runtime.getRuntime(), t);

		} catch (NoSuchMethodException | IllegalAccessException
				| InvocationTargetException e) {
			// simplesmente nao fazer nada; nao poderah usar addShutdownHook(), algo deve tratar manualmente
		}
	}

	//////////////////////////////////////////////////////////////////// INICIALIZA

	/**
	 * Implemente aqui o código para inicializar seu servidor
	 */
	public void inicializa() throws IOException{
	}
	
	
	/**
	 * Método executado ao desligar o servidor, 
	 * passar parâmetros caso necessário para finalizar a aplicação 
	 */
	public void finalizaServico(){}
	
	
	/////////////////// PROCESSAMENTO
	private final void processaOperacao(Socket inSocket) throws IOException{

		// canais de comunicacao
		ObjectInputStream inb = null;
		ObjectOutputStream outb = null;

		// objetos
		Object retorno = null;

		try {
			inb = new ObjectInputStream(inSocket.getInputStream());
			outb = new ObjectOutputStream(inSocket.getOutputStream());
			int operacao = inb.readInt();
			retorno = switchOperacao(operacao, inb);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (ExcecaoNaoLocal e) {
			retorno = e;
			e.printStackTrace();
		} finally {
			if (retorno == null) {
				retorno = RETORNO_NULO;
			}
			if (outb != null) {
				outb.writeObject(retorno);
				outb.flush();
			}
		}

	}

	/**
	 * Define especificidades do cliente que herdar dessa classe
	 * @param op operação solicitada pelo cliente
	 * @param inb canal de entrada (leitura de dados)
	 * @return objeto de resposta ao cliente
	 * @throws ExcecaoNaoLocal
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public abstract Object switchOperacao(int op, ObjectInputStream inb) throws ExcecaoNaoLocal, IOException, ClassNotFoundException;
	
	/////////////////// THREAD
	public void run() {
		while (!terminou){
			try {
				Socket s = listener.accept();
				new Thread(new ThreadSocket(this, s)).start();
			} catch (IOException e) {
				if (!terminou){ 
					e.printStackTrace();			
				}
			}
		}
	}
	
	/**
	 * Classe interna para gerenciar acesso de múltiplos clientes 
	 *
	 */
	private class ThreadSocket implements Runnable {
		private Socket socket;
		private AbstractSocketServer ass;
		public ThreadSocket(AbstractSocketServer ass, Socket socket) {
			this.ass = ass;
        	this.socket = socket;
    	}
		public void run() {
			try {
	        	ass.processaOperacao(socket);
			}catch(Exception e){
				
			}
        }	
	}
	
	
}
