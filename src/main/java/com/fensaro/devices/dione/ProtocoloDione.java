/*
 * Speaks a framed serial protocol to a pinpad through a single shared instance. Each command is
 * framed as a two-byte length, ASCII data and an XOR checksum by wrapCmd. enviarComando then sends
 * the frame and retries until it receives ACK, and recebeResposta reads back a frame of the same
 * format and checks its checksum. All traffic is read by polling receberByteTimeout, and
 * serialEvent does nothing. A cancel flag, set without taking the monitor, lets a pending response
 * wait return null early.
 */
package com.fensaro.devices.dione;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Periferico;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;
import com.fensaro.util.StringUtil;

import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;


public final class ProtocoloDione implements SerialPortEventListener
{
	static public final byte STX = 0x02;
	static public final byte ETX = 0x03;
	static public final byte EOT = 0x04;
	static public final byte ACK = 0x06;
	static public final byte NAK = 0x15;
	static public final byte FS  = 0x1C;

	static public final int LIVRE = 0;
	static public final int LEITOR_EM_USO = 1;	
	static public final int PIN_EM_USO = 2;	
	
	/**
	 * Only stored and returned here; the constants LIVRE, LEITOR_EM_USO and PIN_EM_USO name its
	 * values.
	 */
	private int usandoProtocolo = 0;
	
	public PortaSerial serial = new PortaSerial();

	private byte[] bufLeitura = new byte[512];
	
	private int numBytesLidos;
	
	private boolean receberUmByte = false;
	private boolean timedOut = false;
	private int numRetrans;
	private boolean comErro;
	
	/**
	 * Created when the class loads, so every getInstancia caller shares the same port and buffer.
	 */
	private static ProtocoloDione instancia = new ProtocoloDione();
	
	private boolean comunicacaoAberta = false;
	private boolean cancelaEnvioComando = false;
	private boolean esperandoResposta = false;
	
	
	
	protected synchronized void abrirComunicacao(String porta,
													String veloc,
													String bitsDados,
													String paridade,
													String bitsParada) throws ExcecaoPortaSerial
	{
		// Opening is idempotent, and only fecharComunicacao clears the flag so that the port can
		// be opened again.
		if (comunicacaoAberta)
		{
			return;
		}
		else
		{
			serial.abrirPortaSerial(this, porta, veloc, bitsDados, paridade, bitsParada);
			comunicacaoAberta = true;
		}
	}
	
	
	protected synchronized void enviarComando(Periferico periferico, byte[] buffer) throws ExcecaoPerifericos
	{		
		int numRetrans = 0;
		
		// Clearing the read state before sending means recebeResposta always starts filling
		// bufLeitura from index 0.
		numBytesLidos = 0;
		comErro = false;           

		bufLeitura[1] = 0;

		byte aux;
		

		
		do {
			numRetrans++;

			try	{				
				serial.out.write(buffer);
				
			} catch (IOException e) {
				throw new ExcecaoPerifericos(periferico, "PER78", e);
			}

			// A result of -1 is treated as no byte arriving within one second.
			aux = (byte)serial.receberByteTimeout(1000);

			// resposta inesperada: descarta o restante dos bytes recebidos
			if((aux != ACK) && (aux != NAK) && (aux != -1))	{					
				// Drains the port until a 500 ms silence, so that stray bytes are not taken as the
				// next ACK.
				while(aux != -1) {
					aux = (byte)serial.receberByteTimeout(500);
				}
			}	


		} while ((aux != ACK) && (numRetrans < 3));

		// Reaching this point without ACK means three sends failed, for example three NAKs or
		// three silent timeouts.
		if ((aux != ACK) && (numRetrans == 3))
			throw new ExcecaoPerifericos(periferico, "PER78");			
	}
	
	protected synchronized byte[] enviarComandoComResposta(Periferico periferico, byte[] cmd, int timeout) throws ExcecaoPerifericos	
	{
		esperandoResposta = true;
		enviarComando(periferico, cmd);
		byte[] ret = recebeResposta(periferico, timeout);
		return ret;
	}
	
	
	protected synchronized void fecharComunicacao()
	{
		serial.fecharPortaSerial();
		comunicacaoAberta = false;
	}
	
	protected boolean getCancelaEnvioComando()
	{
		return cancelaEnvioComando;
	}
	
	
	public static ProtocoloDione getInstancia()
	{
		return instancia;
	}
	
	public int getUsandoProtocolo() {
		return usandoProtocolo;
	}
	
	protected byte[] montaComandoMasterKey(int numKey, String masterKey)
	{
		// The key index is formatted with %c right after the letter L, followed by the master key
		// text.
		String cmdStr = StringUtil.sprintf("L%c", new Object[]{new Byte((byte)numKey)}) + masterKey;		
		byte[] cmd = wrapCmd(cmdStr);		
		return cmd;
	}

	protected byte[] montaComandoSenha(String workingKey, 
											String pan, 
											String msgSenha, 
											int masterKey)
	{
		String cmdStr = StringUtil.sprintf("P%c", new Object[] {new Byte((byte)masterKey)});
		
		// The working key always ends up 8 characters long: a short key is padded with '0' and a
		// long one is cut.
		if (workingKey.length() < 8)
			workingKey = StringUtil.completaString(workingKey, 8, '0', 3);
		else
			workingKey = workingKey.substring(0, 8);
			
		pan = StringUtil.completaString(pan, 19, '0', 4);
		
		if (msgSenha.length() < 20)	{
			// Prefixes spaces to centre short messages; for example, a 6-character message gets 10
			// - 3 = 7 spaces.
			int spacepadding = 10 - (msgSenha.length() / 2);
			msgSenha = StringUtil.completaString("", spacepadding, ' ', 3) + msgSenha;
		}	
		
		cmdStr += workingKey + pan + msgSenha;		
		byte[] cmd = wrapCmd(cmdStr);		
		return cmd;
	}
	
	
	
	public synchronized byte[] recebeResposta(Periferico periferico, 
												int timeout) throws ExcecaoPerifericos{
		

		byte bcc = 0, aux = 0;
        // The default of 3 covers the two length bytes and the checksum until the real length is
        // known.
        int numBytesDevolvidosLeitura = 3;
        boolean flagTimeout = false;        
        long tempoInicio = System.currentTimeMillis();
 
		do {				
                long tempoFim = System.currentTimeMillis();
			if((aux = (byte)serial.receberByteTimeout(500)) != -1) {
				if (numBytesLidos >= bufLeitura.length) {
					throw new ExcecaoPerifericos(periferico, "PER78");
				}
				bufLeitura[numBytesLidos++] = aux;
				// o segundo byte informa o tamanho dos dados
                if (numBytesLidos == 2) {
                    // Only the low length byte is used; for example, a value of 0x05 means 5 data
                    // bytes, so 8 bytes are expected in total.
                    numBytesDevolvidosLeitura =  (bufLeitura[1] & 0xFF) + 3;
                }
			}
            // The elapsed time is measured before each read of up to 500 ms, so the real wait can
            // run that much past timeout.
            flagTimeout = (tempoFim - tempoInicio) > (timeout);
			if ( getCancelaEnvioComando() )
            {
				return null;
            }

		} while ( (numBytesLidos < numBytesDevolvidosLeitura) && (!flagTimeout) );


        if ( flagTimeout )
        {
            System.out.println("TIMEOUT!!!!!!!!!!!!!!");
            throw new ExcecaoPerifericos(periferico, "PER78");
        }

		bcc = bufLeitura[(numBytesDevolvidosLeitura - 1)];
		int confere_bcc = 0;

		// The checksum is the XOR of the data bytes only, skipping the two length bytes, as in
		// wrapCmd.
		for(int i = 2; i < numBytesDevolvidosLeitura-1; i++) {
			confere_bcc ^= bufLeitura[i];
		}

		if(bcc != confere_bcc) {	
			throw new ExcecaoPerifericos(periferico, "PER78");
		}

		if(numBytesLidos >= 3) {
			// Strips the length bytes and the checksum; for example, the frame 00 02 41 42 03
			// returns {0x41, 0x42}.
			byte[] ret = new byte[numBytesLidos - 3];
			for(int cont = 0; cont < ret.length; cont++){
				ret[cont] = bufLeitura[cont + 2];
			}
    		return ret;
	   	} else {
    		byte[] ret = new byte[1];
    		return ret;
	   	}
	}
	
	
	public synchronized void serialEvent(SerialPortEvent event)
	{
		

	}
	
	/**
	 * Not synchronized, so it can raise the flag while another thread holds the monitor in
	 * recebeResposta, which checks the flag on every pass.
	 */
	protected void setCancelaEnvioComando(boolean cancela)
	{
		cancelaEnvioComando = cancela;
		
		if ((esperandoResposta) && (cancela))
			
			synchronized (this)
			{
				this.notifyAll();
			}
	}
	
	protected synchronized void setIdlePrompt(Periferico periferico,
												String msgPrompt) throws ExcecaoPerifericos	{
		showMessage(periferico, msgPrompt);
	}
	
	public void setUsandoProtocolo(int uso) {
		usandoProtocolo = uso;
	}
	
	protected synchronized void showMessage(Periferico periferico,
											String msg) throws ExcecaoPerifericos	{
		
		if (msg.length() < 20)	{
			// Centres on a wider field than montaComandoSenha; for example, an 8-character message
			// gets 11 - 4 = 7 spaces.
			int spacepadding = 11 - (msg.length() / 2);
			msg = StringUtil.completaString("", spacepadding, ' ', 3) + msg;
		}
		
		byte[] b = wrapCmd("D" + msg);
		enviarComando(periferico, b);		
	
	}

	// Monta o pacote: tamanho em 2 bytes, dados e BCC (XOR dos dados)
	private byte[] wrapCmd(String cmdStr)
	{
		int i=0;
		
		int tam = cmdStr.length();

 		byte[] tmp  = StringUtil.asciiToByteArray(cmdStr);
		byte[] cmd = new byte[tam + 3];
		byte bcc = 0;
		
		// The length goes out big-endian; for example, 300 characters become 0x01 0x2C.
		cmd[0] = (byte)(tam / 256);
		cmd[1] = (byte)(tam % 256);

		for(i = 0; i < tam; i++ ){
			cmd[i + 2] = tmp[i];
		}

		// The BCC covers cmd[2] to cmd[tam+1]; for example, "AB" (0x41 ^ 0x42) gives 0x03.
		for (i = 2; i <= tam + 1; i++) {
			bcc = (byte)(bcc ^ cmd[i]);
		}

		cmd[tam + 2] = bcc;	

		return cmd;
 	}
	
}
