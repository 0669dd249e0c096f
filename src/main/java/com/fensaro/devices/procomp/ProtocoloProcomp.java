package com.fensaro.devices.procomp;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Protocolo de comunicacao serial com a impressora Procomp (instancia unica).
 */

final class ProtocoloProcomp implements   SerialPortEventListener, ConstantesProtocoloProcomp,EstadosFisicosImpressora
{

	public PortaSerial porta;

	/**
	 * The single instance is created when the class loads, and getInstanciaProtocolo hands out
	 * this same object.
	 */
	private static ProtocoloProcomp instancia = new ProtocoloProcomp();
	
	private boolean comunicacaoAberta = false;    	
	
	private ByteArrayOutputStream bufResp;
	
	protected byte resposta[];
	
	ProtocoloProcomp()
	{
		porta = new PortaSerial();
		bufResp = new ByteArrayOutputStream();
		resposta = new byte[3000];
	}

	protected synchronized void abrirComunicacao(String serial, String baudRate, String dataBits, String parity, String stopBits) throws ExcecaoPortaSerial
	{
		// Repeated calls do nothing while the port is open, so the port is opened only once until
		// fecharComunicacao is called.
		if (comunicacaoAberta)
		{

			return;
		}

		porta.abrirPortaSerial(this, serial, baudRate, dataBits, parity, stopBits);		
		// RTS and DTR stay high while the port is idle. procompSend lowers RTS only while it
		// writes a frame.
		porta.port.setRTS(true);
		porta.port.setDTR(true);
		// Enlarges the driver output buffer by 16384 bytes over whatever size it reports now.
		porta.port.setOutputBufferSize(porta.port.getOutputBufferSize() + 16384);
		
		comunicacaoAberta = true;
	}

	/**
	 * metodo que aguarda o sinal CTS da impressora
	 * @param timeOut tempo maximo de espera em ms
	 * @return 0 se o CTS foi recebido, -4 em caso de timeout
	 */
	private int esperaCTS(int timeOut)
	{
		long marcador1 = System.currentTimeMillis();
		long marcador2 = marcador1;
		boolean ok = false;

		// Polls CTS every 100 ms. With a timeOut of 5000 that is about 50 checks before -4 is
		// returned.
		while (true)
		{
			ok = porta.port.isCTS();
			marcador2 = System.currentTimeMillis();
			if (ok || (marcador2 - marcador1 >= timeOut))
				break;
			try
			{
				Thread.sleep(100);
			}
			catch (Exception e) { }
		}

		if (!ok)
		{
			CSIDebug.println("ProtocoloIBMKR4::esperaCTS() -> timeout CTS! Tempo esperado = " + (marcador2 - marcador1) + " ms");
			return -4;
		}
		return 0;
	}

	/**
	 * metodo que verifica se o bit i do byte b esta ligado
	 * @param b
	 * @param i
	 * @return true se o bit estiver ligado
	 */
	public boolean bitAceso(byte b, int i)
	{
		// Bits are counted from 0, the least significant bit. For example, b=0x05 with i=2 returns
		// true.
		return ((b >> i) & 1) == 1;
	}

	/**
	 * metodo que fecha a porta serial
	 */
	protected synchronized void fecharComunicacao()
	{
		porta.fecharPortaSerial();
		comunicacaoAberta = false;
	}

	/**
	 * eventos da porta serial sao ignorados; a leitura e feita em procompReceive
	 * @param event
	 */
	public void serialEvent(SerialPortEvent event)
	{


	}
	
	/**
	 *metodo utilizado para converter um array de bytes em uma string
	 * @param valor
	 * @return
	 */
	private static String byteArrayToString(byte valor[])
	{
		String ret = "";
		if (valor != null)
			for (int i = 0; i < valor.length; i++)
				ret += byteToHex(valor[i]) + " ";
		return ret;
	}
		
	/**
	 * metodo que converte um byte em hexa
	 * @param valor
	 * @return string em hexa
	 */
	private static String  byteToHex(byte valor)
    {
		// The 0xF0 mask comes before the shift, so negative bytes still give a digit from 0 to 15.
		// For example, 0x3A gives d2=3 ('3') and d1=10 ('A'), so the result is "3A".
		int d1 = (valor & 0x0F), d2 = ((0xF0 & valor) >> 4);
		d1 += (d1 < 10 ? '0' : 'A'-10);
		d2 += (d2 < 10 ? '0' : 'A'-10);
		String ret = new StringBuffer().append((char)d2).append((char)d1).toString();
		return ret;
	}

	/**
	 * Metodo que converte um char(hexa) em um byte
	 * @param b
	 * @return bytes
	 */
	public int convHex( byte b )
	{
		if ( b >= '0' && b <= '9' )
		{
			return b - '0';
		}
		else
		{
			if ( b >= 'A' && b <= 'F' )
			{
				return b - 'A' + 10;
			}
			else
			{
				if ( b >= 'a' && b <= 'f' )
				{
					return b - 'a' + 10;
				}
			}
		}

		// Any character that is not a hex digit maps to 0 and raises no error.
		return 0;
	}

	/**
	 * Metodo que converte dois dígitos hexa (nibbleH e nibbleL) em um byte (0...FF)
	 * @param nibbleH
	 * @param nibbleL
	 * @return bytes
	 */
	public byte convNibblesByte( byte nibbleH, byte nibbleL )
	{
		// For example, nibbles '3' and 'A' give 3*16+10 = 58.
		return ( byte )( ( convHex( nibbleH )*16 + convHex( nibbleL ))&0xFF );
	}

	/**
	 * metodo que envia comandos a impressora
	 * @param comando
	 * @param cmdLeitura
	 * @param timeOut
	 * @return RetornoIF
	 * @throws ExcecaoErroImpressora
	 */
	protected synchronized RetornoIF envia(byte[] comando, boolean cmdLeitura, int timeOut) throws ExcecaoErroImpressora
	{
		RetornoIF rc;
		int ret;
		boolean leituraXPendente = false;

		do
		{
			rc = new RetornoIF();
			leituraXPendente = false;

			ret = procompSend(comando);
			
			// procompSend returns only 0 or -1, so any value other than -1 means the frame was
			// written.
			if ((ret != -1) && (ret != -4) && (ret != -2)) // sucesso no envio de dados
			{
				FileOutputStream logMF = null;
				try
				{
					rc = procompReceive(false, null, cmdLeitura, timeOut);
				}
				catch (ExcecaoErroFiscal e)
				{
					// With code 48 the loop sends "150", reads its reply and then sends the
					// original command again. If that send fails, the original fiscal exception is
					// rethrown.
					if (e.getCodigoErroFiscal() == 48) // esperando o comando RETX
					{
						leituraXPendente = true;
						try {
							
							procompSend("150".getBytes());
							procompReceive(false, null, false, 35000);
						}
						catch (ExcecaoErroImpressora eSend) {
							throw e;
						}
					}
					else
						throw e;
				}

			}
			else
			{
				System.out.println("Impressora DESLIGADA!");
				throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
			}
		} while(leituraXPendente);

		return rc;
	}

	/**
	 * metodo que envia comandos a impressora
	 * @param comando
	 * @param timeOut
	 * @param cmdLeitura
	 * @param farq - arquivo para escrita
	 * @return RetornoIF
	 * @throws ExcecaoErroImpressora
	 */
	protected synchronized RetornoIF envia(byte[] comando, int timeOut, boolean cmdLeitura, File farq) throws ExcecaoErroImpressora
	{
		RetornoIF rc;
		boolean leituraXPendente = false;

		do
		{
			rc = new RetornoIF();
			leituraXPendente = false;

			// This overload does not check the result of procompSend.
			procompSend(comando);
					
			FileOutputStream logMF = null;
			try
			{
				rc = procompReceive(false, farq, cmdLeitura, timeOut);
			}
			catch (ExcecaoErroFiscal e)
			{
				if (e.getCodigoErroFiscal() == 48) // esperando o comando RETX
				{
					leituraXPendente = true;
					try {
						
						procompSend("150".getBytes());
						procompReceive(false, null, false, 35000);
					}
					catch (ExcecaoErroImpressora eSend) {
						throw e;
					}
				}
				else
					throw e;
			}

		} while(leituraXPendente);

		return rc;
	}
	
	/**
	 * Retorna a instancia do protocolo Procomp, Singleton
	 * @return	ProtocoloProcomp
	 */     
	public static synchronized ProtocoloProcomp getInstanciaProtocolo() throws ExcecaoLocal
	{
	    // instancia is already set when the class loads, so this branch runs only if the field has
	    // been cleared.
	    if (instancia == null)
	    {
	        instancia = new ProtocoloProcomp();
		}
	    return instancia;
	}
	
	/**
	 * metodo que envia o comando de leitura de status da impressora
	 * @return byte[] com os 5 bytes de status
	 */
	protected byte[] leStatus()
	{
		String cmdStatus="32";
		RetornoIF rc = new RetornoIF();

		try
		{
			// Printer exceptions are swallowed here, so on failure the status comes back as all
			// zeros.
			rc = envia(cmdStatus.getBytes(), true, 5000);
		}
		catch (ExcecaoErroImpressora impressora) { }

		//
		// transforma os bytes recebidos no conjunto STATUS
		//
		byte[] status = new byte[5];
		// The reply needs at least 10 hex characters, two for each status byte. If it is shorter,
		// all five bytes stay 0.
		if (rc.resposta != null && rc.resposta.length >= 10)
			for (int i = 0; i < 5; i++)
				status[i] = convNibblesByte(rc.resposta[i*2], rc.resposta[1+i*2]);
		
		return status;
	}
	
	/**
	 * metodo que chama o comando caixa
	 * @param indice
	 * @return CSIBigDecimal com valor alocado no byte indice
	 * @throws ExcecaoErroImpressora
	 */
	public CSIBigDecimal leVarsCSIBigDecimal(int indice) throws ExcecaoErroImpressora
	{
		// The index is padded to two digits: 5 gives "34M05" and 12 gives "34M12".
		String cmdCaixa = "34M" +( indice < 10 ? "0" + indice : "" + indice);
		RetornoIF rc = envia(cmdCaixa.getBytes(), true, 25000);
		String valor = new String(rc.resposta);
		// The reply is read as an integer with two decimal places, so "12345" becomes 123.45.
		return new CSIBigDecimal(Long.parseLong(valor),2);
	}

	/**
	 * metodo que chama o comando caixa
	 * @param indice
	 * @return int com valor alocado no byte indice
	 * @throws ExcecaoErroImpressora
	 */
	public int leVarsInteger(int indice) throws ExcecaoErroImpressora
	{
		String cmdCaixa = "34M" +( indice < 10 ? "0" + indice : "" + indice);
		RetornoIF rc = envia(cmdCaixa.getBytes(), true, 25000);
		return Integer.parseInt(new String(rc.resposta));
	}

	/**
	 * metodo que chama o comando caixa
	 * @param indice
	 * @return string com valor alocado no byte indice
	 * @throws ExcecaoErroImpressora
	 */
	public String leVarsString(int indice) throws ExcecaoErroImpressora
	{
		String cmdCaixa = "34M" +( indice < 10 ? "0" + indice : "" + indice);
		RetornoIF rc = envia(cmdCaixa.getBytes(), true, 25000);
		if( rc.resposta != null )
			return new String(rc.resposta);
		else
			return "";
	}

	/**
	 * metodo que efetua leitura na serial
	 * @param espera
	 * @param arquivo
	 * @param cmdLeitura
	 * @param timeOut
	 * @return codigo de retorno
	 * @throws ExcecaoErroImpressora
	 */
	private synchronized RetornoIF procompReceive(boolean espera, File arquivo, boolean cmdLeitura, int timeOut)
	throws ExcecaoErroImpressora
	{
		RetornoIF retorno = new RetornoIF();
		FileOutputStream logMF = null;
		int tempoRestante = timeOut;
		byte caractere = 0;

		if(arquivo != null)
		{
			try
			{
				logMF = new FileOutputStream(arquivo);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw new ExcecaoErroImpressora("PER999", e.getMessage());
			}
		}

		/*
		 * Recebe o primeiro byte sinalizando o status
		 */
		int rc = porta.receberByteTimeout(timeOut);

		/* Verifica se a Tampa esta aberta */
		if(rc == -1)
		{
			// -1 means the first byte did not arrive within timeOut. verifTampaAberta always
			// throws, so reception stops here.
			verifTampaAberta();
		}

		long timeIni = System.currentTimeMillis();
		long time = 0;
		// Index 0 holds the first status byte. The rest of the reply is stored from index 1.
		resposta[0] = (byte)rc;
		int ct = 1;
		int lin = 0;

		try
		{
			do
			{
				// Loop de recepcao: le de 1 em 1 caracteres ate encontrar ETX
				// ou acabar o tempo definido para o comando
				if(porta.in.available() > 0)
				{
					// Faz leitura do caracter recebido
					caractere = (byte) porta.in.read();
					if(arquivo == null)
					{
						// Bytes past the 3000-byte buffer are dropped, but ct keeps counting. It
						// is clamped after the loop.
						if(ct < resposta.length)
							resposta[ct] = caractere;
					}
					else
					{
						// In file mode the first bytes (ct <= 3) are not written, and text is
						// wrapped to lines of about 40 characters.
						if(ct > 3 && caractere != 0)
						{
							/*Faz leitura das tags de atributos de texto*/
							if(caractere == '\r')
                            {
                                lin = 0;	// deu salto de linha no arquivo pelo caractere '\r'
                            }
							else if(caractere == '\033')
                            {
								// Escape sequences: ESC ! 1 forces a new line in the file, and ESC
								// * discards bytes up to ETX (3).
								caractere = (byte)porta.in.read();
								if(caractere == '!')
                                {
									caractere = (byte)porta.in.read();
									if(caractere == 1)
                                    {
										lin = 1;
										logMF.write('\n');
                                    }
								}
                                else if(caractere == '*')
                                {
									while(caractere != 3)
										caractere = (byte)porta.in.read();
                                }
							}
                            else
                            {
                                if (caractere == 10) // deu salto de linha o arquivo pelo caractere '\n'
                                {
                                    lin = 0;
                                }
                                else if(lin++ > 39)// caractere comum, controla o tamanho da linha
                                {
                                    lin = 1;
                                    logMF.write('\n');
				}
	                          logMF.write(caractere);
			}
		     }
            			else if(ct == 1 && caractere == 45)
							{
								// A '-' (45) as the second byte marks an error reply. File mode is
								// then abandoned so the reply is parsed as an error below.
								resposta[1] = 45;
								arquivo = null;
							}
		     }

		     ct++;
	}
				else
	 		{
				// timeIni is reset on every idle poll, so the 5 second limit counts only time
				// spent while bytes keep arriving.
				timeIni = System.currentTimeMillis();
				try
				{
					Thread.sleep(100);
				} catch(InterruptedException e){ }
			}
			time = System.currentTimeMillis();
		} while( caractere != 3 && (time - timeIni < 5 * 1000));
	}
	catch(IOException e)	{	}

		if(arquivo != null)
    {
			try
			{
				logMF.close();
			}
			catch(IOException e)
      {
				throw new ExcecaoErroImpressora("PER999", e.getMessage());
			}
			retorno.codRet = 0;
			return retorno;
		}


		if(ct > resposta.length)
			ct = resposta.length;

		// If reception ran 3000 ms or more, the cover check runs, and that check always throws.
		if(((time - timeIni) >= 3000))
    {
			verifTampaAberta();
		}


		RetornoIF rt = new RetornoIF();
		// A '+' (43) or 'S' (83) as byte 1 means success.
		if((resposta[1] == 43) || (resposta[1] == 83) )
    {
			RetornoIF ret = new RetornoIF();
			ret.codRet = 0;
			ret.resposta = null;
			if(cmdLeitura)
      {
				if(ct > 8)
        {
					// The payload starts at index 6 and leaves out the last stored byte. For
					// example, ct=12 gives 5 bytes, indexes 6 to 10.
					byte[]resp = new byte[ct-7];
					//A resposta comeca no byte 6 do array resposta. Ignora bytes nao utilizados(status)
					System.arraycopy(resposta, 6, resp, 0, (ct-7));
					rt.resposta = resp;
					rt.codRet = 0;
					return rt;
				}
				else
        {
					rt.codRet = -4;
					rt.resposta = null;
				}
			}
			else
      {
				rt.codRet = 0;
				rt.resposta = null;
			}
		}
		else if(resposta[1] == 45)
    {
			//verificar qual o codigo que foi lido e tratar
			int erro = (int)(resposta[7] - 48) + (int)(10 * (resposta[6] - 48));
			// The code is two ASCII digits at indexes 6 and 7, so '4','7' gives 47. That code
			// throws a paper problem exception marked as resendable.
			if (erro == 47)
      {
				ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel();
			   	e.setComandoAceito (false);
		  	 	e.setPodeReenviar (true);
		       	throw e;

			}

			// The message text runs from index 8 up to ETX or ct, whichever comes first.
			int i=8;
			while(i < ct && resposta[i] != 0x03) { i++; }
			byte[] msg = new byte[i-8];
			System.arraycopy(resposta, 8, msg, 0, i-8);

		CSIDebug.println("Mensagem de erro:"+ new String(msg)+ " codigo ="+ erro);
		System.out.println("Mensagem de erro:" + new String(msg));

			throw new ExcecaoErroFiscal("PER701", erro);
		}

	return rt;
}


    /**
     * metodo que efetua a escrita na serial
     * @param comando
     * @return 0 se o comando foi enviado, -1 em caso de erro
     */
   private synchronized int procompSend( byte[] comando )
   {
   	boolean enviado = false;

		// Locking porta.out keeps two writers from interleaving frames.
		synchronized(porta.out) {
			try {
				// esvazia o buffer de entrada, 
				// se houver alguma resposta anterior, descarta
				while (porta.in.available() > 0)
					porta.in.read();
   		
				// espera pelo CTS, se nao vier a impressora esta desligada
				if (esperaCTS(5000) == -4)
				{
					CSIDebug.println("ProtocoloProcomp::ProcompSend() -> impressora DESLIGADA!");
				} else {
    		
					CSIDebug.println("ProtocoloProcomp::ProcompSend() -> enviando '" + byteArrayToString(comando) + "'");
    
 					// RTS is lowered for the whole send. The finally block raises it again even
 					// after an IOException.
 					porta.port.setRTS(false);
      	 			int len = comando.length;
					// The BCC starts at '=' and is XORed with each command byte and with ETX. STX,
					// ESC and '$' are left out. For example, "32" gives 0x3D^0x33^0x32^0x03 =
					// 0x3F.
					byte b, bcc = '=';	// inicia o calculo do LRC com '='
    		
    				porta.out.write(2);
     				porta.out.write('\033');
				porta.out.write('$');
    				// calcula o BCC ao enviar os bytes do comando
       	 			for (int i = 0; i < len; i++)
    				{
    					b = comando[i];
    					porta.out.write(b);
    					bcc ^= b & 0xFF;					
    				}
	
    				// finaliza o calculo do LRC, incluindo ETX
    				porta.out.write(3);				
    				bcc ^= 3;
    				porta.out.write(bcc);
    				porta.out.flush();
	
					enviado = true;
				}
			} catch(IOException e) {
				CSIDebug.println ("ProtocoloProcomp::ProcompSend() -> erro de I/O escrevendo na porta serial!!!");
			} finally {
				porta.port.setRTS(true);
			}
		}

		return (enviado ? 0 : -1);
	}
	
	/**
	 * metodo que verifica tampa da impressora
	 * o bit 0 do byte 2 do status indica tampa aberta
	 */
	public void verifTampaAberta() throws  ExcecaoErroImpressora
	{
		byte[] status = leStatus();
	    // Bit 0 of status byte 2 means the cover is open.
	    if((status[2] & 0x01) > 0)
	    {
    		ExcecaoErroImpressora e = new ExcecaoErroTampaAberta("PER722", false);	
    		throw e;
    	}
   	
		// A closed cover still raises the no-communication exception, so this method never returns
		// normally.
		ExcecaoErroImpressora e = new ExcecaoErroImpressoraSemComunicacao();
		throw e;
    }
}
