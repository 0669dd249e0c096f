package com.fensaro.services.comm.sockets.ISO8583;

import com.fensaro.services.comm.excecoes.ExcecaoInicializacaoConexao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.comm.sockets.CSIClientSocket;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Esta classe é uma derivação de <code>CSIClientSocket</code> que envia
 * mensagens no layout ISO8583 para o gateway.<br>
 * A mensagem montada segue o formato<br>
 * <strong>header + tamanho dados 1 + checksum + dados 1 + tamanho dados 2 + dados 2</strong>
 */
public class CSIClientSocketProtocoloISO8583
	extends CSIClientSocket
{
	private String BITMAP_VALIDO = null;

	/**
	 * Construtor da classe.
	 * @param ipOrigem
	 * @param portaOrigem
	 * @param timeout
	 */
	public CSIClientSocketProtocoloISO8583(
		String ipOrigem,
		int portaOrigem,
		int timeout)
	{
		super(ipOrigem, portaOrigem, timeout);
	}

	/**
	 * Construtor da classe.
	 * @param ipOrigem
	 * @param portaOrigem
	 * @param ip
	 * @param porta
	 * @param conexaoPermanente
	 * @param timeout
	 */
	public CSIClientSocketProtocoloISO8583(
		String ipOrigem,
		int portaOrigem,
		String ip,
		int porta,
		boolean conexaoPermanente,
		int timeout)
	{
		super(ipOrigem, portaOrigem, ip, porta, conexaoPermanente, timeout);
	}

	/**
	 * Calcula o checksum de uma String baseado na soma dos valores de cada byte
	 * que compõe essa String.
	 * @param dados Dados que compõem o pacote a ser enviado.
	 * @return A soma em hexadecimal, com pelo menos quatro posições.
	 */
	private String calculaCheckSum(String dados)
	{

		int chkSum = 0;

		// Bytes come from the platform default charset; the loop counts characters, so a
		// multi-byte character can push the index past the array.
		byte[] arrayBytes = dados.getBytes();

		for (int i = 0; i < dados.length(); i++)
		{
			Byte byteCalc = new Byte(arrayBytes[i]);
			// Byte values are signed, so characters above 127 lower the sum.
			chkSum += byteCalc.intValue();
		}

		// The sum is not truncated: a result above 0xFFFF gives more than four hex digits.
		// Example: "AB" sums 65+66=131 = "83", padded to "0083".
		String retorno = Integer.toHexString(chkSum);

		if (retorno.length() != 4)
		{
			for (int i = retorno.length(); i < 4; i++)
			{
				retorno = "0" + retorno;
			}
		} //if ( retorno.length() != 4 )

		return retorno;
	} //calculaCheckSum...

	/**
	 * Verifica se a mensagem enviada requer uma resposta do gateway.
	 * Classes filhas podem sobrescrever com a regra de cada tipo de comunicação.
	 * @param msg Mensagem a ser verificada.
	 * @return Valor verdadeiro se a terceira posição da mensagem for "0" ou "2".
	 */
	protected boolean esperarResposta(String msg)
	{
		boolean retorno = false;

		if (msg != null)
		{
			// A message shorter than three characters throws StringIndexOutOfBoundsException here.
			if ((msg.substring(2, 3)).equalsIgnoreCase("0") ||
				(msg.substring(2, 3)).equalsIgnoreCase("2"))
			{
				retorno = true;
			} else
			{
				retorno = false;
			} //if...else

		} //msg != null...

		return retorno;
	} //esperarResposta

	/**
	 * Extrai da mensagem de resposta do gateway os dados a serem retornados
	 * para a aplicação.
	 * @param msg Mensagem recebida pelo método sendMsg.
	 * @return Concatenação dos dois blocos de dados da mensagem.
	 */
	protected String extraiDados(String msg)
	{
		String dados = null;

		if (msg != null)
		{

			//HEADER

			String header = msg.substring(0, 13);

			//TIPO MSG
			String tipoMsg = header.substring(0, 1);
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => tipoMsg: " + tipoMsg);

			//CLASSIFICACAO MSG
			String classificacaoMsg = header.substring(1, 2);
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => classificacaoMsg: " + classificacaoMsg);

			//FUNCAO MSG
			String funcaoMsg = header.substring(2, 3);
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => funcaoMsg: " + funcaoMsg);

			//ORIGEM MSG
			String origemMsg = header.substring(3, 4);
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => origemMsg: " + origemMsg);

			//BITMAP
			String bitMapMsg = msg.substring(4, 12);
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => bitMapMsg: " + bitMapMsg);

			//tamanho dado 1
			String tamanhoDado1 = msg.substring(12, 15);
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => tamanhoDado1: " + tamanhoDado1);

			//checksum
			String checksumMsg = msg.substring(15, 19);
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => checksumMsg: " + checksumMsg);

			//dado 1
			String dado1 = msg.substring(19, 19 + Integer.parseInt(tamanhoDado1) - 4);
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => dado1: " + dado1);

			//tamanho dado 2
			String tamanhoDado2 = msg.substring(19 + Integer.parseInt(tamanhoDado1) - 4, 22 + Integer.parseInt(tamanhoDado1) - 4);
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => tamanhoDado2: " + tamanhoDado2);

			//dado 2
			String dado2 = 
				msg.substring(22 + 
						Integer.parseInt(tamanhoDado1) - 4, 
						22 + 
							Integer.parseInt(tamanhoDado1) - 4 + 
							Integer.parseInt(tamanhoDado2));
			CSIDebug.println(
				"CSIClientSocketProtocoloISO8583.extraiDados(String) => dado2: " + dado2);

			//Dados totais
			dados = dado1 + dado2;

		} //msg != null...

		return dados;
	} //extraiDados...

	/**
	 * @param args
	 */
	public static void main(String[] args)
	{

	} //main...

	/**
	 * Monta a mensagem que deve entrar no gateway com os dados de entrada e um 
	 * header que poderá ser alterado em cada classe filha. <br>
	 * A mensagem contém o tamanho do primeiro bloco de dados, um checksum
	 * hexadecimal de quatro dígitos, o primeiro bloco, o tamanho do segundo
	 * bloco e o segundo bloco.
	 * @param headerEnv Header a ser enviado pelo socket.
	 * @param dados Dados a serem enviados pelo socket.
	 * @return A mensagem a ser enviada...
	 */
	protected String montaMensagem(String headerEnv, String dados)
	{
		String msg = null;
		
		//Os dados sao divididos em dois blocos: ate 995 caracteres no primeiro
		//e ate 999 no segundo; o que passar de 1994 caracteres e descartado.
		String dadosEnv1 = null;
		String dadosEnv2 = null;	
		// Example: 1200 characters split into block 1 of 995 and block 2 of 205.
		if (dados.length() > 995)
		{
		    dadosEnv1 = dados.substring(0, 995);
		    if (dados.length() > 1994)
		    {
		        dadosEnv2 = dados.substring(995, 1994);
		    }
		    else
		        dadosEnv2 = dados.substring(995, dados.length());
		}
		else 
		{
			dadosEnv1 = dados;
			dadosEnv2 = "";
		}
		//inicio cálculos - dados 1
		String tamanhoDadosEnv1 = Integer.toString(dadosEnv1.length() + 4);

		if (tamanhoDadosEnv1.length() != 3)
		{
			for (int i = tamanhoDadosEnv1.length(); i < 3; i++)
			{
				tamanhoDadosEnv1 = "0" + tamanhoDadosEnv1;
			}
		} //if tamanho...			

		//inicio cálculos - dados 2
		String tamanhoDadosEnv2 = Integer.toString(dadosEnv2.length());

		if (tamanhoDadosEnv2.length() != 3)
		{
			for (int i = tamanhoDadosEnv2.length(); i < 3; i++)
			{
				tamanhoDadosEnv2 = "0" + tamanhoDadosEnv2;
			}
		} //if tamanho...			
		
		// The checksum covers all the input data, including any part beyond 1994 characters that
		// is dropped from the message.
		String checksumEnv = calculaCheckSum(dados);
		
	    msg = headerEnv + tamanhoDadosEnv1 + checksumEnv + dadosEnv1 + 
	    		tamanhoDadosEnv2 + dadosEnv2;
		
		return msg;
	}

	/**
	 * Método de envio da mensagem via socket permanente.
	 * Se o socket permanente ainda não existir, ele é criado. Depois a mensagem
	 * é enviada e, se necessário, a resposta é lida.
	 * Se houver algum erro de comunicação, a conexão é criada novamente e o
	 * envio é repetido uma vez.
	 * @param msg Mensagem a ser enviada via Socket.
	 * @param timeout Timeout para a comunicação do socket permanente.
	 * @return A mensagem de resposta vinda do Gateway, ou null se nenhuma
	 * resposta for esperada.
	 * @throws ExcecaoTimeout
	 * @throws ExcecaoInicializacaoConexao
	 */
	protected String sendConPermanente(String msg, int timeout)
		throws ExcecaoTimeout, ExcecaoInicializacaoConexao
	{

		Socket t = null;
		String str = null;
		BufferedReader is = null;
		PrintWriter out = null;

		try
		{
			t = getSocPermanente();
			// An existing permanent socket gets the timeout of this call; a newly created one gets
			// none until the retry path.
			if (t != null)
				t.setSoTimeout(timeout);
		} catch (SocketException se)
		{
			throw new ExcecaoInicializacaoConexao(se);
		}

		InetAddress ipAddOri = null;
		InetAddress ipAddDes = null;

		if (t == null)
		{
			try
			{
				ipAddOri = InetAddress.getByName(getIpOrigem());
				ipAddDes = InetAddress.getByName(getIp());

				//Socket com IP e porta origem locais
				setSocPermanente(new Socket(ipAddDes, getPorta(), ipAddOri, getPortaOrigem()));

				t = getSocPermanente();
			} catch (Exception e) 
			{
			    CSIDebug.println("Erro de inicializacao da conexao: " + 
			            e);
				throw new ExcecaoInicializacaoConexao(e);
			}
		}

		try
		{
			is = new BufferedReader(new InputStreamReader(t.getInputStream()));
			out = new PrintWriter(t.getOutputStream(), true);

			// Messages are line-delimited, so the data must contain no line breaks or the gateway
			// sees a split message.
			out.println(msg);
			out.flush();

			if (esperarResposta(msg))
			{
				str = is.readLine();
			} //if

			return str;

		} catch (InterruptedIOException iioe)
		{
		    CSIDebug.println(
		            "Erro de timeou na primeira conexao: " + iioe);
		    
			// Timeouts are not retried; only other errors reconnect and resend once.
			throw new ExcecaoTimeout(iioe);

		} catch (Exception e)
		{
		    CSIDebug.println(
		            "Erro de comunicacao: " + 
		            e);
			//No caso de erro de conexao, cria a conexao novamente.
			try
			{
				ipAddOri = InetAddress.getByName(getIpOrigem());
				ipAddDes = InetAddress.getByName(getIp());

				setSocPermanente(new Socket(ipAddDes, getPorta(), ipAddOri, getPortaOrigem()));
				t = getSocPermanente();

				// The retry uses getTimeout() rather than the timeout parameter.
				t.setSoTimeout(getTimeout());

				is = new BufferedReader(new InputStreamReader(t.getInputStream()));
				out = new PrintWriter(t.getOutputStream(), true);

				out.println(msg);

				if (esperarResposta(msg))
				{
					str = is.readLine();
				} //if

				return str;
			} catch (InterruptedIOException iioe)
			{
			    CSIDebug.println(
			            "Erro de timeou na segunda conexao: " + iioe);
				throw new ExcecaoTimeout(iioe);

			} catch (Exception ea)
			{
			    CSIDebug.println(
			            "Erro de comunicacao efetivo lancado: " + 
			            ea);
				// The permanent socket is cleared so the next call opens a new connection.
				setSocPermanente(null);
				throw new ExcecaoInicializacaoConexao(ea);
			}
		}
	} //sendConPermanente

	/**
	 * Método de envio da mensagem via socket temporário.
	 * Cria o socket, define o timeout, envia a mensagem, lê a resposta se
	 * necessário e fecha o socket.
	 * @param msg Mensagem a ser enviada para o Gateway.
	 * @param timeout Timeout de espera de uma mensagem de retorno do Gateway.
	 * @return Resposta do Gateway.
	 * @throws ExcecaoTimeout
	 * @throws ExcecaoInicializacaoConexao
	 */
	protected String sendConTemporaria(String msg, int timeout)
		throws ExcecaoTimeout, ExcecaoInicializacaoConexao
	{
	    String str = null;
		Socket t = null;
		
		CSIDebug.println(
		        " ==> CSIClientSocketProtocoloISO8583.sendConTemporaria(Strint,int) ==> INICIO");

		try
		{
		    //O IP e a porta de origem nao sao usados na conexao temporaria.
		    t = new Socket (getIp(), getPorta());

						
			CSIDebug.println(
					" ==> CSIClientSocketProtocoloISO8583.sendConTemporaria(Strint,int) ==> Instanciando o socket temporario...");

			t.setSoTimeout(timeout);
			
			// Linger with zero time makes close() reset the connection instead of doing a graceful
			// shutdown.
			t.setSoLinger(true, 0);
			
			BufferedReader is = 
					new BufferedReader(new InputStreamReader(t.getInputStream()));
			
			PrintWriter out = new PrintWriter(t.getOutputStream(), true);
			
			out.println(msg);
			out.flush();
			
			if (esperarResposta(msg))
			{
			    CSIDebug.println(
			            " ==> CSIClientSocketProtocoloISO8583.sendConTemporaria(Strint,int) ==> Aguardando a resposta...");			    
			    str = is.readLine();
			    
				CSIDebug.println(
				        " ==> CSIClientSocketProtocoloISO8583.sendConTemporaria(Strint,int) ==> Resposta recebida...");
			} //if

			// On an exception the socket is not closed here.
			t.close();

			return str;
		} catch (InterruptedIOException e) 
		{
			throw new ExcecaoTimeout(e);
		} catch (Exception e) 
		{
			throw new ExcecaoInicializacaoConexao(e);
		}

	} //sendConTemporaria

	/**
	 * Envia a mensagem através do socket conforme a definição da conexão
	 * permanente ou temporária e extrai os dados da resposta quando a terceira
	 * posição dela for "0", "2" ou "4".
	 * @param msgComHeader Mensagem já formatada para o Gateway.
	 * @return Uma possível resposta vinda do Gateway.
	 * @throws ExcecaoTimeout
	 * @throws ExcecaoInicializacaoConexao
	 */
	public String sendMsg(String msgComHeader)
		throws ExcecaoTimeout, ExcecaoInicializacaoConexao
	{
		String retorno = null;
		if (getConexaoPermanente())
		{
			CSIDebug.println(
					" ==> Enviando mensagem usando conexao PERMANENTE...");
			retorno = sendConPermanente(msgComHeader, getTimeout());
		} else
		{
			CSIDebug.println(
					" ==> Enviando mensagem usando conexao TEMPORARIA...");
			CSIDebug.println(
					" ==> getTimeout() = " + getTimeout());
			retorno = sendConTemporaria(msgComHeader, getTimeout());
		}
		
		if (retorno != null)
		{
			// "4" is accepted for extraction even though esperarResposta waits only for "0" or
			// "2"; a reply shorter than three characters throws.
			if (
				((retorno.substring(2, 3)).equalsIgnoreCase("0")) || 
				((retorno.substring(2, 3)).equalsIgnoreCase("2")) ||
				((retorno.substring(2, 3)).equalsIgnoreCase("4")) 
			   )
			{
				//Extraio apenas a resposta.
				retorno = extraiDados(retorno);
			}//if
		}
		
		return retorno;
	}

	/**
	 * Monta a mensagem com o header e os dados e a envia para o Gateway.
	 * @param header Header a ser utilizado pelo Gateway.
	 * @param dados Dados que entram como corpo da mensagem, montada através do
	 * método montaMensagem.
	 * @return Possivel resposta do Gateway tratada pela classe filha.
	 * @throws ExcecaoTimeout
	 * @throws ExcecaoInicializacaoConexao
	 */
	public String sendMsg(String header, String dados)
		throws ExcecaoTimeout, ExcecaoInicializacaoConexao
	{

		String retorno = null;
		String msg = null;

	    CSIDebug.println( 
	            " ==> CSIClientSocketProtocoloISO8583 :: montaMensagem(" +
	            header +
	            ", " +
	            dados +
	            ")");
		msg = montaMensagem(header, dados);

	    CSIDebug.println( 
	            " ==> CSIClientSocketProtocoloISO8583 :: sendMsg(" +
	            msg +
	            ")");
		// The assembled message goes through the single-argument sendMsg, so subclass overrides of
		// esperarResposta and extraiDados apply.
		retorno = sendMsg(msg);
		
		return retorno;
	} //sendMsg...
} //final da classe...
