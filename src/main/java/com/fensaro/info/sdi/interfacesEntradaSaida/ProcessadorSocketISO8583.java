/*
 * Connects the line interface to ISO 8583 socket traffic in one of two roles chosen at
 * construction. As SAIDA it is a client: writeLine sends the line with headerMsg, appends it to a
 * dated transaction log and stores any reply in saidaProcessada, which the next readLine returns
 * once and then clears. As ENTRADA it starts a server whose InterpretadorMensagensSDI holds
 * incoming messages: readLine hands over the received message once, and writeLine sets the reply
 * the interpreter sends back and re-arms the read flag.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.excecoes.ExcecaoInicializacaoConexao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.comm.sockets.CSIServerSocket;
import com.fensaro.services.comm.sockets.ISO8583.CSIClientSocketProtocoloISO8583;
import com.fensaro.services.comm.sockets.ISO8583.CSIClientSocketSDI;
import com.fensaro.services.comm.sockets.ISO8583.InterpretadorMensagensSDI;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.FileOutputStream;

public class  ProcessadorSocketISO8583
	extends ProcessadorSocket {

	/**
	 * Set only in ENTRADA mode, where the constructor creates and starts it.
	 */
	private CSIServerSocket serverSocket;
	
	/**
	 * Set only in SAIDA mode.
	 */
	private CSIClientSocketSDI clientSocket;
	
	private int sentido;
	
	/**
	 * Holds the last server reply in SAIDA mode; an empty buffer means readLine has nothing
	 * pending.
	 */
	private StringBuffer saidaProcessada = new StringBuffer();
	
	private String headerMsg;
	
	/**
	 * True once readLine has handed over the current received message; writeLine resets it so the
	 * next message can be read.
	 */
	private boolean leuMsgRecebida = false;

	private ProcessadorSocketISO8583 () {
		super();
	}

	/**
	 * Metodo construtor com parametros.
	 */
	public ProcessadorSocketISO8583 (
			int sentido, 
			String IPServer, 
			int portaServer,
			String IPClient,
			int portaClient,
			int timeout,
			StringBuffer buffer)
	{
		// The direction is stored first because both branches below read it; a value other than
		// ENTRADA or SAIDA creates no socket at all.
		setSentido(sentido);
		CSIDebug.println("ProcessadorSocketISO8583::construtor - getSentido() = " + getSentido());
		if (getSentido() == ProcessadorGenerico.SAIDA)
		{
			setClientSocket(IPServer, portaServer, IPClient, portaClient, timeout);
			CSIDebug.println(" ==> ProcessadorSocketISO8583 ==> Construtor :");
			CSIDebug.println(" \t\t==>IPServer:" + getClientSocket().getIp());
			CSIDebug.println(" \t\t==>portaServer:" + getClientSocket().getPorta());
			CSIDebug.println(" \t\t==>IPClient:" + getClientSocket().getIpOrigem());
			CSIDebug.println(" \t\t==>portaClient:" + getClientSocket().getPortaOrigem());
		}
		else if (getSentido() == ProcessadorGenerico.ENTRADA)
		{
			InterpretadorMensagensSDI im = new InterpretadorMensagensSDI();
			setServerSocket(portaServer, im, timeout);

			// Stores the caller's buffer as saidaProcessada in place of the empty default.
			setSaidaProcessada(buffer);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida#conecta()
	 */
	public void conecta() {
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida#desconecta()
	 */
	public void desconecta() {
		if (getSentido() == ProcessadorGenerico.ENTRADA)
		{
			getServerSocket();
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida#eof()
	 */
	public boolean eof() {
		//fazer
		return false;
	}

	public CSIClientSocketProtocoloISO8583 getClientSocket() {
		return clientSocket;
	}

	public String getHeaderMsg() {
		return headerMsg;
	}

	public boolean getLeuMsgRecebida()
	{
		return this.leuMsgRecebida;
	}
	
	public int getLineCount() {
		//fazer
		return 0;
	}

	public StringBuffer getSaidaProcessada() {
		return saidaProcessada;
	}

	public int getSentido() {
		return sentido;
	}

	public CSIServerSocket getServerSocket() {
		return serverSocket;
	}

	/**
	 * Demo: builds a processor through AtributosSocket, has a separate client send one message to
	 * it, prints the reply and then disconnects.
	 */
	public static void main(String[] args) {
		CSIDebug.println(" ==> Instanciando AtributosSocket...");
		AtributosSocket atrib = new AtributosSocket("127.0.0.1", 8182, "127.0.0.1", 8183, 15000, 2, 1);
		CSIDebug.println(" ==> Instanciando AtributosSocket... OK");
		CSIDebug.println(" ==> Instanciando ProcessadorSocketISO8583...");
		ProcessadorSocketISO8583 processador = (ProcessadorSocketISO8583) atrib.getProcessador(1);
		CSIDebug.println(" ==> Instanciando ProcessadorSocketISO8583..OK");
		CSIDebug.println(" ==> Conetando...");
		processador.conecta();
		CSIDebug.println(" ==> Conetando...OK");
		
		CSIDebug.println(" ==> Server na porta:" + processador.getServerSocket().getPorta());
		
		CSIClientSocketProtocoloISO8583 clientExterno = new CSIClientSocketProtocoloISO8583("127.0.0.1", 8184, "127.0.0.1", 8183, false, 15000);
		CSIDebug.println(" ==> Cliente procurando server na porta:" + clientExterno.getPorta());
		try {
			CSIDebug.println(" ==> Vai enviar a mensagem...");
			String ret = clientExterno.sendMsg("9120000000030090346SPORT006RECIFE");
			CSIDebug.println(" ==> retorno:" + ret);
			CSIDebug.println(" ==> Vai enviar a mensagem...OK");
		} catch (ExcecaoTimeout e) {
			CSIDebug.println(" ==> Timeout:" + ExcecaoP2k.getStackTraceComoString(e).toString());
		} catch (ExcecaoInicializacaoConexao e) {
			CSIDebug.println(" ==> Erro de inicializacao da conexao:" + e);
		} catch (Exception e)
		{
			CSIDebug.println(" ==> Erro de inicializacao da conexao:" + e);
		} catch (Throwable e) {
			CSIDebug.println(" ==> DEU VARA!");
			e.printStackTrace();
		}
		CSIDebug.println(" ==> Finalizando conexao...");
		processador.desconecta();
		CSIDebug.println(" ==> Conexao finalizada.");
	}
	
	public String readLine() {
		String retorno=null;
		switch (getSentido()) {
			case ProcessadorGenerico.ENTRADA:
				CSIDebug.println(" ==> ProcessadorSocketISO8583 ==> readLine() ==> SERVER");
				// Each received message is returned once; later calls return null until writeLine
				// clears the flag.
				if (!getLeuMsgRecebida())
				{
					// The interpreter is cast back to InterpretadorMensagensSDI, the type
					// setServerSocket installed.
					retorno = (((InterpretadorMensagensSDI)getServerSocket().getIm()).getMsgRecebida()).toString();
					setLeuMsgRecebida(true);
				}
				else
				{
					retorno = null; 
				}
				break;
			case ProcessadorGenerico.SAIDA:
				
				CSIDebug.println(" ==> ProcessadorSocketISO8583 ==> readLine() ==> CLIENT");
				// A reply is returned once. The buffer is then replaced with an empty one, so the
				// next call returns null until another writeLine stores a reply.
				if (getSaidaProcessada().toString().length() != 0)
				{
					CSIDebug.println(" ==> ProcessadorSocketISO8583.readLine()- CLIENT ==> buscando a saida processada.");
					retorno = getSaidaProcessada().toString();
					CSIDebug.println(" ==> ProcessadorSocketISO8583.readLine()- CLIENT ==> saidaProcessada = " + retorno);
					CSIDebug.println(" ==> ProcessadorSocketISO8583.readLine()- CLIENT ==> limpando a saida processada.");
					setSaidaProcessada(new StringBuffer());
				}
				else
				{
					retorno = null; 
				}
				break;
		}		
		// A sentido other than ENTRADA or SAIDA matches no case and yields null.
		return retorno;
	}
	
	public void setClientSocket(
		String IPServer, 
		int portaServer,
		String IPClient,
		int portaClient,
		int timeout)
	{
		// The arguments are reordered: the client address and port go first, then the server
		// address and port, then false and the timeout.
		this.clientSocket = new CSIClientSocketSDI(IPClient, portaClient, IPServer, portaServer, false, timeout);
	
	}

	public void setHeaderMsg(String novoHeader) {
		headerMsg = novoHeader;
	}

	public void setLeuMsgRecebida(boolean novoLeuMsgRecebida) {
		leuMsgRecebida = novoLeuMsgRecebida;
	}

	public void setSaidaProcessada(StringBuffer novoSaidaProcessada) {
		saidaProcessada = novoSaidaProcessada;
	}

	public void setSentido(int novoSentido) {
		sentido = novoSentido;
	}

	public void setServerSocket(int porta, InterpretadorMensagensSDI im, int timeout)
	{
		this.serverSocket = new CSIServerSocket(porta, im, timeout, true);
		// inicializaServidor runs here, so constructing in ENTRADA mode already starts the server.
		getServerSocket().inicializaServidor();
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida#writeLine(java.lang.String)
	 */
	public void writeLine(String linha)
		throws ExcecaoErroEscrita
	{
		switch (getSentido()) {
			case ProcessadorGenerico.ENTRADA:
				CSIDebug.println(" ==> ProcessadorSocketISO8583 ==> writeLine() ==> SERVER");
				// Setando que ainda nao leu a msg recebida
				setLeuMsgRecebida(false);
				// Setando a resposta no InterpretadorMensagensSDI para ser
				// enviada de volta ao client.
				((InterpretadorMensagensSDI)getServerSocket().getIm()).setMsgResposta(new StringBuffer(linha));
				
				break;
			case ProcessadorGenerico.SAIDA:
				CSIDebug.println(" ==> ProcessadorSocketISO8583 ==> writeLine() ==> CLIENT");
				String retornoServer = null;
				try {
					CSIDebug.println(" ==> ProcessadorSocketISO8583 ==> writeLine() ==> Processando...");

					// The line is logged only after sendMsg returns, so a timeout or connection
					// failure leaves no log entry.
					retornoServer = getClientSocket().sendMsg(getHeaderMsg(), linha);
					escreveArquivo(new String[] {linha});
					CSIDebug.println(" ==> ProcessadorSocketISO8583 ==> writeLine() ==> Retorno = " + retornoServer);
					// Se retornou algo do servidor coloca no buffer a ser
					// lido pela nossa aplicacao
					if (retornoServer != null)
						setSaidaProcessada(new StringBuffer(retornoServer));
					CSIDebug.println(" ==> ProcessadorSocketISO8583 ==> writeLine() ==> Processando...OK!!!");
				} catch (ExcecaoTimeout e) {
					CSIDebug.println(" ==> ProcessadorSocketISO8583 :: writeLine() CLIENT ==> ExcecaoTimeout!!!"); 
					// Both send failures are rethrown as ExcecaoErroEscrita carrying the original
					// message code.
					throw new ExcecaoErroEscrita(e.getCodigoMensagem());
				}
				catch (ExcecaoInicializacaoConexao e)
				{
					CSIDebug.println(" ==> ProcessadorSocketISO8583 :: writeLine() CLIENT ==> ExcecaoInicializacaoConexao!!!"); 
					throw new ExcecaoErroEscrita(e.getCodigoMensagem());
				}
				break;
		}		
	}

	/**
	 * Appends each message plus the platform line separator to a file named SDI_Transacoes_TX,
	 * followed by the current date text and .txt. Opening in append mode adds to any existing file
	 * with that name.
	 */
	protected void escreveArquivo(String[] msg){

		// A null or empty array writes nothing and creates no file.
		if(msg==null || msg.length<=0)
			return;
		
		FileOutputStream fos=null;
		String nomeArq="SDI_Transacoes_TX"+new Data().dataToString()+".txt";
				
		try{
			
			fos=new FileOutputStream(nomeArq, true);
			
			for (int i=0;i<msg.length;i++) {
				// getBytes encodes with the platform default charset.
				fos.write((msg[i]+System.getProperty("line.separator")).getBytes());
			}

			fos.flush();
			fos.close();
			
		}catch(Exception ex){
			ex.printStackTrace();
			try{
			fos.close();}catch(Exception e){}
		}
	}

}
