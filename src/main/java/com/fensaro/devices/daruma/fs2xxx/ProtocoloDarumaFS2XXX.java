/*
 * Talks to a Daruma fiscal printer over a serial port through one shared instance that
 * getInstanciaProtocolo returns, and that call also records the printer model in a static field.
 * Commands go out through darumaSend or daruma2100Send, which first drain stale input and may
 * append an XOR checksum byte. Replies are read byte by byte by darumaReceive or daruma2100Receive
 * into a RetornoIF. The envia and envia2100 methods wrap each send/receive pair: they probe status
 * through leStatus when a reply fails, retry read commands, wait for the printer to become idle
 * after write commands, and turn error and warning codes into exceptions. All I/O goes through the
 * port that abrirComunicacao opens, and the firmware version, read once and cached, decides which
 * status bits mean the printer is idle.
 */
package com.fensaro.devices.daruma.fs2xxx;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.daruma.RetornoIF;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Registered as the port's event listener in abrirComunicacao, but serialEvent does nothing, so
 * every reply is read by blocking polls on porta.
 */
final class ProtocoloDarumaFS2XXX implements SerialPortEventListener, ConstantesProtocoloDaruma {

	/**
	 * Created eagerly; the null check in getInstanciaProtocolo only matters if this field is ever
	 * cleared.
	 */
	private static ProtocoloDarumaFS2XXX instancia = new ProtocoloDarumaFS2XXX();
	
	/**
	 * Every read, write and RTS/DTR change in this class goes through porta.in, porta.out and
	 * porta.port.
	 */
	public PortaSerial porta = new PortaSerial();

	/**
	 * Stops abrirComunicacao from opening the port twice; fecharComunicacao resets it.
	 */
	private boolean comunicacaoAberta = false;

	/**
	 * Holds the up to 14 bytes of the last status reply read by leStatus; the idx passed to
	 * leStatus indexes this array, with the ':' at 0.
	 */
	private byte[] temp = new byte[20];
	private ByteArrayOutputStream bufResp = new ByteArrayOutputStream();

	protected byte[] resposta = new byte[3000];
	/**
	 * Set by darumaSend to the first byte of the command just written; darumaReceive reads a
	 * trailing checksum byte only when this is 28 (FS).
	 */
	protected byte tipoUltCmd;
	
	/**
	 * Static, so the model passed to the latest getInstanciaProtocolo call applies to the single
	 * instance; it selects status bits, idle rules and which firmware query is sent.
	 */
	protected static int modeloImp = 4;

	/**
	 * Filled by getVersaoFirmware on its first successful query; null means not read yet, so a
	 * failed query is retried on the next call.
	 */
	private String versaoFirmware = null;
	
	public synchronized void abrirComunicacao(String serial, String baudRate, String dataBits, String parity, String stopBits) throws ExcecaoPortaSerial {
		CSIDebug.println("ProtocoloDaruma::abrirComunicacao()");
		if ( comunicacaoAberta )
			return;

		// Opens the port with this object as listener, raises RTS and DTR, then sets the flag; if
		// abrirPortaSerial throws, the flag stays false and a later call tries again.
		porta.abrirPortaSerial(this, serial, baudRate, dataBits, parity, stopBits);
		porta.port.setRTS(true);
		porta.port.setDTR(true);
		porta.port.setOutputBufferSize(porta.port.getOutputBufferSize()+16*1024); // aloca mais 16k para output buffer
		comunicacaoAberta = true;
	}


	/**
	 * Indica se o i-esimo bit de um byte esta ativo ( 1 -> bit ativo ).
	 */
	protected boolean bitAceso(byte b, int i){
		// Example: b = 0x05, i = 2 gives (0x05 >> 2) & 1 = 1, so true; only bit 0 of the shifted
		// value is kept, so sign extension of negative bytes does not matter for i from 0 to 7.
		return ((b >> i) & 1) == 1;
	}
	

	public synchronized void fecharComunicacao() {
		// The flag is cleared after closing, so a later abrirComunicacao opens the port again with
		// fresh settings.
		porta.fecharPortaSerial();
		comunicacaoAberta = false;
	}


	public void serialEvent(SerialPortEvent event) {
	}

	
	/**
	 * Builds space-separated two-digit hex, e.g. {0x1B, 0x05} gives "1B 05 ", with a trailing
	 * space.
	 */
	private static String byteArrayToString(byte[] valor)
	{
		String ret   = "";
		if ( valor != null )
		{
			for (int i=0; i<valor.length; i++ )
				ret += byteToHex(valor[i]) + " ";
		}
		return ret;
	}

  	/**
   	* Converte um byte para seu valor equivalente em HEXA.
   	*
   	*	Argumentos:
   	*	    valor                   Valor a ser convertido para hexa
   	*/
   	private static String byteToHex(byte valor)
   	{
       	// Low nibble to an ASCII digit: 0..9 add 48 to give '0'..'9', 10..15 add 55 to give
       	// 'A'..'F' (10 + 55 = 65 = 'A'); for 0xAB this yields 11 + 55 = 'B'.
       	int d1  = valor & 0x0F;
      	d1     += (d1 < 10) ? 48 : 55;

      	// Masking with 0xF0 before the shift discards the sign extension of negative bytes: 0xAB
      	// is -85, & 0xF0 gives 0xA0, >> 4 gives 10, which becomes 'A'.
      	int d2  = (valor & 0xF0)>>4;
       	d2     += (d2 < 10) ? 48 : 55;

      	String ret = "";
      	// High nibble goes first, so 0xAB yields "AB".
      	ret     += (char)d2;
      	ret     += (char)d1;

	return ret;
   	}

	
	/**
	 * Called by envia and the first envia2100 after a write command. If status char 3 has bit 0
	 * set it throws a resendable no-communication exception, marked accepted only for model 4.
	 * Otherwise it polls status char 5 until bits 0 and 1 are both set in three consecutive reads,
	 * sleeping 80 ms after each busy read; it keeps waiting as long as the printer reports busy,
	 * and leStatus failures propagate to the caller.
	 */
	private void esperaImpressoraDesocupar() throws ExcecaoErroImpressora {

		// testa se impressora esta online
		if ( (leStatus(3) & 1) > 0) {
			CSIDebug.println("ProtocoloDaruma::envia() -> impressora nao pronta (offline)!");
			ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
			e.setComandoAceito(modeloImp == 4);
			e.setPodeReenviar(true);
			throw e;
		}

		// espera impressora desocupar
		int retry = 0;
		boolean esperando = false;

		do {
			// Example: readings 3, 1, 3, 3, 3 (masked) reset the count at the 1 and leave the loop
			// after the final three 3s.
			if ((leStatus(5) & 3) != 3) {
				if (!esperando) {
					CSIDebug.println("ProtocoloDaruma::envia() -> esperando ECF...");
					esperando = true;
				}
				try {
					Thread.sleep(80);
				} catch (InterruptedException e) {
				}
				retry = 0;
			} else {
				retry++;
			}
		} while (retry < 3);

		if (esperando) { 
			CSIDebug.println("ProtocoloDaruma::envia() -> ECF liberado");
		}
	}

	
	/**
	 * Sends through darumaSend and reads a tamResposta-byte reply through darumaReceive. timeOut
	 * is raised to at least 2500 ms and doubled for the header reads. After a failed receive only
	 * read commands (ehLeitura) are resent, for up to three attempts 500 ms apart; a write command
	 * throws on its first failure with comandoAceito false and podeReenviar true.
	 */
	public synchronized RetornoIF envia(byte[] comando, int tamResposta, boolean ehLeitura, int timeOut)
			throws ExcecaoErroImpressora {

		if (timeOut < 2500)
			timeOut = 2500;
		RetornoIF rc = new RetornoIF();
		int retry = 0;
		do {
			int ret = darumaSend(comando);
			// A failed write to the port is reported as offline with code PER727, before any reply
			// is awaited.
			if (ret == -1 || ret == -4 || ret == -2) {
				CSIDebug.println("ProtocoloDaruma::envia() -> impressora OFFLINE");
				throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
			}

			boolean erroComunicacao = false;
			try {
				// Example: timeOut 3000 makes each header byte wait up to 6000 ms; body bytes use
				// a fixed 5000 ms inside darumaReceive.
				rc = darumaReceive(tamResposta, ehLeitura, timeOut*2);
			} catch (ExcecaoErroImpressoraSemComunicacao e) {
				erroComunicacao = true;
				
				// The offline exception e2 is thrown inside this try and caught just below, as is
				// any leStatus failure, so in both cases the original receive exception is
				// rethrown with comandoAceito false; reaching retry++ requires a successful status
				// read reporting the printer online.
				try {
					// testa se impressora esta ok (Online)
					if ((leStatus(3) & 1) > 0) {
						CSIDebug.println("ProtocoloDaruma::envia() -> impressora nao pronta (offline)!");
						ExcecaoErroImpressoraSemComunicacao e2 = new ExcecaoErroImpressoraSemComunicacao();
						e2.setComandoAceito(modeloImp == 4);
						e2.setPodeReenviar(true);
						throw e2;
					}
				}
				catch (ExcecaoErroImpressoraSemComunicacao ee) {
					// exceção quer dizer falha de comunicação...
					CSIDebug.println("ProtocoloDaruma::envia() -> impressora sem comunicacao (2)");
					e.setComandoAceito(false);
					e.setPodeReenviar(true);
					throw e;
				}
				
				// se deu erro, faz retentativa
				retry++;

				// espera 500 ms
				try {
					Thread.sleep(500);
				} catch (InterruptedException e3) {
					// ok
				}

				CSIDebug.println("ProtocoloDaruma::envia() -> erro na execucao! retry=" + retry);
			}

			// A read goes back to resend the whole command; after the third failed read, or the
			// first failed write, the next branch throws.
			if (ehLeitura && erroComunicacao && retry < 3)
				continue;
			else if (erroComunicacao) {
				CSIDebug.println("ProtocoloDaruma::envia() -> num tentativas excedido");
				ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
				throw e;
			} else if (rc.codErro > 0) {
				CSIDebug.println("ProtocoloDaruma::envia() -> codigo erro = " + rc.codErro);
				if (rc.codErro != 0x1a) {
					ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER701", rc.codErro);
					e.setComandoAceito(false);
					throw e;
				}
				ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
				throw e;
			}

			// aguarda fim do processamento da impressora
			if (!ehLeitura) {
				// Only write commands wait for the idle status before returning; reads return as
				// soon as the reply is checked.
				esperaImpressoraDesocupar();
			}


			// testa se ha papel
			if (!ehLeitura && (rc.codAviso & 1) > 0) {
				throw new ExcecaoErroProblemasPapel("PER724", false);
			}


			return rc;
		} while (true);
	}

	/**
	 * Same flow as envia but sent with daruma2100Send and read by the four-argument
	 * daruma2100Receive, with the header timeout doubled; unlike envia, every positive error code
	 * here, 0x1a included, becomes fiscal error PER701.
	 */
	public synchronized RetornoIF envia2100(byte[] comando, int tamResposta, int cmd, boolean ehLeitura, int timeOut)
			throws ExcecaoErroImpressora {

		if (timeOut < 2500)
			timeOut = 2500;
		RetornoIF rc = new RetornoIF();
		int retry = 0;
		do {
			int ret = daruma2100Send(comando);
			if (ret == -1 || ret == -4 || ret == -2) {
				CSIDebug.println("ProtocoloDaruma::envia() -> impressora OFFLINE");
				throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
			}

			boolean erroComunicacao = false;
			try {
				rc = daruma2100Receive(tamResposta, cmd, ehLeitura, timeOut*2);
			} catch (ExcecaoErroImpressoraSemComunicacao e) {
				erroComunicacao = true;
				
				try {
					// testa se impressora esta ok (Online)
					if ((leStatus(3) & 1) > 0) {
						CSIDebug.println("ProtocoloDaruma::envia() -> impressora nao pronta (offline)!");
						ExcecaoErroImpressoraSemComunicacao e2 = new ExcecaoErroImpressoraSemComunicacao();
						e2.setComandoAceito(modeloImp == 4);
						e2.setPodeReenviar(true);
						throw e2;
					}
				}
				catch (ExcecaoErroImpressoraSemComunicacao ee) {
					// exceção quer dizer falha de comunicação...
					CSIDebug.println("ProtocoloDaruma::envia() -> impressora sem comunicacao (2)");
					e.setComandoAceito(false);
					e.setPodeReenviar(true);
					throw e;
				}
				
				// se deu erro, faz retentativa
				retry++;

				// espera 500 ms
				try {
					Thread.sleep(500);
				} catch (InterruptedException e3) {
					// ok
				}

				CSIDebug.println("ProtocoloDaruma::envia() -> erro na execucao! retry=" + retry);
			}

			if (ehLeitura && erroComunicacao && retry < 3)
				continue;
			else if (erroComunicacao) {
				CSIDebug.println("ProtocoloDaruma::envia() -> num tentativas excedido");
				ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
				throw e;
			} else if (rc.codErro > 0) {
				CSIDebug.println("ProtocoloDaruma::envia() -> codigo erro = " + rc.codErro);
				
					ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER701", rc.codErro);
					e.setComandoAceito(false);
					throw e;
			}

			// aguarda fim do processamento da impressora
			if (!ehLeitura) {
				esperaImpressoraDesocupar();

			}

			// testa se ha papel
			if (!ehLeitura && (rc.codAviso & 1) > 0) {
				throw new ExcecaoErroProblemasPapel("PER724", false);
			}


			return rc;
		} while (true);
	}

	
	/**
	 * Sends an ASCII command and copies the printer's reply byte stream into arquivo when it is
	 * non-null, until receberByteTimeout returns a negative value. Returns 1 if the send fails and
	 * 0 once the stream ends; a file that cannot be opened gives PER999 and a write error gives
	 * PER730. RTS is switched off while more than 2048 bytes are pending and on again below 20, so
	 * the printer is paused while this side catches up.
	 */
	public int envia_cmd_MF(String comando, File arquivo) throws ExcecaoErroImpressora {

		FileOutputStream logMF = null;
		byte[] cmdo = StringUtil.asciiToByteArray(comando);

		if (arquivo != null) {
			try {
				logMF = new FileOutputStream(arquivo);
			} catch (IOException e) {
				e.printStackTrace();
				throw new ExcecaoErroImpressora("PER999", e.getMessage());
			}
		}

		int rc = darumaSend(cmdo);
		if (rc < 0)
			return 1;

		// descarta os 14 primeiros bytes da resposta
		for (int i = 0; i < 14; i++)
			rc = porta.receberByteTimeout(4000);

		try {
			do {
				
				try {
					
					// Controle de Fluxo
					//    - Se o buffer de entrada estiver cheio, desliga RTS; quando esvaziar, liga RTS novamente
					//
					if (porta.in.available() > 2048) {
						porta.port.setRTS(false);
					} else if (porta.in.available() < 20) {
						porta.port.setRTS(true);
						try {Thread.sleep(100);} catch(Exception e) {}
					}
					
				} catch (IOException e) {
					throw new ExcecaoErroImpressora(e.getMessage());
				}

				rc = porta.receberByteTimeout(4000);
				// A 27 or 29 byte starts a marker followed by two code/status bytes; all three are
				// dropped and the byte after them is read instead. Example: stream 41 1B 30 30 42
				// writes 41 and then 42.
				if ( rc == 27 || rc == 29) {
					// remove 2 bytes de codigo/status
					for (int iTmp=0; iTmp<2; iTmp++) {
						rc = porta.receberByteTimeout(4000);
					}
					rc = porta.receberByteTimeout(4000);
				}
				
				// The final negative read that ends the loop is never written to the file.
				if ( rc >= 0 && logMF != null )
					logMF.write(rc);
				
			} while (rc >= 0);
		} catch (IOException e) {
			throw new ExcecaoErroImpressora("PER730");
		}
		finally {
			// Raises RTS again whether the loop ended normally or by exception, so flow control is
			// not left off for later commands.
			porta.port.setRTS(true);
		}

		return 0;
	}



	/**
	 * Overwrites the shared static model even when the instance already exists, so the latest
	 * caller's model governs every later command.
	 */
	public synchronized static ProtocoloDarumaFS2XXX getInstanciaProtocolo(int modelo) throws ExcecaoLocal {
		modeloImp = modelo;
		if (instancia == null)
			instancia = new ProtocoloDarumaFS2XXX();
		return instancia;
	}

	 /**
	  * Reads a reply in three header pairs of ASCII digits followed by tamResposta - 6 body bytes.
	  * Pair 1 becomes the error code and pair 2 the warning code; pair 0 is read but not stored.
	  * Each byte is XORed into csCalculado, which is compared with one trailing byte only when the
	  * last command began with FS. The body must end with CR (0x0D), or a no-communication
	  * exception is thrown.
	  */
	 private synchronized RetornoIF darumaReceive(int tamResposta, boolean cmdLeitura, int timeOut)
		throws ExcecaoErroImpressora {

		RetornoIF retorno = new RetornoIF();
		FileOutputStream logMF = null;

		int[] header       = new int[5]; // cod. erro + cod. aviso
		int csCalculado    = 0;          // checksum calculado
		int tempoRestante  = timeOut;    // timeout total
		long marcador      = System.currentTimeMillis();

		// verificar primeiro o status do recebimento
		int ct = 0;
		for (; ct < 3; ct++) {
			header[ct] = 0;
			int rc = porta.receberByteTimeout(timeOut);
			csCalculado ^= rc;

			if (rc < 0) { //Respota Incorreta
				CSIDebug.println("ProtocoloDaruma::darumaReceive() [" + (System.currentTimeMillis() - marcador) + "] ->" + "erro recebendo 1o byte");
				retorno.codErro = rc;
				ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
				throw e;
			}
			// Example: bytes '1' and '2' (0x31, 0x32) give (1 * 10) + 2 = 12; non-digit bytes are
			// not rejected and give values outside 0..99.
			header[ct] = (rc - 0x30) * 10;

			// espera 2o byte
			rc = porta.receberByteTimeout(timeOut);
			csCalculado ^= rc;
			if (rc < 0) {
				CSIDebug.println("ProtocoloDaruma::darumaReceive() [" + (System.currentTimeMillis() - marcador) + "] ->" + "erro recebendo 2o byte");
				retorno.codErro = rc;
				throw new ExcecaoErroImpressoraSemComunicacao();
			}
			header[ct] += (rc - 0x30);
		}
		retorno.codErro = header[1];
		retorno.codAviso = header[2];

		if (retorno.codErro != 0 || retorno.codAviso != 0) {
			CSIDebug.println("ProtocoloDaruma::darumaReceive() [" + (System.currentTimeMillis() - marcador) + "] ->"
				+ "CodErro=" + retorno.codErro + " CodAviso=" + retorno.codAviso);
		}

		// The array is tamResposta long but only the first tamResposta - 6 slots are filled and
		// the rest stay 0; e.g. tamResposta 14 fills resposta[0..7] and expects CR at resposta[7].
		retorno.resposta = new byte[tamResposta];

		// recebe todos os dados da resposta
		for (ct = 0; ct < (tamResposta - 6); ct++) {
			int b = porta.receberByteTimeout(5000);
			csCalculado ^= b;
			if (b == -1) {
				CSIDebug.println("ProtocoloDaruma::darumaReceive() [" + (System.currentTimeMillis() - marcador) + "] -> " + "timeout!");
				retorno.codErro = -1;
				throw new ExcecaoErroImpressoraSemComunicacao();
			}
			retorno.resposta[ct] = (byte)b;
		}

		if (tipoUltCmd == 28) {
			// testa 1 byte de checksum
			int csRecebido = porta.receberByteTimeout(1000);
			if (csCalculado != csRecebido ) {
				CSIDebug.println("ProtocoloDaruma::darumaReceive() -> erro checksum");
				throw new ExcecaoErroImpressoraSemComunicacao();
			}
		}

		// testa se tem char de RETORNO marcador do final
		if (retorno.resposta[tamResposta - 7] != (byte)0x0D) {
			CSIDebug.println("ProtocoloDaruma::darumaReceive() [" + (System.currentTimeMillis() - marcador) + "] ->" + "sem finalizador CR!");
			throw new ExcecaoErroImpressoraSemComunicacao();
		}

		// Manda desbloquear comunicacao...
		if (!cmdLeitura) {
			try {
				// After a write command ESC 1 is sent through darumaSend; its result and any
				// exception are ignored, so the reply already read is still returned, and the call
				// also sets tipoUltCmd to 27.
				byte[] cmdDes = new byte[2];
				cmdDes[0] = 27; // ESC
				cmdDes[1] = 1;  // Opcao = 1 -> desativar bloqueio comunicacao
				darumaSend(cmdDes);
			} catch (Exception e) {
				// ignora mesmo...
			}
		} // if (!cmdLeitura)


		String trace = "ProtocoloDaruma::darumaReceive() [" + (System.currentTimeMillis() - marcador) + "] ->";
		// The trace logs at most the first 30 reply bytes as unsigned decimals and appends "..."
		// when it cuts the reply short.
		int tam = Math.min(30, retorno.resposta.length);
		for (int i = 0; i < tam; i++)
			trace += " " + (retorno.resposta[i] & 0xFF);
		if (tam < retorno.resposta.length)
			trace += " ...";
		CSIDebug.println(trace);

		return retorno;
	}

	/**
	 * Waits for the ':' (0x3A) that starts a reply, then stores tamResposta - 1 more bytes in
	 * resposta[0..tamResposta-2]; the colon is not stored, the last slot stays 0, and error and
	 * warning codes are not parsed here, unlike the three-argument overload.
	 */
	private synchronized RetornoIF daruma2100Receive(int tamResposta, int cmd, boolean cmdLeitura, int timeOut)
	throws ExcecaoErroImpressora {

		RetornoIF retorno = new RetornoIF();
		char[] erro = new char[5]; // cod. erro
		char[] warning = new char[3]; // cod. aviso
		int csCalculado    = 0;          // checksum calculado
		int tempoRestante  = timeOut;    // timeout total
		long marcador      = System.currentTimeMillis();

		//Esperar no minimo um símbolo de ':' para garantir o início de um pacote válido
		int rc = porta.receberByteTimeout(timeOut);

		if (rc != 0x3A) {
			System.out.println("ERRO!! rc = "+rc);
			throw new ExcecaoErroImpressoraSemComunicacao();
		}

		retorno.resposta = new byte[tamResposta];

		for (int ct = 0; ct < (tamResposta - 1); ct++) {
			int b = porta.receberByteTimeout(5000);
			csCalculado ^= b;
			if (b == -1) {
				CSIDebug.println("ProtocoloDaruma::darumaReceive() [" + (System.currentTimeMillis() - marcador) + "] -> " + "timeout!");
				retorno.codErro = -1;
				throw new ExcecaoErroImpressoraSemComunicacao();
			}
			retorno.resposta[ct] = (byte)b;
		}

		String trace = "ProtocoloDaruma::darumaReceive() [" + (System.currentTimeMillis() - marcador) + "] ->";
		int tam = Math.min(30, retorno.resposta.length);
		for (int i = 0; i < tam; i++)
			trace += " " + (retorno.resposta[i] & 0xFF);
		if (tam < retorno.resposta.length)
			trace += " ...";
		CSIDebug.println(trace);
		CSIDebug.println("PASSEI OK!!");
		return retorno;
	}

	
	/**
	 * Drains bytes already waiting in the input stream before a command is sent, so a stale reply
	 * is not taken as the answer to the new command. After a pass that discarded data it sleeps
	 * 100 ms and drains again, stopping only when a pass finds nothing; IOExceptions end a pass
	 * quietly.
	 */
	private void limpaBufferSerial() {

		// verificar se ha dados no buffer indevidamente (lixo...)
		boolean limpou;
		do {
			limpou = false;
			try {
				while (porta.in.available() > 0) {
					porta.in.read();
					limpou = true;
				}
			} catch (IOException e) {
			}

			if ( limpou ) {
				CSIDebug.println("ProtocoloDaruma::darumaSend() -> descartou dados inesperados...");
				try { Thread.sleep(100); } catch (Exception e) {};
			}

		} while (limpou);
	}
	
	/**
	 * Logs the command (the GS ENQ status poll 0x1D 0x05 is left out), drains input, writes the
	 * bytes and records comando[0] in tipoUltCmd. A command starting with FS (28) gets one extra
	 * byte, the XOR of all command bytes; negative bytes sign-extend chksum, but write(int) sends
	 * only its low 8 bits. Example: {28, 82} gives 0x1C ^ 0x52 = 0x4E. Returns 0, or -1 on
	 * IOException; an empty array throws at comando[0].
	 */
	private synchronized int darumaSend(byte[] comando) {
		// nao loga o comando de leitura de status
		if ( !(comando.length == 2 && comando[0] == 0x1D && comando[1] == 0x05) ) {
			String trace = "ProtocoloDaruma::darumaSend() ->";
			for (int i=0; i<comando.length; i++)
				trace += " " + (comando[i] & 0xFF);
			CSIDebug.println(trace);
		}

		limpaBufferSerial();

		synchronized(porta.out){
			try {

				porta.out.write(comando);
				tipoUltCmd = comando[0];

				if ( comando[0] == 28 ) {
					int chksum = 0;
					for (int i=0; i<comando.length; i++)
						chksum ^= comando[i];
					porta.out.write(chksum);
				}
				porta.out.flush();
			}
			catch (java.io.IOException e) {
				CSIDebug.println("ProtocoloDaruma::darumaSend() -> erro acessando porta serial!");
				return -1;
			}
		}

		return 0;
	}

	/**
	 * Like darumaSend, except that the XOR checksum byte is appended to every command not starting
	 * with GS (0x1D), which excludes the status poll, and tipoUltCmd is not updated.
	 */
	private synchronized int daruma2100Send(byte[] comando) {
		// nao loga o comando de leitura de status
		if ( !(comando.length == 2 && comando[0] == 0x1D && comando[1] == 0x05) ) {
			String trace = "ProtocoloDaruma::darumaSend() ->";
			for (int i=0; i<comando.length; i++)
				trace += " " + (comando[i] & 0xFF);
			CSIDebug.println(trace);
		}

		// verificar se ha dados no buffer indevidamente (lixo...)
		limpaBufferSerial();

		synchronized(porta.out){
			try {

				porta.out.write(comando);
				int chksum = 0;

				if ( comando[0] != 0x1D ) {
					for (int i=0; i<comando.length; i++)
						chksum ^= comando[i];
					porta.out.write(chksum);
				}
				porta.out.flush();
			}
			catch (java.io.IOException e) {
				CSIDebug.println("ProtocoloDaruma::darumaSend() -> erro acessando porta serial!");
				return -1;
			}
		}

		return 0;
	}
	
	private byte ascii2Bin(byte b) {
		// Maps an ASCII hex digit to its value: '0'..'9' give 0..9 and 'A'..'F' give 10..15 (65 -
		// 55 = 10); other bytes give out-of-range values, e.g. 'a' (97) gives 42.
		return (byte)((b >= 48 && b <= 57) ? (b - 48) : (b - 55));
	}
	
	/**
	 * Sends GS ENQ and reads up to 14 bytes into temp, stopping early at the first byte that is
	 * not positive. Because of the byte cast, a received value of 128 or above also ends the read.
	 * A read counts only if temp[0] is ':' and the last byte is not negative; up to three attempts
	 * are made 400 ms apart, then a resendable exception marked accepted is thrown. Returns the
	 * hex digit value of temp[idx].
	 */
	public int leStatus(int idx) throws ExcecaoErroImpressora {

		int i =0;
		byte[] cmd = { 0x1D, 0x05 };

		int retry = 0;
		boolean leituraOk;
		do {
			i = 0;
			darumaSend(cmd);
			byte b;
			do {
				b = (byte)porta.receberByteTimeout(4000);
				temp[i++] = b;
			} while ((i < 14) && (b > 0));

			leituraOk = true;
			if (temp[0] != 0x3A || b < 0) {
				leituraOk = false;
				retry++;
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					// ok
				}
			}
		} while (retry < 3 && !leituraOk);

		if (!leituraOk) {
			// nao leu status
			CSIDebug.println("ProtocoloDaruma::leStatus() -> erro obtendo status");
			ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
			e.setComandoAceito(true);
			e.setPodeReenviar(true);
			throw e;
		} else
			return ascii2Bin(temp[idx]);
	}

	/**
	 * Parses tam bytes of resposta starting at byteIni as a decimal int in the platform charset; a
	 * bad range, a non-digit or a space (e.g. " 12") becomes a no-communication exception.
	 * Example: "0012" at 0 with tam 4 gives 12.
	 */
	public static int getIntValue(RetornoIF rt, int byteIni, int tam) throws ExcecaoErroImpressora {

		int retorno = 0;
		try {
			String resp = new String(rt.resposta, byteIni, tam);
			retorno = Integer.parseInt(resp);
		} catch (Throwable t) {
			CSIDebug.println("ProtocoloDaruma::getIntValue(" + byteIni + "," + tam + ") -> erro!");
			throw new ExcecaoErroImpressoraSemComunicacao();
		}
		return retorno;
	}

	/**
	 * Same as getIntValue but parsed as a long, for fields too wide for an int.
	 */
	public static long getLongValue(RetornoIF rt, int byteIni, int tam) throws ExcecaoErroImpressora {

		long retorno = 0;
		try {
			String resp = new String(rt.resposta, byteIni, tam);
			retorno = Long.parseLong(resp);
		} catch (Throwable t) {
			CSIDebug.println("ProtocoloDaruma::getLongValue(" + byteIni + "," + tam + ") -> erro!");
			throw new ExcecaoErroImpressoraSemComunicacao();
		}
		return retorno;
	}

	/**
	 * Only an index range outside resposta can fail here, and it is reported as a no-communication
	 * exception.
	 */
	public static String getStringValue(RetornoIF rt, int byteIni, int tam) throws ExcecaoErroImpressora {

		String retorno = "";
		try {
			retorno = new String(rt.resposta, byteIni, tam);
		} catch (Throwable t) {
			CSIDebug.println("ProtocoloDaruma::getStringValue(" + byteIni + "," + tam + ") -> erro!");
			throw new ExcecaoErroImpressoraSemComunicacao();
		}
		return retorno;
	}

	/**
	 * @return Returns the comunicacaoAberta.
	 */
	public boolean isComunicacaoAberta() {
		return comunicacaoAberta;
	}


	public synchronized RetornoIF envia2100(byte[] comando, int tamResposta, boolean ehLeitura, int timeOut)
		throws ExcecaoErroImpressora {

		// Applies the 2500 ms floor, which the six-argument overload does not apply, then
		// delegates with three attempts.
		if (timeOut < 2500)
			timeOut = 2500;
		return envia2100(comando, tamResposta, ehLeitura, timeOut, true, 3);
	}


	public synchronized RetornoIF envia2100(String comando, int tamResposta, boolean ehLeitura, int timeOut)
		throws ExcecaoErroImpressora {

		if (timeOut < 2500)
			timeOut = 2500;
		// ISO-8859-1 maps each char up to U+00FF to exactly one byte, so the command keeps one
		// byte per character.
		return envia2100(getBytesFromLatinStr( comando ), tamResposta, ehLeitura, timeOut, true, 3);
	}

	/**
	 * Sends with daruma2100Send and reads with the three-argument daruma2100Receive, without
	 * doubling timeOut. On a failed receive it probes status: for model 4, char 3 bit 0 rethrows
	 * as offline; for other models, char 6 bit 1 rethrows as offline and char 4 bit 0 throws a
	 * paper exception marked accepted; otherwise the failure counts as a retry. Reads are resent
	 * up to nTent attempts 500 ms apart; writes fail on the first. leStatus failures propagate as
	 * they are.
	 */
	public synchronized RetornoIF envia2100(
			byte[] comando, 
			int tamResposta, 
			boolean ehLeitura, 
			int timeOut,
			boolean esperaDesocupar,
			int nTent) throws ExcecaoErroImpressora {

		String msgDbg = "ProtocoloDarumaFS2XXX::envia2100() -> ";

		RetornoIF rc = new RetornoIF();
		int retry = 0;
		long marcador = System.currentTimeMillis();

		do {
			int ret = daruma2100Send(comando);
			if (ret == -1 || ret == -4 || ret == -2) {
				CSIDebug.println(msgDbg + "impressora OFFLINE");
				throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
			}

			boolean erroComunicacao = false;
			try {
				rc = daruma2100Receive(tamResposta, ehLeitura, timeOut);
				CSIDebug.println(msgDbg + "Tempo ECF = " + (System.currentTimeMillis() - marcador) + "ms");
				
					
			} catch (ExcecaoErroImpressoraSemComunicacao e) {
			
					//
					// testa se impressora esta ok (sem erro...)
					//
					e.setComandoAceito(false);
					e.setPodeReenviar(true);
					if (modeloImp == 4 && (leStatus(3) & 1) > 0) {
						CSIDebug.println(msgDbg + "impressora nao pronta (offline)!");
						throw e;

					} else if ( (modeloImp != 4) && (leStatus(6) & 2) > 0) {
						CSIDebug.println(msgDbg + "impressora nao pronta (offline)!");
						throw e;

					} else if ((modeloImp != 4) && (leStatus(4) & 1) > 0) {
						CSIDebug.println(msgDbg  + "impressora sem papel");
						ExcecaoErroImpressora e2 = new ExcecaoErroProblemasPapel("PER724", false);
						e2.setComandoAceito(true);
						e2.setPodeReenviar(true);
						throw e2;
					} else {
						erroComunicacao = true;
					}

				// se deu erro, faz retentativa
				retry++;

				// espera 500 ms
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					// ok
				}

				CSIDebug.println(msgDbg + "erro na execucao! retry=" + retry);
			}

			if (ehLeitura && erroComunicacao && retry < nTent)
				continue;
			else if (erroComunicacao) {
				CSIDebug.println(msgDbg + "num tentativas excedido");
				ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
				throw e;
			}

			// aguarda fim do processamento da impressora
			if (!ehLeitura) {
				// Tests the tens digit of the warning code: 41 / 10 = 4 gives true, 14 / 10 = 1
				// gives false. A write command needs at least two bytes because comando[1] is
				// read.
				boolean compactandoMemoria = rc.codAviso / 10 == 4;
				boolean reducao = comando[0] == 0x1B && comando[1] == (byte)0xFC;

				// aguarda...
				if (!(
						(getModeloImpressora() == 1) || 
						(getModeloImpressora() == 2) ) || 
							reducao || 
							compactandoMemoria ) {
					esperaImpressoraDesocupar(reducao);
				}

			}

			// testa aviso de problema de papel + Erro 48
			testaRetorno2100(rc, ehLeitura);

			return rc;
		} while (true);
	}

	public byte[] getBytesFromLatinStr( String src ) {
		try {
			// ISO-8859-1 is a standard charset every JVM supports; the platform default is only a
			// fallback if the lookup throws.
			return src.getBytes( "ISO-8859-1" );
		} catch ( Exception e ) {
			CSIDebug.println( "Ocorreu um erro ao converter '" + src + "' usando ISO-8859-1..." );
			return src.getBytes();
		}
	}

	/**
	 * Waits for ':' and then reads tamResposta - 1 bytes, each within 5000 ms. For write commands
	 * it parses the error code from resposta[1..4] and the warning code from resposta[5..6] as
	 * decimal text, counted after the colon; e.g. "0012" and "03" give 12 and 3. A parse failure
	 * is only logged and leaves the code at its RetornoIF initial value; read commands skip
	 * parsing.
	 */
	private synchronized RetornoIF daruma2100Receive(int tamResposta, boolean cmdLeitura, int timeOut)
		throws ExcecaoErroImpressora {

		RetornoIF retorno = new RetornoIF();

		long marcador = System.currentTimeMillis();

		// espera o ':' que inicia o pacote de resposta
		int rc = porta.receberByteTimeout(timeOut);
		if (rc != 0x3A) {
			System.out.println("ERRO!! rc = "+rc);
			throw new ExcecaoErroImpressoraSemComunicacao();
		}

		// esperar resto da resposta
		retorno.resposta = new byte[tamResposta];
		for (int ct = 0; ct < (tamResposta - 1); ct++) {
			int b = porta.receberByteTimeout(5000);
			if (b == -1) {
				CSIDebug.println("ProtocoloDaruma::daruma2100Receive() [" + (System.currentTimeMillis() - marcador) + "] -> " + "timeout!");
				retorno.codErro = -1;
				throw new ExcecaoErroImpressoraSemComunicacao();
			}
			retorno.resposta[ct] = (byte)b;
		}

		// apenas para debug...
		String trace = "ProtocoloDaruma::daruma2100Receive() [" + (System.currentTimeMillis() - marcador) + "] ->";
		int tam = Math.min(30, retorno.resposta.length);
		for (int i = 0; i < tam; i++)
			trace += " " + (retorno.resposta[i] & 0xFF);
		if (tam < retorno.resposta.length)
			trace += " ...";
		CSIDebug.println(trace);

		if (!cmdLeitura) {

			// obtem codigo de erro
			if (retorno.resposta.length >= 5) {
				try {
					retorno.codErro = Integer.parseInt(new String(retorno.resposta, 1, 4, "ISO-8859-1"));
				} catch (Throwable t) {
					CSIDebug.println("ProtocoloDaruma::daruma2100Receive() -> erro identificando 'codigo de erro' da resposta");
				}
			}

			// obtem codigo de aviso
			if (retorno.resposta.length >= 7) {
				try {
					retorno.codAviso = Integer.parseInt(new String(retorno.resposta, 5, 2, "ISO-8859-1"));
				} catch (Throwable t) {
					CSIDebug.println("ProtocoloDaruma::daruma2100Receive() -> erro identificando 'codigo de aviso' da resposta");
				}
			}

			// loga para debug...
			if (retorno.codErro != 0 || retorno.codAviso != 0) {
				CSIDebug.println("ProtocoloDaruma::daruma2100Receive() -> Cod de erro = " + retorno.codErro + " / "
					+ "Cod de aviso = " + retorno.codAviso);
			}
		}

		return retorno;
	}

	/**
	 * Throws a resendable paper exception for a write whose warning has bit 0 set and whose error
	 * code is 0x0048, decimal 72, since codErro is parsed from decimal text such as "0072". Any
	 * other positive code becomes fiscal error PER701, except 0x1a (26), which becomes a
	 * resendable communication error; zero or negative codes pass.
	 */
	public void testaRetorno2100(RetornoIF rc, boolean ehLeitura) throws ExcecaoErroImpressora {

		String msgDbg = "ProtocoloDarumaFS2XXX::testaRetorno2100() -> ";

		// testa se ha papel
		if (!ehLeitura && (rc.codAviso & 1) > 0 && rc.codErro == 0x0048) {
			ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER724", false);
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}

		// testa por codigos de erro que indicam que houve uma falha grave...
		if (rc.codErro > 0) {

			CSIDebug.println(msgDbg + "Erro detectado (codigo = " + rc.codErro + ").");
			if (rc.codErro != 0x1a) {
				ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER701", rc.codErro);
				e.setComandoAceito(false);
				throw e;
			}
			ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}

	}

	public int getModeloImpressora() {
		return modeloImp;
	}


	/**
	 * Picks the idle mask for status char 5: firmware below "010500" (compared as text, so
	 * "010400" is below and "010600" is not) gives 3, otherwise 1; models 1 and 2 force 1 and
	 * model 3 forces 3. Since status counts as idle when any masked bit is set, mask 3 accepts
	 * either bit. getVersaoFirmware may first send its query through envia2100 as a read, which
	 * never comes back here.
	 */
	private void esperaImpressoraDesocupar(boolean reducao) throws ExcecaoErroImpressora {

		String msgDbg = "ProtocoloDarumaFS2XXX::esperaImpressoraDesocupar() -> ";

		// o bit de status de impressora desocupada varia com o modelo e a versao do firmware
		String vf = getVersaoFirmware();
		CSIDebug.println(msgDbg + "inicio:   mod_imp=" + getModeloImpressora() + " vf=" + vf);
		int estDesocupada;
		if (vf.compareTo("010500") < 0) {
			estDesocupada = 3;
		} else {
			estDesocupada = 1;
		}
		if (getModeloImpressora() == 1 || getModeloImpressora() == 2) {
			estDesocupada = 1;
		}
		if (getModeloImpressora() == 3) {
			estDesocupada = 3;
		}
		

		//
		// espera impressora desocupar
		//
		int nIter = reducao ? 10 : 1;
		for (int i=0; i<nIter; i++) {

			if (i>0 && (getModeloImpressora() != 1) && (getModeloImpressora() != 2) ) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// ok
				}
			}

			int status         = 0;
			int ultStatus = 0;
			// Models 1 and 2 accept the first idle reading and re-poll without sleeping; the
			// others need two idle readings in a row, e.g. readings 0, 1, 1 stop after the third
			// and 1, 0, 1, 1 after the fourth, since ultStatus starts at 0.
			if ((getModeloImpressora() == 1) || (getModeloImpressora() == 2)) {
				do {
					status = leStatus(5) & estDesocupada;
				} while (!(status > 0));
			} else {
				// exige duas leituras seguidas indicando impressora desocupada
				do {
					ultStatus = status;
					status = leStatus(5) & estDesocupada;
					if (status == 0) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							// ok
						}
					}
				} while (status == 0 || ultStatus == 0);
			}
		}


		if (reducao && 
				((getModeloImpressora() == 1) || (getModeloImpressora() == 2)) ) {
			CSIDebug.println(msgDbg + "aguardando conclusão RZ...");
			int status = 0;
			// On models 1 and 2, after the 0x1B 0xFC command, polls status char 7 every 100 ms
			// until bit 1 clears.
			do {
				status = leStatus(7) & 2;
				if (status == 2) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						// ok
					}
				}
			} while (!(status==0));
			CSIDebug.println(msgDbg + "RZ concluido!");
		}
	}
	
	
	/**
	 * Obtem a versao do firmware.
	 * 
	 * @return versao do firmware
	 * @throws ExcecaoErroImpressora
	 */
	public String getVersaoFirmware () throws ExcecaoErroImpressora {
		String msgDbg = "ProtocoloDarumaFS2XXX::getVersaoFirmware() -> ";

		// The cache is filled only after a reply is parsed, so a failed query leaves it null and
		// the next call queries again.
		if ( versaoFirmware == null ) {
			// obtem versao firmware
			if ((getModeloImpressora() == 1) 
					|| (getModeloImpressora() == 2) 
					|| (getModeloImpressora() == 3)
					|| (getModeloImpressora() == 5) ) {
			//	protocolo daruma 2100 !!
				byte[] cmd       = new byte[6];
				cmd[0]  = 28;         // FS
				cmd[1]  = 82;         // R
				cmd[2]  = (byte)200;  // Parte fixa do comando
				cmd[3]  = 48;         // 3 bytes fixos
				cmd[4]  = 48+8;
				cmd[5]  = 48+3;
				
				// Sent as a read with 500 ms, which the wrapper raises to 2500 ms; the version is
				// the six characters at resposta[4..9], counted after the ':'.
				RetornoIF rc = envia2100(cmd, 13, true, 500);
				versaoFirmware = getStringValue(rc, 4, 6);

			} else {
				byte[] cmd       = new byte[5];
				cmd[0]  = 27;         // ESC
				cmd[1]  = (byte)243;  // Parte fixa do comando
				cmd[2]  = 48;
				cmd[3]  = 48+1;
				cmd[4]  = 48+0;

				// Sent as a read expecting 14 bytes with a 10 s timeout; five characters from
				// resposta[2] have their dots removed and are passed to StringUtil.completaString
				// with length 6 and '0', giving the six-character form compared in
				// esperaImpressoraDesocupar.
				RetornoIF rc = envia(cmd, 14, true, 10000);
				CSIDebug.println( msgDbg + " -> comando ok" );
				versaoFirmware = getStringValue(rc, 2, 5);
				versaoFirmware = StringUtil.removeChar( versaoFirmware, '.' );
				versaoFirmware = StringUtil.completaString(versaoFirmware, 6, '0', false);

			}
			
			CSIDebug.println( msgDbg + "Versao do firmware = '"+versaoFirmware+"'." );
		}
		
		return versaoFirmware;
	}
	
}
