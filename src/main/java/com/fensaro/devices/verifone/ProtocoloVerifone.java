package com.fensaro.devices.verifone;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Periferico;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;

import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Classe que implementa o protocolo Verifone (Ack Nak).
 *  
 */
public final class ProtocoloVerifone implements SerialPortEventListener {

	public static final byte STX = 0x02;

	public static final byte ETX = 0x03;

	public static final byte EOT = 0x04;

	public static final byte ACK = 0x06;

	public static final byte NAK = 0x15;

	public static final byte SI = 0x0F;

	public static final byte SO = 0x0E;

	public static final byte FS = 0x1C;

	public static final int LIVRE = 0;

	public static final int LEITOR_EM_USO = 1;

	public static final int PIN_EM_USO = 2;

	private int usandoProtocolo = LIVRE;

	public PortaSerial serial = new PortaSerial();

	private byte[] bufLeitura = new byte[512];

	private int numBytesLidos;

	private boolean esperandoBCC;

	private boolean receberUmByte = false;

	private boolean timedOut = false;

	private boolean fimRecepcao;

	private int numRetrans;

	private boolean comErro;

	private static ProtocoloVerifone instancia = new ProtocoloVerifone();

	private boolean comunicacaoAberta = false;

	private boolean cancelaEnvioComando = false; // flag para forçar a saida

	// da funcao de leitura/escrita
	private boolean esperandoResposta = false;

	private byte[] buf = new byte[300];

	protected synchronized void abrirComunicacao(String porta, String veloc, String bitsDados, String paridade,
			String bitsParada) throws ExcecaoPortaSerial {
		// A port that is already open is left as it is, so any new serial parameters are ignored
		// until fecharComunicacao runs.
		if (comunicacaoAberta)
			return;
		serial.abrirPortaSerial(this, porta, veloc, bitsDados, paridade, bitsParada);
		comunicacaoAberta = true;
	}

	protected synchronized void fecharComunicacao() {

		serial.fecharPortaSerial();
		comunicacaoAberta = false;
	}

	protected boolean getCancelaEnvioComando() {
		return cancelaEnvioComando;
	}

	public static ProtocoloVerifone getInstancia() {
		return instancia;
	}

	public int getUsandoProtocolo() {
		return usandoProtocolo;
	}

	protected synchronized void resetPinpad(Periferico periferico) throws ExcecaoPerifericos {
		byte[] b = new byte[5];
		b = new byte[4];
		b[0] = 0x02;
		b[1] = '7';
		b[2] = '2';
		b[3] = 0x03;
		// The same array is refilled and sent a second time, which works because enviaPacote
		// copies it before adding the LRC.
		this.enviaPacote(periferico, b);
		b[0] = 0x02;
		b[1] = 'Z';
		b[2] = '1';
		b[3] = 0x03;
		this.enviaPacote(periferico, b);
	}

	public synchronized void serialEvent(SerialPortEvent event) {
	}

	protected void setCancelaEnvioComando(boolean cancela) {
		cancelaEnvioComando = cancela;
		// Threads are woken only when a reply is being waited for and the request is a cancel;
		// clearing the flag wakes no one.
		if (esperandoResposta && cancela)
			synchronized (this) {
				notifyAll();
			}
	}

	protected synchronized void setIdlePrompt(Periferico periferico, String msgPrompt) throws ExcecaoPerifericos {
		// The frame is STX, 'Z', '8', the prompt and ETX, so it is 4 bytes longer than the prompt.
		// Each char is cut to its low byte.
		byte[] b = new byte[4 + msgPrompt.length()];
		b[0] = 0x02;
		b[1] = 'Z';
		b[2] = '8';
		for (int i = 0; i < msgPrompt.length(); i++)
			b[i + 3] = (byte) msgPrompt.charAt(i);
		b[3 + msgPrompt.length()] = 0x03;
		this.enviaPacote(periferico, b);
	}

	public void setUsandoProtocolo(int uso) {
		usandoProtocolo = uso;
	}

	protected synchronized void showMessage(Periferico periferico, String msg) throws ExcecaoPerifericos {
		// The frame is STX, 'Z', '2', 0x1A, the message and ETX, so it is 5 bytes longer than the
		// message.
		byte[] b = new byte[5 + msg.length()];
		b[0] = 0x02;
		b[1] = 'Z';
		b[2] = '2';
		b[3] = 0x1A;
		for (int i = 0; i < msg.length(); i++)
			b[i + 4] = (byte) msg.charAt(i);
		b[4 + msg.length()] = 0x03;
		this.enviaPacote(periferico, b);
	}

	private byte calc_LRC(byte[] b) {
		int tam = b.length;
		byte LRC = 0;
		// The counter is a byte, so frames longer than 127 bytes would overflow it and never reach
		// the end; frames built here stay well under that.
		for (byte i = 1; i < tam; i++) {
			LRC ^= b[i];
		}
		return LRC;
	}

	/**
	 * Envia o pacote de dados, calculando e adicionando o LRC. Aguarda o ACK do dispositivo, retransmitindo o pacote
	 * em caso de NAK ou timeout, ate 3 tentativas.
	 */
	public synchronized void enviaPacote(Periferico p, byte[] cmd) throws ExcecaoPerifericos {
		int ntent = 0;
		byte[] cmdFormat = new byte[cmd.length + 1];
		int tam = cmd.length;

		System.arraycopy(cmd, 0, cmdFormat, 0, tam);
		// LRC is the XOR of every byte after STX up to and including ETX; the STX at index 0 is
		// left out. Example: STX 'Z' '1' ETX gives 'Z' ^ '1' ^ 0x03.
		cmdFormat[tam] = calc_LRC(cmd);

		do {
			try {
				// Limpa buffer de entrada
				while (serial.in.available() > 0)
					serial.in.read();

				// Envia os dados
				serial.out.write(cmdFormat);
				serial.out.flush();

				// A byte of -1 (no byte arrived in 6000 ms, or 0xFF) counts as a failed attempt
				// like NAK; any other byte is ignored and the frame is resent without using up an
				// attempt.
				byte c = (byte) serial.receberByteTimeout(6000);
				switch (c) {
				case ACK:
					return;
				case NAK:
				case -1:
					ntent++;
					break;
				default:
					break;
				}

			} catch (IOException e) {
				throw new ExcecaoPerifericos(p, "PER78", e);
			}
		} while (ntent < 3);

		throw new ExcecaoPerifericos(p, "PER78");
	}

	/**
	 * Envia um pacote de comando para o dispositivo e recebe de volta a resposta. Se o LRC recebido nao confere, envia
	 * NAK e aguarda a retransmissao, ate 3 tentativas.
	 * 
	 * @param perif
	 * @param cmd
	 * @param timeout
	 *            tempo em milissegundos de espera pela resposta. Um valor negativo indica espera indefinida.
	 * @return a resposta sem o STX inicial, um buffer contendo apenas EOT, ou null em caso de falha ou cancelamento
	 * @exception ExcecaoPerifericos
	 */
	public synchronized byte[] enviaPacoteRespostaBuffer(Periferico perif, byte[] cmd, long timeout) throws ExcecaoPerifericos {
		byte[] respACK = { ACK };
		byte[] respNACK = { NAK };

		try {
			while (serial.in.available() > 0)
				serial.in.read();
		} catch (IOException e) {
			throw new ExcecaoPerifericos(perif, "PER78", e);
		}

		this.enviaPacote(perif, cmd);

		byte chr;
		byte LRC = 0;

		int idx = 0;
		int ntent = 0;

		// A negative timeout turns off the time limit, so the loop keeps going until a reply,
		// three bad LRCs or a cancel.
		boolean temporizacao = timeout < 0;
		do {
			idx = 0;
			LRC = 0;
			// Aguarda inicio recepcao
			// Se returno for buffer com um unico byte do tipo 0x04 indica
			// que o sistema esta disponivel
			chr = (byte) serial.receberByteTimeout(500);
			// EOT on its own, with no frame, is passed back to the caller as a one-byte buffer
			// meaning the device is available.
			switch (chr) {
			case EOT:
				byte[] r = new byte[1];
				r[0] = EOT;
				return r;
			case -1:
				break;
			default:
				// Aguarda fim recepcao ou erro na recepcao
				while ((chr != 0x03) && (chr != -1)) {
					// Resposta maior que o buffer de recepcao -> descarta esta recepcao
					if (idx >= buf.length)
						return null;
					// Tratando o byte recebido
					buf[idx++] = chr;
					LRC = (byte) (LRC ^ chr);
					chr = (byte) serial.receberByteTimeout(500);
				} // while

				// Houve erro de timeout na recepcao -> descarta esta recepcao
				if (chr == -1)
					return null;

				// LRC recebido
				chr = (byte) serial.receberByteTimeout(500);
				// The received LRC is compared with the XOR of every stored byte, STX included,
				// and ETX is not stored, so XORing in 0x01 (STX ^ ETX) turns it into the XOR from
				// after STX through ETX.
				LRC = (byte) (LRC ^ 0x01);

				// Validando LRC
				if (chr == LRC) {
					try {
						serial.out.write(respACK);
						serial.out.flush();
					} catch (IOException e) {
						throw new ExcecaoPerifericos(perif, "PER78", e);
					}
					// buf[0] holds the STX, so the reply is copied from index 1; ETX was never
					// stored, so it is not part of the reply either.
					byte[] resposta = new byte[idx - 1];
					System.arraycopy(buf, 1, resposta, 0, idx - 1);
					return resposta;
				}
				ntent++;
				// LRC recebido nao confere: pede retransmissao
				try {
					serial.out.write(respNACK);
					serial.out.flush();
				} catch (IOException e) {
					throw new ExcecaoPerifericos(perif, "PER78", e);
				}
				break; // saindo do default
			}

			// Se esta esperando por uma resposta mas foi cancelado o envio do
			// comando
			if (getCancelaEnvioComando()) {
				setCancelaEnvioComando(false);
				esperandoResposta = false;
				return null; // nao espera pela resposta do comando
			}
			// Each pass waits about 500 ms for its first byte, so the remaining timeout goes down
			// by that much per pass.
			timeout -= 500;
		} while ((temporizacao || (timeout > 0)) && (ntent < 3));
		return null;
	}

	/**
	 * Envia o pacote de comando e aguarda um byte de resposta; se nenhum chegar, lanca excecao.
	 * 
	 * @param perif
	 * @param b
	 */
	public synchronized void enviaPacoteRespostaSimples(Periferico perif, byte[] b) throws ExcecaoPerifericos {
		try {
			while (serial.in.available() > 0)
				serial.in.read();
		} catch (IOException e) {
			throw new ExcecaoPerifericos(perif, "PER78", e);
		}
		enviaPacote(perif, b);
		// The content of the reply byte is not checked; only its absence within 1000 ms counts as
		// a failure.
		byte chr = (byte) serial.receberByteTimeout(1000);
		if (chr == -1)
			throw new ExcecaoPerifericos(perif, "PER78");
	}

}
