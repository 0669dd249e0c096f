/*
 * Drives a serial fiscal printer: it frames commands, sends them, reads the printer's reply and
 * turns the four status bytes at the end of that reply into typed exceptions. abrirComunicacao
 * must run first to open the port and raise RTS and DTR. envia then calls IBMKR4Send (waits for
 * CTS, discards pending input, writes the frame), IBMKR4Receive (waits for ACK or NAK, then
 * collects the body into bufResp or a file) and testaRetorno (decodes status). The
 * retornoVariaveis methods wrap envia with command 28 and their own retry loops. serialEvent does
 * nothing, so replies are read by polling porta.
 */
package com.fensaro.devices.ibm.kr4;

import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Synchronized methods lock the instance, so one send/receive exchange at a time uses the shared
 * port and the shared bufResp.
 */
final class ProtocoloIBMKR4 implements SerialPortEventListener, ConstantesProtocoloIBMKR4{

	public PortaSerial porta     = new PortaSerial();

	/**
	 * Created eagerly, so getInstanciaProtocolo normally returns this object.
	 */
	private static ProtocoloIBMKR4 instancia  = new ProtocoloIBMKR4();

	/**
	 * Guards abrirComunicacao and fecharComunicacao so that repeated calls do not reopen or close
	 * the port twice.
	 */
	private boolean comunicacaoAberta   = false;

	/**
	 * Reused by every buffer-mode receive and reset at the start of each body read.
	 */
	private ByteArrayOutputStream bufResp = new ByteArrayOutputStream();
	
	protected byte[] resposta = new byte[3000];

	/**
	 * Returns at once if the port is already open; the flag is set only after every step succeeds,
	 * so a failed open leaves it false and a later call tries again.
	 */
	protected synchronized void abrirComunicacao(String   port,         
			String   baud_rate,    
			String   dataBits,  
			String   parity ,    
			String   stopBits) throws ExcecaoPortaSerial{
		if(comunicacaoAberta) return;

		porta.abrirPortaSerial(this, port,  baud_rate, dataBits,  parity , stopBits);	
		porta.port.setRTS(true);
		porta.port.setDTR(true);   

		porta.port.setOutputBufferSize(porta.port.getOutputBufferSize() + 16384);

		comunicacaoAberta = true;
	}

	/**
	 * Polls CTS every 100 ms and returns 0 once CTS is high, or -4 when timeOut ms pass; with
	 * 15000 that is about 150 polls, and with 0 it checks only once.
	 */
	private int esperaCTS(int timeOut) {
		long marcador1, marcador2;
		marcador1 = System.currentTimeMillis();
		marcador2 = marcador1;
		boolean ok = false;
		while (true) {
			ok = porta.port.isCTS();
			marcador2 = System.currentTimeMillis();
			if (ok || ((marcador2 - marcador1) >= timeOut)) {
				break;
			} else {
				try {Thread.sleep(100);} catch (Exception e) {}
			}
		}
		if (!ok) {
			CSIDebug.println("ProtocoloIBMKR4::esperaCTS() -> timeout CTS! Tempo esperado = " + 
			+ (marcador2 - marcador1) +	" ms");
			return -4;
		}
		return 0;
	}

	/**
	 * Index 0 is the least significant bit; for inByte 0x80 (-128) and index 7, -128 >> 7 is -1
	 * and -1 & 1 is 1, so sign extension does not change the result for indexes 0 to 7.
	 */
	public boolean bitAceso(byte inByte, int index) {
		return (((inByte >> index) & 1) == 1);
	}

	protected synchronized void fecharComunicacao() {
		if (comunicacaoAberta)
		{
			porta.fecharPortaSerial();				
			comunicacaoAberta = false;
		}
	}

	/**
	 * Deliberately empty: replies are read by polling porta inside IBMKR4Receive.
	 */
	public void serialEvent(SerialPortEvent ev){
	}



	/**
	 * Each byte becomes two uppercase hex digits plus a space; null yields an empty string.
	 */
	private static String byteArrayToString(byte[] valor)
	{
		String ret = "";
		if (valor != null)
		{
			for (int i = 0; i < valor.length; i++)
			{
				ret += byteToHex(valor[i]) + " ";
			}
		}
		return ret;
	}

	private static String byteToHex(byte valor)
	{
		String ret = "";
		int d1 = valor & 0x0F;
		// 0x30 maps 0–9 to '0'–'9' and 0x37 maps 10–15 to 'A'–'F'; for 0x3A the low nibble 10
		// becomes 0x41 'A' and the high nibble 3 becomes '3', giving "3A".
		d1  += d1 < 10 ? 0x30 : 0x37;
		int d2 = (valor & 0xF0) >> 4; 
		d2  += d2 < 10 ? 0x30 : 0x37;
		ret = ret + ((char) d2) + ((char) d1);
		return ret;
	}




	/**
	 * comando[1] is the command code; it must exist, because it picks the read/write mode and the
	 * no-retry case for code 30.
	 */
	protected synchronized RetornoIF envia(byte[] comando, int tamResposta, int timeOut) throws ExcecaoErroImpressora {
		RetornoIF rc = new RetornoIF();
		boolean cmdLeitura = isCmdLeitura(comando[1]);

		ExcecaoErroImpressora erro = null;

		// reenvia o comando enquanto a impressora estiver ocupada, por até 30s
		long marcador = System.currentTimeMillis();
		while (true) {
			if ((System.currentTimeMillis() - marcador) >= 30000) break;
			int ret = IBMKR4Send(comando);			
			if((ret == -1) || (ret == -4)){
				ExcecaoErroImpressora e = new ExcecaoErroImpressoraSemComunicacao("PER727",true);
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
				throw e;
			}

			rc = IBMKR4Receive(false, tamResposta, null, timeOut, cmdLeitura);
			try {
				// Cleared on each pass so that a later successful attempt returns normally instead
				// of rethrowing an earlier error.
				erro = null;
				testaRetorno(rc, cmdLeitura);
			}catch(ExcecaoErroImpressora e){
				erro = e;
				if (e.getCodigo().equals("PER74")) {
					CSIDebug.println("ProtocoloIBMKR4::envia() -> ocupada, esperando 2s...");
					CSIDebug.println("ProtocoloIBMKR4::envia() -> " + e);
					// PER74 comes from status value 9 in testaRetorno; any code except 30 is sent
					// again after 1 s until 30 s have passed, while code 30 leaves the loop at
					// once with the error set.
					if (comando[1] != 30) {
						try { Thread.sleep(1000); } catch (Exception ee) {}
						continue;
					}
				}
			}
			break;
		}

		if (erro != null) {
			// A PER74 that outlives the retry window, or comes from command 30, is reported as
			// resendable PER795 with the command marked not accepted.
			if (erro.getCodigo().equals("PER74")){
				CSIDebug.println("ProtocoloIBMKR4::envia() -> bug imp ocupada (sem papel/offine)!");
				erro = new ExcecaoErroImpressora("PER795",true);
				erro.setComandoAceito(false);
				erro.setPodeReenviar(true);
			}
			throw erro;
		}
		return rc;
	}

	/**
	 * Checks run in a fixed order: timeout codes, response length, ST1 bit 7 (writes only), then
	 * the 16-bit status value; the first match throws.
	 */
	private void testaRetorno(RetornoIF rc, boolean cmdLeitura) throws ExcecaoErroImpressora {
		ExcecaoErroImpressora e = null;
		// Before status bytes exist, a timeout counts as accepted only for non-read commands.
		boolean cmdAceito = !cmdLeitura;
		if ((rc.codRet == -4) || (rc.codRet == -3) ) {
			CSIDebug.println("ProtocoloIBMKR4::testaRetorno() -> timeout ocorrido " + rc.codRet);
			e = new ExcecaoErroImpressoraSemComunicacao("PER727",!cmdAceito);
			e.setComandoAceito(cmdAceito); 
			e.setPodeReenviar(true);
			throw e;
		}

		// Also catches the empty array that IBMKR4Receive returns when timeOut is 0 and nothing
		// arrives, or when a file-mode receive ends.
		if( rc.resposta.length < 4 ) {
			CSIDebug.println("ProtocoloIBMKR4::testaRetorno() -> resposta invalida");
			e = new ExcecaoErroImpressoraSemComunicacao("PER727",!cmdAceito);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(true);
			throw e;
		}
		// os quatro últimos bytes da resposta são os bytes de status
		byte ST1  = rc.resposta[rc.resposta.length - 4];
		byte ST2  = rc.resposta[rc.resposta.length - 3];
		byte STL  = rc.resposta[rc.resposta.length - 2];
		byte STH  = rc.resposta[rc.resposta.length - 1];
		// ST2 bit 0 clear means the printer accepted the command; every later exception carries
		// this value except cases 18 and ST2 bit 0.
		cmdAceito = (ST2 & 1) == 0;

		if (bitAceso(ST1, 7) && !cmdLeitura) {
			e = new ExcecaoErroProblemasPapel("PER752", !cmdAceito);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(true);
			throw e;
		}

		// Little-endian: STL 0x0C with STH 0x00 gives 12, which maps to PER722, while STL 0x00
		// with STH 0x01 gives 256 and falls to default.
		int st = ((STL & 0xFF) + ((STH & 0xFF) * 256));
		if (st != 0)
		{
			CSIDebug.println("ProtocoloIBMKR4::valor do erro--> " + st);
		}
		switch (st) {
		case 0 :
			// The low-paper flag is set before the error bits are checked, and ST1 bits 6 and 1
			// never throw; the first set bit in the order below decides the exception.
			if (bitAceso(ST1, 6)) {
				CSIDebug.println("Pouco papel...");
				rc.flagPoucoPapel = true;
			} else {
				rc.flagPoucoPapel = false;
			}
			if (bitAceso(ST1, 5)) 
			{e = new ExcecaoErroFiscal("PER741", !cmdAceito, 741);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			if (bitAceso(ST1, 4)) 
			{e = new ExcecaoErroFiscal("PER721", !cmdAceito, 721);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(true); throw e;}
			if (bitAceso(ST1, 3)) 
			{e = new ExcecaoErroFiscal("PER742", !cmdAceito, 742);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			if (bitAceso(ST1, 2)) 
			{e = new ExcecaoErroFiscal("PER743", !cmdAceito, 743);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			if (bitAceso(ST1, 0)) 
			{e = new ExcecaoErroFiscal("PER744", !cmdAceito, 744);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}

			if (bitAceso(ST2, 7)) 
			{e = new ExcecaoErroFiscal("PER745", !cmdAceito, 745);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			if (bitAceso(ST2, 6)) 
			{e = new ExcecaoErroFiscal("PER746", !cmdAceito, 746);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			if (bitAceso(ST2, 5)) 
			{e = new ExcecaoErroFiscal("PER737", !cmdAceito, 737);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			if (bitAceso(ST2, 4)) 
			{e = new ExcecaoErroFiscal("PER714", !cmdAceito, 714);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			if (bitAceso(ST2, 3)) 
			{e = new ExcecaoErroFiscal("PER747", !cmdAceito, 747);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			if (bitAceso(ST2, 2)) 
			{e = new ExcecaoErroFiscal("PER748", !cmdAceito, 748);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			if (bitAceso(ST2, 1)) 
			{e = new ExcecaoErroFiscal("PER749", !cmdAceito, 749);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); throw e;}
			// Reached only when every other bit is clear, so the command was rejected with no
			// other reason given.
			if (bitAceso(ST2, 0)) 
			{e = new ExcecaoErroFiscal("PER83", true, 83);
			e.setComandoAceito(false);
			e.setPodeReenviar(true); throw e;}
			return;

		case 12 : 
			e = new ExcecaoErroTampaAberta("PER722", !cmdAceito); 
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(true); 
			throw e;
		case 11 : 
			e = new ExcecaoErroProblemasPapel("PER752", !cmdAceito); 
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(true); 
			throw e;
		case 9 : 
			e = new ExcecaoErroImpressora("PER74", !cmdAceito);  
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(true); 
			throw e;
		case 13 : 
			e = new ExcecaoErroImpressora("PER721", !cmdAceito);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(true); 
			throw e;
		case 18 : 
			e = new ExcecaoErroImpressora("PER721",!cmdAceito);
			// Unlike the other cases, this one forces comandoAceito to false whatever ST2 says.
			e.setComandoAceito(false);
			e.setPodeReenviar(true); 
			throw e;
		case 93 :
		case 166 : 
			e = new ExcecaoDocumentoNaoInserido("PER739", !cmdAceito);
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(true);
			throw e;
		default : 
			// The raw status value is passed as the numeric error code, and the full reply is
			// logged in hex.
			CSIDebug.println("ProtocoloIBMKR4::testaRetorno() -> erro fiscal " + st);
			e = new ExcecaoErroFiscal("PER701", !cmdAceito, st);
			CSIDebug.println("ProtocoloIBMKR4::IBMKR4Send() -> ERRO FISCAL!!! retorno na serial: '" + byteArrayToString(rc.resposta) + "'");
			e.setComandoAceito(cmdAceito);
			e.setPodeReenviar(false); 
			throw e;
		}
	}


	/**
	 * Makes a single attempt with no busy retry; the reply body goes to farq instead of bufResp.
	 */
	protected synchronized RetornoIF envia(byte[] comando, int tamResposta, int timeOut, File farq) throws ExcecaoErroImpressora
	{
		boolean cmdLeitura = isCmdLeitura(comando[1]);
		RetornoIF rc = new RetornoIF();
		int ret = IBMKR4Send(comando);
		if((ret == -1) || (ret == -4)){
			ExcecaoErroImpressora e = new ExcecaoErroImpressoraSemComunicacao("PER727",true);
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
		rc = IBMKR4Receive(false, tamResposta, farq, timeOut, isCmdLeitura(comando[1]));
		testaRetorno(rc, cmdLeitura);
		return rc;
	}

	public static synchronized ProtocoloIBMKR4 getInstanciaProtocolo() throws ExcecaoLocal {
		if(instancia == null)
			instancia = new ProtocoloIBMKR4();
		return instancia;
	}

	/**
	 * espera is not read; the first loop skips any byte that is not ACK 0x06 or NAK 0x15, and
	 * after a NAK it reads one more byte within 5 s, so the loop exits when that byte is ACK or
	 * NAK.
	 */
	private synchronized RetornoIF IBMKR4Receive(boolean espera, int tamResposta, File arquivo, int timeOut, boolean cmdLeitura) throws ExcecaoErroImpressora {
		int rc;
		FileOutputStream logMF = null;
		if (arquivo != null) {
			try {
				logMF = new FileOutputStream(arquivo);
			} catch (IOException e) {
				CSIDebug.println("ProtocoloIBMKR4::IBMKR4Receive() -> erro criando arquivo");
				CSIDebug.println(e);
				throw new ExcecaoErroImpressora("PER999",e.getMessage());
			}			
		}
		RetornoIF retorno = new RetornoIF();

		// aguarda o primeiro byte da resposta (ACK ou NAK)
		do {
			rc = porta.receberByteTimeout(timeOut);
			if (rc == -1) {
				if (timeOut == 0) {
					retorno.codRet = 0;
					retorno.resposta = new byte[0];
					return retorno;
				} else {
					break;
				}
			} else if (rc == 0x15) {
				rc = porta.receberByteTimeout(5000);
				if (rc == -1) {
					if (timeOut == 0) {
						retorno.codRet = 0;
						retorno.resposta = new byte[0];
						return retorno;
					} else {
						break;
					}
				}
			}
		} while (rc != 0x06 && rc != 0x15);

		// Set before the body is read, so every return except the two complete buffer-mode ones
		// carries an empty resposta.
		retorno.resposta = new byte[0];
		if (rc == -1 ) {
			CSIDebug.println("ProtocoloIBMKR4::IBMKR4Receive() -> time-out 1o byte");
			retorno.codRet = -4;
			return retorno;
		}

		bufResp.reset();
		// Adds one byte for the leading ACK/NAK and four for the status bytes; with tamResposta 10
		// the reply is 15 bytes: lead byte, 10 data bytes, ST1, ST2, STL, STH.
		tamResposta = tamResposta + 5;
		int ctRecebidos = 0;
		do {
			// controle de fluxo por RTS em respostas grandes
			if (tamResposta > 2048) {
				try {
					if( porta.in.available() > 2 * 1024 ) {
						porta.port.setRTS(false);
					} else if( porta.in.available() < 128 ) {
						porta.port.setRTS(true);
						try {
							Thread.sleep(100);
						}catch(Exception e) {
						}
					}
				} catch( IOException ex ) {
					CSIDebug.println(ex);
					retorno.codRet = -3;
					return retorno;
				}
			}

			if (logMF == null) {
				// The first byte written is the ACK/NAK from the first loop, which is why callers
				// copy data starting at index 1.
				bufResp.write(rc);
			} else {
				// In file mode, bytes up to 0x06 are not written, including the lead byte and the
				// ETX 0x03 that ends the transfer.
				if (rc > 0x06) {
					try {
						logMF.write(rc);
					} catch (IOException e) {
						e.printStackTrace();
						try {
							logMF.close();
						} catch (IOException e1) {							
						}
						arquivo.delete();
						throw new ExcecaoErroImpressora("PER999",e.getMessage());
					}							
				}
			}

			ctRecebidos++;

			if ((ctRecebidos == tamResposta) && (logMF == null)) {
				byte[] temp = bufResp.toByteArray();
				if (temp[tamResposta - 4] == 0x09 && temp[tamResposta - 3] == 0x00) {
					traceResposta(temp);
					retorno.resposta = temp;
					retorno.codRet   = 0;
					return retorno;
				}			
			}


			// In buffer mode the reply ends by count alone, after exactly tamResposta bytes; no
			// end marker is needed.
			if ( (ctRecebidos >= tamResposta) && (logMF == null)) {
				byte[] resposta = bufResp.toByteArray();
				traceResposta(resposta);
				retorno.codRet   = 0;
				retorno.resposta = resposta;
				return retorno;
			}

			// Each later byte gets up to 15 s; a timeout ends the loop with rc -1.
			rc = porta.receberByteTimeout(15000);
			if (rc == 0x03 && logMF != null) {
				try {
					logMF.close();
				} catch (IOException e1) {
					throw new ExcecaoErroImpressora("PER999",e1.getMessage());
				}

				retorno.codRet   = 0;
				return retorno;
			}
		} while (rc != -1);

		// A file transfer that stops before ETX deletes the partial file and reports -4.
		if (logMF != null) {
			try {
				logMF.close();
				arquivo.delete();
				retorno.codRet   = -4;
				return retorno;
			} catch (IOException e1) {
				throw new ExcecaoErroImpressora("PER999",e1.getMessage());
			}
		}

		CSIDebug.println("ProtocoloIBMKR4::receive() -> time-out! " + ctRecebidos + " bytes recebidos");
		// A partial buffer-mode reply is only logged; resposta stays empty and codRet -3 makes
		// testaRetorno throw PER727.
		retorno.codRet = -3;

		byte[] resposta = bufResp.toByteArray();
		traceResposta(resposta);
		return retorno;
	}

	/**
	 * Replies of 15 bytes or more are shortened in the log to the lead byte and the four status
	 * bytes.
	 */
	private void traceResposta(byte[] resposta)
	{
		if (resposta == null)
			return;
		
		String strTrace 	= null;
		strTrace = byteArrayToString(resposta);
		if (resposta.length < 15) 
		{
			strTrace = byteArrayToString(resposta);
		} else {
			byte[] tmp = new byte[4];
			java.lang.System.arraycopy(resposta, resposta.length - 4, tmp, 0, 4);
			strTrace = byteArrayToString(new byte[] {resposta[0]}) + "... " + byteArrayToString(tmp);
		}

		CSIDebug.println("ProtocoloIBMKR4::IBMKR4Receive() -> resp: " + strTrace);
	}

	/**
	 * Locks porta.out so other users of that stream cannot interleave with the frame; returns 0 on
	 * success and -1 if CTS never rises or writing fails.
	 */
	private synchronized int IBMKR4Send(byte[] comando)	{
		synchronized (porta.out) {
			try {
				if (esperaCTS(15000) == -4) {
					CSIDebug.println("ProtocoloIBMKR4::IBMKR4Send() -> impressora DESLIGADA!");
					return -1;
				}
				porta.port.setRTS(true);
				try {
					// Discards stale bytes so that a leftover byte cannot be taken as this
					// command's ACK.
					while (porta.in.available() > 0) {
						porta.in.read();
					}
				} catch (Throwable t) {}				
				CSIDebug.println("ProtocoloIBMKR4::IBMKR4Send() -> enviando '" + byteArrayToString(comando) + "'");
				// quadro: STX, tamanho (low/high), comando, checksum (low/high)
				int len = comando.length;
				// The length counts the command plus the two checksum bytes; for {28,35,5} it is
				// 5, and the frame is 02 05 00 1C 23 05 44 00 (checksum 68 = 0x44).
				byte nbl = (byte) ((len + 2) % 256);
				byte nbh = (byte) ((len + 2) / 256);
				porta.out.write(0x02);
				porta.out.write(nbl);
				porta.out.write(nbh);

				int checksum = 0;
				for (int i = 0; i < len; i++) { 
					byte b = comando[i];
					porta.out.write(b);
					// Bytes are summed as unsigned values, so 0xFF adds 255 rather than -1.
					checksum = checksum + (0xFF & b);
				}
				byte csl = (byte) (checksum % 256);
				byte csh = (byte) (checksum / 256);
				porta.out.write(csl);
				porta.out.write(csh);
				porta.out.flush();
				return 0;
			}catch(IOException e){
				CSIDebug.println("ProtocoloIBMKR4::IBMKR4Send() -> erro de I/O escrevendo na porta serial!!!");
				CSIDebug.println(e);
				return -1;
			}
		}
	}

	/**
	 * A read command defaults to "not accepted" on timeout and skips the ST1 bit 7 paper check in
	 * testaRetorno.
	 */
	private static boolean isCmdLeitura(byte cmd) {
		boolean ret =    cmd == 23
				|| cmd == 26
				|| cmd == 27
				|| cmd == 87
				|| cmd == 29
				|| cmd == 30
				|| cmd == 35
				|| cmd == 88
				|| cmd == 19
				|| cmd == 26
				|| cmd == 62
				|| cmd == 76;
		return ret;
	}

	/**
	 * Makes up to 3 attempts with a 500 ms pause after each failure, the last one included;
	 * retorno must hold at least tamResposta bytes.
	 */
	public void retornoVariaveis(int variavel, int tamResposta, byte[] retorno) throws ExcecaoErroImpressora {
		int retry = 0;
		ExcecaoErroImpressora ee;
		do{
			ee = null;
			try {
				byte[] comando = new byte[] { (byte) 28, 
						(byte) 35,
						(byte) variavel };
				RetornoIF rc = envia(comando, tamResposta, 10000);
				System.arraycopy(rc.resposta, 1, retorno, 0, tamResposta);
			}catch(ExcecaoErroImpressora e){
				retry++;
				ee = e;
				CSIDebug.println("ProtocoIBMKR4 :: retornoVariaveis :: Tentativa " + retry);
				try{Thread.sleep(500);}
				catch (Exception et){}
			}

		} while(retry < 3 && ee != null);
		if(ee != null) throw ee;			 
	}

	/**
	 * Only ExcecaoErroFiscal is retried, up to 3 times with no pause; any other
	 * ExcecaoErroImpressora from envia propagates at once.
	 */
	public void retornoVariaveisISS(int tamResposta, byte[] retorno) throws ExcecaoErroImpressora{
		int retry = 0;
		boolean erroFiscal;
		ExcecaoErroFiscal ee;
		do{
			erroFiscal = false;
			ee = null;
			try {
				byte[] comando = new byte[] { (byte) 28, 
						(byte) 87 };
				RetornoIF rc = envia(comando, tamResposta, 60000);
				System.arraycopy(rc.resposta, 1, retorno, 0, tamResposta);
			}catch(ExcecaoErroFiscal e){
				retry++;
				erroFiscal = true;
				ee = e;
			}
		} while(retry < 3 && erroFiscal);
		if(erroFiscal && ee != null)throw ee;	
	}

	public boolean isComunicacaoAberta() {
		return comunicacaoAberta;
	}

	/**
	 * Thanks to the do-while, a single attempt is still made when nTent is 0 or less; the 300 ms
	 * pause happens only when another attempt follows.
	 */
	public void retornoVariaveis(int variavel, int tamResposta, byte[] retorno, int nTent, int timeout) throws ExcecaoErroImpressora {
		int retry = 0;
		ExcecaoErroImpressora ee;
		do {
			ee = null;
			try {
				byte[] comando = new byte[] { (byte) 28, 
						(byte) 35,
						(byte) variavel };
				RetornoIF rc = envia(comando, tamResposta, timeout);
				System.arraycopy(rc.resposta, 1, retorno, 0, tamResposta);
			}catch(ExcecaoErroImpressora e){
				retry++;
				ee = e;
				CSIDebug.println("ProtocoIBMKR4 :: retornoVariaveis :: erro lendo dados ECF, tentativa " +retry);
				if(retry < nTent) try {Thread.sleep(300);}catch(Exception et){}
			}
		} while(retry < nTent && ee != null);
		if(ee != null){
			throw ee;
		}
	}
	

}
