package com.fensaro.services.comm.sockets;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.excecoes.ExcecaoInicializacaoConexao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Suporte para comunicacao de rede TCP 
 */
public class CSIClientSocket { /// - Inicio da Classe
	// Atributos 

	private int porta;
	private String ip;
	private int portaOrigem; 
	private String ipOrigem;
	
	private boolean conexaoPermanente;
	private Socket socPermanente;	
	private int timeout = 3000;
	private boolean isConOriented;
	
	private static final int PORTA_PADRAO = 8189;
	private static final String IP_PADRAO = "127.0.0.1";
	
	private static final int SEM_TIMEOUT = 3000;
	private static final int PORTA_ORIGEM_PADRAO = PORTA_PADRAO;
	private static final String IP_ORIGEM_PADRAO = "127.0.0.1";
	
	public CSIClientSocket(String ipOrigem, int portaOrigem, int timeout){/// - Inicio do Metodo
		setIpOrigem(ipOrigem);
		setPortaOrigem(portaOrigem);
		setConexaoPermanente(false);
		setTimeout(timeout);		
		//Tenta estabelecer uma nova conexao de socket e atribui o objeto Socket a variavel Socket 
		//permanente
		InetAddress ipAddOri = null;
		InetAddress ipAddDes = null;
		try{
			if(getConexaoPermanente() == true){
				ipAddOri = InetAddress.getByName(getIpOrigem());
				ipAddDes = InetAddress.getByName(getIp());				
				setSocPermanente(new Socket(ipAddDes,getPorta(),ipAddOri,getPortaOrigem()));
			}
		}catch(Exception e){
			CSIDebug.println("Erro de inicializacao de conexao. socket null ate a msg");
			CSIDebug.println("Erro ocorrido: "+ e);
			setSocPermanente(null);
		}//end try
	}//end 

	public CSIClientSocket(String ipOrigem, int portaOrigem, String ip, int porta, boolean conexaoPermanente, int timeout){
		setIpOrigem(ipOrigem);
		setPortaOrigem(portaOrigem);
		setIp(ip);
		setPorta(porta);
		setConexaoPermanente(conexaoPermanente);
		setTimeout(timeout);
		
		InetAddress ipAddOri = null;
		InetAddress ipAddDes = null;
		try{
			if(getConexaoPermanente() == true){
				ipAddOri = InetAddress.getByName(getIpOrigem());
				ipAddDes = InetAddress.getByName(getIp());				
				setSocPermanente(new Socket(ipAddDes,getPorta(),ipAddOri,getPortaOrigem()));
			}
		}catch(Exception e){
			CSIDebug.println("Erro de inicializacao de conexao. socket null ate a msg");
			CSIDebug.println("Erro ocorrido: "+ e);
			setSocPermanente(null);
		}//end try
	}//end 
		
	public void finalizaConexao() {/// - Inicio do Metodo
		//Fecha o socket caso ele seja permanente
		if(getConexaoPermanente() == true){
			try{
				if(getSocPermanente() != null) getSocPermanente().close();
			}catch(Exception e){}
		}
	}//end
	
	public boolean getConexaoPermanente() {/// - Inicio do Metodo
		return conexaoPermanente;
	}//end
	
	public String getIp() {/// - Inicio do Metodo
		return ip;
	}//end
	
	public String getIpOrigem() {/// - Inicio do Metodo
		return ipOrigem;
	}//end

	public int getPorta() {/// - Inicio do Metodo
		return porta;
	}//end

	
	public int getPortaOrigem() {/// - Inicio do Metodo
		return portaOrigem;
	}//end
	
	public Socket getSocPermanente() {/// - Inicio do Metodo
		return socPermanente;
	}//end

	public int getTimeout() {/// - Inicio do Metodo
		return timeout;
	}//end

	
	public static void main(String[] args) {/// - Inicio do Metodo
		// TESTES	
		try{
			CSIClientSocket client = new CSIClientSocket(IP_ORIGEM_PADRAO,5003,"192.168.1.156",8183,false,150000);
			CSIDebug.println("Criou cliente (com conexao temporaria) OK");	
			String retorno = null;
			int i = 0;
			// so avanca para a proxima mensagem quando o envio tiver sucesso
			while(i < 3){
				System.out.println("Tentando enviar a mensagem...");
				try{
					System.out.println(" env.    : " + new Data());
					if(i == 0) 
					   retorno = client.sendMsg("123412345678000000000000002A       161783    4\t");
					else
					   retorno = client.sendMsg("123412345678000000000000002A       1635      7");
					System.out.println("Resposta = " + retorno);
					System.out.println(" resp.   : " + new Data());
					i++;
				}catch(Exception e){
				}
			}
		}catch(Exception e){
			CSIDebug.println("ERRO DE TESTE TCP: " + e);
		}
		System.exit(0);
	}//end
	
	String sendConPermanente(String msg,int timeout) throws ExcecaoTimeout, ExcecaoInicializacaoConexao{/// - Inicio do Metodo
		Socket t = null; //Socket temporario utilizado para guardar uma 
		               //referencia para o socket permanente		
		String str = null;
		
		BufferedReader is = null;
		PrintWriter out = null;
		
		//Guarda o socket permanente e o reconfigura para o timeout desejado
		try{
			t = getSocPermanente();
			if(t != null) t.setSoTimeout(timeout);
		}catch(SocketException e){
			throw new ExcecaoInicializacaoConexao(e);
		}
		
		InetAddress ipAddOri = null;
		InetAddress ipAddDes = null;
		
		//Erro de socket vazio (Nova conexao)
		if(t == null){
			try{
				ipAddOri = InetAddress.getByName(getIpOrigem());
				ipAddDes = InetAddress.getByName(getIp());
				setSocPermanente(new Socket(ipAddDes,getPorta(),ipAddOri,getPortaOrigem()));

				t = getSocPermanente();
			}catch(Exception e){
				CSIDebug.println("Erro de inicializacao da conexao: " + e);
				throw new ExcecaoInicializacaoConexao(e);
			}
		}//fim do if reinicializacao da conexao sem quebrar (a partir deste)
		
		try{

			//Envio da msg
			is = new BufferedReader(new InputStreamReader(t.getInputStream()));
			out = new PrintWriter(t.getOutputStream(), true);
			out.println(msg);
			
			//Recebimento
			str = is.readLine();

		}catch(java.io.InterruptedIOException iioe){
			CSIDebug.println("Erro de timeou na primeira conexao: " + iioe);
			throw new ExcecaoTimeout(iioe);
		}catch(Exception e){
			//Erro de conexao
			try{
				CSIDebug.println("Erro de comunicacao: " + e);
				//Tentativa de uma segunda conexao, caso a primeira falhe
				ipAddOri = InetAddress.getByName(getIpOrigem());
				ipAddDes = InetAddress.getByName(getIp());			
				setSocPermanente(new Socket(ipAddDes,getPorta(),ipAddOri,getPortaOrigem()));

				t = getSocPermanente();
				t.setSoTimeout(getTimeout()); // reconfiguracao de timeout pois a conexao eh nova
				//inicializacao dos canais de entrada e saida
				is = new BufferedReader(new InputStreamReader(t.getInputStream()));
				out = new PrintWriter(t.getOutputStream(), true);

				//Execucao da tarefa
				out.println(msg);

				//Recebimento
				str = is.readLine();

			}catch(java.io.InterruptedIOException iioe){
				CSIDebug.println("Erro de timeou na segunda conexao: " + iioe);
				throw new ExcecaoTimeout(iioe);
			}catch(Exception ea){
				CSIDebug.println("Erro de comunicacao efetivo lancado: " + ea);
				//Forca eh conexao para nula
				setSocPermanente(null);
				throw new ExcecaoInicializacaoConexao(ea);	
			}
		}
		return str;
	}//end

	String sendConTemporaria(String msg, int timeout) throws ExcecaoTimeout, ExcecaoInicializacaoConexao {/// - Inicio do Metodo
		String str = null;
		
		//Inicio da inicializacao do socket
		Socket t = null;
		try{			
			t = new Socket(getIp(),getPorta());		
			t.setSoTimeout(timeout);
			t.setSoLinger(true,0);			
		
			//canais de comunicacao
			BufferedReader is = new BufferedReader(new InputStreamReader(t.getInputStream())); //inputStream
			PrintWriter out = new PrintWriter(t.getOutputStream(), true);  //outputStream
			
			//Envio da msg
			out.println(msg);
			//Recebimento
			str = is.readLine();
			t.close();
		}catch(InterruptedIOException e){	//Erro de Timeout	
			throw new ExcecaoTimeout(e);
		}catch(Exception e){
			throw new ExcecaoInicializacaoConexao(e);			
		}
		
		return str;
	}
	
	public String sendMsg(String msg) throws ExcecaoTimeout, ExcecaoInicializacaoConexao {/// - Inicio do Metodo
		//Segundo a indicacao de conexao permanente ou nao, chama o metodo para lidar com o 
		//type de conexao envolvido
		if(getConexaoPermanente() == true) return sendConPermanente(msg,getTimeout());
		else return sendConTemporaria(msg,getTimeout());
	}//end
		
	public void setConexaoPermanente(boolean value) {/// - Inicio do Metodo
		conexaoPermanente = value;
	}//end

	public void setIp(String value) {/// - Inicio do Metodo
		if ((value == null) || (value.trim().equals(""))){
			ip = IP_PADRAO;
			return;
		}
		ip = value;
	}//end

	public void setIpOrigem(String value) {/// - Inicio do Metodo
		if ((value == null) || (value.trim().equals(""))){
			ipOrigem = IP_ORIGEM_PADRAO;
			return;
		}
		ipOrigem = value;
	}//end

	public void setPorta(int value) {/// - Inicio do Metodo
		if (value <= 0 ){
			porta = PORTA_PADRAO;
			return;
		}
		porta = value;
	}//end
	
	public void setPortaOrigem(int value) {/// - Inicio do Metodo
		if (value <= 0 ){
			portaOrigem = PORTA_ORIGEM_PADRAO;
			return;
		}
		portaOrigem = value;
	}//end
	
	protected void setSocPermanente(Socket value) {/// - Inicio do Metodo
		socPermanente = value;
	}//end
	
	public void setTimeout(int value) {/// - Inicio do Metodo
		if (value <= 0 ){
			timeout = SEM_TIMEOUT;
			return;
		}
		timeout = value;
	}//end

	public void closeSocket() {
		try{
			getSocPermanente().close();
		}catch (Exception e) {
			// nao faz nada
		}
	}
}//end
