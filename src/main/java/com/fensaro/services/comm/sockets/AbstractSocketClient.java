package com.fensaro.services.comm.sockets;

import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Super classe para cliente TCP/IP<br><br>
 * 
 * Métodos nativos para abertura / envio de informações / fechamento do socket <br><br>
 * enviaBoolean<br>
 * enviaByte<br>
 * enviaBytes<br>
 * enviaChar<br>
 * enviaInteiro<br>
 * enviaLong<br>
 * enviaObjeto<br>
 * enviaShort<br>
 * enviaUTF<br><br>
 * 
 * O cliente que herdar da super classe TEM que chamar o método da super classe para enviar a operação (OP)<br><br>
 * 
 * Os métodos <i>equivalentes</i> no servidor são:<br><br>
 * 
 * readBoolean<br>
 * readByte<br>
 * readBytes<br>
 * readChar<br>
 * readInt<br>
 * readLong<br>
 * readObject<br>
 * readShort<br>
 * readUTF<br><br>
 * 
 * Uma operação que não envie objeto (<i>una</i>) terá a seguinte estrutura <br><br>
 * 
 * operacao_un()<br>
 * {<br>
 * &nbsp;&nbsp;&nbsp;super.abreSocket(operacao);<br>
 * &nbsp;&nbsp;&nbsp;super.enviaXXX(dado);<br>
 * &nbsp;&nbsp;&nbsp;super.enviaXXX(dado);<br>
 * &nbsp;&nbsp;&nbsp;....<br>
 * &nbsp;&nbsp;&nbsp;return (XXX)super.fechaSocket();<br>
 * }
 * <br><br>
 * 
 * Uma operação que envia objeto (<i>ob</i>) terá a seguinte estrutura <br><br>
 * 
 * operacao_ob()<br>
 * {<br>
 * &nbsp;&nbsp;&nbsp;super.abreSocket(operacao);<br>
 * &nbsp;&nbsp;&nbsp;super.enviaXXX(dado);<br>
 * &nbsp;&nbsp;&nbsp;super.enviaObjeto(dado);<br>
 * &nbsp;&nbsp;&nbsp;super.enviaXXX(dado);<br>
 * &nbsp;&nbsp;&nbsp;....<br>
 * &nbsp;&nbsp;&nbsp;return (XXX)super.fechaSocket();<br>
 * }
 * <br><br>
 * 
 * 
 */
public abstract class AbstractSocketClient {
	
	/**
	 * Definição do endereço de ip 
	 */
	private String host;
	
	/**
	 * Definição da porta de comunicação
	 */
	private int porta;
	
	/**
	 * ObjectOutputStream para envio de dados
	 */
	private ObjectOutputStream objStream;
	
	/**
	 * ObjectInputStream para recebimento de dados
	 */
	private ObjectInputStream inputStream;
	
	/**
	 * Objeto do tipo socket, para estabelecimento da conexão
	 */
	private Socket socket; 
	
	/**
	 * Timer para efetuar a gerência do timeout do socket
	 */
	private TimerSocketClient timer;
	
////////////////////////////////////////////////////////////////////CONSTRUTORES

	/**
	 * Não deve ser chamado 
	 */
	private AbstractSocketClient(){}
	
	/**
	 * Construtor da classe abstrata
	 * @param host host para conexão
	 * @param porta Porta para conexâo
	 * @param timeOut timeout que a conexão irá retornar exceção caso este
	 *                tempo seja sobrepassado
	 */
	public AbstractSocketClient(String host, int porta, long timeOut) {
		this.setHost(host);	
		this.setPorta(porta);
		timer = new TimerSocketClient(timeOut);
		timer.setName("ThreadTimer");
		timer.setDaemon(true);
		timer.start();
	}
	
	
	////////////////////////////////////////////////////////////////////ABRE SOCKET

	/**
	 * Abre socket de comunicação de com o host e porta definidos 
	 * @param operacao Código da operação a ser executada no servidor
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final synchronized void abreSocket(int operacao) throws ExcecaoDeConexaoComServidor{
		try {
			CSIDebug.println("*_*_*_* AbsctractSocketClient::abrido socket para " + this.getHost() + ":" + this.getPorta());
			socket = new Socket(this.getHost(), this.getPorta());
			timer.setCurrentState(2, socket);
			objStream =  new ObjectOutputStream(socket.getOutputStream());    
			inputStream = new ObjectInputStream(socket.getInputStream());
			this.enviaInteiro(operacao);
			CSIDebug.println("*_*_*_* AbsctractSocketClient::socket aberto");
		}catch (UnknownHostException e) {
			e.printStackTrace();
			throw new ExcecaoDeConexaoComServidor(e);
		}catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	
	////////////////////////////////////////////////////////////////////MÉTODOS PARA ENVIO DE DADOS
	
	
	/**
	 * Envio de dados primitivos do tipo boolean
	 * @param data Dado a ser enviado
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final void enviaBoolean(boolean data) throws ExcecaoDeConexaoComServidor{
		try{
			objStream.writeBoolean(data);
		}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	

	/**
	 * Envia um byte
	 * @param data Primeiros 8 bits a serem enviados
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final void enviaByte(int data) throws ExcecaoDeConexaoComServidor{
		try{
			objStream.write(data);
		}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	
	
	/**
	 * Envia array de bytes
	 * @param data data Dado a ser enviado
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	 protected final void enviaBytes(byte[] data) throws ExcecaoDeConexaoComServidor{
	 	try{
			objStream.write(data);
	 	}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
	 	}
	 }

	
	/**
	 * Envia String em formato ASCII
	 * @param data Dado a ser enviado
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final void enviaBytes(String data) throws ExcecaoDeConexaoComServidor{
		try{
			objStream.writeBytes(data);
		}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	
	/**
	 * Envia os 16 primeiros bits do parâmetro
	 * @param data dado a ser enviado
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final void enviaChar(int data) throws ExcecaoDeConexaoComServidor{
		try{
			objStream.writeChar(data);
		}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	
	/**
	 * Envia número do tipo inteiro (32 bits)
	 * @param data dado númerico a ser enviado
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final void enviaInteiro(int data) throws ExcecaoDeConexaoComServidor{
		try{
			CSIDebug.println("*_*_*_* AbsctractSocketClient::enviando " + data + "...");
			objStream.writeInt(data);
			CSIDebug.println("*_*_*_* AbsctractSocketClient::enviando " + data + "...");
		}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	
	
	/**
	 * Envia dados primitivos do tipo long 
	 * @param data Dado a ser enviado
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final void enviaLong(long data) throws ExcecaoDeConexaoComServidor{
		try{
			objStream.writeLong(data);
		}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		} 
	}
	
	
	/**
	 * Envia qualquer objeto que implemente a interface <code>Serializable</code>
	 * @param data Dado a ser enviado
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final void enviaObjeto(Object data) throws ExcecaoDeConexaoComServidor{
		try{
			CSIDebug.println("*_*_*_* AbsctractSocketClient::enviando " + data + "...");
			objStream.writeObject(data);
			CSIDebug.println("*_*_*_* AbsctractSocketClient::enviando " + data + "...OK");
		}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	

	/**
	 * Envio de dados primitivos do tipo short
	 * @param data Dado a ser enviado
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final void enviaShort(short data) throws ExcecaoDeConexaoComServidor{
		try{
			objStream.writeShort(data);
		}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	
	
	/**
	 * Envia String em formato UTF
	 * @param data Dado a ser enviado
	 * @throws ExcecaoDeConexaoComServidor Exceção ao se conectar com o servidor
	 */
	protected final void enviaUTF(String data) throws ExcecaoDeConexaoComServidor{
		try{
			objStream.writeUTF(data);
		}catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	
	

	
	/////////////////////////////////////FECHA SOCKET
	/**
	 * Fecha socket de comunicação 
	 * @return Retorna objeto recebido do servidor
	 * @throws ExcecaoDeConexaoComServidor
	 */
	protected final synchronized Object fechaSocket() throws ExcecaoDeConexaoComServidor, ExcecaoNaoLocal{
		ExcecaoNaoLocal excecao = null;
		try {
			CSIDebug.println("*_*_*_* AbsctractSocketClient::fechando socket...");
			objStream.flush();
			Object retorno = inputStream.readObject();
			if (retorno instanceof ExcecaoNaoLocal) excecao = (ExcecaoNaoLocal)retorno;
			objStream.close();
			inputStream.close();
			objStream = null;
			socket.close();
			timer.setCurrentState(1, null);
			CSIDebug.println("*_*_*_* AbsctractSocketClient::fechando socket...OK");
			if (excecao != null)	throw excecao;
			if (retorno.equals(AbstractSocketServer.RETORNO_NULO ))	return null;
			return retorno;

		} catch (IOException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		} catch (ClassNotFoundException e) {
			throw new ExcecaoDeConexaoComServidor(e);
		}
	}
	
	
	/////////////////////////////////////GETTERS E SETTERS
	/**
	 * @return host Host atual de conexâo
	 */
	public String getHost() {
		return host;
	}
	
	/**
	 * @return porta Porta atual de conexão
	 */
	public int getPorta() {
		return porta;
	}
	

	/**
	 * @param newHost endereço host de conexão
	 */
	private void setHost(String newHost) {
		host = newHost;
	}
	

	/**
	 * @param newPorta novo porte de conexão
	 */
	private void setPorta(int newPorta) {
		this.porta = newPorta;
	}
	
	
	
}
